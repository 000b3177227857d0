package src;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Holds a sprite's frame animation and collision boxes, both read from a resource file, along with
 * its combat stats and position.
 */
public final class Sprite
{
	private short [][]frames;//所有帧信息
	private int frameCount;//帧的数目
	
	private byte [][]boxes;//所有碰撞框信息
	private int boxCount;//碰撞框的数目
	
	private int currentFrame, previousFrame;//当前帧编号，前一帧编号
	private int currentIndex;//当前动作帧的的索引
	
	public int posX, posY;//精灵的当前位置
	public int depth;//当前深度，用于2.5D效果
	
	public int stepX = 4, stepY = 4;//精灵的坐标增量
	
	private boolean active;//精灵是否活动的
	private int state;//精灵的状态
	private boolean alive = true;//精灵的生命状态
	
	public int spawnX, spawnY;//精灵出生的坐标
	
	public int anchorX, anchorY;//攻击位初始位置    
    
    public int hp = 10, maxHp = 100;//生命值
    public int sp = 10, maxSp = 100;//体力值
    public int level = 1;			//level
    public int attack = 25;			//attack
    public int damage;				//攻击力=人物攻击力+游荡系统随机附加的攻击力
    public int dodgeRoll;			//游荡系统
    public int multiplier = 1;		//item增加的攻击
    
    public int scale = 1;			//2的n次幂
    
    public int comboCount;	//连击计数
    public int lastDamage; 	//最后一次伤害，用于玩家死后显示死亡界面上
    
    public int hpBarWidth = 78;
    private boolean facingRight = true;
    
    public final boolean getFacingRight(){
    	return facingRight;
    }
    
    public final void setFacingRight(boolean value){
    	facingRight = value;
    }
    
    /**
     * 攻击
     * @param attacker 攻击者
     */
    public final void attack(Sprite attacker)//攻击
	{
		// The damage dealt comes from the other sprite's attack value plus a random bonus.
		dodgeRoll = Game.random(4, 8);//随机数攻击
		damage =attacker.attack + Game.random(0, 6);//玩家的攻击力=人物攻击力+随机攻击力
		lastDamage = damage;
		// This is computed before hp is lowered, so the bar reflects hp before this hit. For
		// example, hp 50 and maxHp 100 give 39.
		hpBarWidth = hp * 78 / maxHp;
		// A hit that would take hp to zero or below sets hp to 0 and clears alive.
		if (this.hp - damage <= 0)//如果生命减去伤害小于等于0
		{
			hp = 0;//生命为0
			alive = false;
		}
		else//生命减去伤害大于0
		{
			hp = hp - damage; //生命减去伤害大于0
		}
	}
    
    /**
     * 设置攻击位初始位置
     * @param x 攻击位的x坐标
     * @param y 攻击位的y坐标
     */
    public final void setAnchor(int x,int y){
    	anchorX=x;
    	anchorY=y;
    }
	
	/**
	 * 设置移动的速度
	 * @param sx x方向移动的速度
	 * @param sy y方向移动的速度
	 */
	public final void setStep(int sx, int sy)
	{
		stepX = sx;
		stepY = sy;
	}
	
	/**
	 * 减少当前人物的体力值
	 * @param amount
	 */
	public final void spendSp(int amount)
	{
		if (sp - amount <= 0)
		{
			sp = 0;
		}
		else
		{
			sp = sp - amount;	
		}
		
	}
	
	/**
	 * 恢复当前人物的SP值
	 * @param amount
	 */
	public final void restoreSp(int amount)
	{
		// Always adds 50 and caps the result at maxSp. For example, sp 80 with maxSp 100 gives
		// 100.
		sp = (sp += 50) > maxSp ? maxSp : sp;
	}
	
	/**
	 * 恢复当前人物的HP值
	 * @param amount
	 */
	public final void healHp(int amount)
	{
		// Adds amount and caps the result at maxHp.
		hp = (hp += amount) > maxHp ? maxHp : hp;
	}
	
