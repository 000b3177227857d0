package src;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * 用MicroEmulator的Headless在进程内启动Midlet，取出它显示的Game
 */
public abstract class GameTestBase
{
	static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	
	Game game;
	
	@Before
	public void startMidlet() throws Exception
	{
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "src.Midlet"});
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
}
