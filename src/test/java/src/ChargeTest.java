/*
 * Drives the paid prompts by key presses, setting SmsBilling.paid to choose what each charge
 * returns, and checks the rewards, the gate that holds a level until payment and the free grants
 * after the full purchase; unpaid() clears the static flag after each test so it does not carry
 * into the next.
 */
package src;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

import billing.SmsBilling;

public class ChargeTest extends GameTestBase
{
	@After
	public void unpaid()
	{
		SmsBilling.paid = false;
	}
	
	@Test
	public void activationPaywallHoldsUntilPaid()
	{
		synchronized (game)
		{
			play();
			// Clearing level 1 enters level 2, the activation gate.
			game.level = 1;
			clearLevel();
			assertEquals(Game.CHARGE, game.state);
			assertEquals(0, game.chargeIndex);
			press(FIRE);
			assertEquals(MenuText.messages[5], game.text[0]);
			assertFalse(game.activated);
			assertEquals(0, game.stones);
			press(FIRE);
			assertEquals(Game.MAIN_MENU, game.state);
			// DOWN, FIRE picks continue; the save made on reaching level 2 reopens the gate.
			press(DOWN, FIRE);
			assertEquals(Game.CHARGE, game.state);
			SmsBilling.paid = true;
			press(FIRE);
			assertTrue(game.activated);
			assertEquals(5000, game.stones);
			assertEquals(5, game.weapons);
			press(FIRE);
			assertEquals(Game.DIALOGUE, game.state);
			assertEquals(2, game.level);
		}
	}
	
	@Test
	public void reviveWhenPaid()
	{
		synchronized (game)
		{
			die();
			SmsBilling.paid = true;
			// The first FIRE opens the revive charge from the death page and the second pays it.
			press(FIRE, FIRE);
			assertTrue(game.player.getAlive());
			assertEquals(game.player.maxHp, game.player.hp);
			assertEquals(500, game.stones);
			press(FIRE);
			assertEquals(Game.PLAY, game.state);
		}
	}
	
	@Test
	public void afterOneTimePurchaseNothingIsCharged()
	{
		gameMenu(0);
		press(FIRE);
		assertEquals(4, game.chargeIndex);
		SmsBilling.paid = true;
		press(FIRE);
		assertEquals(31, game.weapons);
		assertEquals(20000, game.stones);
		SmsBilling.paid = false;
		// FIRE closes the result page back to the shop, and UP twice wraps to an entry that opens
		// charge 3, which charged now grants without billing: 20000 + 1000.
		press(FIRE, UP, UP, FIRE, FIRE);
		assertEquals(3, game.chargeIndex);
		assertEquals(21000, game.stones);
	}
	
	@Test
	public void deathModeEnemiesTakeDefaultStats()
	{
		synchronized (game)
		{
			play();
			game.level = 4;
			clearLevel();
			assertEquals(1, game.chargeIndex);
			SmsBilling.paid = true;
			press(FIRE, FIRE);
			assertEquals(5, game.level);
			Sprite e = (Sprite) game.enemies.elementAt(0);
			assertEquals(300, e.maxHp);
			assertEquals(300, e.hp);
			assertEquals(100, e.attack);
		}
	}
}