	/**
	 * 重置精灵的状态
	 * @param health
	 * @param attack
	 * @param duration 未使用
	 */
	public final void reset(int health, int attack, int duration)
    {
        comboCount = 0;
        if(health == -1){
        	maxHp = 300;
        	hp = 300;
        }else{
        	maxHp = health;
        	hp = health;
        }
        // Passing -1 as attack selects the default of 100.
        if(attack == -1){
        	this.attack = 100;
        }else{
        	this.attack = attack;
        }
    }
	
	/**
	 * 用资源文件构造一个Sprite
	 * @param sName 资源文件的名字
	 */
	public Sprite(String sName)
	{
		loadData(sName);
		setFrame(0);
		setIndex(0);

		active = true;
	}	
	
	/**
	 * 用资源文件创建帧动画和碰撞框
	 * @param path 资源文件的路径
	 */
	private void loadData(String path)
	{
		try
		{
			InputStream is = this.getClass().getResourceAsStream(path);
			DataInputStream dis = new DataInputStream(is);
			//NVF文件格式：	
			//碰撞矩形总数 （2）
			//碰撞矩形1（ 1 ， 1 ， 1 ， 1）
			//碰撞矩形2 （ 1 ， 1 ， 1 ， 1）
			//碰撞矩形3（ 1 ， 1 ， 1 ， 1）

			//帧数（2）
			//帧1总帧索引个数(2 )
			//帧1帧数目(2) 帧1条件(2) 帧1标记(2)
			//帧1索引1 （2）  
			//帧1索引2（2）
			//帧1索引3（2） 
			//帧2总帧索引个数(2 )
			//帧2帧数目(2) 帧2条件(2) 帧2标记(2)
			//帧2索引1（2） 
			//帧2索引2（2） 
			//帧2索引3（2） 
	
			boxCount = dis.readShort();
			// Each box is four signed bytes: x offset, y offset, width and height.
			boxes = new byte[boxCount][4];
			for(short i = 0; i < boxCount; i++)
			{
				boxes[i][0] = dis.readByte();
				boxes[i][1] = dis.readByte();
				boxes[i][2] = dis.readByte();
				boxes[i][3] = dis.readByte();
			}
			
			frameCount = dis.readShort();
			
			frames = new short[frameCount][];
			for(short i = 0; i < frameCount; i++)
			{
				//读入每帧的总索引数目
				short sum = dis.readShort();
				//多出0、1、2存储标记
				frames[i] = new short[sum + 3];
				
				//读入每帧的第一个值（复制时用作数组长度）
				frames[i][0] = dis.readShort();
				//读入每帧的帧索引数目
				frames[i][1] = dis.readShort();
				//读入每帧的条件
				frames[i][2] = dis.readShort();
				
				short cnt = 3;
				for(short j = 0; j < sum; j++)
				{
					frames[i][cnt++] = dis.readShort();
				}
			}
			
			is.close();
		}
		catch(Exception e)
		{
			// Read failures are only printed, so the sprite keeps whatever was read before the
			// error.
			e.printStackTrace();
		}
	}
	
	/**
	 * 构造一个Sprite对象
	 * @param s 要复制的是Sprite对象
	 */
	public Sprite(Sprite s)
	{

		frameCount = s.frameCount;
		boxCount = s.boxCount;
	
		// Frames and boxes are copied deeply, so setFrameTag on the copy leaves the source
		// unchanged. Depth, step, facing, anchor and combo fields keep their defaults.
		frames = new short[frameCount][];
		boxes = new byte[boxCount][];
	
		for(int i=0; i<frameCount; i++)
		{
			// Only frames[i][0] shorts are copied, so that stored value must cover the 3 header
			// shorts plus every index.
			short length = s.frames[i][0];
			frames[i] = new short[length];
			System.arraycopy(s.frames[i], 0, frames[i], 0, length);
		}
		
		for(int i=0; i<boxCount; i++)
		{
			boxes[i] = new byte[4];
			System.arraycopy(s.boxes[i], 0, boxes[i], 0, 4);
		}

		currentFrame = s.currentFrame;
		currentIndex = s.currentIndex;

		posX = s.posX;
		posY = s.posY;

		hp = s.hp;
		maxHp = s.maxHp;
        sp = s.sp;
        maxSp = s.maxSp;
        level = s.level;
        attack = s.attack;
        
		active = s.active;

		state = s.state;
	}	
	
