/*
 * Covers play from a new game: level 0's layout, hits and the stone reward, reach that depends on
 * facing, level clear and the death page.
 */
package src;

import static org.junit.Assert.*;

import org.junit.Test;

public class PlayTest extends GameTestBase
{
	@Test
	public void newGameShowsDialogueThenPlay()
	{
		mainMenu(0);
		assertEquals(Game.DIALOGUE, game.state);
		assertEquals(0, game.level);
		press(FIRE);
		assertEquals(Game.DIALOGUE, game.state);
		press(FIRE);
		assertEquals(Game.PLAY, game.state);
		assertEquals(100, game.player.hp);
		assertEquals(3, game.enemies.size());
		assertEquals(30, ((Sprite) game.enemies.elementAt(0)).hp);
		// 3 + level enemies; regular ones start at 30 hp and the boss at 150.
		assertEquals(150, ((Sprite) game.enemies.lastElement()).maxHp);
	}
	
	@Test
	public void hitsLowerHpAndKillGivesStones()
	{
		synchronized (game)
		{
			Sprite e = play();
			press(FIRE);
			assertTrue(e.hp < 30);
			for (int i = 0; i < 5 && e.getActive(); i++)
			{
				press(FIRE);
			}
			assertFalse(e.getActive());
			assertEquals(10, game.stones);
		}
	}
	
	@Test
	public void reachIsMirroredWhenFacingLeft()
	{
		synchronized (game)
		{
			Sprite e = play();
			e.posX = 60;
			// LEFT moves the player 4 to x 40, facing left; the enemy 20 to the right is missed,
			// then at 24, 16 to the left, it is hit.
			game.player.posX = 44;
			press(LEFT, FIRE);
			assertEquals(30, e.hp);
			e.posX = 24;
			press(FIRE);
			assertTrue(e.hp < 30);
		}
	}
	
	@Test
	public void levelClearGoesToNextLevel()
	{
		synchronized (game)
		{
			play();
			clearLevel();
			assertEquals(1, game.level);
			assertEquals(Game.DIALOGUE, game.state);
			assertEquals(4, game.enemies.size());
		}
	}
	
	@Test
	public void deathScreenShowsLastDamage()
	{
		synchronized (game)
		{
			die();
			// The 500-attack enemy from die() deals the killing blow.
			assertTrue(game.player.lastDamage >= 500);
			press(SOFT_RIGHT);
			assertEquals(Game.MAIN_MENU, game.state);
		}
	}
}
