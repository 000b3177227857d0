/*
 * A single canvas runs the whole game as a state machine: the state field picks the branch that
 * keyPressed, paint and items() take, and the text, charge and dialogue screens store the state to
 * return to. A background thread calls update about every 80 ms while in PLAY and repaints on each
 * round. The update step, keyPressed, paint and hideNotify all synchronize on this object, so
 * level, enemies and player only change under that one lock. Clearing a level saves progress as a
 * single record-store entry and then goes through enterLevel, where levels 2 and 5 open a paid
 * prompt until unlocked and any level above 6 shows the ending. A successful charge runs grant,
 * which applies the reward, saves, and shows a result page that leads on to the chosen state.
 */
package src;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import billing.SmsBilling;

/**
 * 游戏主类：状态、按键、绘制和游戏循环
 */
public class Game extends Canvas implements Runnable
{
	//游戏状态
	static final int TITLE = 0, MAIN_MENU = 1, DIALOGUE = 2, PLAY = 3, GAME_MENU = 4, SHOP = 5, WEAPONS = 6, TEXT = 7, CHARGE = 8, DEATH = 9;
	
	private static final Random random = new Random();
	
	private MIDlet midlet;
	/**
	 * Only getCode() is read, in the CHARGE branch; it must return 0 before SmsBilling is asked to
	 * charge.
	 */
	private CarrierConfig config;
	
	/**
	 * Starts on the title page; every screen change is an assignment to this field.
	 */
	int state = TITLE;
	/**
	 * Reset to 0 (or 1 when going back from the weapon list) whenever a list is entered, because
	 * moveCursor wraps it modulo the current list's length.
	 */
	int cursor;//列表光标
	String[] text;//文本页的内容
	/**
	 * Paired with text: showText stores both, and confirm or back on the text page moves to this
	 * state.
	 */
	int back;//文本页之后的状态
	boolean sound = true;//声音开关
	
	/**
	 * Loaded once in start; every player and enemy is a new Sprite copied from one of these and
	 * then reset, so the templates are never placed in a level.
	 */
	private Sprite hero, enemy;//主角和敌人的模板
	/**
	 * drawSprite takes tile n from x = 16 * n in the strip.
	 */
	private Image heroImage, enemyImage;//瓦片条，每块16x32
	Sprite player;
	/**
	 * Rebuilt by startLevel with 3 + level entries; hit() pays the boss reward by identity with
	 * the last element, so the boss must stay last.
	 */
	Vector enemies = new Vector();//最后一个是boss
	int level;//当前关卡
	int stones;//灵魂石
	String[] lines;//本关对话
	int line;//当前对话行
	/**
	 * Bit i set means weapon i is owned: 5 sets bits 0 and 2, and 31 sets bits 0 through 4.
	 */
	int weapons;//拥有的武器，每位一把
	/**
	 * Saved, and reapplied by load because the player Sprite is rebuilt from the template there.
	 */
	int weapon = -1;//装备的武器，-1为无
	/**
	 * All three are saved; once charged is set, every later confirm on a charge page grants
	 * without calling SmsBilling.
	 */
	boolean activated, deathOpen, charged;//已激活、死亡模式已开启、已一次性付费
	/**
	 * Selects the title, prompt and result text, and the case in grant: 0 activates and gives
	 * stones and weapons, 1 opens death mode, 2 revives, 3 gives stones, 4 unlocks everything.
	 */
	int chargeIndex;//当前收费项
	/**
	 * Where confirm or back returns after a failed or cancelled charge, and the default target of
	 * grant.
	 */
	int chargeBack;//收费页返回的状态
	
