package src;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * 游戏主类：状态、按键、绘制和游戏循环
 */
public class Game extends Canvas implements Runnable
{
	//游戏状态
	static final int TITLE = 0, MAIN_MENU = 1, TEXT = 7;
	
	private static final Random random = new Random();
	
	private MIDlet midlet;
	private CarrierConfig config;
	
	int state = TITLE;
	int cursor;//列表光标
	String[] text;//文本页的内容
	int back;//文本页之后的状态
	boolean sound = true;//声音开关
	
	/**
	 * 取[min, max]之间的随机数
	 */
	static int random(int min, int max)
	{
		return min + random.nextInt(max - min + 1);
	}
	
	/**
	 * 启动游戏：全屏、读配置、显示、开始循环
	 */
	public void start(MIDlet m)
	{
		midlet = m;
		setFullScreenMode(true);
		config = new CarrierConfig();
		Display.getDisplay(m).setCurrent(this);
		new Thread(this).start();
	}
	
	/**
	 * 游戏循环，约80毫秒一次
	 */
	public void run()
	{
		while (midlet != null)
		{
			repaint();
			try
			{
				Thread.sleep(80);
			}
			catch (InterruptedException e)
			{
			}
		}
	}
	
	protected void hideNotify()
	{
	}
	
	/**
	 * 显示文本页，按键后进入状态next
	 */
	private void showText(String[] lines, int next)
	{
		text = lines;
		back = next;
		state = TEXT;
	}
	
	/**
	 * 上下键移动光标，移动了返回true
	 */
	private boolean moveCursor(int action, int count)
	{
		if (action == UP || action == DOWN)
		{
			cursor = (cursor + (action == UP ? count - 1 : 1)) % count;
			return true;
		}
		return false;
	}
	
	protected synchronized void keyPressed(int keyCode)
	{
		int action = getGameAction(keyCode);
		boolean ok = action == FIRE || keyCode == -6;//确定
		boolean cancel = keyCode == -7;//返回
		switch (state)
		{
		case TITLE:
			state = MAIN_MENU;
			cursor = 0;
			break;
		case MAIN_MENU:
			if (moveCursor(action, MenuText.mainMenu.length) || !ok)
			{
				break;
			}
			switch (cursor)
			{
			case 2:
				sound = !sound;
				break;
			case 3:
				showText(MenuText.helpText, MAIN_MENU);
				break;
			case 4:
				showText(MenuText.titleInfo, MAIN_MENU);
				break;
			case 5:
				midlet.notifyDestroyed();
				midlet = null;
				break;
			}
			break;
		case TEXT:
			if (ok || cancel)
			{
				state = back;
			}
			break;
		}
	}
	
	/**
	 * 把各行折成屏幕宽度
	 */
	private String[] wrap(String[] lines)
	{
		Font f = Font.getDefaultFont();
		Vector v = new Vector();
		for (int i = 0; i < lines.length; i++)
		{
			String s = lines[i];
			int start = 0;
			for (int j = 0; j < s.length(); j++)
			{
				if (f.substringWidth(s, start, j + 1 - start) > getWidth() - 8)
				{
					v.addElement(s.substring(start, j));
					start = j;
				}
			}
			v.addElement(s.substring(start));
		}
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}
	
	/**
	 * 从y开始居中画若干行，选中行cursor(-1为无)高亮
	 */
	private void drawLines(Graphics g, String[] lines, int y, int selected)
	{
		int fh = Font.getDefaultFont().getHeight() + 2;
		for (int i = 0; i < lines.length; i++)
		{
			g.setColor(i == selected ? 0xffff00 : 0xffffff);
			g.drawString(lines[i], getWidth() / 2, y + i * fh, Graphics.TOP | Graphics.HCENTER);
		}
	}
	
	/**
	 * 画菜单，第soundItem项后加上声音开关
	 */
	private void drawMenu(Graphics g, String[] items, int soundItem)
	{
		String[] lines = new String[items.length];
		System.arraycopy(items, 0, lines, 0, items.length);
		lines[soundItem] += MenuText.soundState[sound ? 1 : 0];
		drawLines(g, lines, 20, cursor);
	}
	
	protected synchronized void paint(Graphics g)
	{
		int w = getWidth(), h = getHeight();
		g.setColor(0);
		g.fillRect(0, 0, w, h);
		switch (state)
		{
		case TITLE:
			drawLines(g, MenuText.titleInfo, h / 3, -1);
			break;
		case MAIN_MENU:
			drawMenu(g, MenuText.mainMenu, 2);
			break;
		case TEXT:
			drawLines(g, wrap(text), 10, -1);
			break;
		}
		g.setColor(0xffffff);
		g.drawString(MenuText.softKeys[0], 2, h, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString(MenuText.softKeys[1], w - 2, h, Graphics.BOTTOM | Graphics.RIGHT);
	}
}
