package com.zf.dsmfj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.qq.e.ads.interstitial.InterstitialAD;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;

public class MaiFangJi extends Activity {
	private String datelimit;
	private String curdate;
	private String cash;
	private String deposit;
	private String extracash;
	private String health;
	private String wcapacity;
	private String wused;
	private String wavailable;
	private String[] goodsnamem;
	private String[] goodspricem;
	private String[] goodsnamew;
	private String[] goodspricew;
	private String[] goodsnbrw;
	private int[] goodsimgw;
	private int[] goodsresw;
	private int[] goodsimgm;
	private int[] goodsresm;
	private String[] housename;
	private String[] housepricec;
	private String[] housepriceo;
	private String[] houseinfo;
	private int[] houseimgres;
	private int[] houseimgressucc;
	private String[] housesuccmsg;
	private int housenbr;
	private int selhouse;
	private int rentnbr;
	private String voucher;
	private Handler hchangecash;
	private Handler hsickevent;
	private Handler hbuyvfail;
	private String note_buyv;
	private Handler hbuyvsucc;
	private Handler hevent;
	private Handler hgetdailygift;
	private String goodsname[];
	private String goodspriceavg[];
	private int goodsresforw[];
	private int goodsresmforw[];
	private int goodsresform[];
	private int goodsimgforw[];
	private int goodsimgform[];
	private int goodsimgmforw[];
	private String event;
	private SoundPool sp;
	private int s_button;
	private int s_error;
	private int s_timeup;
	private int s_dead;
	private int s_success;
	private int s_success_mars;
	private int s_eventbad;
	private int s_eventgood;
	private int s_eventhealth;
	private int s_addcash;
	private int s_selgoods;
	private int s_money;
	private int s_changeplace;
	private int gamestatus = 0;
	private boolean hinton;
	private String castcontent;
	private String castlink;
	private String casttitle;
	private String defaultcash;
	private int askhintfrom;
	private Typeface tface;
	private int lognbrtoshow;
	private int buyvoucherfrom;
	private String[] record_date;
	private String[] record_succnbr;
	private String[] housefirstbuygift;
	private int selgoodsw;
	private int selgoodsm;
	private String reputation;
	private String moretimecount;
	private boolean[] reputationinfect;
	private boolean reputationinfectset;
	private MaiFangJi instance;
	private boolean purchaseinit;
	private boolean soundon;
	private int badadmax;
	private int badadleft;

	private boolean adshouldinit;
	private boolean adinited;
	InterstitialAD iad;

	private boolean adshowing;

	private Runnable rinccash;
	private Runnable rdeccash;

	private void BackToMain() {
		setContentView(R.layout.main);
		if (gamestatus == 0) {
			InitGame_SetInvisible();
			DefButton();
		} else if (gamestatus == 1) {
			RefreshMarket();
			TextView tedate = (TextView) findViewById(R.id.date);
			tedate.setText(Util.Decrypt(curdate) + "/"
					+ Util.Decrypt(datelimit) + "周");
			RefreshStatus();

			((TextView) findViewById(R.id.twarehouseinfo))
					.setText("(" + Util.Decrypt(wused) + "/"
							+ Util.Decrypt(wcapacity) + ")");
			RefreshWarehouse();
			DefButton();
		} else if (gamestatus == 2) {
			RefreshMarket();
			TextView tedate = (TextView) findViewById(R.id.date);
			tedate.setText(Util.Decrypt(curdate) + "/"
					+ Util.Decrypt(datelimit) + "周");
			RefreshStatus();

			((TextView) findViewById(R.id.twarehouseinfo))
					.setText("(" + Util.Decrypt(wused) + "/"
							+ Util.Decrypt(wcapacity) + ")");
			RefreshWarehouse();
			DefButton();
			GameOver();
		}
	}

