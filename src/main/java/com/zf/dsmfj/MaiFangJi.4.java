package com.zf.dsmfj;

import android.app.Activity;
import android.os.Handler;

public class MaiFangJi extends Activity {
	private int housenbr;
	private String[] housename;
	private String[] housepriceo;
	private String[] houseinfo;
	private int[] houseimgres;
	private int[] houseimgressucc;
	private String[] housefirstbuygift;
	private String[] record_date;
	private String[] record_succnbr;

	private boolean[] reputationinfect;
	private String[] housesuccmsg;
	private int gamestatus;
	private int selhouse;
	private String[] housepricec;
	private String cash; // 现金
	private String deposit; // 存款
	private String health; // 健康度
	private String reputation; // 声望
	private String extracash; // 额外金钱
	private String defaultcash; // 默认现金数，初始为3000
	private String curdate; // 当前日期
	private String datelimit; // 规定日期
	private String voucher; // 代金券数量
	private String event;
	private boolean soundon; // 声音标志

	// 仓库的公共属性
	private String wcapacity;
	private String wavailable;
	private String wused;

	// 超市信息
	private int[] goodsresm;
	private String[] goodsnamem;
	private String[] goodspricem;
	private String[] goodsnbrw;
	private String[] goodspriceavg;
	private int[] goodsimgm;
	private int[] goodsresmforw;
	private int[] goodsimgmforw;

	// 仓库信息
	private int[] goodsresw;
	private String[] goodsnamew;
	private String[] goodspricew;
	private int[] goodsimgw;
	private int[] goodsresforw;
	private int[] goodsimgforw;
	
	// 各种商品的信息
	private int[] goodsresform;
	private int[] goodsimgform;
	private String[] goodsname;

	private Handler hchangecash;

