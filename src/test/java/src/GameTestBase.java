/*
 * Before each test, boots the MIDlet in MicroEmulator's headless runner with in-memory record
 * storage and polls until the current Displayable is the Game. Helpers feed raw key codes straight
 * into keyPressed and drive the game into known states. Tests that call update or edit fields hold
 * the game's lock so the run loop cannot update between their steps.
 */
package src;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * 用MicroEmulator的Headless在进程内启动Midlet，取出它显示的Game
 */
public abstract class GameTestBase
{
	/**
	 * -6 and -7 are the codes Game checks directly for confirm and back; the rest rely on the
	 * emulator's getGameAction mapping them to the matching actions.
	 */
	static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	
	Game game;
	
	@Before
	public void startMidlet() throws Exception
	{
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "src.Midlet"});
		// Waits at most 200 × 20 ms, four seconds; if the Game never shows, game stays null.
		for (int i = 0; i < 200 && game == null; i++)
		{
			Thread.sleep(20);
			Displayable d = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			game = d instanceof Game ? (Game) d : null;
		}
	}
	
	void press(int... keys)
	{
		for (int k : keys)
		{
			game.keyPressed(k);
		}
	}
	
	/**
	 * 从标题页进入主菜单，选第item项
	 */
	void mainMenu(int item)
	{
		press(FIRE);
		for (int i = 0; i < item; i++)
		{
			press(DOWN);
		}
		press(FIRE);
	}
	
	/**
	 * 新游戏，走完对话进入第0关，除了一个敌人都移开
	 */
	Sprite play()
	{
		mainMenu(0);
		// Two confirms page through level 0's dialogue.
		press(FIRE, FIRE);
		for (int i = 1; i < game.enemies.size(); i++)
		{
			((Sprite) game.enemies.elementAt(i)).setPosition(1000, 1000);
		}
		Sprite e = (Sprite) game.enemies.elementAt(0);
		// Sixteen pixels right at the same height puts it in reach; the others sit far off, still
		// active, so the level does not clear.
		e.setPosition(game.player.posX + 16, game.player.posY);
		return e;
	}
	
	/**
	 * 让敌人打死主角，进入死亡界面
	 */
	void die()
	{
		play().attack = 500;
		// With attack 500, the enemy's 1-in-21 strike kills the player; the loop stops after 10000
		// frames at most.
		for (int i = 0; i < 10000 && game.state == Game.PLAY; i++)
		{
			game.update();
		}
		assertEquals(Game.DEATH, game.state);
	}
	
	/**
	 * 打倒本关所有敌人，走一帧
	 */
	void clearLevel()
	{
		for (int i = 0; i < game.enemies.size(); i++)
		{
			((Sprite) game.enemies.elementAt(i)).setActive(false);
		}
		// One update sees no active enemy and moves to the next level.
		game.update();
	}
	
	/**
	 * 新游戏进入第0关，打开游戏菜单选第item项
	 */
	void gameMenu(int item)
	{
		mainMenu(0);
		// SOFT_LEFT during play opens the game menu.
		press(FIRE, FIRE, SOFT_LEFT);
		assertEquals(Game.GAME_MENU, game.state);
		for (int i = 0; i < item; i++)
		{
			press(DOWN);
		}
		press(FIRE);
	}
}
