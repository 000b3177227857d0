package billing;

/**
 * Stand-in for the carrier's SMS billing, which cannot be had here: every charge answers unpaid.
 * Only tests set paid.
 */
public final class SmsBilling
{
	public static boolean paid = false;//只有测试设置
	
	/**
	 * 发送第index项收费短信，返回是否付费成功
	 */
	public static boolean charge(int index)
	{
		return paid;
	}
}
