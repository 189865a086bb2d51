package com.zf.dsmfj;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.io.File;

public class MaiFangJi extends Activity{
	private String event;
	private String cash;
	private String deposit;
	private String reputation;
	private String health;
	private String defaultcash;
	private String extracash;
	private String moretimecount;
	private String curdate;
	private String datelimit;
	private String wcapacity;
	private String wavailable;
	private String wused;
	private int gamestatus;
	
	private int[] goodsimgm;
	private String[] goodsnamem;
	private String[] goodspricem;
	private String[] goodspricew;
	private String[] goodsnamew;
	private int[] goodsresm;
	private int[] goodsresmforw;
	private String[] goodspriceavg;
	private int[] goodsimgmforw;
	private int[] goodsresform;
	private int[] goodsresforw;
	private int[] goodsimgform;
	private int[] goodsimgforw;
	private String[] goodsname;
	private String[] housepriceo;
	private String[] housepricec;
	private int housenbr;
	private int selgoodsm;
	private int selgoodsw;
	private boolean adshowing;
	private int badadleft;
	private int badadmax;
	private boolean reputationinfectset;
	private Handler hevent;
	private Handler hsickevent;

	private SoundPool sp;
	private int s_button;
	private int s_timeup;
	private boolean soundon;

	private void InitGame_SetInvisible() {
		Button m1 = (Button) this.findViewById(R.id.bmslot1);
		Button m2 = (Button) this.findViewById(R.id.bmslot2);
		Button m3 = (Button) this.findViewById(R.id.bmslot3);
		Button m4 = (Button) this.findViewById(R.id.bmslot4);
		Button m5 = (Button) this.findViewById(R.id.bmslot5);
		m1.setVisibility(View.INVISIBLE);
		m2.setVisibility(View.INVISIBLE);
		m3.setVisibility(View.INVISIBLE);
		m4.setVisibility(View.INVISIBLE);
		m5.setVisibility(View.INVISIBLE);
		TextView tmp = (TextView) this.findViewById(R.id.tmslotprice1);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.tmslotprice2);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.tmslotprice3);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.tmslotprice4);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.tmslotprice5);
		tmp.setVisibility(View.INVISIBLE);

		m1 = (Button) this.findViewById(R.id.bwslot1);
		m2 = (Button) this.findViewById(R.id.bwslot2);
		m3 = (Button) this.findViewById(R.id.bwslot3);
		m4 = (Button) this.findViewById(R.id.bwslot4);
		m5 = (Button) this.findViewById(R.id.bwslot5);
		m1.setVisibility(View.INVISIBLE);
		m2.setVisibility(View.INVISIBLE);
		m3.setVisibility(View.INVISIBLE);
		m4.setVisibility(View.INVISIBLE);
		m5.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.twslotprice1);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.twslotprice2);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.twslotprice3);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.twslotprice4);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.twslotprice5);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.twslotnbr1);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.twslotnbr2);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.twslotnbr3);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.twslotnbr4);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.twslotnbr5);
		tmp.setVisibility(View.INVISIBLE);

		tmp = (TextView) this.findViewById(R.id.houseprice);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.date);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.cash);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.deposit);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.health);
		tmp.setVisibility(View.INVISIBLE);
		tmp = (TextView) this.findViewById(R.id.reputation);
		tmp.setVisibility(View.INVISIBLE);

		Button m = (Button) this.findViewById(R.id.market1);
		m.setEnabled(false);
		m = (Button) this.findViewById(R.id.market2);
		m.setEnabled(false);
		m = (Button) this.findViewById(R.id.market3);
		m.setEnabled(false);
		m = (Button) this.findViewById(R.id.bank);
		m.setEnabled(false);
		m = (Button) this.findViewById(R.id.hospital);
		m.setEnabled(false);
		m = (Button) this.findViewById(R.id.houseseller);
		m.setEnabled(false);
		m = (Button) this.findViewById(R.id.agent);
		m.setEnabled(false);
	}

	private void NewGame() {
		for (int a = 0; a < 5; a++) {
			goodsnamem[a] = "";
			goodspricem[a] = "";
			goodsnamew[a] = "";
			goodspricew[a] = "";
		}
		for (int a = 0; a < housenbr; a++) {
			housepricec[a] = Util.Encrypt(Util.Decrypt(housepriceo[a]));
		}
		try {
			cash = Util.Encrypt(Long.toString(Long
					.parseLong(Util.Decrypt(defaultcash))
					+ Long.parseLong(Util.Decrypt(extracash))));
		} catch (Exception ex) {
			cash = Util.Encrypt("3000");
			ex.printStackTrace();
		}
		deposit = Util.Encrypt("0");
		health = Util.Encrypt("100");
		reputation = Util.Encrypt("100");
		curdate = Util.Encrypt("0");// 0 for the first date
		datelimit = Util.Encrypt("52");// 52 weeks
		wcapacity = Util.Encrypt("100");// the initial capacity of the
										// warehouse
		wavailable = Util.Encrypt("100");
		wused = Util.Encrypt("0");

		RelativeLayout r = (RelativeLayout)this.findViewById(R.id.rgameover);
		r.setVisibility(View.INVISIBLE);
		Button b = (Button)this.findViewById(R.id.moregame);
		b.setBackgroundDrawable(null);
		ImageView iv = (ImageView)this.findViewById(R.id.bg);
		iv.setImageBitmap(null);
		System.gc();
		
		// show the market slots, hide the warehouse slots
		Button bm = (Button) this.findViewById(R.id.bmslot1);
		Button bm2 = (Button) this.findViewById(R.id.bmslot2);
		Button bm3 = (Button) this.findViewById(R.id.bmslot3);
		Button bm4 = (Button) this.findViewById(R.id.bmslot4);
		Button bm5 = (Button) this.findViewById(R.id.bmslot5);
		bm.setVisibility(View.VISIBLE);
		bm2.setVisibility(View.VISIBLE);
		bm3.setVisibility(View.VISIBLE);
		bm4.setVisibility(View.VISIBLE);
		bm5.setVisibility(View.VISIBLE);
		bm.setEnabled(true);
		bm2.setEnabled(true);
		bm3.setEnabled(true);
		bm4.setEnabled(true);
		bm5.setEnabled(true);
		TextView mt1 = (TextView) this.findViewById(R.id.tmslotprice1);
		TextView mt2 = (TextView) this.findViewById(R.id.tmslotprice2);
		TextView mt3 = (TextView) this.findViewById(R.id.tmslotprice3);
		TextView mt4 = (TextView) this.findViewById(R.id.tmslotprice4);
		TextView mt5 = (TextView) this.findViewById(R.id.tmslotprice5);
		mt1.setVisibility(View.VISIBLE);
		mt2.setVisibility(View.VISIBLE);
		mt3.setVisibility(View.VISIBLE);
		mt4.setVisibility(View.VISIBLE);
		mt5.setVisibility(View.VISIBLE);
		Button a = (Button) this.findViewById(R.id.bwslot1);
		Button a2 = (Button) this.findViewById(R.id.bwslot2);
		Button a3 = (Button) this.findViewById(R.id.bwslot3);
		Button a4 = (Button) this.findViewById(R.id.bwslot4);
		Button a5 = (Button) this.findViewById(R.id.bwslot5);
		a.setVisibility(View.INVISIBLE);
		a2.setVisibility(View.INVISIBLE);
		a3.setVisibility(View.INVISIBLE);
		a4.setVisibility(View.INVISIBLE);
		a5.setVisibility(View.INVISIBLE);
		a.setEnabled(true);
		a2.setEnabled(true);
		a3.setEnabled(true);
		a4.setEnabled(true);
		a5.setEnabled(true);
		TextView t1 = (TextView) this.findViewById(R.id.twslotprice1);
		TextView t2 = (TextView) this.findViewById(R.id.twslotprice2);
		TextView t3 = (TextView) this.findViewById(R.id.twslotprice3);
		TextView t4 = (TextView) this.findViewById(R.id.twslotprice4);
		TextView t5 = (TextView) this.findViewById(R.id.twslotprice5);
		t1.setVisibility(View.INVISIBLE);
		t2.setVisibility(View.INVISIBLE);
		t3.setVisibility(View.INVISIBLE);
		t4.setVisibility(View.INVISIBLE);
		t5.setVisibility(View.INVISIBLE);
		TextView tc1 = (TextView) this.findViewById(R.id.twslotnbr1);
		TextView tc2 = (TextView) this.findViewById(R.id.twslotnbr2);
		TextView tc3 = (TextView) this.findViewById(R.id.twslotnbr3);
		TextView tc4 = (TextView) this.findViewById(R.id.twslotnbr4);
		TextView tc5 = (TextView) this.findViewById(R.id.twslotnbr5);
		tc1.setVisibility(View.INVISIBLE);
		tc2.setVisibility(View.INVISIBLE);
		tc3.setVisibility(View.INVISIBLE);
		tc4.setVisibility(View.INVISIBLE);
		tc5.setVisibility(View.INVISIBLE);

		TextView tmp = (TextView) this.findViewById(R.id.houseprice);
		tmp.setVisibility(View.VISIBLE);
		tmp = (TextView) this.findViewById(R.id.date);
		tmp.setVisibility(View.VISIBLE);
		tmp = (TextView) this.findViewById(R.id.cash);
		tmp.setVisibility(View.VISIBLE);
		tmp = (TextView) this.findViewById(R.id.deposit);
		tmp.setVisibility(View.VISIBLE);
		tmp = (TextView) this.findViewById(R.id.health);
		tmp.setVisibility(View.VISIBLE);
		tmp = (TextView) this.findViewById(R.id.reputation);
		tmp.setVisibility(View.VISIBLE);
		Button m = (Button) this.findViewById(R.id.market1);
		m.setEnabled(true);
		m = (Button) this.findViewById(R.id.market2);
		m.setEnabled(true);
		m = (Button) this.findViewById(R.id.market3);
		m.setEnabled(true);
		m = (Button) this.findViewById(R.id.bank);
		m.setEnabled(true);
		m = (Button) this.findViewById(R.id.hospital);
		m.setEnabled(true);
		m = (Button) this.findViewById(R.id.houseseller);
		m.setEnabled(true);
		m = (Button) this.findViewById(R.id.agent);
		m.setEnabled(true);
		m = (Button) this.findViewById(R.id.start);
		m.setBackgroundResource(R.drawable.btnbg_jsyx);
		m.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_button);
				showDialog(4);
			}
		});
		moretimecount = Util.Encrypt("5");
		
		hevent = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				event = GenerateEvent();
				if (event != null)
					showDialog(15);
				else {
					if (hsickevent != null) {
						Message ms = hsickevent.obtainMessage();
						hsickevent.sendMessage(ms);
					}
				}
			}
		};
		hsickevent = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				int t = GenerateSick();
				if (t == 1)
					showDialog(16);
				else if (t == 2) {
					event = "    一个漆黑寒冷的夜晚， 我再次晕倒在街头。 长期的咸菜馒头和揪心的房价摧毁了我的健康， 让我再也没能醒过来。。。";
					showDialog(17);
				}
				else{
					// offer more time on the last week
					try {
						if (Integer.parseInt(Util.Decrypt(curdate)) == Integer
								.parseInt(Util.Decrypt(datelimit))) {
							if (Integer.parseInt(Util.Decrypt(moretimecount)) > 0) {
								showDialog(26);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		NewWeek();
		gamestatus = 1;
		event = "    我来到这个城市已经四年了， 合租、 加班、 月光的日子让我十分疲惫，" +
				" 买房的梦想遥不可及， 回老家还是继续坚持？ 我决定用一年时间做最后一次努力！";
		showDialog(15);
		
		adshowing = false;
		badadleft = badadmax;
		int c = 0;
		try{
			c = Integer.parseInt(Util.Decrypt(extracash));
		}catch(Exception e){
			e.printStackTrace();
		}
		// count the games started with extra cash
		if(c > 0){
			String s = Util.ReadUsage("addcash");
			int n = 0;
			try{
				n = Integer.parseInt(s);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			Util.SaveUsage("addcash", String.valueOf(n + 1));
		}
		
		if(Util.ReadCrazyOn()){
			String s = Util.ReadUsage("crazy");
			int n = 0;
			try{
				n = Integer.parseInt(s);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			Util.SaveUsage("crazy", String.valueOf(n + 1));
		}
	}

	private void NewWeek() {
		try {
			curdate = Util
					.Encrypt(Integer.toString(Integer.parseInt(Util
							.Decrypt(curdate)) + 1));
		} catch (Exception ex) {
			ex.printStackTrace();
			curdate = Util.Encrypt(Integer.toString(Integer.parseInt(Util
					.Decrypt(datelimit)) + 1));
		}
		try {
			if (Integer.parseInt(Util.Decrypt(curdate)) > Integer
					.parseInt(Util.Decrypt(datelimit))) {
				GameOver();
				event = "    我的豪情壮志最终没有成为现实， 一年时间过去了，" +
						" 我没能买到属于自己的房子。 回到冰冷的出租屋，" +
						" 我收拾东西打算回老家去了。";
				showDialog(17);
				PlaySound(s_timeup);
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			GameOver();
			return;
		}

		if (!Util.Decrypt(curdate).equals("1")) {
			try {
				for (int a = 0; a < housenbr; a++) {
					housepricec[a] = Util.Encrypt(Long.toString((long) (Long
							.parseLong(Util.Decrypt(housepricec[a])) * 1.01)));
				}
				deposit = Util.Encrypt(Long
						.toString((long) (Long.parseLong(Util
								.Decrypt(deposit)) * 1.005)));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		for (int a = 0; a < 5; a++) {
			double hehe;
			int tmpsave = -1;
			while (true) {
				hehe = Math.random();
				if (hehe < 0.125) {
					tmpsave = 0;
					break;
				} else if (hehe < 0.25) {
					tmpsave = 1;
					break;
				} else if (hehe < 0.375) {
					tmpsave = 2;
					break;
				} else if (hehe < 0.5) {
					tmpsave = 3;
					break;
				} else if (hehe < 0.625) {
					tmpsave = 4;
					break;
				} else if (hehe < 0.75) {
					tmpsave = 5;
					break;
				} else if (hehe < 0.875) {
					tmpsave = 6;
					break;
				} else if (hehe <= 1) {
					tmpsave = 7;
					break;
				}
			}
			boolean exists = false;
			for (int j = 0; j < a; j++) {
				if (Util.Decrypt(goodsnamem[j]).equals(
						Util.Decrypt(goodsname[tmpsave]))) {
					exists = true;
					break;
				}
			}
			while (exists) {
				while (true) {
					hehe = Math.random();
					if (hehe < 0.125) {
						tmpsave = 0;
						break;
					} else if (hehe < 0.25) {
						tmpsave = 1;
						break;
					} else if (hehe < 0.375) {
						tmpsave = 2;
						break;
					} else if (hehe < 0.5) {
						tmpsave = 3;
						break;
					} else if (hehe < 0.625) {
						tmpsave = 4;
						break;
					} else if (hehe < 0.75) {
						tmpsave = 5;
						break;
					} else if (hehe < 0.875) {
						tmpsave = 6;
						break;
					} else if (hehe <= 1) {
						tmpsave = 7;
						break;
					}
				}
				exists = false;
				for (int j = 0; j < a; j++) {
					if (Util.Decrypt(goodsnamem[j]).equals(
							Util.Decrypt(goodsname[tmpsave]))) {
						exists = true;
						break;
					}
				}
			}

			goodsnamem[a] = Util.Encrypt(Util.Decrypt(goodsname[tmpsave]));
			goodspricem[a] = Util.Encrypt(Util.Decrypt(goodspriceavg[tmpsave]));
			goodsresm[a] = goodsresform[tmpsave];
			goodsresmforw[a] = goodsresforw[tmpsave];
			goodsimgm[a] = goodsimgform[tmpsave];
			goodsimgmforw[a] = goodsimgforw[tmpsave];
			double hahaha = Math.random();
			double hihihi = Math.random() / 3.0;
			if (hahaha > 0.5)
				hihihi = hihihi + 1.0;
			else
				hihihi = 1.0 - hihihi;
			goodspricem[a] = Util
					.Encrypt(Integer.toString((int) (Integer.parseInt(Util
							.Decrypt(goodspricem[a])) * hihihi)));
		}
		
		RefreshMarket();
		RefreshStatus();

		TextView tmp = (TextView) this.findViewById(R.id.twarehouseinfo);
		tmp.setText("(" + Util.Decrypt(wused) + "/" + Util.Decrypt(wcapacity)
				+ ")");
		Button bm[] = new Button[5];
		bm[0] = (Button) this.findViewById(R.id.bmslot1);
		bm[1] = (Button) this.findViewById(R.id.bmslot2);
		bm[2] = (Button) this.findViewById(R.id.bmslot3);
		bm[3] = (Button) this.findViewById(R.id.bmslot4);
		bm[4] = (Button) this.findViewById(R.id.bmslot5);
		if (selgoodsm != -1) {
			bm[selgoodsm].setEnabled(true);
			selgoodsm = -1;
		}
		Button b[] = new Button[5];
		b[0] = (Button) this.findViewById(R.id.bwslot1);
		b[1] = (Button) this.findViewById(R.id.bwslot2);
		b[2] = (Button) this.findViewById(R.id.bwslot3);
		b[3] = (Button) this.findViewById(R.id.bwslot4);
		b[4] = (Button) this.findViewById(R.id.bwslot5);
		if (selgoodsw != -1) {
			b[selgoodsw].setEnabled(true);
			selgoodsw = -1;
		}
		
		if (!Util.Decrypt(curdate).equals("1")) {
			event = GeneratePriceEvent();
			if (event != null) {
				showDialog(14);
			} else {
				event = GenerateEvent();
				if (event != null)
					showDialog(15);
				else {
					if (hsickevent != null) {
						Message ms = hsickevent.obtainMessage();
						hsickevent.sendMessage(ms);
					}
				}
			}
		}
		reputationinfectset = false;
	}

	private void PlaySound(int snd){
		if(soundon){
			sp.play(snd, 1, 1, 0, 0, 1);
		}
	}
	
	private boolean ReadGiftFlag(){
		File filedir = new File("/data/data/com.zf.dsmfj/");
		File filename = new File("/data/data/com.zf.dsmfj/data0");
			
		if (!filedir.exists() || !filename.exists())
			return false;
		else
			return true;
	}
	
	private boolean ReadHelpFlag(){
		File filedir = new File("/data/data/com.zf.dsmfj/");
		File filename = new File("/data/data/com.zf.dsmfj/data6");
			
		if (!filedir.exists() || !filename.exists())
			return false;
		else
			return true;
	}

}