	/**
	 * 设置精灵的帧数
	 * @param f 帧数
	 */
	public final void setFrame(int f)
	{
		// An out-of-range frame is logged to the console and replaced with frame 0.
		if(f < 0 || f >= frameCount)
		{
			System.out.println("IndexOutOfBoundsException(): " + f);
			f = 0;
		}

		// Only frames above 2 are remembered, so getPrevFrame returns the last such frame that was
		// left.
		if(currentFrame > 2)
		{
			previousFrame = currentFrame;
		}

		currentFrame = f;
		currentIndex = 0;
	}
	
	/**
	 * 获取精灵当前帧数
	 * @return 帧数
	 */
	public final int getFrame()
	{
		return currentFrame;
	}
	
	public final int getPrevFrame()
	{
		return previousFrame;
	}
	
	/**
	 * 获取当前帧的索引
	 * @return
	 */
	public final int getClampedIndex()
	{
		// For example, frame length 5 with index 4 gives remaining 0, so this returns 0.
		return (currentIndex > getRemaining()) ? getRemaining() : currentIndex;
	}
	
	/**
	 * 获取当前帧索引
	 * @return 当前帧索引
	 */
	public final int getIndex()
	{
		return currentIndex;
	}
	
	/**
	 * 设置当前帧索引
	 * @param i 帧索引
	 */
	public final void setIndex(int i)
	{
		if(i >= 0 && i < getFrameLength())
		{
			currentIndex = i;
		}
		else
		{
			currentIndex = 0;
		}
	}
	
	/**
	 * 获取当前帧中，未播放过的帧索引数目
	 * @return 当前帧中，未播放过的帧索引数目
	 */
	public final int getRemaining()
	{
		// For example, frame length 5 with index 0 gives 4.
		return getFrameLength() - currentIndex - 1;
	}
	
	/**
	 * 设置帧条件
	 * @param condition 帧条件
	 */
	public final void setFrameTag(int condition)
	{
		// Valid tags are 0 to 7, and any other value is stored as 0.
		if(condition < 0 || condition > 7)
		{
			frames[currentFrame][2] = 0;
		}
		else
		{
			frames[currentFrame][2] = (short)condition;
		}
	}
	
	/**
	 * 获取帧条件
	 * @return 帧条件
	 */
	public final int getFrameTag()
	{
		return frames[currentFrame][2];
	}
	
	/**
	 * 设置下一个帧索引
	 */
	public final void nextIndex()
	{
		// Wraps back to 0 after the last index. A frame length of 0 would throw
		// ArithmeticException here.
		currentIndex = (currentIndex + 1) % getFrameLength();
	}
	
	/**
	 * 设置上一帧索引
	 */
	public final void prevIndex()
	{
		if(currentIndex == 0)
		{
			currentIndex = getFrameLength() - 1;
		}
		else
		{
			currentIndex--;
		}
	}
	
	/**
	 * 并且返回当前的瓦片索引
	 */
	public final int getCurrentTile()
	{
		// The offset of 3 skips the three header shorts in the row.
		return frames[currentFrame][3 + currentIndex];
	}
	
	/**
	 * 获取当前帧索引的个数
	 * @return 帧索引的个数
	 */
	public final int getFrameLength()
	{
		return frames[currentFrame][1];
	}
	
	/**
	 * 获取索引为index的碰撞矩形的左坐标
	 * @param index
	 * @return 碰撞矩形的左坐标
	 */
	private int getBoxX(int index)
	{
		int px = 0;
		if(index >= 0 && index < boxCount)
		{
			// Tag 2 mirrors the box around posX. For example, x 10, width 20 and posX 100 give 70.
			if (getFrameTag() == 2)
				px = -(boxes[index][0] + getBoxW(index)) + posX;
		    else
		    	px = boxes[index][0] + posX;
		}
		else
		{
			// An invalid index returns -1000 here, and width and height return 0.
			px = -1000;
		}
		return px;
	}
	
	/**
	* 获取索引为index的碰撞矩形的上坐标
	* @param index
	* @return 碰撞矩形的上坐标
	*/
	private int getBoxY(int index)
	{
		int py = 0;
		if(index >= 0 && index < boxCount)
		{
		    py = boxes[index][1] + posY;
		}
		else
		{
			py = -1000;
		}
		return py;
	}
	
