/*
 * Checks the shop, the weapon list and save then continue through the menus, setting stones, hp
 * and level directly before pressing keys.
 */
package src;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest extends GameTestBase
{
	@Test
	public void shopSellsPotionsOnlyForStones()
	{
		synchronized (game)
		{
			gameMenu(0);
			game.stones = 150;
			game.player.hp = 10;
			// Entry 1: 100 stones buy 100 hp, leaving 50; the second buy lacks stones and only
			// shows a message.
			press(DOWN, FIRE);
			assertEquals(100, game.player.hp);
			assertEquals(50, game.stones);
			game.player.hp = 10;
			press(FIRE);
			assertEquals(Game.TEXT, game.state);
			assertEquals(10, game.player.hp);
			assertEquals(50, game.stones);
			press(FIRE, DOWN, DOWN, DOWN, FIRE);
			assertEquals(30, game.player.hp);
		}
	}
	
	@Test
	public void ownedWeaponRaisesAttack()
	{
		gameMenu(1);
		game.weapons = 2;
		press(FIRE);
		assertEquals(Game.CHARGE, game.state);
		assertEquals(25, game.player.attack);
		// Back to the weapon list, DOWN to owned weapon 1: 25 × (1 + 2) = 75.
		press(SOFT_RIGHT, DOWN, FIRE);
		assertEquals(75, game.player.attack);
		for (int i = 0; i < 4; i++)
		{
			assertTrue(MenuText.weaponInfo[2 * i].startsWith(MenuText.weaponNames[i]));
		}
	}
	
	@Test
	public void saveThenContinue()
	{
		mainMenu(0);
		press(FIRE, FIRE);
		game.level = 1;
		game.stones = 250;
		// UP wraps from entry 0 to the last game menu entry, which saves and returns to the main
		// menu.
		press(SOFT_LEFT, UP, FIRE);
		assertEquals(Game.MAIN_MENU, game.state);
		// Changed after saving, so continue must bring back 1 and 250 from the record.
		game.level = 5;
		game.stones = 0;
		press(DOWN, FIRE);
		assertEquals(1, game.level);
		assertEquals(250, game.stones);
		assertEquals(Game.DIALOGUE, game.state);
	}
	
	@Test
	public void continueWithoutSave()
	{
		mainMenu(1);
		assertEquals(Game.TEXT, game.state);
		assertEquals(MenuText.messages[3], game.text[0]);
	}
}
