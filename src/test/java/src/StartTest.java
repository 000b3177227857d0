/*
 * Walks the title and main menu, and checks that CarrierConfig answers 0, the code that lets
 * charges reach SmsBilling.
 */
package src;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends GameTestBase
{
	@Test
	public void titleThenMainMenuThenHelpAndSound()
	{
		assertEquals(Game.TITLE, game.state);
		press(FIRE);
		assertEquals(Game.MAIN_MENU, game.state);
		// DOWN twice reaches the sound entry, which turns it off.
		press(DOWN, DOWN, FIRE);
		assertFalse(game.sound);
		press(DOWN, FIRE);
		assertEquals(Game.TEXT, game.state);
		assertSame(MenuText.helpText, game.text);
		press(SOFT_RIGHT);
		assertEquals(Game.MAIN_MENU, game.state);
	}
	
	@Test
	public void carrierConfigAnswersZero()
	{
		assertEquals(0, new CarrierConfig().getCode());
	}
}
