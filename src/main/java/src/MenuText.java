/*
 * Holds the game's Chinese display text as protected static string arrays: titles, menus, shop
 * entries, weapons, charge prompts and results, level names, boss dialogue, and help and HUD
 * labels. Some arrays are parallel, so their element order must stay aligned.
 */
package src;

public final class MenuText
{
	static
	{
		String[] startOptions = {"开始游戏", "更改名称", "删除存档"};
		
		String[] tradeOptions = {"购买", "卖出"};
	}
	
	protected static final String[] titleInfo = {"剑魂", "云帆互动出品", "客服电话：000-00000000"};
	
	protected static final String[] mainMenu = {"新游戏", "继续游戏", "声音设置", "游戏帮助", "游戏关于", "退出游戏"};
	
	protected static final String[] gameMenu = {"物品商店", "武器设置", "系统设置", "关于", "退出游戏"};
	
	protected static final String[] shopItems = {"一次性付费四元", "红药水 恢复HP(生命值)100", "黄药水 恢复SP(体力值)50", "购买1000颗“灵魂石”", "免费医疗（帮助恢复少量HP）"};
	
	protected static final String[] weaponNames = {"疾风", "钨钢", "天翔", "鬼泣", "灵魂之剑"};
	
	/**
	 * Two lines per weapon in weaponNames order, so weapon i uses entries 2i and 2i+1; the fifth
	 * weapon's pair is empty.
	 */
	protected static final String[] weaponInfo = {"疾风：迅捷的速度可对", "牛头瓦尔德产生级大杀伤", "钨钢：锋利的剑芒可以", "撕开骷髅将军德卡的外壳", "天翔：跨越空间的攻击", "可以击溃魔灵斯坦德", "鬼泣：鬼泣之刃，是对付", "蛇妖莎尔纳的最佳武器", "", ""};
	
	/**
	 * Matches chargePrompts and chargeResults entry for entry; entries 1 to 4 cover death mode,
	 * reviving in place, soul stones and the one-time purchase.
	 */
	protected static final String[] chargeTitles = {"收费提示", "开启死亡模式", "原地复活", "购买灵魂石", "一次性购买"};
	
	static
	{
		String[] smsCodes = {"SMS_CODE_1", "SMS_CODE_2", "SMS_CODE_3", "SMS_CODE_4","SMS_CODE_5","SMS_CODE_6"};
		
		String[] smsNumbers = {"106000001", "106000001", "106000001", "106000001","106000002","106000003"};
	}
	
	protected static final String[] chargePrompts = {"尊敬的用户，点击“确定”短信点播参与快乐竞技，获送开通全部关卡体验更多精彩。信息费2元/条，（共需发送3条，共6元，不含通讯费）激活后可获赠5000灵魂石及疾风之剑、天翔之剑两把神器！客服电话00000000000", "点击“确定”，可开启死亡模式!信息费1元/条（共1条，合计1元），不含通信费。客服：000-00000000", "点击“确定”，可原地复活!信息费1元/条（共1条，合计1元），不含通信费。客服：000-00000000", "点击“确定”，可获得1000颗“灵魂石”!信息费1元/条（共1条，合计1元），不含通信费。客服：000-00000000", "点击“确定”，可开启游戏的所有功能，拥有所有武器及20000颗灵魂石，开启后不会再有任何的附加费用!信息费1元/条（共4条，合计4元），不含通信费。客服：000-00000000"};
	
	protected static final String[] chargeResults = {"@感谢您使用云帆互动的产品!", "更强的试炼还在等待着你，死亡模式已开启!", "欢迎回到屠龙者的队伍，按任意键继续您的征程!（得到500颗灵魂石）", "您已成功购买1000颗灵魂石，用它给您的武器注入更强大的力量吧!", "恭喜您已经成功的终身拥有了本款产品，马上举起您的利刃加入屠龙者的战团吧!感谢您使用云帆互动的产品!"};
	
	protected static final String[] levelNames = {"湿地森林", "死亡地带", "遗忘之都", "恶魔洞穴", "魔龙顶", "死亡模式", "第七关"};
	
	/**
	 * Entries follow levelNames order, and the seventh level has none; an '@' separates one
	 * speaker's line from the next.
	 */
	protected static final String[] dialogues = {"牛头人：哈哈哈哈，好久没有吃到人肉了，今天居然有人类送上门给我做晚餐了。小的们去把他给我抓了熬汤。@小喽喽：是，牛老大。", "魔灵：居然有人类胆敢闯入我的死亡领域，小的们将这个人类送到地狱去。", "骷髅将军：是谁活的不耐烦了胆敢来到我的领地寻死。@小喽喽：老大是一个人类，听说他干掉了牛老大和魔灵老大。@骷髅将军：看来这个人类不简单，你们都给我上，我要让他成为我们的同类。@小喽喽：是。", "蛇女：大王，有一个人类闯入了魔洞。@蛇妖女王：那你们还愣着，还不快去杀了他。@蛇女：大王，这个人恐怕就是杀了三位的那个人类，现在朝您来了恐怕是为了得到灵魂之剑，此人实力非凡恐怕我们不是他的对手。@蛇妖女王：我倒要看看这个人类有多厉害，再啰嗦我先让你消失。@蛇女：是，大王。", "魔龙护卫：老大，又有一个人类来送死了，不过这个有点面熟，像是之前被你的旋风刮走的那个。@魔龙：哦？！！还真是命大，不知死活的家伙。正好我饿了，护卫去给我把他抓来填肚子。@魔龙护卫：是。", "杀！"};

	/**
	 * 游戏帮助：按键说明
	 */
	protected static final String[] helpText = {"方向键：移动", "确定键：攻击", "0键：特技（耗10点SP）", "左软键或*键：游戏菜单", "右软键：返回"};
	
	/**
	 * Suffixes for the sound label: index 0 means off and index 1 means on.
	 */
	protected static final String[] soundState = {"：关", "：开"};
	
	protected static final String[] softKeys = {"确定", "返回"};
	
	/**
	 * 提示：通关、死亡界面两行、没有存档、灵魂石不足、收费失败
	 */
	protected static final String[] messages = {"恭喜通关！", "你死了", "最后一次伤害：", "没有存档", "灵魂石不足", "收费失败"};
	
	/**
	 * The second label starts with spaces that separate it from the SP value before it.
	 */
	protected static final String[] hudText = {"SP：", "  灵魂石："};
}
