/*
 * Ties the MIDlet lifecycle to a single Game and calls hideNotify on pause and on destroy.
 */
package src;

import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet {
	
	//实例化一个游戏对象
	private Game game=null;

	/**
	 * 游戏启动、恢复时执行
	 */
	protected void startApp()
	{		
		// startApp also runs on resume, so only the first call creates a Game.
		if (game==null)
		{
			game=new Game();//创建Game类
        	game.start(this);
		}
	}	

	/**
	 * 游戏中断或暂停时执行
	 */
	protected void pauseApp()
	{
		game.hideNotify();
	}

	/**
	 * 游戏销毁时执行
	 */
	protected void destroyApp(boolean unconditional)
	{
		game.hideNotify();
	}

}