	// Adds qty to the hint counter stored on the second line of data12, keeping the first line.
	private void ChangeHintLeft(int qty) {
		File file = null;
		File Dire = null;
		FileReader fr = null;
		Dire = new File("/data/data/com.zf.dsmfj/");
		file = new File("/data/data/com.zf.dsmfj/data12");
		BufferedReader rin = null;
		BufferedWriter out = null;
		FileWriter fw = null;

		String keymode = "";
		String hintleftdata = "0";
		try {
			if (!Dire.exists()) {
				Dire.mkdir();
			}

			if (!file.exists()) {
				file.createNewFile();
			}

			fr = new FileReader(file);
			rin = new BufferedReader(fr);

			keymode = rin.readLine();
			hintleftdata = rin.readLine();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (rin != null) {
				try {
					rin.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

			if (fr != null) {
				try {
					fr.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

		}

		if (keymode == null) {
			keymode = "";
		}
		if (hintleftdata == null) {
			hintleftdata = "0";
		}
		if (hintleftdata.equals("")) {
			hintleftdata = "0";
		}

		String hintleftdata2 = "0";
		try {
			hintleftdata2 = String.valueOf(qty
					+ Integer.parseInt(hintleftdata));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			fw = new FileWriter(file);
			out = new BufferedWriter(fw);
			out.write(keymode);
			out.newLine();
			out.write(hintleftdata2);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	private void DefButton() {
		final Button bstart;
		bstart = ((Button) (Object) findViewById(R.id.start));
		if (gamestatus == 1) {
			bstart.setBackgroundResource(R.drawable.btnbg_jsyx);
			bstart.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					PlaySound(s_button);
					showDialog(4);
				}
			});
		} else {
			bstart.setBackgroundResource(R.drawable.btnbg_ksyx);
			bstart.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					PlaySound(s_button);
					showDialog(1);
				}
			});
		}
		final Button bmarket1 = ((Button) (Object) findViewById(R.id.market1));
		final Button bmarket2 = ((Button) (Object) findViewById(R.id.market2));
		final Button bmarket3 = ((Button) (Object) findViewById(R.id.market3));
		bmarket1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_changeplace);
				bmarket1.setEnabled(false);
				bmarket2.setEnabled(true);
				bmarket3.setEnabled(true);
				NewWeek();
				if (Util.ReadCrazyOn() == false) {
					int adchance = (int) (20 * Math.random());
					if (badadleft > 0 && adchance == 7) {
						ShowAd();
						badadleft = badadleft - 1;
					}
				} else {
					int adchance = (int) (4 * Math.random());
					if (adchance == 0) {
						ShowAd();
					}
				}
				if (adshouldinit == true && adinited == false) {
					iad.loadAD();
				}
			}
		});
		bmarket2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_changeplace);
				bmarket1.setEnabled(true);
				bmarket2.setEnabled(false);
				bmarket3.setEnabled(true);
				NewWeek();
				if (Util.ReadCrazyOn() == false) {
					int adchance = (int) (20 * Math.random());
					if (badadleft > 0 && adchance == 7) {
						ShowAd();
						badadleft = badadleft - 1;
					}
				} else {
					int adchance = (int) (4 * Math.random());
					if (adchance == 0) {
						ShowAd();
					}
				}
				if (adshouldinit == true && adinited == false) {
					iad.loadAD();
				}
			}
		});
		bmarket3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_changeplace);
				bmarket1.setEnabled(true);
				bmarket2.setEnabled(true);
				bmarket3.setEnabled(false);
				NewWeek();
				if (Util.ReadCrazyOn() == false) {
					int adchance = (int) (20 * Math.random());
					if (badadleft > 0 && adchance == 7) {
						ShowAd();
						badadleft = badadleft - 1;
					}
				} else {
					int adchance = (int) (4 * Math.random());
					if (adchance == 0) {
						ShowAd();
					}
				}
				if (adshouldinit == true && adinited == false) {
					iad.loadAD();
				}
			}
		});
		final Button[] bmgoods = new Button[5];
		bmgoods[0] = ((Button) (Object) findViewById(R.id.bmslot1));
		bmgoods[1] = ((Button) (Object) findViewById(R.id.bmslot2));
		bmgoods[2] = ((Button) (Object) findViewById(R.id.bmslot3));
		bmgoods[3] = ((Button) (Object) findViewById(R.id.bmslot4));
		bmgoods[4] = ((Button) (Object) findViewById(R.id.bmslot5));
		bmgoods[0].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_selgoods);
				selgoodsm = 0;
				showDialog(2);
			}
		});
		bmgoods[1].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_selgoods);
				selgoodsm = 1;
				showDialog(2);
			}
		});
		bmgoods[2].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_selgoods);
				selgoodsm = 2;
				showDialog(2);
			}
		});
		bmgoods[3].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_selgoods);
				selgoodsm = 3;
				showDialog(2);
			}
		});
		bmgoods[4].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_selgoods);
				selgoodsm = 4;
				showDialog(2);
			}
		});
		final Button[] bwgoods = new Button[5];
		bwgoods[0] = ((Button) (Object) findViewById(R.id.bwslot1));
		bwgoods[1] = ((Button) (Object) findViewById(R.id.bwslot2));
		bwgoods[2] = ((Button) (Object) findViewById(R.id.bwslot3));
		bwgoods[3] = ((Button) (Object) findViewById(R.id.bwslot4));
		bwgoods[4] = ((Button) (Object) findViewById(R.id.bwslot5));
		bwgoods[0].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_selgoods);
				selgoodsw = 0;
				showDialog(3);
			}
		});
		bwgoods[1].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_selgoods);
				selgoodsw = 1;
				showDialog(3);
			}
		});
		bwgoods[2].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_selgoods);
				selgoodsw = 2;
				showDialog(3);
			}
		});
		bwgoods[3].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_selgoods);
				selgoodsw = 3;
				showDialog(3);
			}
		});
		bwgoods[4].setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_selgoods);
				selgoodsw = 4;
				showDialog(3);
			}
		});

		final Button bbank;
		bbank = ((Button) (Object) findViewById(R.id.bank));
		bbank.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_button);
				showDialog(5);
			}
		});
		final Button bhospital;
		bhospital = ((Button) (Object) findViewById(R.id.hospital));
		bhospital.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_button);
				showDialog(8);
			}
		});
		final Button bagent;
		bagent = ((Button) (Object) findViewById(R.id.agent));
		bagent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_button);
				showDialog(11);
			}
		});

		final Button brecord;
		brecord = ((Button) (Object) findViewById(R.id.record));
		brecord.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_button);
				System.gc();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.putExtra("housenbr", housenbr);
				intent.putExtra("soundon", soundon);
				bundle.putStringArray("housename", housename);
				bundle.putIntArray("houseimgressucc", houseimgressucc);
				bundle.putStringArray("housesuccmsg", housesuccmsg);
				intent.putExtras(bundle);
				intent.setClass(instance, ShowRecord.class);
				startActivity(intent);
			}
		});

		final Button bhouseseller;
		bhouseseller = ((Button) (Object) findViewById(R.id.houseseller));
		bhouseseller.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_button);
				System.gc();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.putExtra("housenbr", housenbr);
				intent.putExtra("selhouse", selhouse);
				intent.putExtra("cash", cash);
				intent.putExtra("deposit", deposit);
				intent.putExtra("reputation", reputation);
				intent.putExtra("reputationinfectset", reputationinfectset);
				intent.putExtra("gamestatus", gamestatus);
				intent.putExtra("soundon", soundon);
				bundle.putStringArray("housename", housename);
				bundle.putStringArray("housepricec", housepricec);
				bundle.putStringArray("houseinfo", houseinfo);
				bundle.putIntArray("houseimgres", houseimgres);
				bundle.putIntArray("houseimgressucc", houseimgressucc);
				bundle.putStringArray("housesuccmsg", housesuccmsg);
				bundle.putBooleanArray("reputationinfect", reputationinfect);
				bundle.putStringArray("housefirstbuygift",
						housefirstbuygift);
				intent.putExtras(bundle);
				intent.setClass(instance, HouseSeller.class);
				startActivityForResult(intent, 0);
			}
		});

		final Button bhelp;
		bhelp = ((Button) (Object) findViewById(R.id.help));
		bhelp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_button);
				System.gc();
				Intent intent = new Intent();
				intent.setClass(instance, Help.class);
				startActivity(intent);
			}
		});

	}

	private String FormatPrice(String number) {
		String priceprint = "";
		String priceprint1 = "";
		DecimalFormat df = new DecimalFormat(".##");
		try {
			if (Util.Decrypt(number).length() >= 9) {
				priceprint1 = df.format((Long.parseLong(Util.Decrypt(number)) / 1000000 * 1000000d)/(10000d*10000d));
				priceprint = priceprint1 + "亿";
			} else if (Util.Decrypt(number).length() >= 5) {
				priceprint1 = Long.toString(Long.parseLong(Util.Decrypt(number))/10000);
				priceprint = priceprint1 + "万";
			} else {
				priceprint = Util.Decrypt(number);
			}
		} catch (Exception e) {
			priceprint = "";
			e.printStackTrace();
		}
		return (priceprint);
	}
}