	/**
	 * 获取索引为index的碰撞矩形的宽度
	 * @param index
	 * @return 碰撞矩形的宽度
	 */
	private int getBoxW(int index)
	{
		int boxw = 0;
		if(index >= 0 && index < boxCount)
		{
			// Bytes are signed, so stored widths above 127 come back negative and are shifted up
			// by 256.
			if(boxes[index][2] < 0)
			{
				boxw = boxes[index][2] + 256;
			}
			else
			{
				boxw = boxes[index][2];
			}
		}
		else
		{
			boxw = 0;
		}
		return boxw;
	}
	
	/**
	 * 获取索引为index的碰撞矩形的高度
	 * @param index
	 * @return 碰撞矩形的高度
	 */
	private int getBoxH(int index)
	{
		int boxh = 0;
		if(index >= 0 && index < boxCount)
		{
			boxh = boxes[index][3];
		}
		else
		{
			boxh = 0;
		}
		return boxh;
	}
	  
	/**
	 * 判断两个精灵是否碰撞
	 * @param other 另一个精灵，使用其第0个碰撞框
	 * @param boxA 未使用
	 * @param boxB 本精灵的碰撞框索引
	 * @param mode 未使用，始终按相交检测
	 * @return 如果碰撞，则返回true
	 */
	public final boolean collides(Sprite other, int boxA, int boxB, int mode)
	{
		// If either sprite is inactive, there is never a collision.
		if(!other.active || !active)
		{
			return false;
		}
		
		int osx = other.getBoxX(0), osy = other.getBoxY(0), osw = other.getBoxW(0), osh = other.getBoxH(0);
		//碰撞模式固定为1（相交）
		int checkMode = 1;
	
		if(active)
		{
			int bx = getBoxX(boxB), by = getBoxY(boxB), bw = getBoxW(boxB), bh = getBoxH(boxB);
			
			if (checkMode == 1)
			{
				// Edges are inclusive, so boxes that only touch still count as colliding.
				if(osy + osh >= by && osy <= by + bh && osx + osw >= bx && osx <= bx + bw)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else if (checkMode == 2)
			{
				if(osy >= by && osy + osh <= by + bh && osx >= bx && osx + osw <= bx + bw)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		return false;
	}
	
	/**
	 * 设置精灵的位置
	 * @param x 横坐标
	 * @param y 纵坐标
	 */
	public final void setPosition(int x, int y)
	{
		posX = x;
		posY = y;
	}
	
	/**
	 * 按照步长对精灵的位置进行二维移动
	 */
	public final void moveByStep()
	{
		posX = posX + stepX;
		posY = posY + stepY;
	}
	
	/**
	 * 按照给定步长二维移动精灵
	 * @param sx
	 * @param sy
	 */
	public final void move(int sx, int sy)
	{
		posX = posX + sx;
		posY = posY + sy;
	}
	
	/**
	 * 按照给定步长三维移动精灵
	 * @param sx
	 * @param depth
	 */
	public final void moveDepth(int sx, int depth)
	{
		posX = posX + sx;
		this.depth = this.depth + depth;
	}
	
	/**
	 * 设置精灵的状态，包括路径索引等等
	 * @param i
	 */
	public final void setState(int i)
	{
		state = i;
	}
	
	/**
	 * 获取精灵当前的状态
	 * @return 精灵当前状态
	 */
	public final int getState()
	{
		return state;
	}
	
	/**
	 * 使精灵复活（参数不起作用）
	 * @param b
	 */
	public final void setAlive(boolean b)
	{
		alive = true;
	}
	
	/**
	 * 获取精灵的生命状态
	 * @return 精灵的生命状态
	 */
	public final boolean getAlive()
	{
		return alive;
	}
	
	/**
	 * 设置精灵的活动状态
	 * @param b
	 */
	public final void setActive(boolean b)
	{
		active = b;
	}
	
	/**
	 * 获取精灵的激活状态
	 * @return 精灵的激活状态
	 */
	public final boolean getActive()
	{
		return active;
	}
}