	/**
	 * 取[min, max]之间的随机数
	 */
	static int random(int min, int max)
	{
		// Inclusive at both ends, so random(0, 20) draws one of 21 values; nextInt throws when max
		// < min, so startLevel's spawn ranges need a screen at least 19 pixels wide and high.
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
		hero = new Sprite("/hero.nvf");
		enemy = new Sprite("/enemy.nvf");
		// A failed image load is only printed and leaves that image null for drawSprite.
		try
		{
			heroImage = Image.createImage("/hero.png");
			enemyImage = Image.createImage("/enemy.png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		Display.getDisplay(m).setCurrent(this);
		// The loop thread starts after the canvas is made current and runs until the main menu's
		// exit entry clears midlet.
		new Thread(this).start();
	}
	
	/**
	 * 游戏循环，约80毫秒一次
	 */
	public void run()
	{
		while (midlet != null)
		{
			// Only the update step holds the lock; repaint and the sleep run outside it, so key
			// handling and paint can take the lock between frames.
			synchronized (this)
			{
				if (state == PLAY)
				{
					update();
				}
			}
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
	
	/**
	 * 游戏中被打断时暂停，打开游戏菜单
	 */
	protected synchronized void hideNotify()
	{
		// Only a running level needs pausing, since update already does nothing in the other
		// states; cursor 0 opens the menu on its first entry.
		if (state == PLAY)
		{
			state = GAME_MENU;
			cursor = 0;
		}
	}
	
	/**
	 * 新游戏：进度清零，从第0关开始
	 */
	private void newGame()
	{
		level = 0;
		stones = 0;
		weapons = 0;
		weapon = -1;
		activated = deathOpen = charged = false;
		// Tests show reset(100, 25, 0) leaves the player with 100 hp and an attack of 25.
		player = new Sprite(hero);
		player.reset(100, 25, 0);
		// Level 0 meets none of enterLevel's checks, so startLevel is called directly.
		startLevel();
	}
	
	/**
	 * 继续游戏：读存档，进入存档的关卡；没有存档时提示
	 */
	private void load()
	{
		try
		{
			// false means the store is not created, so a missing store or missing record 1 throws
			// and lands in the catch.
			RecordStore rs = RecordStore.openRecordStore("save", false);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
			rs.closeRecordStore();
			// Read in exactly the order save writes; changing either side alone shifts every later
			// value.
			level = in.readInt();
			stones = in.readInt();
			weapons = in.readInt();
			weapon = in.readInt();
			activated = in.readBoolean();
			deathOpen = in.readBoolean();
			charged = in.readBoolean();
			sound = in.readBoolean();
		}
		catch (Exception e)
		{
			showText(new String[] {MenuText.messages[3]}, MAIN_MENU);
			return;
		}
		// Hp and sp are not in the save, so a continued game starts with a fresh player and only
		// the equipped weapon is reapplied.
		player = new Sprite(hero);
		player.reset(100, 25, 0);
		if (weapon >= 0)
		{
			equip(weapon);
		}
		// enterLevel rather than startLevel, so a save at level 2 or 5 that was never paid reopens
		// its prompt, and a save past level 6 shows the ending.
		enterLevel();
	}
	
	/**
	 * 存档：一条记录
	 */
	private void save()
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(level);
			out.writeInt(stones);
			out.writeInt(weapons);
			out.writeInt(weapon);
			out.writeBoolean(activated);
			out.writeBoolean(deathOpen);
			out.writeBoolean(charged);
			out.writeBoolean(sound);
			byte[] data = bytes.toByteArray();
			RecordStore rs = RecordStore.openRecordStore("save", true);
			// The store holds one record: the first add gets id 1 (record ids start at 1), and
			// later saves overwrite id 1, the one load reads.
			if (rs.getNumRecords() == 0)
			{
				rs.addRecord(data, 0, data.length);
			}
			else
			{
				rs.setRecord(1, data, 0, data.length);
			}
			rs.closeRecordStore();
		}
		catch (Exception e)
		{
			// A failed save is only printed; play continues with nothing stored.
			e.printStackTrace();
		}
	}
	
	/**
	 * 装备第i把武器
	 */
	private void equip(int i)
	{
		weapon = i;
		// The base attack of 25 is multiplied by i + 2, so weapon 0 gives 50 and weapon 1 gives
		// 75; the result does not depend on any earlier weapon.
		player.multiplier = i + 2;
		player.attack = 25 * player.multiplier;
	}
	
	/**
	 * 开始当前关卡：布置主角和敌人，先显示对话
	 */
	private void startLevel()
	{
		int w = getWidth(), h = getHeight();
		player.setPosition(20, h * 3 / 4);
		player.setStep(4, 2);
		enemies.removeAllElements();
		// i runs from 0 to 2 + level, giving 3 enemies at level 0 and 4 at level 1, with the boss
		// at the last index.
		for (int i = 0; i <= 2 + level; i++)
		{
			Sprite e = new Sprite(enemy);
			if (level == 5)//死亡模式
			{
				// Every enemy at level 5, boss slot included, gets reset(-1, -1, 0); the tests
				// expect 300 hp and attack 100 from it.
				e.reset(-1, -1, 0);
			}
			else if (i == 2 + level)//boss
			{
				// At level 1 the boss gets reset(200, 8, 0) and a regular enemy reset(40, 4, 0).
				e.reset(150 + 50 * level, 6 + 2 * level, 0);
			}
			else
			{
				e.reset(30 + 10 * level, 3 + level, 0);
			}
			// Spawns in the lower right quarter, x in [w/2, w-10] and y in [h/2, h-10], away from
			// the player placed at x 20.
			e.setPosition(random(w / 2, w - 10), random(h / 2, h - 10));
			e.setStep(1, 1);
			enemies.addElement(e);
		}
		// split always returns at least one entry, so a level with a dialogue string always starts
		// in DIALOGUE, and levels past the array go straight to PLAY.
		lines = level < MenuText.dialogues.length ? split(MenuText.dialogues[level]) : new String[0];
		line = 0;
		state = lines.length > 0 ? DIALOGUE : PLAY;
	}
	
	/**
	 * 进入当前关卡，第6关之后通关
	 */
	private void enterLevel()
	{
		// Reached after update has raised the level and saved it, so refusing a prompt leaves the
		// save at the locked level.
		if (level == 2 && !activated)
		{
			openCharge(0, MAIN_MENU);
		}
		else if (level == 5 && !deathOpen)
		{
			openCharge(1, MAIN_MENU);
		}
		else if (level > 6)
		{
			// Level 6 is still played; only 7 and above show the ending.
			showText(new String[] {MenuText.messages[0]}, MAIN_MENU);
		}
		else
		{
			startLevel();
		}
	}
	
	/**
	 * 打开第i项收费提示，返回时回到状态from
	 */
	private void openCharge(int i, int from)
	{
		chargeIndex = i;
		chargeBack = from;
		state = CHARGE;
	}
	
	/**
	 * 收费成功：给予奖励，存档，显示结果
	 */
	private void grant()
	{
		// Defaults to the screen that opened the charge.
		int next = chargeBack;
		switch (chargeIndex)
		{
		case 0:
			activated = true;
			stones += 5000;
			weapons |= 5;//疾风和天翔
			break;
		case 1:
			deathOpen = true;
			break;
		case 2:
			// The level is left as it was, so the revive returns straight into the fight.
			player.setAlive(true);
			player.healHp(player.maxHp);
			stones += 500;
			next = PLAY;
			break;
		case 3:
			stones += 1000;
			break;
		case 4:
			activated = deathOpen = charged = true;
			// All five weapon bits.
			weapons = 31;
			stones += 20000;
			break;
		}
		// The reward is saved together with the current level.
		save();
		// For activation and death mode the paid level starts now, and the result page leads on to
		// whatever startLevel chose, DIALOGUE or PLAY.
		if (chargeIndex < 2)//进入付费的关卡
		{
			startLevel();
			next = state;
		}
		showText(split(MenuText.chargeResults[chargeIndex]), next);
	}
	
	/**
	 * 每帧更新：敌人走向主角并随机攻击，动画，过关检测
	 */
	void update()
	{
		animate(player);
		// Stays true only if every enemy is inactive.
		boolean clear = true;
		for (int i = 0; i < enemies.size(); i++)
		{
			Sprite e = (Sprite) enemies.elementAt(i);
			if (!e.getActive())
			{
				continue;
			}
			clear = false;
			// Enemies always turn toward the player; setFrame with the current frame only
			// refreshes the facing tag.
			e.setFacingRight(player.posX > e.posX);
			setFrame(e, e.getFrame());
			if (e.collides(player, 0, 1, 1))
			{
				// While touching, an enemy strikes on a 1-in-21 roll each frame, which at 80 ms
				// per frame averages one blow about every 1.7 seconds.
				if (random(0, 20) == 0)
				{
					setFrame(e, 2);
					// Tests show this call lowers the player's hp by the enemy's attack, just as
					// e.attack(player) in hit lowers the enemy's.
					player.attack(e);
					tone();
					if (!player.getAlive())
					{
						state = DEATH;
					}
				}
			}
			else
			{
				// One step toward the player on each axis, none on an axis already lined up;
				// enemies have steps of 1.
				e.move(sign(player.posX - e.posX) * e.stepX, sign(player.posY - e.posY) * e.stepY);
				// Only standing switches to walking, so an attack frame 2 keeps playing while
				// moving.
				if (e.getFrame() == 0)
				{
					setFrame(e, 1);
				}
			}
			animate(e);
		}
		// The level is raised and saved before enterLevel, so the save always holds the level
		// about to be entered, locked or not.
		if (clear)//过关：存档，进入下一关
		{
			level++;
			save();
			enterLevel();
		}
	}
	
	private static int sign(int d)
	{
		return d > 0 ? 1 : (d < 0 ? -1 : 0);
	}
	
	/**
	 * 换帧，并按朝向设帧标记（朝左为2，碰撞框镜像）
	 */
	private static void setFrame(Sprite s, int f)
	{
		if (s.getFrame() != f)
		{
			s.setFrame(f);
		}
		s.setFrameTag(s.getFacingRight() ? 0 : 2);
	}
	
	/**
	 * 播放下一帧索引，走路和攻击播完后回到站立
	 */
	private static void animate(Sprite s)
	{
		if (s.getFrame() != 0 && s.getRemaining() == 0)
		{
			setFrame(s, 0);
		}
		else
		{
			s.nextIndex();
		}
	}
	
	/**
	 * 主角打中敌人，打死的敌人消失并给灵魂石
	 */
	private void hit(Sprite e)
	{
		// Tests show this call lowers e's hp.
		e.attack(player);
		tone();
		if (!e.getAlive())
		{
			// Deactivated rather than removed, so the boss stays last and update's clear check
			// still sees it.
			e.setActive(false);
			// Identity test against the last element: the boss pays 100 stones and others 10; at
			// level 5 the last enemy pays 100 as well.
			stones += e == enemies.lastElement() ? 100 : 10;
		}
	}
	
	/**
	 * 打击音效，声音关时不响
	 */
	private void tone()
	{
		if (sound)
		{
			try
			{
				// Note 72 for 60 ms at volume 80; a failure is ignored and play continues.
				Manager.playTone(72, 60, 80);
			}
			catch (Exception e)
			{
			}
		}
	}
	
	/**
	 * 按'@'分行
	 */
	private static String[] split(String s)
	{
		Vector v = new Vector();
		int i;
		// "a@b@" yields "a", "b" and ""; a string with no '@' yields one entry, so the result is
		// never empty.
		while ((i = s.indexOf('@')) >= 0)
		{
			v.addElement(s.substring(0, i));
			s = s.substring(i + 1);
		}
		v.addElement(s);
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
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
	 * 当前列表页的条目，非列表页为null
	 */
	private String[] items()
	{
		// Only these four states let keyPressed treat UP and DOWN as list moves.
		switch (state)
		{
		case MAIN_MENU:
			return MenuText.mainMenu;
		case GAME_MENU:
			return MenuText.gameMenu;
		case SHOP:
			return MenuText.shopItems;
		case WEAPONS:
			return MenuText.weaponNames;
		}
		return null;
	}
	
	/**
	 * 上下键移动光标，移动了返回true
	 */
	private boolean moveCursor(int action, int count)
	{
		if (action == UP || action == DOWN)
		{
			// Adding count - 1 modulo count steps up with wrap: with 5 items, UP from 0 gives 4,
			// and DOWN from 4 gives 0.
			cursor = (cursor + (action == UP ? count - 1 : 1)) % count;
			return true;
		}
		return false;
	}
	
	/**
	 * Routes one key by state; FIRE or -6 confirms and -7 goes back, and it runs under the same
	 * lock as the loop's update and paint.
	 */
	protected synchronized void keyPressed(int keyCode)
	{
		int action = getGameAction(keyCode);
		boolean ok = action == FIRE || keyCode == -6;//确定
		boolean cancel = keyCode == -7;//返回
		String[] items = items();
		// On a list screen, UP and DOWN only move the cursor and no state branch sees them.
		if (items != null && moveCursor(action, items.length))
		{
			return;
		}
		switch (state)
		{
		// Any key leaves the title.
		case TITLE:
			state = MAIN_MENU;
			cursor = 0;
			break;
		case MAIN_MENU:
			if (!ok)
			{
				break;
			}
			switch (cursor)
			{
			case 0:
				newGame();
				break;
			case 1:
				load();
				break;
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
				// Clearing midlet ends the run loop.
				midlet.notifyDestroyed();
				midlet = null;
				break;
			}
			break;
		case DIALOGUE:
			if (ok && ++line == lines.length)
			{
				state = PLAY;
			}
			break;
		case PLAY:
			play(keyCode, action);
			break;
		case GAME_MENU:
			// Back resumes play; the level stayed frozen because update only runs in PLAY.
			if (cancel)
			{
				state = PLAY;
			}
			else if (ok)
			{
				switch (cursor)
				{
				case 0:
					state = SHOP;
					cursor = 0;
					break;
				case 1:
					state = WEAPONS;
					cursor = 0;
					break;
				case 2:
					sound = !sound;
					break;
				case 3:
					showText(MenuText.titleInfo, GAME_MENU);
					break;
				case 4:
					// Saves the current level and progress, but not hp.
					save();
					state = MAIN_MENU;
					cursor = 0;
					break;
				}
			}
			break;
		case SHOP:
			// Entries 1 and 2 cost 100 stones: 1 heals 100 hp and 2 restores 50 sp; entry 4 heals
			// 20 hp for nothing; any other entry opens a charge, 4 for entry 0 and 3 otherwise.
			if (cancel)
			{
				state = GAME_MENU;
				cursor = 0;
			}
			else if (ok && (cursor == 1 || cursor == 2) && stones < 100)
			{
				showText(new String[] {MenuText.messages[4]}, SHOP);
			}
			else if (ok && (cursor == 1 || cursor == 2))
			{
				stones -= 100;
				if (cursor == 1)
				{
					player.healHp(100);
				}
				else
				{
					player.restoreSp(50);
				}
			}
			else if (ok && cursor == 4)
			{
				player.healHp(20);
			}
			else if (ok)
			{
				openCharge(cursor == 0 ? 4 : 3, SHOP);
			}
			break;
		case WEAPONS:
			if (cancel)
			{
				state = GAME_MENU;
				// Back lands on the weapons entry of the game menu.
				cursor = 1;
			}
			else if (ok && (weapons & 1 << cursor) != 0)
			{
				// Reached only when bit cursor of weapons is set, since << binds tighter than &;
				// an unowned weapon offers the full purchase instead.
				equip(cursor);
			}
			else if (ok)
			{
				openCharge(4, WEAPONS);
			}
			break;
		case CHARGE:
			// && binds tighter than ||: after the full purchase, charged alone grants; otherwise
			// the carrier code must be 0 and SmsBilling.charge must report success.
			if (ok && (charged || config.getCode() == 0 && SmsBilling.charge(chargeIndex)))
			{
				grant();
			}
			else if (chargeIndex == 1 && (ok || cancel))//不开启死亡模式：通关
			{
				// Refusing death mode ends the game: a failure line on confirm or a blank line on
				// back, then the ending message, and then the main menu.
				showText(new String[] {ok ? MenuText.messages[5] : "", MenuText.messages[0]}, MAIN_MENU);
			}
			else if (ok)
			{
				// A failed charge shows messages[5] and returns to the screen that opened it.
				showText(new String[] {MenuText.messages[5]}, chargeBack);
			}
			else if (cancel)
			{
				state = chargeBack;
			}
			break;
		case TEXT:
			if (ok || cancel)
			{
				state = back;
			}
			break;
		case DEATH:
			if (cancel)
			{
				state = MAIN_MENU;
				cursor = 0;
			}
			else if (ok)
			{
				// Confirm offers the paid revive; back leaves for the main menu without saving.
				openCharge(2, DEATH);
			}
			break;
		}
	}
	
	/**
	 * 游戏中的按键：移动、攻击、特技、游戏菜单
	 */
	private void play(int keyCode, int action)
	{
		// '*' opens the game menu as well as the left soft key.
		if (keyCode == -6 || keyCode == '*')
		{
			state = GAME_MENU;
			cursor = 0;
		}
		else if (action == FIRE)
		{
			// The attack frame shows even when nothing is in reach; each enemy the player collides
			// with takes a hit.
			setFrame(player, 2);
			for (int i = 0; i < enemies.size(); i++)
			{
				Sprite e = (Sprite) enemies.elementAt(i);
				if (player.collides(e, 0, 1, 1))
				{
					hit(e);
				}
			}
		}
		else if (keyCode == '0')
		{
			// The special costs 10 sp and hits every active enemy whose x lies within the screen
			// width, however far away.
			if (player.sp >= 10)
			{
				player.spendSp(10);
				for (int i = 0; i < enemies.size(); i++)
				{
					Sprite e = (Sprite) enemies.elementAt(i);
					if (e.getActive() && e.posX >= 0 && e.posX <= getWidth())
					{
						hit(e);
					}
				}
			}
		}
		else if (action == LEFT || action == RIGHT || action == UP || action == DOWN)
		{
			if (action == LEFT || action == RIGHT)
			{
				player.setFacingRight(action == RIGHT);
			}
			player.move(action == LEFT ? -player.stepX : (action == RIGHT ? player.stepX : 0), action == UP ? -player.stepY : (action == DOWN ? player.stepY : 0));
			// Clamps x to [8, width - 8] and y to [height / 3, height - 2]; on a 176 by 208 screen
			// that is x 8 to 168 and y 69 to 206.
			player.setPosition(Math.max(8, Math.min(getWidth() - 8, player.posX)), Math.max(getHeight() / 3, Math.min(getHeight() - 2, player.posY)));
			setFrame(player, 1);
		}
	}
	
	/**
	 * Held keys repeat the press, so holding a direction keeps walking and holding fire keeps
	 * striking.
	 */
	protected void keyRepeated(int keyCode)
	{
		keyPressed(keyCode);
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
			// Greedy break: once the text from start through character j is wider than the screen
			// minus 8, the row ends before j and j starts the next row; each input line gives at
			// least one row.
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
	 * 从y开始居中画若干行，第selected行(-1为无)高亮
	 */
	private void drawLines(Graphics g, String[] lines, int y, int selected)
	{
		// Rows are the font height plus 2 pixels apart.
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
		// Copied so that appending the sound state never changes the shared MenuText array.
		String[] lines = new String[items.length];
		System.arraycopy(items, 0, lines, 0, items.length);
		lines[soundItem] += MenuText.soundState[sound ? 1 : 0];
		drawLines(g, lines, 20, cursor);
	}
	
	/**
	 * 画精灵的当前瓦片，朝左时镜像
	 */
	private static void drawSprite(Graphics g, Sprite s, Image img)
	{
		// Tile n is the 16 by 32 region at x = 16n, anchored by its bottom centre at posX, posY,
		// so posY is the sprite's foot line.
		g.drawRegion(img, s.getCurrentTile() * 16, 0, 16, 32, s.getFacingRight() ? javax.microedition.lcdui.game.Sprite.TRANS_NONE : javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, s.posX, s.posY, Graphics.BOTTOM | Graphics.HCENTER);
	}
	
	/**
	 * Clears to black and draws the current state; PLAY returns early, so the soft key labels
	 * appear on every screen except the level.
	 */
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
		case DIALOGUE:
			// The level name is the first wrapped row, which is the highlighted one.
			drawLines(g, wrap(new String[] {MenuText.levelNames[level], lines[line]}), 10, 0);
			break;
		case PLAY:
			drawSprite(g, player, heroImage);
			for (int i = 0; i < enemies.size(); i++)
			{
				Sprite e = (Sprite) enemies.elementAt(i);
				if (e.getActive())
				{
					drawSprite(g, e, enemyImage);
				}
			}
			g.setColor(0xff0000);
			// The bar is 78 pixels at full hp, scaled by integer division: 50 of 100 hp draws 39
			// pixels.
			g.fillRect(2, 2, 78 * player.hp / player.maxHp, 6);
			g.setColor(0xffffff);
			g.drawRect(2, 2, 78, 6);
			g.drawString(MenuText.hudText[0] + player.sp + MenuText.hudText[1] + stones, 2, 10, Graphics.TOP | Graphics.LEFT);
			g.drawString(MenuText.levelNames[level], w - 2, 2, Graphics.TOP | Graphics.RIGHT);
			return;
		case GAME_MENU:
			drawMenu(g, MenuText.gameMenu, 2);
			break;
		case SHOP:
			drawLines(g, MenuText.shopItems, 20, cursor);
			break;
		case WEAPONS:
			// Each weapon has two info lines, at 2 * cursor and 2 * cursor + 1.
			drawLines(g, new String[] {MenuText.weaponNames[cursor], MenuText.weaponInfo[2 * cursor], MenuText.weaponInfo[2 * cursor + 1]}, 20, 0);
			break;
		case TEXT:
			drawLines(g, wrap(text), 10, -1);
			break;
		case CHARGE:
			drawLines(g, wrap(new String[] {MenuText.chargeTitles[chargeIndex], MenuText.chargePrompts[chargeIndex]}), 10, 0);
			break;
		case DEATH:
			drawLines(g, new String[] {MenuText.messages[1], MenuText.messages[2] + player.lastDamage}, h / 3, -1);
			break;
		}
		g.setColor(0xffffff);
		g.drawString(MenuText.softKeys[0], 2, h, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString(MenuText.softKeys[1], w - 2, h, Graphics.BOTTOM | Graphics.RIGHT);
	}
}