	private void InitGame() {
		housenbr = 10;
		housename = new String[housenbr];
		housename[0] = Util.Encrypt("单身公寓");
		housename[1] = Util.Encrypt("二手旧房");
		housename[2] = Util.Encrypt("高档小区");
		housename[3] = Util.Encrypt("跃层大房");
		housename[4] = Util.Encrypt("四联排屋");
		housename[5] = Util.Encrypt("一线江景豪宅");
		housename[6] = Util.Encrypt("内环高端大宅");
		housename[7] = Util.Encrypt("单体泳池别墅");
		housename[8] = Util.Encrypt("热带小岛别墅");
		housename[9] = Util.Encrypt("火星移民基地");

		houseinfo = new String[housenbr];
		houseinfo[0] = Util.Encrypt("    30平米的单身公寓， 2个人住也非常温馨。");
		houseinfo[1] = Util.Encrypt("    90年代建造的80平米三房旧楼， 虽然是老房子， 但非常实用。");
		houseinfo[2] = Util.Encrypt("    环境优雅的新建高档小区， 是城市白领的聚集地。");
		houseinfo[3] = Util.Encrypt("    180平米的跃层楼顶大房， 非常地宽敞好用。");
		houseinfo[4] = Util.Encrypt("    280平米的三层排屋， 还带一个小院， 三代人同住也非常舒适。");
		houseinfo[5] = Util.Encrypt("    风景优美、 位置稀缺， 属于城市精英的一线江景豪宅。");
		houseinfo[6] = Util.Encrypt("    位于核心城区， 设计奢华、 闹中取静的高端豪华大宅。");
		houseinfo[7] = Util.Encrypt("    森林环绕、 环境雅致， 带泳池和花园的超级别墅。");
		houseinfo[8] = Util.Encrypt("    建造在小岛上的度假别墅， 属于你的私人小岛和私家海滩。");
		houseinfo[9] = Util.Encrypt("    为地球毁灭而准备的， 建造在火星上的移民基地。");

		housepriceo = new String[housenbr];
		housepriceo[0] = Util.Encrypt("400000");
		housepriceo[1] = Util.Encrypt("1200000");
		housepriceo[2] = Util.Encrypt("2400000");
		housepriceo[3] = Util.Encrypt("4000000");
		housepriceo[4] = Util.Encrypt("6000000");
		housepriceo[5] = Util.Encrypt("10000000");
		housepriceo[6] = Util.Encrypt("20000000");
		housepriceo[7] = Util.Encrypt("50000000");
		housepriceo[8] = Util.Encrypt("100000000");
		housepriceo[9] = Util.Encrypt("300000000");

		housesuccmsg = new String[housenbr];
		housesuccmsg[0] = Util.Encrypt("    一年的努力， 我终于在这个城市有了一个家， 虽然很小， 但是很温馨！");
		housesuccmsg[1] = Util.Encrypt("    一年的咸菜馒头没有白费， 我的努力换来了一套二手旧房， 在这个城市有了安家落脚的地方！");
		housesuccmsg[2] = Util.Encrypt("    通过一年的努力， 我终于在一个高档小区买上了房子， 解决了婚房问题， 美好的生活就在眼前！");
		housesuccmsg[3] = Util.Encrypt("    一年非人的生活， 付出超乎常人的努力， 我买到了一套跃层的大房子， 成功跻身小土豪行列！");
		housesuccmsg[4] = Util.Encrypt("    我的智慧和努力得到了回报， 用一年时间在这个城市买到了一套3层的大房子， 完成了几乎不可能完成的任务， 无愧小超人头衔！");
		housesuccmsg[5] = Util.Encrypt("    一年的奋斗， 我从一名草根青年晋级成为城市精英， 进入了这个城市的成功人士小圈子中！");
		housesuccmsg[6] = Util.Encrypt("    白手起家， 一年时间跻身富豪行列， 我的成功经历， 成为了充满梦想的年轻人津津乐道的榜样。");
		housesuccmsg[7] = Util.Encrypt("    从草根青年到超级富豪， 我只用了一年时间， 我的成功在别人眼中显得非常神秘和遥不可及。");
		housesuccmsg[8] = Util.Encrypt("    一年时间， 我创造出了从未有人创造过的神话， 金钱对我来说已经像空气一样取之不尽， 我躺在自家的沙滩上， 晒着太阳， 思考人生的意义究竟何在。");
		housesuccmsg[9] = Util.Encrypt("    能力越大的人， 注定要承担更大的责任， 我决定成为人类的先驱， 移民火星， 成为一名火星人。 再见， 地球。 再见， 人类。");

		houseimgres = new int[housenbr];
		houseimgres[0] = R.drawable.house1;
		houseimgres[1] = R.drawable.house2;
		houseimgres[2] = R.drawable.house3;
		houseimgres[3] = R.drawable.house4;
		houseimgres[4] = R.drawable.house5;
		houseimgres[5] = R.drawable.house6;
		houseimgres[6] = R.drawable.house7;
		houseimgres[7] = R.drawable.house8;
		houseimgres[8] = R.drawable.house9;
		houseimgres[9] = R.drawable.house10;

		houseimgressucc = new int[housenbr];
		houseimgressucc[0] = R.drawable.success1;
		houseimgressucc[1] = R.drawable.success2;
		houseimgressucc[2] = R.drawable.success3;
		houseimgressucc[3] = R.drawable.success4;
		houseimgressucc[4] = R.drawable.success5;
		houseimgressucc[5] = R.drawable.success6;
		houseimgressucc[6] = R.drawable.success7;
		houseimgressucc[7] = R.drawable.success8;
		houseimgressucc[8] = R.drawable.success9;
		houseimgressucc[9] = R.drawable.success10;

		housefirstbuygift = new String[housenbr];
		housefirstbuygift[0] = Util.Encrypt("1");
		housefirstbuygift[1] = Util.Encrypt("3");
		housefirstbuygift[2] = Util.Encrypt("5");
		housefirstbuygift[3] = Util.Encrypt("7");
		housefirstbuygift[4] = Util.Encrypt("9");
		housefirstbuygift[5] = Util.Encrypt("11");
		housefirstbuygift[6] = Util.Encrypt("13");
		housefirstbuygift[7] = Util.Encrypt("15");
		housefirstbuygift[8] = Util.Encrypt("20");
		housefirstbuygift[9] = Util.Encrypt("50");

		record_date = new String[housenbr];
		record_succnbr = new String[housenbr];
		housepricec = new String[housenbr];
		reputationinfect = new boolean[housenbr];
		for (int i = 0; i < housenbr; i++) {
			record_date[i] = Util.Encrypt("从未成功");
			record_succnbr[i] = Util.Encrypt("0");
			housepricec[i] = "";
			reputationinfect[i] = true;
		}

		selhouse = 0;
		gamestatus = 0;

		goodsname = new String[8];
		goodsname[0] = Util.Encrypt("转基因豆");
		goodsname[1] = Util.Encrypt("饲料肉鸡");
		goodsname[2] = Util.Encrypt("地沟油");
		goodsname[3] = Util.Encrypt("进口奶粉");
		goodsname[4] = Util.Encrypt("防毒面具");
		goodsname[5] = Util.Encrypt("黄金首饰");
		goodsname[6] = Util.Encrypt("肾牌手机");
		goodsname[7] = Util.Encrypt("国产汽车");

		goodspriceavg = new String[8];
		goodspriceavg[0] = Util.Encrypt("90");
		goodspriceavg[1] = Util.Encrypt("170");
		goodspriceavg[2] = Util.Encrypt("380");
		goodspriceavg[3] = Util.Encrypt("720");
		goodspriceavg[4] = Util.Encrypt("1500");
		goodspriceavg[5] = Util.Encrypt("3000");
		goodspriceavg[6] = Util.Encrypt("7000");
		goodspriceavg[7] = Util.Encrypt("19000");

		goodsresform = new int[8];
		goodsresform[0] = R.drawable.btnbg_zjyd_m;
		goodsresform[1] = R.drawable.btnbg_slrj_m;
		goodsresform[2] = R.drawable.btnbg_dgy_m;
		goodsresform[3] = R.drawable.btnbg_jknf_m;
		goodsresform[4] = R.drawable.btnbg_fdmj_m;
		goodsresform[5] = R.drawable.btnbg_hjss_m;
		goodsresform[6] = R.drawable.btnbg_spsj_m;
		goodsresform[7] = R.drawable.btnbg_gcqc_m;

		goodsresforw = new int[8];
		goodsresforw[0] = R.drawable.btnbg_zjyd_w;
		goodsresforw[1] = R.drawable.btnbg_slrj_w;
		goodsresforw[2] = R.drawable.btnbg_dgy_w;
		goodsresforw[3] = R.drawable.btnbg_jknf_w;
		goodsresforw[4] = R.drawable.btnbg_fdmj_w;
		goodsresforw[5] = R.drawable.btnbg_hjss_w;
		goodsresforw[6] = R.drawable.btnbg_spsj_w;
		goodsresforw[7] = R.drawable.btnbg_gcqc_w;

		goodsimgform = new int[8];
		goodsimgform[0] = R.drawable.btn_zjyd_m;
		goodsimgform[1] = R.drawable.btn_slrj_m;
		goodsimgform[2] = R.drawable.btn_dgy_m;
		goodsimgform[3] = R.drawable.btn_jknf_m;
		goodsimgform[4] = R.drawable.btn_fdmj_m;
		goodsimgform[5] = R.drawable.btn_hjss_m;
		goodsimgform[6] = R.drawable.btn_spsj_m;
		goodsimgform[7] = R.drawable.btn_gcqc_m;

		goodsimgforw = new int[8];
		goodsimgforw[0] = R.drawable.btn_zjyd_w;
		goodsimgforw[1] = R.drawable.btn_slrj_w;
		goodsimgforw[2] = R.drawable.btn_dgy_w;
		goodsimgforw[3] = R.drawable.btn_jknf_w;
		goodsimgforw[4] = R.drawable.btn_fdmj_w;
		goodsimgforw[5] = R.drawable.btn_hjss_w;
		goodsimgforw[6] = R.drawable.btn_spsj_w;
		goodsimgforw[7] = R.drawable.btn_gcqc_w;

		goodsnamem = new String[5];
		goodspricem = new String[5];
		goodsresm = new int[5];
		goodsresmforw = new int[5];
		goodsimgm = new int[5];
		goodsimgmforw = new int[5];

		goodsnamew = new String[5];
		goodspricew = new String[5];
		goodsnbrw = new String[5];
		goodsresw = new int[5];
		goodsimgw = new int[5];

		for (int i = 0; i < 5; i++) {
			goodsnamem[i] = "";
			goodspricem[i] = "";
			goodsnamew[i] = "";
			goodspricew[i] = "";
			goodsnbrw[i] = "";
		}
		cash = Util.Encrypt("0");
		deposit = Util.Encrypt("0");
		health = Util.Encrypt("100");
		reputation = Util.Encrypt("100");
		extracash = Util.Encrypt("0");
		defaultcash = Util.Encrypt("3000");
		curdate = "";
		datelimit = Util.Encrypt("100");
		wcapacity = Util.Encrypt("100");
		wavailable = Util.Encrypt("100");
		wused = Util.Encrypt("0");
		event = "";
		voucher = Util.Encrypt("0");

		RefreshMarket();
		RefreshWarehouse();
		InitGame_SetInvisible();

		hchangecash = new Handler();
		soundon = ReadSound();
	}
}
