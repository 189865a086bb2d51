/*
 * Runs a week-by-week trading game on a single Android screen. The player buys goods in a
 * five-slot market, stores them in a five-slot warehouse, sells them back, moves money to and from
 * the bank, pays for treatment and extra warehouse space, and tries to afford a house before the
 * week limit runs out. Nearly all game values are kept in activity fields as strings: they are
 * passed through Util.Decrypt before any arithmetic and through Util.Encrypt after it. Clicks
 * record the chosen slot and call showDialog, and onPrepareDialog builds each numbered dialog.
 * NewWeek advances time, then a chain of handlers shows a price event, a random event and a
 * sickness check in that order. Small files in the app's data directory hold hints, sound,
 * vouchers, records and the daily-gift streak, and a background socket thread fetches server
 * settings at start-up.
 */
package com.zf.dsmfj;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MaiFangJi extends Activity {
	private String datelimit; // 规定日期
	private String curdate; // 当前日期
	private String cash; // 现金
	private String deposit; // 存款
	private String extracash; // 额外金钱
	private String health; // 健康
	private String wcapacity; // 仓库容量
	private String wused; // 仓库容量已使用空间
	private String wavailable; // 仓库容量现有可用空间
	private String[] goodsnamem; // 超市商品名
	private String[] goodspricem; // 超市商品价格
	private String[] goodsnamew; // 仓库商品名
	private String[] goodspricew; // 仓库商品价格
	private String[] goodsnbrw; // 仓库商品数量
	/**
	 * Picture resource for each warehouse slot, copied from goodsimgmforw when a new kind of goods
	 * is bought; the sell dialog shows it.
	 */
	private int[] goodsimgw;
	private int[] goodsresw; // 仓库商品图片资源ID
	/**
	 * Picture resource for each market slot, filled by NewWeek from goodsimgform; the buy dialog
	 * shows it.
	 */
	private int[] goodsimgm;
	/**
	 * Button background for each market slot, filled by NewWeek from goodsresform and applied by
	 * RefreshMarket.
	 */
	private int[] goodsresm;
	private String[] housename;
	private String[] housepricec; // 二手房价格
	/**
	 * Starting price of each house. NewGame copies these into housepricec, so every game starts
	 * from the same prices no matter how far earlier games inflated them.
	 */
	private String[] housepriceo;
	/**
	 * Description text for each house, sent to HouseSeller together with the names and prices.
	 */
	private String[] houseinfo;
	/**
	 * House pictures handed to HouseSeller, indexed like housename.
	 */
	private int[] houseimgres;
	/**
	 * Success pictures per house, handed to both ShowRecord and HouseSeller.
	 */
	private int[] houseimgressucc;
	/**
	 * Success story per house, in the same index order as housename.
	 */
	private String[] housesuccmsg;
	/**
	 * Length of every house array. InitGame sets it to 10, and the loops over house data use it as
	 * their bound.
	 */
	private int housenbr; // 房子数量
	/**
	 * Index of the house whose current price is shown on the main screen. It starts at 0 and is
	 * replaced by the value HouseSeller returns.
	 */
	private int selhouse;
	/**
	 * Number of warehouse units the player asked to rent in the agent dialog; it is parsed from
	 * the text field on each confirm.
	 */
	private int rentnbr;
	private String voucher; // 代金券数量
	/**
	 * Handler that runs rinccash and rdeccash, so that holding a button down keeps moving voucher
	 * money in 1000 steps.
	 */
	private Handler hchangecash;
	/**
	 * Main-looper handler that rolls for sickness. It is the last link in the chain that runs
	 * after each week's news and diary dialogs.
	 */
	private Handler hsickevent;
	/**
	 * Main-looper handler that returns to the dialog that opened the voucher shop, chosen by
	 * buyvoucherfrom.
	 */
	private Handler hbuyvfail;
	/**
	 * Text shown by dialog 28; it must be set before that dialog is shown.
	 */
	private String note_buyv;
	/**
	 * Main-looper handler that only opens the voucher success dialog 28.
	 */
	private Handler hbuyvsucc;
	/**
	 * Main-looper handler that rolls a random event after a price-news dialog is dismissed, and
	 * falls through to hsickevent when nothing happens.
	 */
	private Handler hevent;
	/**
	 * Receives the server reply that the GetDailyGift thread posts and applies it on the main
	 * thread.
	 */
	private Handler hgetdailygift;
	private String goodsname[]; // 商品名
	/**
	 * Average price of each of the eight goods. Weekly market prices are drawn around it, and the
	 * hint logic compares current prices against it.
	 */
	private String goodspriceavg[];
	/**
	 * Warehouse-style button background for each of the eight goods, indexed like goodsname.
	 */
	private int goodsresforw[];
	/**
	 * Per market slot, the warehouse-style background of the goods in that slot; it is copied into
	 * goodsresw when the goods are bought into a new slot.
	 */
	private int goodsresmforw[];
	/**
	 * Market-style button background for each of the eight goods.
	 */
	private int goodsresform[];
	/**
	 * Warehouse-style picture for each of the eight goods.
	 */
	private int goodsimgforw[];
	/**
	 * Market-style picture for each of the eight goods.
	 */
	private int goodsimgform[];
	/**
	 * Per market slot, the warehouse-style picture of the goods in that slot; it becomes goodsimgw
	 * on purchase.
	 */
	private int goodsimgmforw[];
	/**
	 * Message text shared between the code that raises an event and dialogs 14, 15, 17 and 22,
	 * which display whatever it holds when they are prepared.
	 */
	private String event;
	/**
	 * Sound pool created in onCreate and released in onDestroy; the s_ fields hold the sample ids
	 * it returned.
	 */
	private SoundPool sp;
	private int s_button; // 按钮音效
	private int s_error;
	private int s_timeup;
	private int s_dead;
	private int s_success;
	private int s_success_mars;
	private int s_eventbad; // 事件音效(负面)
	private int s_eventgood; // 事件音效 (正面)
	private int s_eventhealth; // 事件音效(健康)
	private int s_addcash;
	private int s_selgoods;
	private int s_money;
	private int s_changeplace;
	/**
	 * 0 before the first game, 1 while a game runs and 2 after it ends. DefButton, ShowHint and
	 * BackToMain branch on it.
	 */
	private int gamestatus = 0; // 游戏状态
	/**
	 * Whether flashing hints are active. It is loaded from data12 each time dialog 1 is prepared,
	 * and toggled there or through dialog 32.
	 */
	private boolean hinton;
	/**
	 * Broadcast body received from the server and shown by dialog 33.
	 */
	private String castcontent;
	/**
	 * Link opened when the broadcast dialog's OK is pressed. It is ignored when empty.
	 */
	private String castlink;
	/**
	 * Broadcast title. A non-empty value makes the gift handler open dialog 33.
	 */
	private String casttitle;
	/**
	 * Kept in Util.Encrypt form; NewGame adds extracash to it to get the starting cash.
	 */
	private String defaultcash; // 默认现金数，初始为3000
	/**
	 * Dialog that dialog 32 goes back to: 0 for the new-game dialog 1, 1 for the end-game dialog
	 * 4, 2 for the quit dialog 25.
	 */
	private int askhintfrom;
	/**
	 * Font loaded from assets in onCreate and applied to most text views and dialogs.
	 */
	private Typeface tface;
	/**
	 * Zero-based day of the ten-day gift streak that dialog 24 highlights; set by GetGift before
	 * it shows that dialog.
	 */
	private int lognbrtoshow;
	/**
	 * Which dialog opened the voucher shop: 1 is the new-game dialog, 2 the extra-time dialog, 3
	 * the hint-purchase dialog. The shop, its success dialog and hbuyvfail return there, and the
	 * shop counts clicks per origin.
	 */
	private int buyvoucherfrom;
	/**
	 * Date text per house for the success record, defaulting to the "never succeeded" text.
	 */
	private String[] record_date; // 交易日期
	/**
	 * Success count per house as stored text, defaulting to "0".
	 */
	private String[] record_succnbr; // 成功交易数量
	/**
	 * Voucher reward per house for a first purchase, sent to HouseSeller.
	 */
	private String[] housefirstbuygift;
	/**
	 * Warehouse slot picked for selling, or -1 when none. NewWeek re-enables that slot's button
	 * and clears the value.
	 */
	private int selgoodsw;
	/**
	 * Market slot picked for buying, or -1 when none. It is handled the same way as selgoodsw.
	 */
	private int selgoodsm;
	/**
	 * Starts at 100 in each game and drops by one for each sale of the two goods singled out in
	 * the sell dialog.
	 */
	private String reputation; // 声望
	/**
	 * Number of five-week extensions still allowed in the current game; NewGame sets it to 5 and
	 * dialog 26 decrements it.
	 */
	private String moretimecount;
	/**
	 * Per-house flags passed to and returned from HouseSeller; InitGame sets them all to true.
	 */
	private boolean[] reputationinfect;
	/**
	 * Passed to HouseSeller and read back from its result; NewWeek clears it each week.
	 */
	private boolean reputationinfectset;
	/**
	 * Reference to this activity, used as the Context inside anonymous listeners and threads.
	 */
	private MaiFangJi instance;
	/**
	 * No code shown here reads or writes this flag.
	 */
	private boolean purchaseinit;
	/**
	 * Mirrors the absence of the data4 file, which ReadSound checks and TurnonSound creates or
	 * deletes.
	 */
	private boolean soundon; // 声音标志
	/**
	 * Ad budget per game received from the server; NewGame copies it into badadleft.
	 */
	private int badadmax;
	/**
	 * Ads still allowed in normal mode during the current game; each market change that shows an
	 * ad reduces it by one.
	 */
	private int badadleft;

	/**
	 * True when the server reply enabled ads. It also decides whether the crazy-mode button and
	 * the ad note in the voucher shop appear.
	 */
	private boolean adshouldinit;
	/**
	 * Set when an interstitial ad has finished loading and cleared when one is closed; ShowAd
	 * shows an ad only while it is true.
	 */
	private boolean adinited;
	/**
	 * Interstitial ad object created once by the gift handler when ads are enabled; market clicks
	 * reload it after each close.
	 */
	InterstitialAD iad;

	/**
	 * When true, the back key does nothing instead of opening the quit dialog. NewGame resets it
	 * to false.
	 */
	private boolean adshowing;

	/**
	 * Repeating task that moves 1000 from the voucher balance into extra starting cash; it is
	 * recreated each time dialog 1 is prepared.
	 */
	private Runnable rinccash;
	/**
	 * Repeating task that moves 1000 back from extra starting cash to the voucher balance.
	 */
	private Runnable rdeccash;

	/**
	 * Re-inflates the main layout, which discards all view state, so every panel must be redrawn
	 * from the fields and every listener attached again by DefButton. When gamestatus is 2,
	 * GameOver also disables the controls and adds one more to the stored gametotal count.
	 */
	private void BackToMain() {
		setContentView(R.layout.main);
		// Before any game has started, only the hidden pre-game layout and the buttons are
		// restored.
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
		// Used by the new-game OK with -1 and by dialog 32 with +1. Missing directories or files
		// are created first so the rewrite below has a target.
		File dir = new File("/data/data/com.zf.dsmfj/");
		File file = new File("/data/data/com.zf.dsmfj/data12");
		FileReader fr = null;
		BufferedReader rin = null;
		BufferedWriter out = null;
		FileWriter fw = null;

		// Defaults for a file that could not be read: an empty flag line and a count of 0.
		String keymode = "";
		String hintleftdata = "0";
		try {
			if (!dir.exists()) {
				dir.mkdir();
			}

			if (!file.exists()) {
				file.createNewFile();
			}

			fr = new FileReader(file);
			rin = new BufferedReader(fr);

			// First line holds the hint flag, second line the count; both are read so the flag can
			// be written back unchanged.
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

		// readLine returns null for a new empty file, so both values are replaced with their
		// defaults before use.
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
		// Example: a stored count of "2" with qty -1 gives "1". A count that is not a number
		// leaves the result at "0".
		try {
			hintleftdata2 = String.valueOf(qty
					+ Integer.parseInt(hintleftdata));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			// FileWriter truncates the file, so both lines must be written again: first the
			// original flag, then the new count.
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

	/**
	 * Must run after setContentView(R.layout.main), because it looks up the views of that layout
	 * and replaces their click listeners. The start button's look and action depend on gamestatus:
	 * dialog 4 ends a running game, dialog 1 starts a new one.
	 */
	private void DefButton() {
		final Button bstart = (Button) findViewById(R.id.start);
		if (gamestatus == 1) {
			bstart.setBackgroundResource(R.drawable.btnbg_jsyx);
			bstart.setText("结束游戏");
			bstart.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					PlaySound(s_button);
					showDialog(4);
				}
			});
		} else {
			bstart.setBackgroundResource(R.drawable.btnbg_ksyx);
			bstart.setText("开始游戏");
			bstart.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					PlaySound(s_button);
					showDialog(1);
				}
			});
		}
		// The three market buttons are how time advances. Each click disables the chosen market
		// and enables the other two, so the player has to move to a different market to start the
		// next week.
		final Button bmarket1 = (Button) findViewById(R.id.market1);
		final Button bmarket2 = (Button) findViewById(R.id.market2);
		final Button bmarket3 = (Button) findViewById(R.id.market3);
		bmarket1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_changeplace);
				bmarket1.setEnabled(false);
				bmarket2.setEnabled(true);
				bmarket3.setEnabled(true);
				// NewWeek runs before the ad roll, so the new week and its event dialogs are set
				// up first.
				NewWeek();
				// Normal mode: an ad appears only when the roll in 0..19 equals 7 (1 in 20) and
				// the per-game budget is not used up. Crazy mode: 1 in 4 with no budget.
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
				// Starts another load when ads are enabled but no loaded ad is ready, for example
				// after onADClosed cleared adinited. The gift handler creates iad in the same pass
				// that first sets adshouldinit.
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
		// Each market slot stores its index in selgoodsm before opening buy dialog 2, which reads
		// the price and name of that slot.
		final Button[] bmgoods = new Button[5];
		bmgoods[0] = (Button) findViewById(R.id.bmslot1);
		bmgoods[1] = (Button) findViewById(R.id.bmslot2);
		bmgoods[2] = (Button) findViewById(R.id.bmslot3);
		bmgoods[3] = (Button) findViewById(R.id.bmslot4);
		bmgoods[4] = (Button) findViewById(R.id.bmslot5);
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
		// Each warehouse slot stores its index in selgoodsw before opening sell dialog 3.
		final Button[] bwgoods = new Button[5];
		bwgoods[0] = (Button) findViewById(R.id.bwslot1);
		bwgoods[1] = (Button) findViewById(R.id.bwslot2);
		bwgoods[2] = (Button) findViewById(R.id.bwslot3);
		bwgoods[3] = (Button) findViewById(R.id.bwslot4);
		bwgoods[4] = (Button) findViewById(R.id.bwslot5);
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

		// Dialog 5 is the bank, 8 the hospital and 11 the warehouse agent.
		final Button bbank = (Button) findViewById(R.id.bank);
		bbank.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_button);
				showDialog(5);
			}
		});
		final Button bhospital = (Button) findViewById(R.id.hospital);
		bhospital.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_button);
				showDialog(8);
			}
		});
		final Button bagent = (Button) findViewById(R.id.agent);
		bagent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_button);
				showDialog(11);
			}
		});

		// Opens the record screen with house names, success pictures and messages; only the sound
		// flag and the house count go along with them.
		final Button brecord = (Button) findViewById(R.id.record);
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

		// Request code 0 sends the result to onActivityResult, which takes cash, deposit, selected
		// house, reputation flags and gamestatus back from HouseSeller.
		final Button bhouseseller = (Button) findViewById(R.id.houseseller);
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

		final Button bhelp = (Button) findViewById(R.id.help);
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

	/**
	 * Shortens a stored amount for the house-price label. Nine or more digits become
	 * hundred-millions with two decimals, for example 123456789 / 1000000 = 123 by long division,
	 * * 1000000 / 1e8 = 1.23, shown as "1.23亿". Five to eight digits become whole ten-thousands:
	 * 56789 / 10000 = 5 gives "5万". Shorter values are shown as they are. A value that cannot be
	 * parsed gives an empty string.
	 */
	private String FormatPrice(String number) {
		String priceprint = "";
		String priceprint1 = "";
		DecimalFormat df = new DecimalFormat(".##");
		try {
			if (Util.Decrypt(number).length() >= 9) {
				// Dividing by 1000000 first drops the digits below the second decimal, so the
				// result is truncated rather than rounded.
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
		return priceprint;
	}

	
	
	// 游戏结束时
	private void GameOver(){
		// 关闭超市卖出
		Button bmslot1 = (Button)findViewById(R.id.bmslot1);
	    // All five market slots, all five warehouse slots, the three markets and the four service
	    // buttons are disabled. The start button stays active and gets a listener that opens the
	    // new-game dialog 1.
	    Button bmslot2 = (Button)findViewById(R.id.bmslot2);
	    Button bmslot3 = (Button)findViewById(R.id.bmslot3);
	    Button bmslot4 = (Button)findViewById(R.id.bmslot4);
	    Button bmslot5 = (Button)findViewById(R.id.bmslot5);
	    bmslot1.setEnabled(false);
	    bmslot2.setEnabled(false);
	    bmslot3.setEnabled(false);
	    bmslot4.setEnabled(false);
	    bmslot5.setEnabled(false);
	    
	    // 关闭仓库卖出
		Button bwslot1 = (Button)findViewById(R.id.bwslot1);
	    Button bwslot2 = (Button)findViewById(R.id.bwslot2);
	    Button bwslot3 = (Button)findViewById(R.id.bwslot3);
	    Button bwslot4 = (Button)findViewById(R.id.bwslot4);
	    Button bwslot5 = (Button)findViewById(R.id.bwslot5);
	    bwslot1.setEnabled(false);
	    bwslot2.setEnabled(false);
	    bwslot3.setEnabled(false);
	    bwslot4.setEnabled(false);
	    bwslot5.setEnabled(false);
	    
	    // 关闭三个超市窗口
	    Button market1 = (Button)findViewById(R.id.market1);
	    Button market2 = (Button)findViewById(R.id.market2);
	    Button market3 = (Button)findViewById(R.id.market3);
	    market1.setEnabled(false);
	    market2.setEnabled(false);
	    market3.setEnabled(false);
	    
	    // 关闭其他窗口
	    Button bank = (Button)findViewById(R.id.bank);
	    Button hospital = (Button)findViewById(R.id.hospital);
	    Button houseseller = (Button)findViewById(R.id.houseseller);
	    Button agent = (Button)findViewById(R.id.agent);
	    bank.setEnabled(false);
	    hospital.setEnabled(false);
	    houseseller.setEnabled(false);
	    agent.setEnabled(false);
	    
	    // 边框变色
	    Button start = (Button)findViewById(R.id.start);
	    start.setBackgroundResource(R.drawable.btnbg_ksyx);
	    start.setText("开始游戏");
	    
	    // 边框重新设置
	    start.setOnClickListener(new View.OnClickListener() {   
	    	public void onClick(View v)   
            {   
	        	PlaySound(s_button);
	        	showDialog(1);
            }	
	    });
	    
	    // 设置游戏状态
	    gamestatus = 2;

	    // 读取游戏次数
	    String gametotal = Util.ReadUsage("gametotal");
	    // ReadUsage can return an empty or non-numeric text. In that case the parse fails and the
	    // count starts again from 0.
	    int gametotali = 0;
	    
	    // 游戏次数+1
	    try{
	    	gametotali = Integer.parseInt(gametotal); 
	    }catch(Exception ex){
	    	// 异常在此打印，不作其它特殊处理
	    	ex.printStackTrace(); 
	    }
	    Util.SaveUsage("gametotal",String.valueOf(gametotali+1));
	}

	// 产生随机事件
	private String GenerateEvent(){
		// Returns the text to show in diary dialog 15, or null when no event happens; health, cash
		// or deposit are changed as a side effect before the text is returned.
		String msginfo = null;
		int itmp = 100000;
		
		// 检查仓库是否为空
		boolean empty = true;
		// The warehouse counts as empty only when all five slots have an empty name.
		for(int i=0; i<5; i++){
			if (!goodsnamew[i].equals("")) {
				empty = false;
				break;
			}
		}

		try{
			// 仓库为空且现金加存款不足500时，现金加钱
			if (empty && (Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit))) < 500){
		    	PlaySound(s_eventgood);
		    	cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 3000));

		    	msginfo = "    我身无分文流落街头， 走投无路之际， 一个好心人看我可怜，" + " 给了我3000块！";	    			
			} else {
		    	// A roll from 0 to 999 is compared against cumulative bands. Most events have 14
		    	// values, the cash gains of 50000 and 100000, the +10000 and the halved deposit
		    	// have 5, and the +1000000 has 1. Rolls from 203 to 999 match no band, so about
		    	// 79.7% of calls return null.
		    	itmp = (int)(1000*Math.random());
	
				// 现金减少5%
		    	if (itmp < 14) {
			    	PlaySound(s_eventbad);
		    		// Multiplying and casting to long truncates; for example cash 10005 becomes
		    		// 9504.
		    		cash = Util.Encrypt(Long.toString((long)(0.9500*Double.parseDouble(Util.Decrypt(cash)))));
		    		msginfo = "    我喜欢大街上卖唱小伙的歌， 忍不住掏了些钱给他。 现金减少5%！";
		    		
		    	// 健康减一
				}else if (itmp < 28) {
			    	PlaySound(s_eventhealth);
		    		// Health has no lower limit here. GenerateSick and the hospital price both
		    		// grow as it falls.
		    		health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health))-1));
		    		msginfo = "    飞涨的房价让我揪心。 健康减1！";	

		    	// 现金除以 1.111
				}else if (itmp < 42) {
			    	PlaySound(s_eventbad);
		    		cash = Util.Encrypt(Long.toString((long)(0.9000*Double.parseDouble(Util.Decrypt(cash)))));
		    		msginfo = "    吃多了咸菜馒头的我没经住大鱼大肉的诱惑， 忍不住去门口的小菜馆大吃了一顿， 现金减少10%！";

				} else if (itmp < 56) {
			    	PlaySound(s_eventhealth);
		    		health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health))-3));
		    		msginfo = "    为了多卖一点货， 赶路太急遭遇车祸。 健康减少3！";	
		    		
		    	// 健康减2
				}else if (itmp < 70) {
			    	PlaySound(s_eventhealth);
		    		health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health))-2));
			    	msginfo = "    商场打折我去抢购， 人太多挤得我喘不过气来。 健康减少2！";
		    		
		    	// 健康减2
				}else if (itmp < 84) {
			    	PlaySound(s_eventhealth);
		    		health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health))-2));
			    	msginfo = "    走路玩手机没看路， 掉路边沟里了， 摔得我头破血流。 健康减少2！";		
			    	
			    // 现金除以 1.18	    	
				}else if (itmp < 98) {
			    	PlaySound(s_eventbad);
		    		cash = Util.Encrypt(Long.toString((long)(0.8500*Double.parseDouble(Util.Decrypt(cash)))));
			    	msginfo = "    不小心落入传销陷阱， 幸好我找机会逃了出来， 现金减少15%！";	
			    	
			    	
			    // 存款减少1%
				}else if (itmp < 112) {
			    	PlaySound(s_eventbad);
		    		deposit = Util.Encrypt(Long.toString((long)(0.9900*Double.parseDouble(Util.Decrypt(deposit)))));
			    	msginfo = "    银行： 小额账户要收管理费！ 存款减少1%！";
			    	
			    // 现金除以 1.25
				}else if (itmp < 126) {
			    	PlaySound(s_eventbad);
		    		cash = Util.Encrypt(Long.toString((long)(0.8000*Double.parseDouble(Util.Decrypt(cash)))));
			    	msginfo = "    开发商倒闭， 我的集资款全打了水漂。 现金减少20%！";
			    	
			    // 健康减1
				}else if (itmp < 140) {
			    	PlaySound(s_eventhealth);
		    		health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health))-1));
			    	msginfo = "    为了攒钱每天只能吃咸菜馒头。 健康减1！";

			    // 健康减1
				}else if (itmp < 154) {
			    	PlaySound(s_eventhealth);
		    		health = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health))-1));
			    	msginfo = "    我走在人行道上， 天上掉下一个花盆把我砸晕了。 健康减少1！";			    	
			    	
			    // 现金加50 000
				}else if (itmp < 159) {
			    	PlaySound(s_eventgood);
			    	cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 50000));
			    	msginfo = "    最近股市大涨， 我被套的股票赚钱啦。 现金增加5万！";
			    	
			    // 现金增加 100 000
				}else if (itmp < 164) {
			    	PlaySound(s_eventgood);
			    	cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + 100000));
			    	msginfo = "    买彩票中了10万块！ 发啦！";	

			    // 存款除以 2
				}else if (itmp < 169) {
			    	PlaySound(s_eventbad);
		    		deposit = Util.Encrypt(Long.toString((long)(0.5000*Double.parseDouble(Util.Decrypt(deposit)))));
			    	msginfo = "    遭遇金融危机， 百年银行倒闭！ 存款减少50%！";
			    	
			    // 存款增加到 1.05倍
				}else if (itmp < 183) {
			    	PlaySound(s_eventgood);
		    		// Example: a deposit of 20000 becomes 21000; fractions are cut off by the
		    		// cast.
		    		deposit = Util.Encrypt(Long.toString( (long)(1.0500*Double.parseDouble(Util.Decrypt(deposit)))));
			    	msginfo = "    我用闲钱买了余额宝， "+" 存款增加5%！";	
		    		
			    // 现金除以 1.111
				}else if (itmp < 197) {
			    	PlaySound(s_eventbad);
		    		cash = Util.Encrypt(Long.toString((long)(0.9000*Double.parseDouble(Util.Decrypt(cash)))));
			    	msginfo = "    正骑着车呢， 一位大妈突然往我身上摔了过来。 现金减少10%！";
			    	
			    // 现金增加10000
				}else if (itmp < 202) {
			    	PlaySound(s_eventgood);
			    	// Cash gains add exact amounts, while the losses above are percentages, so
			    	// losses are small for a poor player.
			    	cash = Util.Encrypt(Long.toString(10000 + Long.parseLong(Util.Decrypt(cash))));
			    	msginfo = "    我因为经常扶老奶奶过马路， 赢得了社区好青年称号， 现金增加1万！";
			    	
			    // 现金增加1 000 000
				}else if (itmp < 203) {
			    	PlaySound(s_eventgood);
			    	cash = Util.Encrypt(Long.toString(1000000+Long.parseLong(Util.Decrypt(cash))));
			    	msginfo = "    坐飞机遇到歹徒劫机， 我果断出手制止， 公司奖励我见义勇为， 现金增加100万！";	    			    	
			    }	    			    	
		    	
			}
		}catch (Exception ex) {
			// 异常在此打印，不作其它特殊处理
	    	ex.printStackTrace(); 
        }		
		
		// Stays null when a parse error cuts the chosen branch short, because the message is
		// assigned after the values change.
		return msginfo;
	}
	
	// 产生随机调价事件
	private String GeneratePriceEvent(){
		// Returns the news text for dialog 14. One call in ten moves every house price; otherwise
		// one market slot gets a price shock. The result is null when a price cannot be parsed or
		// the slot's name matches none of the eight goods.
		int irand = 0;
		double rate = 0.5;
		
		// 10%概率产生房价调价事件，90%的概率是商品调价事件
		if (Math.random()<0.1){
			// 房地产调价事件, 50%降价， 50%涨价
			try{
				if (Math.random()<rate){
					
					
					// Example: a house at 400000 drops to 380000. The change stacks with the
					// weekly 1% rise in NewWeek.
					for(int i=0; i<housenbr; i++) {
    					housepricec[i] = Util.Encrypt(Long.toString((long)(0.9500*Double.parseDouble(Util.Decrypt(housepricec[i])))));
					}
					
					return "    小道消息疯传：“房产税即将出台！”购房者纷纷持币观望， 房价下跌5%。";
				}else {
					// 房地产调价事件, 50%概率涨价
					for(int i=0; i<housenbr; i++) {
    					// Example: a house at 400000 rises to 440000.
    					housepricec[i] = Util.Encrypt(Long.toString((long)(1.1000*Double.parseDouble(Util.Decrypt(housepricec[i])))));
					}
					return "    专家说：“中国房地产市场在2100年以前不会出现泡沫！" + " 房价将持续上涨， 房价上涨10%。”";	    		
				}
			}catch (Exception ex) {
				// 异常在此打印，不作其它特殊处理
		    	ex.printStackTrace(); 
	        }		
			
		}
		
		// 商品调价事件
		else {
			try{
				// Picks one of the five market slots, 0 to 4, each with the same chance.
				irand = (int) Math.floor(Math.random()*5);
	
				// 找到对应超市商品
				for (int i=0; i<5; i++){
					if(irand==i){
						
						// 50%概率涨到3倍， 50%概率跌一半
						double rand = Math.random();

						if (rand<0.5){
							// Example: a price of 100 becomes 300 here or 50 in the other branch.
							// The shock lasts only this week, because the next NewWeek rebuilds
							// every slot's price from goodspriceavg.
							goodspricem[i] = Util.Encrypt(Integer.toString(3*Integer.parseInt(Util.Decrypt(goodspricem[i]))));
						}else {
							goodspricem[i] = Util.Encrypt(Integer.toString((int)(0.5*Double.parseDouble(Util.Decrypt(goodspricem[i])))));
						}
						
						// 转基因豆
						if(Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[0]))){
							if (rand<0.5){
								return "    某调查表明， 发达国家人民一直在吃转基因食品， 转基因豆卖火了。";	    			
							}else {
								return "    网上小道消息疯传， 都说吃了转基因食品会变成妖怪！ 没人敢买转基因豆了。";	    			
							}
						}
						
						// 饲料肉鸡
						else if (Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[1]))) {
							if (rand<0.5){
								return "    最新研究表明： 鸡肉是优质蛋白的最佳来源， 饲料肉鸡供不应求。";	    			
							}else {
								return "    H7N9禽流感病例再次出现， 全城灭杀活禽， 没人敢吃饲料肉鸡了。";	    			
							}
						}
						
						// 地沟油
						else if (Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[2]))) {
							if (rand<0.5){
								return "    统计数据表明： 中国人吃了20年地沟油， 10顿饭就有1顿地沟油， 地沟油成为了人们的生活必需品。";	    			
							}else {
								return "    砖家说：“地沟油毒性比砒霜还强百倍。”人们谈地沟油色变。";	    			
							}
						}
						
						// 进口奶粉
						else if (Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[3]))) {
							if (rand<0.5){
								return "    香港颁布奶粉限购令， 携带超重奶粉将面临2年监禁， 进口奶粉价格一路飙涨。";	    			
							}else {
								return "    进口奶粉被检测出有毒物质， 进口奶粉价格下跌。";	    			
							}
						}
						
						// 防毒面具
						else if (Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[4]))) {
							if (rand<0.5){
								return "    重度雾霾连续7天笼罩不散， 防毒面具卖脱销了！";	    			
							}else {
								return "    APEC会议隆重召开， 蓝天白云风景如画， 防毒面具无人问津。";	    			
							}
						}
						
						// 黄金首饰
						else if (Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[5]))) {
							if (rand<0.5){
								return "    中国大妈掀起抢金热潮， 黄金首饰价格飙涨！";	    			
							}else {
								return "    欧美经济持续好转， 国际金价一路下跌， 黄金首饰价格走低。";	    			
							}
						}
						
						// 肾牌手机
						else if (Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[6]))) {
							if (rand<0.5){
								return "    肾牌手机又出新款， 无知少年纷纷抢购， 新货供不应求！";	    			
							}else {
								return "    非法卖肾损害健康得不偿失， 无知少年幡然醒悟， 肾牌手机降价销售。";	    			
							}
						}
						
						// 汽车
						else if (Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsname[7]))) {
							if (rand<0.5){
								return "    汽车经销商说：“工厂产能不足， 提车必须加价！”";	    			
							}else {
								return "    各地陆续推出购车摇号政策， 机动车销量下滑。";	    			
							}
						}						
					}
				}
			}catch (Exception ex) {
				// 异常在此打印，不作其它特殊处理
		    	ex.printStackTrace(); 
	        }		
		}
		
		return null;
	}


	/**
	 * Returns 0 for healthy, 1 for a blackout (dialog 16) and 2 for death (dialog 17), and plays
	 * the matching sound. A roll of 0..99 is compared with two thresholds. At health 80, rolls
	 * 0..14 kill (15%) and rolls 15..19 cause a blackout (5%). From 95 upward only a blackout is
	 * possible, with chance 100 - health, so full health never causes one. A health value that
	 * cannot be parsed returns 0.
	 */
	private int GenerateSick() {
		int sick = 0;
		int rand = (int) (Math.random() * 100);
		try {
			int thealth = Integer.parseInt(Util.Decrypt(health));

			if (thealth < 95 && rand < 95 - thealth) {
				PlaySound(s_dead);
				sick = 2;
			}
			else if (rand < 100 - thealth) {
				PlaySound(s_eventhealth);
				sick = 1;
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return sick;
	}

	/**
	 * Sends the stored usage counters to the server on a new thread and reads its settings. The
	 * request is the code line "13", the device id, a fixed tag, the app version code and fifteen
	 * counters, each passed through Util.Encrypt. The reply is read as seventeen lines in a fixed
	 * order, so both sides must keep the same order. The three broadcast fields are set directly
	 * from this thread; the rest goes to hgetdailygift in a Bundle, so gift, ad and hint setup
	 * runs on the main thread.
	 */
	private void GetDailyGift() {
		new Thread() {

			@Override
			public void run() {
				Socket socketi = null;
				BufferedReader bri = null;
				PrintWriter bwi = null;
				try {
					socketi = new Socket("gift.server.example", 51717);
					// A ten-second read timeout stops a silent server from holding the thread. A
					// failure anywhere skips the handler message, so that launch gives no daily
					// gift and no ad setup.
					socketi.setSoTimeout(10000);
					bwi = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socketi.getOutputStream(),
							"utf8")), true); // 注意：网络读写要用utf8，否则中文后就读不出来
					bri = new BufferedReader(
							new InputStreamReader(socketi.getInputStream(), "utf8")); // 注意：网络读写要用utf8，否则中文后就读不出来

					bwi.println("13");

					TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					String deviceid = Util.Encrypt(tm.getDeviceId());
					bwi.println(deviceid);
					bwi.println(Util.Encrypt("taptap"));

					PackageInfo pInfo = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
					int versionCode = pInfo.versionCode;
					bwi.println(Util.Encrypt(Integer.toString(versionCode)));

					String gametotal = Util.ReadUsage("gametotal");
					if (gametotal.equals(""))
						gametotal = "0";
					bwi.println(Util.Encrypt(gametotal));

					// An empty best-score counter is sent as "-1"; every other empty counter is
					// sent as "0".
					String extra_parameter = Util.ReadUsage("gamebest");
					if (extra_parameter.equals(""))
						extra_parameter = "-1";
					bwi.println(Util.Encrypt(extra_parameter));

					extra_parameter = Util.ReadUsage("gamesucc");
					if (extra_parameter.equals(""))
						extra_parameter = "0";
					bwi.println(Util.Encrypt(extra_parameter));

					extra_parameter = Util.ReadUsage("way1buy");
					if (extra_parameter.equals(""))
						extra_parameter = "0";
					bwi.println(Util.Encrypt(extra_parameter));

					extra_parameter = Util.ReadUsage("way2buy");
					if (extra_parameter.equals(""))
						extra_parameter = "0";
					bwi.println(Util.Encrypt(extra_parameter));

					extra_parameter = Util.ReadUsage("way3buy");
					if (extra_parameter.equals(""))
						extra_parameter = "0";
					bwi.println(Util.Encrypt(extra_parameter));

					extra_parameter = Util.ReadUsage("way1click");
					if (extra_parameter.equals(""))
						extra_parameter = "0";
					bwi.println(Util.Encrypt(extra_parameter));

					extra_parameter = Util.ReadUsage("way2click");
					if (extra_parameter.equals(""))
						extra_parameter = "0";
					bwi.println(Util.Encrypt(extra_parameter));

					extra_parameter = Util.ReadUsage("way3click");
					if (extra_parameter.equals(""))
						extra_parameter = "0";
					bwi.println(Util.Encrypt(extra_parameter));

					extra_parameter = Util.ReadUsage("addcash");
					if (extra_parameter.equals(""))
						extra_parameter = "0";
					bwi.println(Util.Encrypt(extra_parameter));

					extra_parameter = Util.ReadUsage("moretime");
					if (extra_parameter.equals(""))
						extra_parameter = "0";
					bwi.println(Util.Encrypt(extra_parameter));

					extra_parameter = Util.ReadUsage("share");
					if (extra_parameter.equals(""))
						extra_parameter = "0";
					bwi.println(Util.Encrypt(extra_parameter));

					extra_parameter = Util.ReadUsage("crazy");
					if (extra_parameter.equals(""))
						extra_parameter = "0";
					bwi.println(Util.Encrypt(extra_parameter));

					extra_parameter = Util.ReadUsage("buynbr");
					if (extra_parameter.equals(""))
						extra_parameter = "0";
					bwi.println(Util.Encrypt(extra_parameter));

					extra_parameter = Util.ReadUsage("buymoney");
					if (extra_parameter.equals(""))
						extra_parameter = "0";
					bwi.println(Util.Encrypt(extra_parameter));

					// Server time is passed on as received; GetGift decrypts it and uses it as
					// epoch milliseconds for the daily streak.
					String servertime = bri.readLine();

					String url = bri.readLine();
					String ad = bri.readLine();
					String badadnbr = bri.readLine();
					String sharemsg = bri.readLine();
					String judgelevel = bri.readLine();
					casttitle = Util.Decrypt(bri.readLine());
					castcontent = Util.Decrypt(bri.readLine());
					castlink = Util.Decrypt(bri.readLine());
					String sharegiftshouldgive = bri.readLine();
					
					String judgegiftshouldgive = bri.readLine();
					String hintenable = bri.readLine();
					
					String normalsharegiftleft = bri.readLine();
					String normalsharegift = bri.readLine();
					
					String crazyenable = bri.readLine();
					String videogift = bri.readLine();
					
					String moregameurl = bri.readLine();

					// The handler is created in onCreate before the start animation can launch
					// this thread, so this check passes in the normal start-up order.
					if (hgetdailygift != null) {
						Message msg = hgetdailygift.obtainMessage();
						Bundle b = new Bundle();
						b.putString("servertime", servertime);
						b.putString("url", url);
						b.putString("ad", ad);
						b.putString("badadnbr", badadnbr);
						b.putString("sharemsg", sharemsg);
						b.putString("judgelevel", judgelevel);
						
						b.putString("sharegiftshouldgive", sharegiftshouldgive);
						b.putString("judgegiftshouldgive", judgegiftshouldgive);
						b.putString("hintenable", hintenable);
						
						b.putString("normalsharegiftleft", normalsharegiftleft);
						b.putString("normalsharegift", normalsharegift);
						
						b.putString("crazyenable", crazyenable);
						b.putString("videogift", videogift);
						b.putString("moregameurl", moregameurl);

						msg.setData(b);

						hgetdailygift.sendMessage(msg);
					}

				}
				catch (Exception e) {
					e.printStackTrace();
				}
				finally {
					if (bri != null) {
						try {
							bri.close();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (bwi != null) {
						bwi.close();
					}

					if (socketi != null) {
						try {
							socketi.close();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				Log.d("buddy", "eeeeeeeeeeeeeeee");
			}
		}.start();
	}

	/**
	 * Awards the daily voucher gift based on the server time. data5 holds the last gift time in
	 * the same form the server sent it, and the zero-based streak day. A gift on the next calendar
	 * day continues the streak, a gap restarts it, and a second call on the same day does nothing.
	 * Dialog 24 then shows which day of the ten was reached.
	 */
	private void GetGift(String curdatetime) {
		String sdate = "", snbr = "";
		// With no readable last date this stays at the epoch, which sends the code to the restart
		// branch unless the server time is also unreadable.
		Date mdate = new Date(0);
		int nbr = 0;
		File dir = new File("/data/data/com.zf.dsmfj/");
		File f = new File("/data/data/com.zf.dsmfj/data5");

		FileReader fr = null;
		BufferedReader br = null;
		if (!dir.exists()) {
			dir.mkdir();
		}
		if (f.exists()) {
			try {
				fr = new FileReader(f);
				br = new BufferedReader(fr);

				sdate = br.readLine(); // 最后一次送红票的日期
				snbr = br.readLine(); // 取连续天数
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				if (br != null) {
					try {
						br.close();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (fr != null) {
					try {
						fr.close();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		try {
			mdate = new Date(Long.parseLong(Util.Decrypt(sdate)));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		try {
			nbr = Integer.parseInt(Util.Decrypt(snbr));
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// If the server time cannot be parsed it stays 0, and a missing last date also formats as
		// the epoch day, so the same-day check returns early and no gift is given.
		long curdatetime2 = 0;
		try {
			curdatetime2 = Long.parseLong(Util.Decrypt(curdatetime));
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		Date date1 = new Date(curdatetime2);// 当前时间
		Date date2 = date1;
		// Adding one calendar day to the last gift date gives the only date that continues the
		// streak. Dates are compared as yyyy-MM-dd in the device's default time zone, so the clock
		// time of day does not matter.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(mdate);// 起始日期
		calendar.add(Calendar.DAY_OF_MONTH, +1);// 起始日期加一天，查看是否与当前日期一致
		Date date = calendar.getTime(); // 时间
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String lastdate = df.format(mdate);// 最后一次送红票的日期
		String datestr1 = df.format(date);// 最后日期的下一天
		String datestr3 = df.format(date2);// 当次玩游戏的日期
		Log.d("buddy", "lastdate=" + lastdate + ";curdate=" + datestr3);

		if (lastdate.equals(datestr3)) { // 今天已经送过了
			Log.d("buddy", "same day");
			return;
		}
		if (datestr1.equals(datestr3)) { // 要送：100（按天数递增，最大值100）
			Log.d("buddy", "right day");
			// Day n of the streak gives (n + 1) * 10. The shown callers pair ChangeVoucher(-50)
			// with a balance check of 50000, so these amounts count in thousands. Example: a
			// stored index of 3 with the last gift yesterday gives 40, highlights day 4 and stores
			// 4.
			Util.ChangeVoucher((nbr + 1) * 10);
			lognbrtoshow = nbr;

			nbr += 1;
			// After the tenth day (index 9, gift 100) the index wraps to 0, so the next
			// consecutive day gives 10 again.
			if (nbr >= 10)
				nbr = 0;
			snbr = Util.Encrypt(Integer.toString(nbr));
			
			showDialog(24);
		}
		else { // 否则,有可能最后一次玩游戏,在今天之前的某几天,或者从来没有玩过游戏,都是从第一天开始送起
			Log.d("buddy", "wrong day");
			lognbrtoshow = 0;
			nbr = 0;
			// A restart gives the first-day amount of 10 and stores 1, so tomorrow continues with
			// 20.
			nbr += 1;
			snbr = Util.Encrypt(Integer.toString(nbr));
			Util.ChangeVoucher(nbr * 10);
			
			showDialog(24);
		}

		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			if (!f.exists()) {
				f.createNewFile();
			}
			// Reached only when a gift was given. The new time and index replace the whole file.
			fw = new FileWriter(f);
			bw = new BufferedWriter(fw);
			bw.write(curdatetime);
			bw.newLine();

			bw.write(snbr);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (bw != null) {
				try {
					bw.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fw != null) {
				try {
					fw.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Builds the fixed tables for houses and goods and gives every game value a placeholder, then
	 * draws the empty board. It must run before anything that indexes these arrays; onCreate calls
	 * it when the start page ends.
	 */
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
			// Current prices stay empty until NewGame copies housepriceo, so the price label and
			// hints have nothing to parse before the first game.
			housepricec[i] = "";
			// Every house starts with its flag set to true; HouseSeller can change these flags and
			// returns them.
			reputationinfect[i] = true;
		}

		selhouse = 0;
		gamestatus = 0;

		// Index 0 to 7 identifies a kind of goods in goodsname, goodspriceavg and the four
		// resource tables, so new goods must be added at the same index in all six.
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

		// Five market slots and five warehouse slots. An empty name marks an empty slot, and
		// RefreshWarehouse and the sell shift assume that filled warehouse slots come first.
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
		// Placeholder limit; NewGame replaces it with 52 weeks.
		datelimit = Util.Encrypt("100");
		wcapacity = Util.Encrypt("100");
		wavailable = Util.Encrypt("100");
		wused = Util.Encrypt("0");
		event = "";
		voucher = Util.Encrypt("0");

		// Draws the board with empty slots. ShowHint returns early because gamestatus is 0.
		RefreshMarket();
		RefreshWarehouse();
		InitGame_SetInvisible();

		// Created once here, so both repeating cash tasks from dialog 1 share one handler and can
		// be cancelled with removeCallbacks.
		hchangecash = new Handler();
		soundon = ReadSound();
	}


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

	/**
	 * Resets every value of a new game and shows the playing layout, then sets up the event
	 * handlers and runs the first week. It is called from dialog 1's OK before that dialog is
	 * dismissed, so the extracash chosen in the dialog is still set when cash is computed here.
	 */
	private void NewGame() {
		for (int a = 0; a < 5; a++) {
			goodsnamem[a] = "";
			goodspricem[a] = "";
			goodsnamew[a] = "";
			goodspricew[a] = "";
		}
		for (int a = 0; a < housenbr; a++) {
			// Reset to the starting price list, discarding the inflation and price events of the
			// last game.
			housepricec[a] = Util.Encrypt(Util.Decrypt(housepriceo[a]));
		}
		try {
			// Example: default 3000 plus 5000 from vouchers gives 8000 starting cash; if either
			// value cannot be parsed the cash falls back to 3000.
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
		// A game lasts 52 weeks unless dialog 26 adds extensions of 5 weeks.
		datelimit = Util.Encrypt("52");// 52 weeks
		wcapacity = Util.Encrypt("100");// the initial capacity of the
										// warehouse
		wavailable = Util.Encrypt("100");
		wused = Util.Encrypt("0");

		// Hides the game-over panel and frees its background and button picture, which dialog 17's
		// dismiss listener loaded.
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
		m.setText("结束游戏");
		m.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				PlaySound(s_button);
				showDialog(4);
			}
		});
		// Allows up to five extensions per game.
		moretimecount = Util.Encrypt("5");
		
		// Handler chain for each week: price-news dialog 14 on dismiss sends to hevent, which
		// shows diary dialog 15 or goes straight to hsickevent, and dialog 15's dismiss also sends
		// to hsickevent. Both handlers use the main looper, so the dialogs they open are shown on
		// the UI thread.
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
				// A result of 0 means no sickness. On the last week the player is then offered
				// more time, as long as extensions remain.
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
		// NewWeek runs while gamestatus is still 0, so week 1 is set up without hints. The status
		// becomes 1 right after, and the intro diary then starts the sickness check when
		// dismissed.
		NewWeek();
		gamestatus = 1;
		event = "    我来到这个城市已经四年了， 合租、 加班、 月光的日子让我十分疲惫，" +
				" 买房的梦想遥不可及， 回老家还是继续坚持？ 我决定用一年时间做最后一次努力！";
		showDialog(15);
		
		adshowing = false;
		// Each game starts with the full normal-mode ad budget from the server.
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

	/**
	 * Advances one week: ends the game past the limit, raises house prices and deposit, draws a
	 * new market and starts the event chain. Week 1 skips the rises and the events.
	 */
	private void NewWeek() {
		try {
			curdate = Util
					.Encrypt(Integer.toString(Integer.parseInt(Util
							.Decrypt(curdate)) + 1));
		} catch (Exception ex) {
			ex.printStackTrace();
			// When the week cannot be parsed it is set to one past the limit, so the next check
			// ends the game.
			curdate = Util.Encrypt(Integer.toString(Integer.parseInt(Util
					.Decrypt(datelimit)) + 1));
		}
		try {
			// A week beyond datelimit ends the game with dialog 17. Because the check is strictly
			// greater, the last week itself can still be played.
			if (Integer.parseInt(Util.Decrypt(curdate)) > Integer
					.parseInt(Util.Decrypt(datelimit))) {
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

		// Example for the rises: a house at 400000 becomes 404000 and a deposit of 10000 becomes
		// 10050. Over 51 weeks, 1.01 to the power 51 is about 1.66, so a house price rises by
		// about two thirds.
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
			double rand;
			int goodsindex = -1;
			// Each goods kind gets one eighth of the range. The last test, rand <= 1, always holds
			// because Math.random is below 1, so this loop ends after one draw.
			while (true) {
				rand = Math.random();
				if (rand < 0.125) {
					goodsindex = 0;
					break;
				} else if (rand < 0.25) {
					goodsindex = 1;
					break;
				} else if (rand < 0.375) {
					goodsindex = 2;
					break;
				} else if (rand < 0.5) {
					goodsindex = 3;
					break;
				} else if (rand < 0.625) {
					goodsindex = 4;
					break;
				} else if (rand < 0.75) {
					goodsindex = 5;
					break;
				} else if (rand < 0.875) {
					goodsindex = 6;
					break;
				} else if (rand <= 1) {
					goodsindex = 7;
					break;
				}
			}
			// Draws again until the goods differ from those already placed in slots 0 to a-1, so
			// the five slots always hold five different goods out of eight.
			boolean exists = false;
			for (int j = 0; j < a; j++) {
				if (Util.Decrypt(goodsnamem[j]).equals(
						Util.Decrypt(goodsname[goodsindex]))) {
					exists = true;
					break;
				}
			}
			while (exists) {
				while (true) {
					rand = Math.random();
					if (rand < 0.125) {
						goodsindex = 0;
						break;
					} else if (rand < 0.25) {
						goodsindex = 1;
						break;
					} else if (rand < 0.375) {
						goodsindex = 2;
						break;
					} else if (rand < 0.5) {
						goodsindex = 3;
						break;
					} else if (rand < 0.625) {
						goodsindex = 4;
						break;
					} else if (rand < 0.75) {
						goodsindex = 5;
						break;
					} else if (rand < 0.875) {
						goodsindex = 6;
						break;
					} else if (rand <= 1) {
						goodsindex = 7;
						break;
					}
				}
				exists = false;
				for (int j = 0; j < a; j++) {
					if (Util.Decrypt(goodsnamem[j]).equals(
							Util.Decrypt(goodsname[goodsindex]))) {
						exists = true;
						break;
					}
				}
			}

			goodsnamem[a] = Util.Encrypt(Util.Decrypt(goodsname[goodsindex]));
			goodspricem[a] = Util.Encrypt(Util.Decrypt(goodspriceavg[goodsindex]));
			goodsresm[a] = goodsresform[goodsindex];
			goodsresmforw[a] = goodsresforw[goodsindex];
			goodsimgm[a] = goodsimgform[goodsindex];
			goodsimgmforw[a] = goodsimgforw[goodsindex];
			// The price factor is either between 1 and 1.333 or between 0.667 and 1, each with a
			// 50% chance. Example: an average of 720 with a factor of 1.2 gives 864, and the int
			// cast drops fractions.
			double randrise = Math.random();
			double pricerate = Math.random() / 3.0;
			if (randrise > 0.5)
				pricerate = pricerate + 1.0;
			else
				pricerate = 1.0 - pricerate;
			goodspricem[a] = Util
					.Encrypt(Integer.toString((int) (Integer.parseInt(Util
							.Decrypt(goodspricem[a])) * pricerate)));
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
		// Turns the last picked slot buttons back on and clears the selection, so the next click
		// starts from a clean state.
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
		
		// From week 2 on, a price event nearly always comes first. The random event and the
		// sickness roll follow through the dismiss handlers instead of running here.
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
		// Cleared every week, so the value HouseSeller last returned lasts only until the next
		// market change.
		reputationinfectset = false;
	}

	private void PlaySound(int snd){
		if(soundon){
			sp.play(snd, 1, 1, 0, 0, 1);
		}
	}
	
	/**
	 * The gift flag is just whether data0 exists; SetGiftFlag creates it.
	 */
	private boolean ReadGiftFlag(){
		File filedir = new File("/data/data/com.zf.dsmfj/");
		File filename = new File("/data/data/com.zf.dsmfj/data0");
			
		if (!filedir.exists() || !filename.exists())
			return false;
		else
			return true;
	}
	
	/**
	 * The help flag is just whether data6 exists. Without it, onCreate shows the game story once
	 * at start-up.
	 */
	private boolean ReadHelpFlag(){
		File filedir = new File("/data/data/com.zf.dsmfj/");
		File filename = new File("/data/data/com.zf.dsmfj/data6");
			
		if (!filedir.exists() || !filename.exists())
			return false;
		else
			return true;
	}


	// second line of data12 holds the number of hints left
	private int ReadHintLeft() {
		// A missing directory gives 0. A missing file makes FileReader throw, which the catch also
		// turns into 0.
		File dir = new File("/data/data/com.zf.dsmfj/");
		File hintFile = new File("/data/data/com.zf.dsmfj/data12");
		if (!dir.exists()) {
			return 0;
		}
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			fileReader = new FileReader(hintFile);
			bufferedReader = new BufferedReader(fileReader);
			bufferedReader.readLine();
			String line = bufferedReader.readLine();
			if (line == null || line.equals("")) {
				return 0;
			}
			// A count that is not a number lands in the catch and gives 0, which dialog 1 treats
			// as no hints left.
			return Integer.parseInt(line);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// first line of data12 is "hinton" when hints are switched on
	private boolean ReadHintStatus() {
		// Any first line other than "hinton" means off, including the "intoff" that SetHint
		// writes, an empty file and a missing file.
		File dir = new File("/data/data/com.zf.dsmfj/");
		File hintFile = new File("/data/data/com.zf.dsmfj/data12");
		if (!dir.exists()) {
			return false;
		}
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			fileReader = new FileReader(hintFile);
			bufferedReader = new BufferedReader(fileReader);
			String line = bufferedReader.readLine();
			if (line == null) {
				return false;
			}
			return line.equals("hinton");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// data2 holds, per house, a line with the date of the record and a line with the success count
	private void ReadRecord() {
		// Fills record_date and record_succnbr from data2, two lines per house in house order.
		// When the directory or the file is missing, it creates an empty file and uses the "never
		// succeeded" defaults.
		File dir = new File("/data/data/com.zf.dsmfj/");
		File recordFile = new File("/data/data/com.zf.dsmfj/data2");
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			if (!dir.exists()) {
				dir.mkdir();
				recordFile.createNewFile();
				for (int i = 0; i < housenbr; i++) {
					record_date[i] = Util.Encrypt("从未成功");
					record_succnbr[i] = Util.Encrypt("0");
				}
				return;
			}
			if (!recordFile.exists()) {
				recordFile.createNewFile();
				for (int i = 0; i < housenbr; i++) {
					record_date[i] = Util.Encrypt("从未成功");
					record_succnbr[i] = Util.Encrypt("0");
				}
				return;
			}
			fileReader = new FileReader(recordFile);
			bufferedReader = new BufferedReader(fileReader);
			for (int i = 0; i < housenbr; i++) {
				record_date[i] = bufferedReader.readLine();
				if (record_date[i] == null) {
					record_date[i] = Util.Encrypt("从未成功");
				}
				// An empty date line also becomes the default text. An empty count line is kept as
				// it is, because only null is replaced.
				if (record_date[i].equals("")) {
					record_date[i] = Util.Encrypt("从未成功");
				}
				record_succnbr[i] = bufferedReader.readLine();
				if (record_succnbr[i] == null) {
					record_succnbr[i] = Util.Encrypt("0");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// sound is on unless the data4 marker file exists
	private boolean ReadSound() {
		// Sound defaults to on: it is off only while data4 exists.
		File dir = new File("/data/data/com.zf.dsmfj/");
		File soundFile = new File("/data/data/com.zf.dsmfj/data4");
		if (!dir.exists() || !soundFile.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the voucher balance in Util.Encrypt form, scaled up by 1000. A missing directory or
	 * file is created empty and reads as 0.
	 */
	private String ReadVoucher() {
		File dir = new File("/data/data/com.zf.dsmfj/");
		File voucherFile = new File("/data/data/com.zf.dsmfj/data1");
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		String s = "";
		try {
			if (!dir.exists()) {
				dir.mkdir();
				voucherFile.createNewFile();
			} else if (!voucherFile.exists()) {
				voucherFile.createNewFile();
			} else {
				fileReader = new FileReader(voucherFile);
				bufferedReader = new BufferedReader(fileReader);
				s = bufferedReader.readLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (s == null) {
			s = "";
		}
		// the decrypted value has a 5 character prefix before the voucher amount in thousands
		int length = Util.Decrypt(s).length();
		if (length <= 5) {
			return Util.Encrypt("0");
		}
		try {
			// Example: a stored line whose text after the first five characters is 12 gives 12 *
			// 1000, returned as "12000". If that part is not a number, the raw line is returned as
			// it is.
			return Util.Encrypt(Integer.toString(1000 * Integer.parseInt(Util.Decrypt(s).substring(5, length))));
		} catch (Exception e) {
			e.printStackTrace();
			return s;
		}
	}

	/**
	 * Redraws the top panel and the market slots from the fields. It shows the current price of
	 * the selected house, the week, and each market slot's name, background and price, then calls
	 * ShowHint so that the flashing hint follows the new prices.
	 */
	private void RefreshMarket() {
		((ImageView) findViewById(R.id.bg_mandw)).setImageBitmap(readBitmap(instance, R.drawable.bg_mandw));
		((TextView) findViewById(R.id.thouseprice)).setTypeface(tface);
		TextView houseprice = (TextView) findViewById(R.id.houseprice);
		houseprice.setText(FormatPrice(housepricec[selhouse]));
		houseprice.setTypeface(tface);
		((TextView) findViewById(R.id.tdate)).setTypeface(tface);
		TextView date = (TextView) findViewById(R.id.date);
		date.setText(Util.Decrypt(curdate) + "/"
				+ Util.Decrypt(datelimit) + "周");
		date.setTypeface(tface);
		try {
			// From week 48 the week label turns dark red; with the default limit of 52 this marks
			// the last five weeks.
			if (Integer.parseInt(Util.Decrypt(curdate)) > 47) {
				date.setTextColor(0xff72280d);
			} else {
				date.setTextColor(Color.WHITE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.tmarket)).setTypeface(tface);
		((TextView) findViewById(R.id.tmgoods)).setTypeface(tface);
		((TextView) findViewById(R.id.tmprice)).setTypeface(tface);
		Button bmslot1 = (Button) findViewById(R.id.bmslot1);
		Button bmslot2 = (Button) findViewById(R.id.bmslot2);
		Button bmslot3 = (Button) findViewById(R.id.bmslot3);
		Button bmslot4 = (Button) findViewById(R.id.bmslot4);
		Button bmslot5 = (Button) findViewById(R.id.bmslot5);
		// 0xffffff has zero alpha, so the colour is transparent until the resource background
		// replaces it.
		bmslot1.setBackgroundColor(0xffffff);
		bmslot1.setBackgroundResource(goodsresm[0]);
		bmslot1.setText(Util.Decrypt(goodsnamem[0]));
		bmslot2.setBackgroundColor(0xffffff);
		bmslot2.setBackgroundResource(goodsresm[1]);
		bmslot2.setText(Util.Decrypt(goodsnamem[1]));
		bmslot3.setBackgroundColor(0xffffff);
		bmslot3.setBackgroundResource(goodsresm[2]);
		bmslot3.setText(Util.Decrypt(goodsnamem[2]));
		bmslot4.setBackgroundColor(0xffffff);
		bmslot4.setBackgroundResource(goodsresm[3]);
		bmslot4.setText(Util.Decrypt(goodsnamem[3]));
		bmslot5.setBackgroundColor(0xffffff);
		bmslot5.setBackgroundResource(goodsresm[4]);
		bmslot5.setText(Util.Decrypt(goodsnamem[4]));
		TextView tmslotprice1 = (TextView) findViewById(R.id.tmslotprice1);
		TextView tmslotprice2 = (TextView) findViewById(R.id.tmslotprice2);
		TextView tmslotprice3 = (TextView) findViewById(R.id.tmslotprice3);
		TextView tmslotprice4 = (TextView) findViewById(R.id.tmslotprice4);
		TextView tmslotprice5 = (TextView) findViewById(R.id.tmslotprice5);
		tmslotprice1.setText(Util.Decrypt(goodspricem[0]));
		tmslotprice1.setTypeface(tface);
		tmslotprice2.setText(Util.Decrypt(goodspricem[1]));
		tmslotprice2.setTypeface(tface);
		tmslotprice3.setText(Util.Decrypt(goodspricem[2]));
		tmslotprice3.setTypeface(tface);
		tmslotprice4.setText(Util.Decrypt(goodspricem[3]));
		tmslotprice4.setTypeface(tface);
		tmslotprice5.setText(Util.Decrypt(goodspricem[4]));
		tmslotprice5.setTypeface(tface);
		ShowHint();
	}

	/**
	 * Redraws cash, deposit, health and reputation and reloads the two status backgrounds, then
	 * calls ShowHint, because the hospital and house hints depend on these numbers.
	 */
	private void RefreshStatus() {
		((ImageView) findViewById(R.id.bg_status1)).setImageBitmap(readBitmap(instance, R.drawable.bg_status1));
		((ImageView) findViewById(R.id.bg_status2)).setImageBitmap(readBitmap(instance, R.drawable.bg_status2));
		((TextView) findViewById(R.id.tcash)).setTypeface(tface);
		TextView cashView = (TextView) findViewById(R.id.cash);
		cashView.setText(Util.Decrypt(cash));
		cashView.setTypeface(tface);
		((TextView) findViewById(R.id.tdeposit)).setTypeface(tface);
		TextView depositView = (TextView) findViewById(R.id.deposit);
		depositView.setText(Util.Decrypt(deposit));
		depositView.setTypeface(tface);
		((TextView) findViewById(R.id.thealth)).setTypeface(tface);
		TextView healthView = (TextView) findViewById(R.id.health);
		healthView.setText(Util.Decrypt(health));
		healthView.setTypeface(tface);
		try {
			// Health below 95 is shown in dark red; this is the level where GenerateSick can kill
			// and the hospital hint starts.
			if (Integer.parseInt(Util.Decrypt(health)) < 95) {
				healthView.setTextColor(0xff72280d);
			} else {
				healthView.setTextColor(Color.WHITE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.treputation)).setTypeface(tface);
		TextView reputationView = (TextView) findViewById(R.id.reputation);
		reputationView.setText(Util.Decrypt(reputation));
		reputationView.setTypeface(tface);
		ShowHint();
	}

	
	/**
	 * 刷新仓库
	 */
	private void RefreshWarehouse() {
		// Shows each warehouse slot that has a name with its average cost and count, and hides and
		// disables the empty ones. It then recomputes wused and wavailable from the counts, which
		// the buy and rent dialogs use as the warehouse limit.
		TextView twarehouse = (TextView) findViewById(R.id.twarehouse);
		twarehouse.setTypeface(tface);
		twarehouse = (TextView) findViewById(R.id.twarehouseinfo);
		twarehouse.setTypeface(tface);
		
		twarehouse = (TextView) findViewById(R.id.twgoods);
		twarehouse.setTypeface(tface);
		twarehouse = (TextView) findViewById(R.id.twprice);
		twarehouse.setTypeface(tface);
		twarehouse = (TextView) findViewById(R.id.twnumber);
		twarehouse.setTypeface(tface);
		
		Button[] arrButton = new Button[5];
		arrButton[0] = (Button) findViewById(R.id.bwslot1);
		arrButton[1] = (Button) findViewById(R.id.bwslot2);
		arrButton[2] = (Button) findViewById(R.id.bwslot3);
		arrButton[3] = (Button) findViewById(R.id.bwslot4);
		arrButton[4] = (Button) findViewById(R.id.bwslot5);
		TextView[] arrPrice = new TextView[5];
		arrPrice[0] = (TextView) findViewById(R.id.twslotprice1);
		arrPrice[0].setTypeface(tface);
		arrPrice[1] = (TextView) findViewById(R.id.twslotprice2);
		arrPrice[1].setTypeface(tface);
		arrPrice[2] = (TextView) findViewById(R.id.twslotprice3);
		arrPrice[2].setTypeface(tface);
		arrPrice[3] = (TextView) findViewById(R.id.twslotprice4);
		arrPrice[3].setTypeface(tface);
		arrPrice[4] = (TextView) findViewById(R.id.twslotprice5);
		arrPrice[4].setTypeface(tface);
		TextView[] arrNumber = new TextView[5];
		arrNumber[0] = (TextView) findViewById(R.id.twslotnbr1);
		arrNumber[0].setTypeface(tface);
		arrNumber[1] = (TextView) findViewById(R.id.twslotnbr2);
		arrNumber[1].setTypeface(tface);
		arrNumber[2] = (TextView) findViewById(R.id.twslotnbr3);
		arrNumber[2].setTypeface(tface);
		arrNumber[3] = (TextView) findViewById(R.id.twslotnbr4);
		arrNumber[3].setTypeface(tface);
		arrNumber[4] = (TextView) findViewById(R.id.twslotnbr5);
		arrNumber[4].setTypeface(tface);
		
		// Slot visibility comes only from the name field; the price and count text are then
		// decrypted for display.
		for(int i=0; i<arrButton.length; i++) {
			if (goodsnamew[i].equals("")) {
				arrButton[i].setVisibility(View.INVISIBLE);
				arrButton[i].setEnabled(false);
				arrPrice[i].setVisibility(View.INVISIBLE);
				arrNumber[i].setVisibility(View.INVISIBLE);
			}else {
				arrButton[i].setVisibility(View.VISIBLE);
				arrButton[i].setEnabled(true);
				arrButton[i].setBackgroundColor(0xffffff);
				arrButton[i].setBackgroundResource(goodsresw[i]);
				arrButton[i].setText(Util.Decrypt(goodsnamew[i]));
				
				arrPrice[i].setVisibility(View.VISIBLE);
				arrPrice[i].setText(Util.Decrypt(goodspricew[i]));
				arrNumber[i].setVisibility(View.VISIBLE);
				arrNumber[i].setText(Util.Decrypt(goodsnbrw[i]));
			}
		}
		
		// Status is redrawn here as well, so callers that change both money and goods need only
		// this call.
		RefreshStatus();
		int total = 0;
		try {
			// Summing stops at the first empty name, so the slots must stay packed from the front.
			// Example: capacity 100 with counts 30 and 25 gives wused 55 and wavailable 45.
			for (int i = 0; i < arrButton.length; i++) {
				if (goodsnamew[i].equals("")) {
					break;
				}
				total += Integer.parseInt(Util.Decrypt(goodsnbrw[i]));
			}
			wused = Util.Encrypt(Integer.toString(total));
			wavailable = Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(wcapacity)) - total));
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView twgoodsinfo = (TextView) findViewById(R.id.twarehouseinfo);
		twgoodsinfo.setText("("+Util.Decrypt(wused)+"/"+Util.Decrypt(wcapacity)+")");
		ShowHint();
	}
	
	/**
	 * 向服务器上报点击
	 */
	private void ReportClick() {
		// Sends request code "8" and the device id on a new thread without reading a reply. It is
		// called after a more-games link opens in the browser.
		Thread t = new Thread() {
			public void run() {
				Socket socket = null;
				BufferedReader reader = null;
				PrintWriter writer = null;
				try {
					int SERVERPORT = 51717;
					String SERVER_IP = "game-server.example";
					socket = new Socket(SERVER_IP,SERVERPORT);
					socket.setSoTimeout(1000 * 10);
					//获取向服务器发送数据的对象
					writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(),"utf8")),true);
					//获取读取服务器数据的对象
					reader = new BufferedReader(new InputStreamReader(socket.getInputStream(),"utf8"));
					//数据头
					writer.println("8");
					TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					String deviceid = tm.getDeviceId();
					deviceid = Util.Encrypt(deviceid);
					writer.println(deviceid);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
				    		e.printStackTrace();
				    	}
					}
					if(writer !=null){
						writer.close();
					}
					if (socket != null) {
						try {
							socket.close();
						} catch (IOException e) {
				    		e.printStackTrace();
				    	}
					}
				}
			}
		};
		t.start();
	}
	
	/**
	 * 记录法官评级
	 */
	private void SaveJudgeLevel(String judgeLevel) {
    	// Replaces data14 with the judge level in Util.Encrypt form; null is stored as an empty
    	// value.
    	File path = new File("/data/data/com.zf.dsmfj/");
    	File fd = new File("/data/data/com.zf.dsmfj/data14");
    	FileWriter fw = null;
        BufferedWriter bw = null;
		if(!path.exists()){
			path.mkdir();
		}
		try {
			if(!fd.exists()){
				fd.createNewFile();
			}
			fw=new FileWriter(fd);
			bw=new BufferedWriter(fw);
			if (judgeLevel == null) {
				judgeLevel = "";
			}
			bw.write(Util.Encrypt(judgeLevel));
       } catch (Exception e) {
    	   e.printStackTrace();
       }finally{
    	   if(bw !=null){
    	        try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    	   }
    	   if(fw !=null){
    	        try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    	   }
       }
	}
	
	/**
	 * 保存房屋记录
	 */
	private void SaveRecord() {
    	// Writes the records in the layout ReadRecord expects: a date line then a count line for
    	// each house, in house order, replacing the whole file.
    	File path = new File("/data/data/com.zf.dsmfj/");
    	File fd = new File("/data/data/com.zf.dsmfj/data2");
    	FileWriter fw = null;
        BufferedWriter bw = null;
		try {
			if(!path.exists()){
				path.mkdir();
			}
			if(!fd.exists()){
				fd.createNewFile();
			}
			fw=new FileWriter(fd);
			bw=new BufferedWriter(fw);
			for (int i = 0; i < housenbr; i++) {
				bw.write(record_date[i]);
				bw.newLine();
				bw.write(record_succnbr[i]);
				bw.newLine();
			}
       } catch (Exception e) {
    	   e.printStackTrace();
       }finally{
    	   if(bw !=null){
    	        try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    	   }
    	   if(fw !=null){
    	        try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    	   }
       }
	}
	
	/**
	 * 保存分享留言
	 */
	private void SaveShareMsg(String shareMsg) {
    	// Replaces data13 with the share message in Util.Encrypt form; null becomes an empty
    	// value.
    	File path = new File("/data/data/com.zf.dsmfj/");
    	File fd = new File("/data/data/com.zf.dsmfj/data13");
    	FileWriter fw = null;
        BufferedWriter bw = null;
		if(!path.exists()){
			path.mkdir();
		}
		try {
			if(!fd.exists()){
				fd.createNewFile();
			}
			fw=new FileWriter(fd);
			bw=new BufferedWriter(fw);
			if (shareMsg == null) {
				shareMsg = "";
			}
			bw.write(Util.Encrypt(shareMsg));
       } catch (Exception e) {
    	   e.printStackTrace();
       }finally{
    	   if(bw !=null){
    	        try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    	   }
    	   if(fw !=null){
    	        try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    	   }
       }
	}
	
	/**
	 * 保存分享网址
	 */
	private void SaveShareUrl(String shareurl) {
		// An empty or missing URL leaves the earlier data9 file unchanged. Unlike the other save
		// methods, the URL is stored as received.
		if (shareurl != null && !shareurl.equals("")) {
	    	File path = new File("/data/data/com.zf.dsmfj/");
	    	File fd = new File("/data/data/com.zf.dsmfj/data9");
	    	FileWriter fw = null;
	        BufferedWriter bw = null;
			if(!path.exists()){
				path.mkdir();
			}
			try {
				if(!fd.exists()){
					fd.createNewFile();
				}
				fw=new FileWriter(fd);
				bw=new BufferedWriter(fw);
				bw.write(shareurl);
	       } catch (Exception e) {
	    	   e.printStackTrace();
	       }finally{
	    	   if(bw !=null){
	    	        try {
						bw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
	    	   }
	    	   if(fw !=null){
	    	        try {
						fw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
	    	   }
	       }
		}
	}
	
	/**
	 * 创建礼包已领取的标志文件
	 */
	private void SetGiftFlag() {
		// The gift flag is only the existence of data0, so an existing file is left as it is.
		File path = new File("/data/data/com.zf.dsmfj/");
		File dataFile = new File("/data/data/com.zf.dsmfj/data0");
		try {
			if (!path.exists()) {
				path.mkdir();
				dataFile.createNewFile();
			} else {
				if(dataFile.exists()) {
					return;
				} else {
					dataFile.createNewFile();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 is HouseSeller. The money, selected house and reputation flags it returns
		// replace the local copies. A missing gamestatus extra defaults to 2, which ends the game
		// and may show an ad.
		if (requestCode == 0) {
			cash = data.getStringExtra("cash");
			deposit = data.getStringExtra("deposit");
			selhouse = data.getIntExtra("selhouse", 0);
			reputationinfectset = data.getBooleanExtra("reputationinfectset",
					false);
			reputationinfect = data.getBooleanArrayExtra("reputationinfect");
			gamestatus = data.getIntExtra("gamestatus", 2);
			if (gamestatus != 1) {
				GameOver();
				ShowAd();
			}
			RefreshStatus();
			RefreshMarket();
			// Result code 1 grants the judge voucher reward. Example: a stored reward of 50 is
			// added to the balance and reported as 50 / 10 = 5, giving "5万". Dialog 28's dismiss
			// then reopens whichever dialog buyvoucherfrom last recorded.
			if (resultCode == 1) {// grant the house purchase voucher
				Util.ChangeVoucher(Util.ReadJudgeGiftShouldGive());
				note_buyv = "买房代金券已增加"
						+ Integer.toString(Util.ReadJudgeGiftShouldGive() / 10)
						+ "万";
				showDialog(28);
			}
		} else if (requestCode == 1) {
			Intent intent = new Intent();
			intent.setClass(instance, Help.class);
			startActivity(intent);
			return;
		}
	}

	/**
	 * Writes the on or off flag to the first line of data12 and keeps the hint count on the second
	 * line, creating the file if needed. A missing count line becomes "0".
	 */
	private void SetHint(boolean flag) {
		String readdata = "0";

		File savedir = new File("/data/data/com.zf.dsmfj/");
		File datafile = new File("/data/data/com.zf.dsmfj/data12");

		// read the stored values from the file

		FileReader fr1 = null;
		BufferedReader br1 = null;
		FileWriter fw1 = null;
		BufferedWriter bw1 = null;
		try {
			if (!savedir.exists()) {
				savedir.mkdir();
			}
			if (!datafile.exists()) {
				datafile.createNewFile();
			}
			fr1 = new FileReader(datafile);
			br1 = new BufferedReader(fr1);
			br1.readLine(); // skip the hint flag line
			readdata = br1.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br1 != null)
				try {
					br1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (fr1 != null)
				try {
					fr1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		if (readdata == null)
			readdata = "0";

		// write the values back to the file
		try {
			fw1 = new FileWriter(datafile);
			bw1 = new BufferedWriter(fw1);
			if (flag) {
				bw1.write("hinton");
			} else {
				bw1.write("intoff");
			}
			bw1.newLine();
			bw1.write(readdata);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bw1 != null)
				try {
					bw1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (fw1 != null)
				try {
					fw1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Shows an interstitial ad only when the player's settings allow ads or crazy mode is on, and
	 * only if a loaded ad is waiting. Otherwise nothing happens, and market clicks start the next
	 * load.
	 */
	private void ShowAd() {
		if (Util.ReadShowAd() || Util.ReadCrazyOn())
			if (adinited) {
				Log.d("buddy", "显示广告");
				iad.show();
			}
	}

	/**
	 * Clears every highlight, then, while hints are on and a game is running, flashes one button
	 * by priority: a warehouse item worth selling, the house seller, the hospital, a cheap market
	 * item, and otherwise a random enabled market. Each branch returns after it starts one
	 * animation, so only one button flashes at a time. Any parse failure ends the method without a
	 * hint.
	 */
	private void ShowHint() { // highlight a button to guide the user
		try {
			Button bwslot1 = (Button) findViewById(R.id.bwslot1);
			Button bwslot2 = (Button) findViewById(R.id.bwslot2);
			Button bwslot3 = (Button) findViewById(R.id.bwslot3);
			Button bwslot4 = (Button) findViewById(R.id.bwslot4);
			Button bwslot5 = (Button) findViewById(R.id.bwslot5);
			bwslot1.clearAnimation();
			bwslot2.clearAnimation();
			bwslot3.clearAnimation();
			bwslot4.clearAnimation();
			bwslot5.clearAnimation();

			Button fsslot = (Button) findViewById(R.id.houseseller);
			fsslot.clearAnimation();
			Button hzslot = (Button) findViewById(R.id.hospital);
			hzslot.clearAnimation();

			Button bmslot1 = (Button) findViewById(R.id.bmslot1);
			Button bmslot2 = (Button) findViewById(R.id.bmslot2);
			Button bmslot3 = (Button) findViewById(R.id.bmslot3);
			Button bmslot4 = (Button) findViewById(R.id.bmslot4);
			Button bmslot5 = (Button) findViewById(R.id.bmslot5);
			bmslot1.clearAnimation();
			bmslot2.clearAnimation();
			bmslot3.clearAnimation();
			bmslot4.clearAnimation();
			bmslot5.clearAnimation();

			Button market1 = (Button) findViewById(R.id.market1);
			Button market2 = (Button) findViewById(R.id.market2);
			Button market3 = (Button) findViewById(R.id.market3);
			market1.clearAnimation();
			market2.clearAnimation();
			market3.clearAnimation();

			if (hinton) {
				if (gamestatus != 1) {
					return;
				}
				AlphaAnimation hintanimat = new AlphaAnimation(1, 0.2f);
				hintanimat.setDuration(300);
				hintanimat.setRepeatCount(Animation.INFINITE);
				hintanimat.setRepeatMode(Animation.REVERSE);

				float tempfloat = 0;
				long cashi = Long.parseLong(Util.Decrypt(cash)), depositi = Long
						.parseLong(Util.Decrypt(deposit));
				// A warehouse item is flagged when the same goods are on sale here at more than
				// 20% above their average cost and above 80% of the goods' usual price. Example:
				// cost 100, market 130, average 150: (130 - 100) / 100 = 0.3 and 130 > 120, so
				// that slot flashes.
				for (int i = 0; i < 5; i++) { // look for owned goods worth selling
					if (Util.Decrypt(goodsnamew[i]).equals("")) {
						break;
					}
					int j;
					for (j = 0; j < 5; j++) { // look for the same goods on the market
						if (Util.Decrypt(goodsnamem[j]).equals(
								Util.Decrypt(goodsnamew[i]))) {
							break;
						}
					}
					if (j < 5) { // the goods can be sold here
						for (int k = 0; k < 8; k++) {
							if (Util.Decrypt(goodsnamew[i]).equals(
									Util.Decrypt(goodsname[k]))) {
								tempfloat = Float.parseFloat(Util
										.Decrypt(goodspriceavg[k]));
								break;
							}
						}
						float wtemppricef = Float.parseFloat(Util
								.Decrypt(goodspricem[j]));
						float wtpriceprcsbuy = Float.parseFloat(Util
								.Decrypt(goodspricew[i]));
						if (((wtemppricef - wtpriceprcsbuy) / wtpriceprcsbuy > 0.2)
								&& wtemppricef > 0.8f * tempfloat) {
							if (i == 0) {
								bwslot1.setAnimation(hintanimat);
								bwslot1.startAnimation(hintanimat);
								return;
							} else if (i == 1) {
								bwslot2.setAnimation(hintanimat);
								bwslot2.startAnimation(hintanimat);
								return;
							} else if (i == 2) {
								bwslot3.setAnimation(hintanimat);
								bwslot3.startAnimation(hintanimat);
								return;
							} else if (i == 3) {
								bwslot4.setAnimation(hintanimat);
								bwslot4.startAnimation(hintanimat);
								return;
							} else if (i == 4) {
								bwslot5.setAnimation(hintanimat);
								bwslot5.startAnimation(hintanimat);
								return;
							}
						}
					}
				}
				// Money counts as cash plus deposit, compared with the current price of the
				// cheapest house at index 0.
				if ((cashi + depositi) >= Long.parseLong(Util
						.Decrypt(housepricec[0]))) {
					fsslot.setAnimation(hintanimat);
					fsslot.startAnimation(hintanimat);
					return;
				}
				int tempi = Integer.parseInt(Util.Decrypt(health)); // hospital treatment
				if (tempi < 95) {
					// Treatment costs 5000 per missing health point, the same price dialog 8
					// charges; at health 90 that is 50000.
					if ((cashi + depositi) >= 5000 * (100 - tempi)) {
						hzslot.setAnimation(hintanimat);
						hzslot.startAnimation(hintanimat);
						return;
					}
				}
				if (Integer.parseInt(Util.Decrypt(wavailable)) > 0) { // buy cheap goods
					float minrate = 10;
					int index1 = -1, price1 = 0;
					float temprate;
					// Finds the market slot with the lowest ratio of price to usual price below
					// 0.8. Example: a price of 60 with an average of 90 is about 0.667, so that
					// slot wins if it is the lowest and the player can pay more than 60.
					for (int i = 0; i < 5; i++) {
						float mpricef = Float.parseFloat(Util
								.Decrypt(goodspricem[i]));
						for (int j = 0; j < 8; j++) {
							if (Util.Decrypt(goodsnamem[i]).equals(
									Util.Decrypt(goodsname[j]))) {
								tempfloat = Float.parseFloat(Util
										.Decrypt(goodspriceavg[j]));
								break;
							}
						}
						temprate = mpricef / tempfloat;
						if (temprate < minrate && temprate < 0.8) {
							minrate = temprate; // lowest price-to-average ratio so far
							index1 = i;
							price1 = (int) mpricef;
						}
					}

					if (index1 > -1) {
						if ((cashi + depositi) > price1) {
							if (index1 == 0) {
								bmslot1.setAnimation(hintanimat);
								bmslot1.startAnimation(hintanimat);
								return;
							} else if (index1 == 1) {
								bmslot2.setAnimation(hintanimat);
								bmslot2.startAnimation(hintanimat);
								return;
							} else if (index1 == 2) {
								bmslot3.setAnimation(hintanimat);
								bmslot3.startAnimation(hintanimat);
								return;
							} else if (index1 == 3) {
								bmslot4.setAnimation(hintanimat);
								bmslot4.startAnimation(hintanimat);
								return;
							} else if (index1 == 4) {
								bmslot5.setAnimation(hintanimat);
								bmslot5.startAnimation(hintanimat);
								return;
							}
						}
					}
				}
				// Draws from the three markets until it hits an enabled one. During play, a market
				// click leaves two enabled and the start of a game leaves all three enabled.
				while (true) { // highlight a random enabled market
					tempi = (int) (3.0 * Math.random());
					if (tempi == 0 && market1.isEnabled()) {
						market1.setAnimation(hintanimat);
						market1.startAnimation(hintanimat);
						break;
					} else if (tempi == 1 && market2.isEnabled()) {
						market2.setAnimation(hintanimat);
						market2.startAnimation(hintanimat);
						break;
					} else if (tempi == 2 && market3.isEnabled()) {
						market3.setAnimation(hintanimat);
						market3.startAnimation(hintanimat);
						break;
					}
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sound is stored as the absence of data4: switching on deletes the file and switching off
	 * creates it. The field changes only when the file actually changes.
	 */
	private void TurnonSound(boolean flag) { // turn sound effects on or off
		File savedir = new File("/data/data/com.zf.dsmfj/");
		File datafile = new File("/data/data/com.zf.dsmfj/data4");
		if (!savedir.exists()) {
			savedir.mkdir();
		}
		if (flag && datafile.exists()) {
			datafile.delete();
			soundon = true;
		} else if (!flag && !datafile.exists()) {
			try {
				datafile.createNewFile();
				soundon = false;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Decodes a drawable as RGB_565, which uses half the memory of the default 32-bit format, with
	 * the purgeable options set. The callers free these bitmaps in their dismiss listeners. If the
	 * resource cannot be opened, the blank drawable is decoded instead.
	 */
	private static Bitmap readBitmap(Context context, int id) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// get an input stream for the resource
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(id);
		} catch (Exception e) {
			e.printStackTrace();
			is = context.getResources().openRawResource(R.drawable.blank);
		}
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stored before any listener or thread is created, because they all use it as their
		// Context.
		instance = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		tface = Typeface.createFromAsset(getAssets(), "fonts/GirlType.ttf");

		// At most two samples play at the same time, on the system stream.
		sp = new SoundPool(2, AudioManager.STREAM_SYSTEM, 100);

		s_addcash = sp.load(instance, R.raw.addcash, 1);
		s_button = sp.load(instance, R.raw.button, 1);
		s_changeplace = sp.load(instance, R.raw.changeplace, 1);
		s_dead = sp.load(instance, R.raw.dead, 1);
		s_error = sp.load(instance, R.raw.error, 1);
		s_eventbad = sp.load(instance, R.raw.eventbad, 1);
		s_eventgood = sp.load(instance, R.raw.eventgood, 1);
		s_eventhealth = sp.load(instance, R.raw.eventhealth, 1);
		s_money = sp.load(instance, R.raw.money, 1);
		s_selgoods = sp.load(instance, R.raw.selgoods, 1);
		s_success = sp.load(instance, R.raw.success, 1);
		s_success_mars = sp.load(instance, R.raw.success_mars, 1);
		s_timeup = sp.load(instance, R.raw.timeup, 1);

		adshouldinit = false;
		adinited = false;

		hbuyvsucc = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {

				showDialog(28);

			}

		};
		hbuyvfail = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {

				if (buyvoucherfrom == 1) {
					showDialog(1);
				} else if (buyvoucherfrom == 2) {
					showDialog(26);
				} else if (buyvoucherfrom == 3) {
					showDialog(32);
				}

			}

		};
		// Applies the server reply on the main thread. GetDailyGift is started from the start-page
		// animation's end callback on that same thread, and InitGame runs in that callback right
		// after it, so this handler cannot run before InitGame has finished.
		hgetdailygift = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();

				String servertime = b.getString("servertime");
				String url = b.getString("url");
				String ad = b.getString("ad");
				String badadnbr = b.getString("badadnbr");
				String sharemsg = b.getString("sharemsg");
				String judgelevel = b.getString("judgelevel");
				String sharegiftshouldgive = b
						.getString("sharegiftshouldgive");
				String judgegiftshouldgive = b
						.getString("judgegiftshouldgive");
				String hintenable = b.getString("hintenable");
				String normalsharegiftleft = b
						.getString("normalsharegiftleft");
				String normalsharegift = b.getString("normalsharegift");
				String crazyenable = b.getString("crazyenable");
				String videogift = b.getString("videogift");
				String moregameurl = b.getString("moregameurl");

				GetGift(servertime);
				SaveShareUrl(url);

				if (ad == null) {
					ad = "";
				}

				// Ads are enabled only when the decrypted ad line equals "adon"; a missing line
				// counts as empty.
				if (Util.Decrypt(ad).equals("adon")) {

					adshouldinit = true;

				} else {

					adshouldinit = false;

				}

				// The ad object is created once. Its listener marks it ready when an ad arrives
				// and not ready when one is closed, which ShowAd and the market clicks check.
				if (adshouldinit && !adinited) {
					Log.d("buddy", "初始化广告");
					iad = new InterstitialAD(instance, "YOUR_APP_ID",
							"YOUR_PLACEMENT_ID");
					iad.setADListener(new InterstitialADListener() {
						/**
						 * 广告加载成功，可在此时进行 InterstitialAD 展示
						 */
						public void onADReceive() {
							Log.d("buddy", "成功载入广告");
							adinited = true;
						}

						/**
						 * 广告曝光时调用
						 */
						public void onADExposure() {
							Log.d("buddy", "广告被展示");
						}

						/**
						 * 广告点击时调用
						 */
						public void onADClicked() {
							Log.d("buddy", "广告被点击");
						}

						/**
						 * 广告被用户关闭时调用
						 */
						public void onADClosed() {
							adinited = false;
							Log.d("buddy", "广告被关闭");
						}

						public void onADLeftApplication() {

						}

						public void onADOpened() {

						}

						public void onNoAD(int errorCode) {
							Log.d("buddy", "载入广告失败，错误代码" + errorCode);
						}

					});
					iad.loadAD();
				}

				try {
					// A budget that cannot be parsed becomes 0, so normal mode then shows no
					// market ads.
					badadmax = Integer.parseInt(Util.Decrypt(badadnbr));
				} catch (Exception e) {
					e.printStackTrace();
					badadmax = 0;
				}

				SaveShareMsg(Util.Decrypt(sharemsg));

				SaveJudgeLevel(Util.Decrypt(judgelevel));
				if (casttitle == null) {
					casttitle = "";
				}
				// Any non-empty broadcast title opens dialog 33 with the title, body and link read
				// on the network thread.
				if (casttitle.length() > 0) {
					showDialog(33);
				}

				Util.SaveShareGiftShouldGive(Util
						.Decrypt(sharegiftshouldgive));
				Util.SaveJudgeGiftShouldGive(Util
						.Decrypt(judgegiftshouldgive));
				if (Util.Decrypt(hintenable).equals("1")) {
					Util.SetHintEnable(true);
				} else {
					Util.SetHintEnable(false);
				}
				Util.SaveNormalShareGiftLeft(Util
						.Decrypt(normalsharegiftleft));
				Util.SaveNormalShareGift(Util
						.Decrypt(normalsharegift));
				// When the server disables crazy mode, crazy mode is also switched off, so a game
				// does not keep using it.
				if (Util.Decrypt(crazyenable).equals("1")) {
					Util.SetCrazyEnable(true);
				} else {
					Util.SetCrazyEnable(false);
					Util.SetCrazyOn(false);
				}

				Util.SaveVideoGift(Util
						.Decrypt(videogift));

				Util.SaveMoreGameURL(Util
						.Decrypt(moregameurl));

			}

		};

		// Constant-alpha animation used as a three-second timer for the start page
		AlphaAnimation animation = new AlphaAnimation(1.0f, 1.0f);

		// The 3000 ms duration is how long the start page stays visible; the end callback then
		// starts the game.
		animation.setDuration(3000);

		final RelativeLayout rstartpage = (RelativeLayout) findViewById(R.id.rstartpage);

		final ImageView istart1 = (ImageView) findViewById(R.id.start1);
		istart1.setImageBitmap(readBitmap(instance, R.drawable.startpage1));

		final ImageView istart2 = (ImageView) findViewById(R.id.start2);
		istart2.setImageBitmap(readBitmap(instance, R.drawable.startpage2));

		final ImageView istart3 = (ImageView) findViewById(R.id.start3);
		istart3.setImageBitmap(readBitmap(instance, R.drawable.startpage3));

		rstartpage.setAnimation(animation);

		animation.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation anim) {
				rstartpage.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation anim) {

			}

			// Frees the three start-page bitmaps, fetches the server settings, builds the board
			// and wires the buttons, in that order. On the first launch it also shows the story,
			// which returns through request code 1.
			public void onAnimationEnd(Animation anim) {

				rstartpage.setVisibility(View.GONE);

				istart1.setImageBitmap(null);
				istart2.setImageBitmap(null);
				istart3.setImageBitmap(null);

				System.gc();

				GetDailyGift();
				InitGame();
				DefButton();

				if (!ReadHelpFlag()) {
					Intent intent = new Intent();
					intent.setClass(instance, GameStory.class);
					startActivityForResult(intent, 1);
				}

			}

		});

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// Every id gets the same blank, styled dialog. The platform keeps one dialog per id, so
		// all content and listeners are set again in onPrepareDialog before each show.
		final Dialog dialog = new Dialog(this, R.style.NobgDialog);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Swallow the back key so dialogs cannot be dismissed with it
		dialog.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(DialogInterface dialogInterface, int keyCode,
								 KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}

			}

		});

		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sp.release();
	}

	/**
	 * Back opens the quit dialog 25 instead of leaving, unless adshowing is set; in both cases the
	 * key is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (!adshowing) {

				showDialog(25);

			}

			return true;

		}

		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Each case inflates its layout, loads its background bitmap and attaches listeners again on
	 * every show, because a dialog is reused for each id. Most cases also set a dismiss listener
	 * that drops the loaded bitmaps and button backgrounds and requests a collection.
	 */
	protected void onPrepareDialog(int id,final Dialog dialog){
		switch (id) { 
			case 1: {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						// Dismissing always sets the extra cash back to 0. OK runs NewGame before
						// it dismisses, so the chosen amount is used there; cancel simply discards
						// it.
						extracash=Util.Encrypt("0");
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.sound)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.hint)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.cancel)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.inccash)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.deccash)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.addvoucher)).setBackgroundDrawable(null);
						System.gc();
					}
				});	
				// Hints are turned off and saved as off when none are left, so a game never starts
				// in hint mode without a remaining hint.
				hinton=ReadHintStatus();
				if(ReadHintLeft()<=0&&hinton){
					hinton=false;
					SetHint(false);
				}
				dialog.setContentView(R.layout.dialog_newgame_ask);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_ksyx));
				final Button bsound=(Button)dialog.findViewById(R.id.sound);
				if(ReadSound()){
					bsound.setBackgroundResource(R.drawable.btnbg_soundon);
				}else{
					bsound.setBackgroundResource(R.drawable.btnbg_soundoff);
				}		
				bsound.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						if(ReadSound()){
							TurnonSound(false);
							bsound.setBackgroundResource(R.drawable.btnbg_soundoff);
						}else{
							TurnonSound(true);
							PlaySound(s_button);
							bsound.setBackgroundResource(R.drawable.btnbg_soundon);
						}
					}
				});
				final Button bstarthint=(Button)dialog.findViewById(R.id.hint);
				if(Util.ReadHintEnable()){
					bstarthint.setEnabled(true);
					bstarthint.setVisibility(View.VISIBLE);
					if(hinton){
						bstarthint.setBackgroundResource(R.drawable.btnbg_hinton);
					}
					else{
						bstarthint.setBackgroundResource(R.drawable.btnbg_hintoff);
					}
					bstarthint.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							PlaySound(s_button);
							if(hinton){
								hinton=false;
								SetHint(false);
								bstarthint.setBackgroundResource(R.drawable.btnbg_hintoff);
							}else{
								if(ReadHintLeft()<=0){
									askhintfrom=0;
									dialog.dismiss();
									showDialog(32);
								}else{
									hinton=true;
									SetHint(true);
									bstarthint.setBackgroundResource(R.drawable.btnbg_hinton);
								}
							}
						}
					});
				}else{
					bstarthint.setEnabled(false);
					bstarthint.setVisibility(View.INVISIBLE);
				}
				final Button crazy=(Button)dialog.findViewById(R.id.crazy);
				// The crazy-mode switch appears only when the server allows crazy mode and ads are
				// enabled. Turning it on goes through the confirmation dialog 34.
				if(Util.ReadCrazyEnable()&&adshouldinit){
					crazy.setEnabled(true);
					crazy.setVisibility(View.VISIBLE);
					if(Util.ReadCrazyOn()){
						crazy.setBackgroundResource(R.drawable.btnbg_crazyon);
					}
					else{
						crazy.setBackgroundResource(R.drawable.btnbg_crazyoff);
					}
					crazy.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							PlaySound(s_button);
							if(Util.ReadCrazyOn()){
								Util.SetCrazyOn(false);
								crazy.setBackgroundResource(R.drawable.btnbg_crazyoff);
							}else{
								dialog.dismiss();
								showDialog(34);
							}
						}
					});
				}else{
					crazy.setEnabled(false);
					crazy.setVisibility(View.INVISIBLE);
				}
				// The balance is read from data1 each time the dialog opens. The plus and minus
				// buttons change only this in-memory copy until OK saves it, so cancelling keeps
				// the stored balance.
				voucher=ReadVoucher();
				final TextView tvoucher=(TextView)dialog.findViewById(R.id.voucher);
				tvoucher.setText(Util.Decrypt(voucher));
				tvoucher.setTypeface(tface);
				final TextView tcash=(TextView)dialog.findViewById(R.id.startcash);
				tcash.setTypeface(tface);
				try {
					tcash.setText(Long.toString(Long.parseLong(Util.Decrypt(defaultcash))+Long.parseLong(Util.Decrypt(extracash))));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				rinccash=new Runnable() {
					@Override
					public void run() {
						try {
							// Each step moves 1000 from vouchers to extra cash while at least 1000
							// vouchers remain and the extra cash is below 97000, so the starting
							// cash tops out at 3000 + 97000 = 100000. Example: 5000 vouchers allow
							// five steps.
							if(Integer.parseInt(Util.Decrypt(voucher))>=1000&&Long.parseLong(Util.Decrypt(extracash))<97000){
								voucher=Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(voucher))-1000));
								extracash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(extracash))+1000));
								tcash.setText(Long.toString(Long.parseLong(Util.Decrypt(defaultcash))+Long.parseLong(Util.Decrypt(extracash))));
								tvoucher.setText(Util.Decrypt(voucher));
							}else{
								hchangecash.removeCallbacks(rinccash);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						hchangecash.postDelayed(rinccash, 50);
					}
				};
				rdeccash=new Runnable() {
					@Override
					public void run() {
						try {
							if(Long.parseLong(Util.Decrypt(extracash))>=1000){
								voucher=Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(voucher))+1000));
								extracash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(extracash))-1000));
								tcash.setText(Long.toString(Long.parseLong(Util.Decrypt(defaultcash))+Long.parseLong(Util.Decrypt(extracash))));
								tvoucher.setText(Util.Decrypt(voucher));
							}else{
								hchangecash.removeCallbacks(rdeccash);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						hchangecash.postDelayed(rdeccash, 50);
					}
				};
				// Order matters here: save the balance, start the game with the chosen extra cash,
				// reset the extra cash, and only then dismiss. Starting in hint mode uses up one
				// hint and explains it in dialog 31; crazy mode shows dialog 35.
				Button ok=(Button)dialog.findViewById(R.id.ok);
				ok.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						Util.SaveVoucher(voucher);
						NewGame();
						extracash=Util.Encrypt("0");
						dialog.dismiss();
						if(hinton){
							ChangeHintLeft(-1);
							showDialog(31);
						}
						if(Util.ReadCrazyOn()){
							showDialog(35);
						}
					}
				});
				Button cancel=(Button)dialog.findViewById(R.id.cancel);
				cancel.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
					}
				});
				Button buttonInc=(Button)dialog.findViewById(R.id.inccash);
				buttonInc.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(Integer.parseInt(Util.Decrypt(voucher))>=1000&&Long.parseLong(Util.Decrypt(extracash))<97000){
							voucher=Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(voucher))-1000));
							extracash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(extracash))+1000));
							tcash.setText(Long.toString(Long.parseLong(Util.Decrypt(defaultcash))+Long.parseLong(Util.Decrypt(extracash))));
							tvoucher.setText(Util.Decrypt(voucher));
						}
					}
				});
				// A long press starts the repeating task after 300 ms, and lifting the finger
				// removes it from the handler.
				buttonInc.setOnLongClickListener(new OnLongClickListener() {
					public boolean onLongClick(View v) {
						hchangecash.postDelayed(rinccash, 300);
						return false;
					}
				});
				buttonInc.setOnTouchListener(new OnTouchListener(){
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction()==MotionEvent.ACTION_DOWN){
							PlaySound(s_addcash);
						}
						if(event.getAction()==MotionEvent.ACTION_UP){
							hchangecash.removeCallbacks(rinccash);
						}
						return false;
					}
				});
				Button buttonDec=(Button)dialog.findViewById(R.id.deccash);
				buttonDec.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(Integer.parseInt(Util.Decrypt(extracash))>=1000){
							voucher=Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(voucher))+1000));
							extracash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(extracash))-1000));
							tcash.setText(Long.toString(Long.parseLong(Util.Decrypt(defaultcash))+Long.parseLong(Util.Decrypt(extracash))));
							tvoucher.setText(Util.Decrypt(voucher));
						}
					}
				});
				buttonDec.setOnLongClickListener(new OnLongClickListener() {
					public boolean onLongClick(View v) {
						hchangecash.postDelayed(rdeccash, 300);
						return false;
					}
				});
				buttonDec.setOnTouchListener(new OnTouchListener(){
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction()==MotionEvent.ACTION_DOWN){
							PlaySound(s_addcash);
						}
						if(event.getAction()==MotionEvent.ACTION_UP){
							hchangecash.removeCallbacks(rdeccash);
						}
						return false;
					}
				});
				// The voucher shop remembers origin 1, so closing it or a successful purchase
				// reopens this dialog.
				Button buttonAddVoucher=(Button)dialog.findViewById(R.id.addvoucher);
				buttonAddVoucher.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						PlaySound(s_addcash);
						buyvoucherfrom=1;
						showDialog(27);
						dialog.dismiss();
					}
				});
				// Flashes the buy-voucher button when fewer than 5000 vouchers remain, otherwise
				// the plus button; 12 reverse repeats at 200 ms last about 2.6 seconds.
				Animation animation=new AlphaAnimation(1,0.4f);
				animation.setDuration(200);
				animation.setRepeatCount(12);
				animation.setRepeatMode(Animation.REVERSE);
				try {
					if(Integer.parseInt(Util.Decrypt(voucher))<5000){
						buttonAddVoucher.setAnimation(animation);
					}else{
						buttonInc.setAnimation(animation);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;
			}
			case 2: {
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.iname)).setImageBitmap(null);
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.cancel)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
						System.gc();
					}
				});	
				dialog.setContentView(R.layout.dialog_buygoods);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_maimai));
				long maxbuynbr=0;
				try {
					// The most that can be bought is (cash + deposit) / price, capped by free
					// warehouse space. Example: 8000 cash, no deposit and a price of 90 give 88;
					// with 100 units free the cap does not apply.
					maxbuynbr=(Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(deposit)))/Integer.parseInt(Util.Decrypt(goodspricem[selgoodsm]));
					if(maxbuynbr>Integer.parseInt(Util.Decrypt(wavailable))){
						maxbuynbr=Integer.parseInt(Util.Decrypt(wavailable));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}					
				TextView tnote=(TextView)dialog.findViewById(R.id.tnote);			
				tnote.setText("你最多可以购买"+maxbuynbr+"个"+Util.Decrypt(goodsnamem[selgoodsm]));
				tnote.setTypeface(tface);
				((ImageView)dialog.findViewById(R.id.iname)).setImageBitmap(readBitmap(instance,goodsimgm[selgoodsm]));				
				final EditText ebuynbr=(EditText)dialog.findViewById(R.id.enbr);
				ebuynbr.setText(Long.toString(maxbuynbr));
				ebuynbr.setTypeface(tface);
				ebuynbr.setOnFocusChangeListener(new OnFocusChangeListener(){			
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(hasFocus){
							ebuynbr.setText("");
						}
					}			
				});
				Button cancel=(Button)dialog.findViewById(R.id.cancel);
				cancel.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
					}
				});
				Button ok=(Button)dialog.findViewById(R.id.ok);
				ok.setBackgroundResource(R.drawable.btnbg_mair);
				ok.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						// The market slot index must be 0 to 4, because it indexes the five market
						// arrays.
						if(selgoodsm<0||selgoodsm>4){
							return;
						}
						EditText ebuynbr=(EditText)dialog.findViewById(R.id.enbr);
						String buynbr_e=Util.Encrypt(String.valueOf(ebuynbr.getText()));	
						try {
							if(Util.Decrypt(buynbr_e).equals("")){
								PlaySound(s_error);
								((TextView)dialog.findViewById(R.id.tnote)).setText("请输入大于0的数字");
								return;
							}
							if(Long.parseLong(Util.Decrypt(buynbr_e))<=0){
								PlaySound(s_error);
								ebuynbr.setText("");
								((TextView)dialog.findViewById(R.id.tnote)).setText("请输入大于0的数字");
								return;
							}
							String buycost_e=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(buynbr_e))*Long.parseLong(Util.Decrypt(goodspricem[selgoodsm]))));						
							// Cash and deposit are pooled, and the warehouse space check comes
							// after the money check.
							if(Long.parseLong(Util.Decrypt(buycost_e))>Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(deposit))){
								PlaySound(s_error);								
								String maxbuy=Long.toString(Math.min((Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(deposit)))/Long.parseLong(Util.Decrypt(goodspricem[selgoodsm])), Long.parseLong(Util.Decrypt(wavailable))));
								ebuynbr.setText(maxbuy);
								((TextView)dialog.findViewById(R.id.tnote)).setText("你的资金不足，  最多只能购买"+maxbuy+"个");
								return;
							}
							if(Long.parseLong(Util.Decrypt(buynbr_e))>Long.parseLong(Util.Decrypt(wavailable))){
								PlaySound(s_error);								
								ebuynbr.setText(Util.Decrypt(wavailable));
								((TextView)dialog.findViewById(R.id.tnote)).setText("仓库空间不足， 仓库最多还能存放"+Util.Decrypt(wavailable)+"个货物");
								return;
							}
							int pos=0;
							boolean exist=false;
							// Finds the slot that already holds these goods, or else the first
							// empty slot. Reaching 5 means all five slots hold other goods.
							for(pos=0;pos<5;pos++){
								if(goodsnamew[pos].equals("")){
									break;
								}
								if(Util.Decrypt(goodsnamew[pos]).equals(Util.Decrypt(goodsnamem[selgoodsm]))){
									exist=true;
									break;
								}
							}
							if(pos>=5){
								PlaySound(s_error);
								ebuynbr.setText("0");
								((TextView)dialog.findViewById(R.id.tnote)).setText("仓库最多只能存放5种货物");
								return;
							}
							if(exist){//仓库中已有此货物
								PlaySound(s_money);
								// Payment comes from cash when cash is strictly larger than the
								// cost. Otherwise cash is emptied and the rest comes from the
								// deposit. Example: cash 500, deposit 1000, cost 800 leaves cash 0
								// and deposit 700.
								if(Long.parseLong(Util.Decrypt(cash))>Long.parseLong(Util.Decrypt(buycost_e))){
									cash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))-Long.parseLong(Util.Decrypt(buycost_e))));
								}else{
									deposit=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(deposit))+Long.parseLong(Util.Decrypt(cash))-Long.parseLong(Util.Decrypt(buycost_e))));
									cash=Util.Encrypt("0");
								}
								// The stored price becomes the average cost per unit. Example: 10
								// units at 100 plus 5 bought for 650 gives (1000 + 650) / 15 = 110
								// with integer division.
								goodspricew[pos]=Util.Encrypt(Integer.toString((Integer.parseInt(Util.Decrypt(goodsnbrw[pos]))*Integer.parseInt(Util.Decrypt(goodspricew[pos]))+Integer.parseInt(Util.Decrypt(buycost_e)))/(Integer.parseInt(Util.Decrypt(goodsnbrw[pos]))+Integer.parseInt(Util.Decrypt(buynbr_e)))));
								goodsnbrw[pos]=Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(goodsnbrw[pos]))+Integer.parseInt(Util.Decrypt(buynbr_e))));
								dialog.dismiss();
								RefreshWarehouse();								
							}else{//新货物
								PlaySound(s_money);
								if(Long.parseLong(Util.Decrypt(cash))>Long.parseLong(Util.Decrypt(buycost_e))){
									cash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))-Long.parseLong(Util.Decrypt(buycost_e))));
								}else{
									deposit=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(deposit))+Long.parseLong(Util.Decrypt(cash))-Long.parseLong(Util.Decrypt(buycost_e))));
									cash=Util.Encrypt("0");
								}
								// A new slot takes the market's name and price and the
								// warehouse-style background and picture of those goods.
								goodsnamew[pos]=goodsnamem[selgoodsm];
								goodspricew[pos]=goodspricem[selgoodsm];
								goodsresw[pos]=goodsresmforw[selgoodsm];
								goodsimgw[pos]=goodsimgmforw[selgoodsm];
								goodsnbrw[pos]=Util.Encrypt(Util.Decrypt(buynbr_e));
								dialog.dismiss();
								RefreshWarehouse();									
							}
						} catch (Exception e) {
							e.printStackTrace(); 
						}
					}
				});
				break;
			}
			case 3: {
				boolean exist=false;
				// The warehouse slot index must be 0 to 4 before the warehouse arrays are read.
				if(selgoodsw<0||selgoodsw>4){
					dialog.dismiss();
				}
				try {
					// Checks that the slot's price and count can be parsed. If not, the slot is
					// cleared and the dialog closed, so the parsing below does not run on broken
					// data.
					Long.parseLong(Util.Decrypt(goodspricew[selgoodsw]));
					Long.parseLong(Util.Decrypt(goodsnbrw[selgoodsw]));
				} catch (Exception e) {
					e.printStackTrace();
					Log.d("buddy","xiaomi error: goodspricew[selgoodsw]="+goodspricew[selgoodsw]+";goodsnbrw[selgoodsw]="+goodsnbrw[selgoodsw]);
					goodsnamew[selgoodsw]="";
					dialog.dismiss();
				}
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.iname)).setImageBitmap(null);
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.cancel)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
						System.gc();
					}
				});	
				dialog.setContentView(R.layout.dialog_buygoods);			
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_maimai));
				int pos=0;
				// Finds the market slot that sells the same goods; selling is allowed only if one
				// exists.
				for(pos=0;pos<5;pos++){
					if(Util.Decrypt(goodsnamem[pos]).equals(Util.Decrypt(goodsnamew[selgoodsw]))){
						exist=true;
						break;
					}
				}
				((ImageView)dialog.findViewById(R.id.iname)).setImageBitmap(readBitmap(instance,goodsimgw[selgoodsw]));	
				TextView tnote=(TextView)dialog.findViewById(R.id.tnote);
				tnote.setTypeface(tface);
				final EditText esellnbr=(EditText)dialog.findViewById(R.id.enbr);
				esellnbr.setTypeface(tface);
				if(exist){
					long myprice,mprice,profit;
					myprice=Long.parseLong(Util.Decrypt(goodspricew[selgoodsw]));
					mprice=Long.parseLong(Util.Decrypt(goodspricem[pos]));
					// Profit is count × (market price − average cost). Example: 15 units at cost
					// 110 sold at 130 gives 300. Amounts of 10000 and more are shown as 万 with two
					// decimals, and 100000000 and more as 亿.
					profit=Long.parseLong(Util.Decrypt(goodsnbrw[selgoodsw]))*(mprice-myprice);
					String note="";
					if(profit>=0){
						if(profit>=100000000){
							String text=new DecimalFormat("0.00").format(profit/100000000.).toString(); 
							note="卖出可盈利 "+text+"亿";
						}else if(profit>=10000){
							String text=new DecimalFormat("0.00").format(profit/10000.).toString(); 
							note="卖出可盈利 "+text+"万";
						}else{
							note="卖出可盈利 "+profit;
						}
					}else{
						profit=0-profit;
						if(profit>=100000000){
							String text=new DecimalFormat("0.00").format(profit/100000000.).toString(); 
							note="卖出会亏损 "+text+"亿";
						}else if(profit>=10000){
							String text=new DecimalFormat("0.00").format(profit/10000.).toString(); 
							note="卖出会亏损 "+text+"万";
						}else{
							note="卖出会亏损 "+profit;
						}
					}								
					tnote.setText(note);			
					esellnbr.setText(Util.Decrypt(goodsnbrw[selgoodsw]));
				}else{
					tnote.setText("市场中没有这种货物， 你无法出售");
					esellnbr.setText("0");
				}
				final boolean fexist=exist;
				esellnbr.setOnFocusChangeListener(new OnFocusChangeListener(){			
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(hasFocus){
							esellnbr.setText("");
						}
					}			
				});
				Button cancel=(Button)dialog.findViewById(R.id.cancel);
				cancel.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
					}
				});
				Button ok=(Button)dialog.findViewById(R.id.ok);
				ok.setBackgroundResource(R.drawable.btnbg_maic);
				ok.setOnClickListener(new OnClickListener(){					
					public void onClick(View v) {					
						if(selgoodsw<0||selgoodsw>4){
							return;
						}
						String sell_goodsname=goodsnamew[selgoodsw];
						String goodsprice_e="";
						for(int i=0;i<5;i++){
							if(Util.Decrypt(goodsnamem[i]).equals(Util.Decrypt(goodsnamew[selgoodsw]))){
								goodsprice_e=Util.Encrypt(Util.Decrypt(goodspricem[i]));
								break;
							}
						}
						
						EditText esellnbr=(EditText)dialog.findViewById(R.id.enbr);
						TextView tnote=(TextView)dialog.findViewById(R.id.tnote);
						String sellnbr_e=Util.Encrypt(String.valueOf(esellnbr.getText()));	
						String note1="请输入大于0的数字";
						try {
							if(!fexist){
								PlaySound(s_error);								
								tnote.setText("市场中没有这种货物， 你无法出售");
								esellnbr.setText("0");
								return;
							}
							if(Util.Decrypt(sellnbr_e).equals("")){
								PlaySound(s_error);								
								tnote.setText(note1);
								return;
							}
							if(Integer.parseInt(Util.Decrypt(sellnbr_e))<=0){
								PlaySound(s_error);								
								tnote.setText(note1);
								return;
							}
							if(Integer.parseInt(Util.Decrypt(sellnbr_e))>Integer.parseInt(Util.Decrypt(goodsnbrw[selgoodsw]))){
								PlaySound(s_error);								
								esellnbr.setText(Util.Decrypt(goodsnbrw[selgoodsw]));
								tnote.setText("你的库存不足， 请正确填写要出售的数量");
								return;
							}
							PlaySound(s_money);
							// Selling the whole stock shifts the later slots left and empties the
							// last one, keeping the filled slots packed for RefreshWarehouse.
							if(Integer.parseInt(Util.Decrypt(sellnbr_e))==Integer.parseInt(Util.Decrypt(goodsnbrw[selgoodsw]))){
								for(int pos=selgoodsw;pos<4;pos++){
									goodsnamew[pos]=goodsnamew[pos+1];
									goodspricew[pos]=goodspricew[pos+1];
									goodsnbrw[pos]=goodsnbrw[pos+1];
									goodsresw[pos]=goodsresw[pos+1];
									goodsimgw[pos]=goodsimgw[pos+1];
								}
								goodsnamew[4]="";
								goodspricew[4]="";
								goodsnbrw[4]="";
								selgoodsw=-1;
							}else{
								goodsnbrw[selgoodsw]=Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(goodsnbrw[selgoodsw]))-Integer.parseInt(Util.Decrypt(sellnbr_e))));
							}
							// Proceeds always go to cash, at the market price found when OK is
							// pressed.
							cash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(sellnbr_e))*Long.parseLong(Util.Decrypt(goodsprice_e))));
						} catch (Exception e) {
							 e.printStackTrace();
						}		
						dialog.dismiss();				
						try {
							// Selling either of these two goods lowers reputation by one and shows
							// the message in dialog 22, no matter how many units were sold.
							if(Util.Decrypt(sell_goodsname).equals("地沟油")){
								reputation=Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(reputation))-1));
								event="    倒卖地沟油毒害无辜群众健康， 我的名声变差了！";
								showDialog(22);
							}
							if(Util.Decrypt(sell_goodsname).equals("肾牌手机")){
								reputation=Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(reputation))-1));
								event="    销售肾牌手机蛊惑懵懂青年卖肾， 我的名声变差了！";
								showDialog(22);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						RefreshWarehouse();
					}				
				});
				break;
			}
			case 4: {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.sound)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.cancel)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.moregame)).setBackgroundDrawable(null);
						System.gc();
					}
				});	
				
				dialog.setContentView(R.layout.dialog_ask);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_jsyx));
				final Button bendsound=(Button)dialog.findViewById(R.id.sound);
				if(ReadSound()){
					bendsound.setBackgroundResource(R.drawable.btnbg_soundon);
				}else{
					bendsound.setBackgroundResource(R.drawable.btnbg_soundoff);
				}			
				bendsound.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						if(ReadSound()){
							TurnonSound(false);
							bendsound.setBackgroundResource(R.drawable.btnbg_soundoff);
						}else{
							TurnonSound(true);
							PlaySound(s_button);
							bendsound.setBackgroundResource(R.drawable.btnbg_soundon);
						}
					}
				});
				// Confirming ends the game at once and may show an ad; the house price, warehouse
				// and money stay on screen.
				Button ok=(Button)dialog.findViewById(R.id.ok);
				ok.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
						GameOver();
						ShowAd();
					}
				});			
				Button cancel=(Button)dialog.findViewById(R.id.cancel);
				cancel.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
					}
				});		
				// Opens the stored more-games address in the stock browser, chosen by explicit
				// class. The click is reported only when that activity started.
				Button moregame=(Button)dialog.findViewById(R.id.moregame);
				moregame.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
    					String url=Util.ReadMoreGameURL();
    					if(url!=null&&url.length()>0){
	    					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    					it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
	    					try {
	    						instance.startActivity(it);
	    						ReportClick();
	    					} catch (ActivityNotFoundException e) {
	    						e.printStackTrace();
	    					}
    					}
					}
				});		
				break;
			}
			case 5: {
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.bsavemoney)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.bgetmoney)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.bexit)).setBackgroundDrawable(null);
						System.gc();
					}
				});	
				dialog.setContentView(R.layout.dialog_bank);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_yinhang));			
				// Deposits all cash at once. Example: cash 5000 and deposit 2000 become 0 and
				// 7000. There is no partial amount.
				Button bsavemoney=(Button)dialog.findViewById(R.id.bsavemoney);
				bsavemoney.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
						String scash=cash;
						cash=Util.Encrypt("0");
						deposit=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(deposit))+Long.parseLong(Util.Decrypt(scash))));
						RefreshStatus();
					}
				});
				// Withdraws the whole deposit back into cash in the same all-or-nothing way.
				Button bgetmoney=(Button)dialog.findViewById(R.id.bgetmoney);
				bgetmoney.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
						String sdeposit=deposit;
						deposit=Util.Encrypt("0");
						cash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(sdeposit))));
						RefreshStatus();
					}
				});
				Button bexit=(Button)dialog.findViewById(R.id.bexit);
				bexit.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
					}
				});
				break;
			}
			case 8: {
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.cancel)).setBackgroundDrawable(null);
						System.gc();
					}
				});	
				dialog.setContentView(R.layout.dialog_hospital_ask);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_yiyuan));
				// Treatment costs 5000 per missing health point; at health 80 that is 100000. The
				// price is worked out again on click because health can change in between.
				String pricehospital=Util.Encrypt(Integer.toString(5000*(100-Integer.parseInt(Util.Decrypt(health)))));			
				TextView note=(TextView)dialog.findViewById(R.id.tnote);
				note.setTypeface(tface);
				Button okHospital=(Button)dialog.findViewById(R.id.ok);
				try {				
					// At full health, and when cash plus deposit is short, the OK button is
					// disabled and no click listener is attached.
					if(Integer.parseInt(Util.Decrypt(health))==100){
						note.setText("    身体好好的来医院干啥， 赶紧干正事儿去吧。");
						okHospital.setEnabled(false);
					}
					else if(Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(deposit))<Long.parseLong(Util.Decrypt(pricehospital))){
						note.setText("    看病需要花费"+Util.Decrypt(pricehospital)+"元， 你没有足够的钱看病！");
						okHospital.setEnabled(false);
					}else{
						note.setText("    看病需要花费"+Util.Decrypt(pricehospital)+"元， 确定要看病吗？");
						okHospital.setOnClickListener(new OnClickListener(){
							public void onClick(View v) {
								PlaySound(s_money);
								String price=Util.Encrypt(Integer.toString(5000*(100-Integer.parseInt(Util.Decrypt(health)))));
								if(Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(deposit))<Long.parseLong(Util.Decrypt(price))){		
									dialog.dismiss();
									return;
								}else if(Long.parseLong(Util.Decrypt(cash))>Long.parseLong(Util.Decrypt(price))){
									cash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))-Long.parseLong(Util.Decrypt(price))));
									health=Util.Encrypt("100");
									dialog.dismiss();
									RefreshStatus();
								}else{
									deposit=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(deposit))+Long.parseLong(Util.Decrypt(cash))-Long.parseLong(Util.Decrypt(price))));
									cash=Util.Encrypt("0");
									health=Util.Encrypt("100");
									dialog.dismiss();
									RefreshStatus();
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Button cancelHospital=(Button)dialog.findViewById(R.id.cancel);
				cancelHospital.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
					}
				});
				break;
			}
			case 11: {
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.cancel)).setBackgroundDrawable(null);
						System.gc();
					}
				});	
				dialog.setContentView(R.layout.dialog_agent);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_zhongjie));	
				int highprice=0;
				long mycash=0;
				long mydeposit=0;
				int mywavailable=0;
				try {
					// The highest market price is used as the cost of filling one warehouse unit
					// with goods.
					for(int i=0;i<5;i++){
						int price=Integer.parseInt(Util.Decrypt(goodspricem[i]));
						if(price>highprice){
							highprice=price;
						}
					}
					mycash=Long.parseLong(Util.Decrypt(cash));
					mydeposit=Long.parseLong(Util.Decrypt(deposit));
					mywavailable=Integer.parseInt(Util.Decrypt(wavailable));
				} catch (Exception e) {
					e.printStackTrace();
				}
				//先按最高价填满现有空位，余下的钱按每个仓位1万元加一件最贵货物计算可租数量
				long maxcapacity=(mycash+mydeposit-mywavailable*highprice)/(10000+highprice);
				// Example for the suggestion: 100000 in money, 20 free units and a top price of
				// 1000 give (100000 − 20000) / 11000 = 7 units. A negative result is shown as 0.
				if(maxcapacity<0){
					maxcapacity=0;
				}		
				final EditText eagentnbr=(EditText)dialog.findViewById(R.id.enbr);
				TextView textnote=(TextView)dialog.findViewById(R.id.note);
				// Each unit costs 10000, which is one 万, so the label shows the unit count
				// followed by 万.
				textnote.setText("共需要花费"+maxcapacity+"万元");
				eagentnbr.setText(Long.toString(maxcapacity));
				eagentnbr.setTypeface(tface);
				eagentnbr.setOnFocusChangeListener(new OnFocusChangeListener(){			
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(hasFocus){
							eagentnbr.setText("");
						}
					}			
				});
				eagentnbr.addTextChangedListener(new TextWatcher() {  
					@Override
					public void afterTextChanged(Editable s) {  
						String note = eagentnbr.getText().toString();  
						((TextView)dialog.findViewById(R.id.note)).setText("共需要花费"+note+"万元");
					}  
									
					@Override
					public void beforeTextChanged(CharSequence s, int start,  
							int count, int after) {  
					}  
						
					@Override
					public void onTextChanged(CharSequence s, int start, int before,  
							int count) {  
					}   
				});
				((TextView)dialog.findViewById(R.id.note)).setTypeface(tface);
				Button okRent=(Button)dialog.findViewById(R.id.ok);
				okRent.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						EditText agentnbr=(EditText)dialog.findViewById(R.id.enbr);			
						String line=String.valueOf(agentnbr.getText());
						try {
							rentnbr=Integer.parseInt(line);
							if(rentnbr<=0){
								PlaySound(s_error);
								((TextView)dialog.findViewById(R.id.note)).setText("请输入大于0的数字");
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
							PlaySound(s_error);
							((TextView)dialog.findViewById(R.id.note)).setText("请输入大于0的数字");
							return;
						}
						try {
							// The check uses long arithmetic, so a large entered count cannot
							// overflow the cost. Example: 3 units cost 30000, and both capacity
							// and free space grow by 3.
							if((long)rentnbr*10000>Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(deposit))){	
								PlaySound(s_error);
								return;
							}
							PlaySound(s_money);
							if(Long.parseLong(Util.Decrypt(cash))>(long)rentnbr*10000){										
								cash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))-(long)rentnbr*10000));
								wcapacity=Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(wcapacity))+rentnbr));
								wavailable=Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(wavailable))+rentnbr));				
							}else{
								deposit=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(deposit))+Long.parseLong(Util.Decrypt(cash))-(long)rentnbr*10000));
								cash=Util.Encrypt("0");
								wcapacity=Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(wcapacity))+rentnbr));
								wavailable=Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(wavailable))+rentnbr));
							}
							dialog.dismiss();
							RefreshWarehouse();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				Button cancelRent=(Button)dialog.findViewById(R.id.cancel);
				cancelRent.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
					}
				});
				break;
			}
			case 14: {
				dialog.setCanceledOnTouchOutside(true);
				// Dismissing the price news redraws the market with any shocked price and triggers
				// hevent to roll the week's random event.
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						System.gc();
						RefreshMarket();
						if(hevent!=null){							
							Message msg=hevent.obtainMessage();
							hevent.sendMessage(msg);
						}
					}
				});	
				dialog.setContentView(R.layout.dialog_pricenote);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_csxw));
				TextView tnote=(TextView)dialog.findViewById(R.id.tnote);
				tnote.setText(event);
				tnote.setTypeface(tface);
				break;
			}
			case 15: {
				dialog.setCanceledOnTouchOutside(true);
				// Dismissing the diary redraws both panels for any money or health change, then
				// triggers the sickness roll.
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						System.gc();
						RefreshStatus();
						RefreshMarket();
						if(hsickevent!=null){							
							Message msg=hsickevent.obtainMessage();
							hsickevent.sendMessage(msg);
						}
					}
				});	
				dialog.setContentView(R.layout.dialog_note);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_wdrj));
				TextView note=(TextView)dialog.findViewById(R.id.tnote);
				note.setText(event);
				note.setTypeface(tface);
				break;
			}
			case 16: {
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						System.gc();
						RefreshStatus();	
						try {
							// On the last week, after the blackout, the player is offered more
							// time while extensions remain.
							if(Integer.parseInt(Util.Decrypt(curdate))==Integer.parseInt(Util.Decrypt(datelimit))&&Integer.parseInt(Util.Decrypt(moretimecount))>0){
								showDialog(26);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});	
				dialog.setContentView(R.layout.dialog_sick_blackout);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_wdrj));
				String pricesick=Util.Encrypt("0");
				try {
					TextView tnote=(TextView)dialog.findViewById(R.id.tnote);
					// When cash is strictly larger than 10000 per missing health point, the full
					// fee is paid and health returns to 100. Example: health 90 with 150000 cash
					// costs 100000.
					if(Long.parseLong(Util.Decrypt(cash))>10000*(100-Integer.parseInt(Util.Decrypt(health)))){
						pricesick=Util.Encrypt(Integer.toString(10000*(100-Integer.parseInt(Util.Decrypt(health)))));
						cash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))-Integer.parseInt(Util.Decrypt(pricesick))));
						health=Util.Encrypt("100");
						tnote.setText("    我由于劳累过度晕倒在街头， 好心人送我去了医院， 花掉急救费"+Util.Decrypt(pricesick)+"元！");
						tnote.setTypeface(tface);
						return;
					}
					// Otherwise cash rounded down to tens of thousands is spent, and each 10000
					// restores one health point. Example: health 80 with 35000 cash costs 30000
					// and gives health 83. Below 10000 nothing is paid and health drops by one
					// instead.
					pricesick=Util.Encrypt(Integer.toString(10000*(Integer.parseInt(Util.Decrypt(cash))/10000)));
					if(Integer.parseInt(Util.Decrypt(pricesick))==0){
						health=Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health))-1));
						tnote.setText("    我由于劳累过度晕倒在街头， 没有一个人敢来扶我。 健康减少1！");
						tnote.setTypeface(tface);
						return;
					}
					health=Util.Encrypt(Integer.toString(Integer.parseInt(Util.Decrypt(health))+(int)(Double.parseDouble(Util.Decrypt(cash))/10000)));
					cash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))-Integer.parseInt(Util.Decrypt(pricesick))));
					tnote.setText("    我由于劳累过度晕倒在街头， 好心人送我去了医院， 花掉急救费"+Util.Decrypt(pricesick)+"元！");
					tnote.setTypeface(tface);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 17: {
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.moregame)).setBackgroundDrawable(null);
						System.gc();
						((RelativeLayout)findViewById(R.id.rgameover)).setVisibility(View.VISIBLE);
						((ImageView)findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_wdrj));
						// The game-over panel stays on the main layout until NewGame hides it
						// again.
						final TextView gameovernote=(TextView)findViewById(R.id.gameovernote);
						gameovernote.setText(event);
						gameovernote.setTypeface(tface);
						Button moregame=(Button)findViewById(R.id.moregame);
						moregame.setBackgroundResource(R.drawable.btn_gdyx);
						moregame.setOnClickListener(new OnClickListener(){
							public void onClick(View v) {
								PlaySound(s_button);
								String url=Util.ReadMoreGameURL();
		    					if(url!=null&&url.length()>0){
			    					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			    					it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
			    					try {
			    						instance.startActivity(it);
			    						ReportClick();
			    					} catch (ActivityNotFoundException e) {
			    						e.printStackTrace();
			    					}
		    					}
							}
						});
						ShowAd();
					}
				});	
				// GameOver runs while the death or time-up dialog is being prepared. The game-over
				// panel with the same message, and an ad, appear only after the dialog is
				// dismissed.
				GameOver();
				dialog.setContentView(R.layout.dialog_sick_dead);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_wdrj));
				TextView tnotedead=(TextView)dialog.findViewById(R.id.tnote);
				tnotedead.setText(event);
				tnotedead.setTypeface(tface);
				Button moregame=(Button)dialog.findViewById(R.id.moregame);
				moregame.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						String url=Util.ReadMoreGameURL();
    					if(url!=null&&url.length()>0){
	    					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    					it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
	    					try {
	    						instance.startActivity(it);
	    						ReportClick();
	    					} catch (ActivityNotFoundException e) {
	    						e.printStackTrace();
	    					}
    					}
					}
				});	
				break;
			}
			case 22: {
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						System.gc();
					}
				});	
				dialog.setContentView(R.layout.dialog_sell_reputation);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_wdrj));
				TextView tnotereputation=(TextView)dialog.findViewById(R.id.tnote);
				tnotereputation.setText(event);
				tnotereputation.setTypeface(tface);
				break;
			}
			case 24: {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);							
						ImageView day1=(ImageView)dialog.findViewById(R.id.day1);
						ImageView day2=(ImageView)dialog.findViewById(R.id.day2);
						ImageView day3=(ImageView)dialog.findViewById(R.id.day3);
						ImageView day4=(ImageView)dialog.findViewById(R.id.day4);
						ImageView day5=(ImageView)dialog.findViewById(R.id.day5);
						ImageView day6=(ImageView)dialog.findViewById(R.id.day6);
						ImageView day7=(ImageView)dialog.findViewById(R.id.day7);
						ImageView day8=(ImageView)dialog.findViewById(R.id.day8);
						ImageView day9=(ImageView)dialog.findViewById(R.id.day9);
						ImageView day10=(ImageView)dialog.findViewById(R.id.day10);
						day1.setImageBitmap(null);
						day2.setImageBitmap(null);
						day3.setImageBitmap(null);
						day4.setImageBitmap(null);
						day5.setImageBitmap(null);
						day6.setImageBitmap(null);
						day7.setImageBitmap(null);
						day8.setImageBitmap(null);
						day9.setImageBitmap(null);
						day10.setImageBitmap(null);
						((Button)dialog.findViewById(R.id.cancel)).setBackgroundDrawable(null);
						System.gc();
					}
				});	
				dialog.setContentView(R.layout.dialog_gift);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_mrjl));
				Button cancelGift=(Button)dialog.findViewById(R.id.cancel);
				cancelGift.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
					}
				});
				ImageView day1=(ImageView)dialog.findViewById(R.id.day1);
				ImageView day2=(ImageView)dialog.findViewById(R.id.day2);
				ImageView day3=(ImageView)dialog.findViewById(R.id.day3);
				ImageView day4=(ImageView)dialog.findViewById(R.id.day4);
				ImageView day5=(ImageView)dialog.findViewById(R.id.day5);
				ImageView day6=(ImageView)dialog.findViewById(R.id.day6);
				ImageView day7=(ImageView)dialog.findViewById(R.id.day7);
				ImageView day8=(ImageView)dialog.findViewById(R.id.day8);
				ImageView day9=(ImageView)dialog.findViewById(R.id.day9);
				ImageView day10=(ImageView)dialog.findViewById(R.id.day10);
				day1.setImageBitmap(null);
				day2.setImageBitmap(null);
				day3.setImageBitmap(null);
				day4.setImageBitmap(null);
				day5.setImageBitmap(null);
				day6.setImageBitmap(null);
				day7.setImageBitmap(null);
				day8.setImageBitmap(null);
				day9.setImageBitmap(null);
				day10.setImageBitmap(null);
				// Highlights the streak day chosen by GetGift: 0 is the first of ten days.
				switch(lognbrtoshow){
				case 0:
					day1.setImageBitmap(readBitmap(instance,R.drawable.bg_mrjl_jt));
					break;
				case 1:
					day2.setImageBitmap(readBitmap(instance,R.drawable.bg_mrjl_jt));
					break;
				case 2:
					day3.setImageBitmap(readBitmap(instance,R.drawable.bg_mrjl_jt));
					break;
				case 3:
					day4.setImageBitmap(readBitmap(instance,R.drawable.bg_mrjl_jt));
					break;
				case 4:
					day5.setImageBitmap(readBitmap(instance,R.drawable.bg_mrjl_jt));
					break;
				case 5:
					day6.setImageBitmap(readBitmap(instance,R.drawable.bg_mrjl_jt));
					break;
				case 6:
					day7.setImageBitmap(readBitmap(instance,R.drawable.bg_mrjl_jt));
					break;
				case 7:
					day8.setImageBitmap(readBitmap(instance,R.drawable.bg_mrjl_jt));
					break;
				case 8:
					day9.setImageBitmap(readBitmap(instance,R.drawable.bg_mrjl_jt));
					break;
				case 9:
					day10.setImageBitmap(readBitmap(instance,R.drawable.bg_mrjl_jt));
					break;
				}
				break;
			}
			case 25: {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.sound)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.cancel)).setBackgroundDrawable(null);						
						((Button)dialog.findViewById(R.id.moregame)).setBackgroundDrawable(null);
						System.gc();
					}
				});	
				dialog.setContentView(R.layout.dialog_ask);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_tcyx));
				final Button bquitsound=(Button)dialog.findViewById(R.id.sound);
				if(ReadSound()){
					bquitsound.setBackgroundResource(R.drawable.btnbg_soundon);
				}else{
					bquitsound.setBackgroundResource(R.drawable.btnbg_soundoff);
				}			
				bquitsound.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						if(ReadSound()){
							TurnonSound(false);
							bquitsound.setBackgroundResource(R.drawable.btnbg_soundoff);
						}else{
							TurnonSound(true);
							PlaySound(s_button);
							bquitsound.setBackgroundResource(R.drawable.btnbg_soundon);
						}
					}
				});
				Button okQuit2=(Button)dialog.findViewById(R.id.ok);
				okQuit2.setBackgroundResource(R.drawable.btnbg_mrjl_qd);
				okQuit2.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();						
						// Confirming quit closes the activity; cancel just closes the dialog.
						finish();
					}
				});
				Button cancel=(Button)dialog.findViewById(R.id.cancel);
				cancel.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
					}
				});
				Button moregame2=(Button)dialog.findViewById(R.id.moregame);
				moregame2.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
    					String url=Util.ReadMoreGameURL();
    					if(url!=null&&url.length()>0){
	    					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    					it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
	    					try {
	    						instance.startActivity(it);
	    						ReportClick();
	    					} catch (ActivityNotFoundException e) {
	    						e.printStackTrace();
	    					}
    					}
					}
				});
				break;
			}
			case 26: {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.close)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.addvoucher)).setBackgroundDrawable(null);
						System.gc();
					}
				});
				dialog.setContentView(R.layout.dialog_moretime);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_xwjs));
				// Reads the stored balance here, not the in-memory field that dialog 1 uses.
				final String voucher=ReadVoucher();
				TextView tnote=(TextView)dialog.findViewById(R.id.note);
				tnote.setText("买房代金券余额： "+Util.Decrypt(voucher));
				tnote.setTypeface(tface);
				TextView timeleft=(TextView)dialog.findViewById(R.id.timeleft);
				timeleft.setText("剩余可加时次数： "+Util.Decrypt(moretimecount));
				timeleft.setTypeface(tface);
				((TextView)dialog.findViewById(R.id.note2)).setTypeface(tface);
				((TextView)dialog.findViewById(R.id.note3)).setTypeface(tface);
				RelativeLayout ralarge=(RelativeLayout)dialog.findViewById(R.id.rbgbig);
				// Touching the large area hides the inner panel, and the click that follows shows
				// it again.
				ralarge.setOnTouchListener(new OnTouchListener(){
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						((RelativeLayout)dialog.findViewById(R.id.rbg)).setVisibility(View.INVISIBLE);
						return false;
					}
				});
				ralarge.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						((RelativeLayout)dialog.findViewById(R.id.rbg)).setVisibility(View.VISIBLE);						
					}
				});
				
				Animation alink=new AlphaAnimation(1,0.6f);
				alink.setDuration(300);
				alink.setRepeatCount(Animation.INFINITE);
				alink.setRepeatMode(Animation.REVERSE);
				Button okVoucher=(Button)dialog.findViewById(R.id.ok);
				okVoucher.setAnimation(alink);
				okVoucher.setOnClickListener(new OnClickListener(){					
					public void onClick(View v) {
						PlaySound(s_button);
						// An extension needs a displayed balance of at least 50000; it takes 50
						// from the stored balance, adds five weeks to the limit and uses up one
						// extension. Example: a limit of 52 becomes 57.
						if(Integer.parseInt(Util.Decrypt(ReadVoucher()))>=50000){
							Util.ChangeVoucher(-50);
							//更换日期
							try {
								int tcurdate=Integer.parseInt(Util.Decrypt(datelimit));
								datelimit=Util.Encrypt(Integer.toString(tcurdate+5));
								int timecount=Integer.parseInt(Util.Decrypt(moretimecount));
								moretimecount=Util.Encrypt(Integer.toString(timecount-1));
							} catch (Exception e) {
								e.printStackTrace();
							}
							dialog.dismiss();
							RefreshMarket();					
							String count=Util.ReadUsage("moretime");
							int icount=0;
							try {
								icount=Integer.parseInt(count);
							} catch (Exception e) {
								e.printStackTrace();
							}
							icount++;
							Util.SaveUsage("moretime",String.valueOf(icount));
						}else{
							// With too little balance, the dialog moves to the voucher shop with
							// origin 2, so closing the shop comes back here.
							dialog.dismiss();
							buyvoucherfrom=2;
							showDialog(27);
							Toast toast=Toast.makeText(instance,"你的买房代金券余额不足，请选择你要购买的代金券数量",Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,0);
							toast.show();
						}
					} 
				});
				Button close=(Button)dialog.findViewById(R.id.close);
				close.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
					}
				});
				Button addvoucher=(Button)dialog.findViewById(R.id.addvoucher);
				addvoucher.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_addcash);
						dialog.dismiss();
						buyvoucherfrom=2;
						showDialog(27);
					}
				});
				break;
			}
			case 27: {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((ImageView)dialog.findViewById(R.id.note)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.close)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.voucher1)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.voucher10)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.voucher50)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.voucher98)).setBackgroundDrawable(null);
						System.gc();
					}
				});
				dialog.setContentView(R.layout.dialog_buyvoucher);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_gmdjq));				
				Button close=(Button)dialog.findViewById(R.id.close);
				close.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						dialog.dismiss();
						if(buyvoucherfrom==1){
							showDialog(1);
						}else if(buyvoucherfrom==2){
							showDialog(26);
						}
						else if(buyvoucherfrom==3){
							showDialog(32);
						}
					}
				});
				
				// Each package button opens OnePayActivity with the package size as a text extra.
				Button voucher1=(Button)dialog.findViewById(R.id.voucher1);
				voucher1.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
		     			Intent intent = new Intent();  
		            	intent.putExtra("type","1");
		                intent.setClass(instance,OnePayActivity.class);
		                startActivity(intent);
					}
				});
				
				Button voucher10=(Button)dialog.findViewById(R.id.voucher10);
				voucher10.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
		     			Intent intent = new Intent();  
		            	intent.putExtra("type","10");	
		                intent.setClass(instance,OnePayActivity.class);
		                startActivity(intent);
					}
				});
				
				Button voucher50=(Button)dialog.findViewById(R.id.voucher50);
				voucher50.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
		     			Intent intent = new Intent();  
		            	intent.putExtra("type","50");
		                intent.setClass(instance,OnePayActivity.class);
		                startActivity(intent);
					}
				});
				
				Button voucher98=(Button)dialog.findViewById(R.id.voucher98);
				voucher98.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
		     			Intent intent = new Intent();  
		            	intent.putExtra("type","98");
		                intent.setClass(instance,OnePayActivity.class);
		                startActivity(intent);
					}
				});
				ImageView note=(ImageView)dialog.findViewById(R.id.note);
				if(adshouldinit){
					note.setImageBitmap(readBitmap(instance,R.drawable.btn_buyvoucher_note));
				}else{
					note.setImageBitmap(readBitmap(instance,R.drawable.btn_buyvoucher_note1));
				}
				Animation animation=new AlphaAnimation(1,0.6f);
				animation.setDuration(300);
				animation.setRepeatCount(Animation.INFINITE);
				animation.setRepeatMode(Animation.REVERSE);
				note.setAnimation(animation);
				// Counts a shop visit per origin under way1click, way2click or way3click;
				// GetDailyGift reports these counters.
				String key="";
				if(buyvoucherfrom==1){
					key="way1click";
				}else if(buyvoucherfrom==2){
					key="way2click";
				}else if(buyvoucherfrom==3){
					key="way3click";
				}
				String count=Util.ReadUsage(key);
				int icount=0;
				try {
					icount=Integer.parseInt(count);
				} catch (Exception e) {
					e.printStackTrace();
				}
				icount++;
				Util.SaveUsage(key,String.valueOf(icount));
				Button videoButton=(Button)dialog.findViewById(R.id.video);
				TextView videonote=(TextView)dialog.findViewById(R.id.videonote);
				if(adshouldinit){
					videonote.setVisibility(View.VISIBLE);
					videonote.setTypeface(tface);
					videonote.setText("看视频免费领取买房代金券活动已结束");
					videoButton.setVisibility(View.VISIBLE);
					videoButton.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							Toast.makeText(instance,"本次活动已结束，请继续关注后续活动吧", Toast.LENGTH_LONG);
						}
					});
				}else{
					videonote.setVisibility(View.INVISIBLE);
					videoButton.setVisibility(View.VISIBLE);
					videoButton.setBackgroundDrawable(null);
					videoButton.setTypeface(tface);
					videoButton.setText("更多套餐");					
				}
				// Both the video button and its note end up hidden, whatever the branch above set.
				videoButton.setVisibility(View.INVISIBLE);
				videonote.setVisibility(View.INVISIBLE);
				break;
			}
			case 28: {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.buyvclose)).setBackgroundDrawable(null);
						System.gc();
						// Dismissing returns to the dialog that opened the voucher flow, based on
						// the last value of buyvoucherfrom.
						if(buyvoucherfrom==1){
							showDialog(1);
						}else if(buyvoucherfrom==2){
							showDialog(26);
						}
						else if(buyvoucherfrom==3){
							showDialog(32);
						}
					}
				});
				dialog.setContentView(R.layout.dialog_buyvsucc);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_buyvsucc));
				TextView tnote_buyv=(TextView)dialog.findViewById(R.id.note);
				tnote_buyv.setText(note_buyv);
				tnote_buyv.setTypeface(tface);
				Button buyvclose=(Button)dialog.findViewById(R.id.buyvclose);
				buyvclose.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
					}
				});
				break;	
			}
			case 29: {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.cancel)).setBackgroundDrawable(null);
						System.gc();
					}
				});
				dialog.setContentView(R.layout.dialog_quit2);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_tcyx2));				
				Button cancel=(Button)dialog.findViewById(R.id.cancel);
				cancel.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						finish();						
					}
				});
				break;		
			}
			case 31: {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
						System.gc();
					}
				});
				dialog.setContentView(R.layout.dialog_hintdialog);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_xwjs));
				TextView hintndialognote=(TextView)dialog.findViewById(R.id.note);
				hintndialognote.setTypeface(tface);
				hintndialognote.setText("    在提示模式中，"+" 你可以遵循闪动按钮的提示进行买卖操作。\n    价格是游戏的关键， "+"你要尽量在提示模式的帮助下，"+" 摸清货物价格的变动区间。");
				TextView hinttitle=(TextView)dialog.findViewById(R.id.title);
				hinttitle.setTypeface(tface);
				hinttitle.setText("提示模式已开启");
				Button okHint=(Button)dialog.findViewById(R.id.ok);
				okHint.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
					}
				});
				break;					
			}
			case 32: {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.cancel)).setBackgroundDrawable(null);
						System.gc();
					}
				});
				dialog.setContentView(R.layout.dialog_askhint);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_zjts));
				TextView vleft=(TextView)dialog.findViewById(R.id.vleft);
				vleft.setText("买房代金券余额： "+Util.Decrypt(ReadVoucher()));
				vleft.setTypeface(tface);
				((TextView)dialog.findViewById(R.id.note)).setTypeface(tface);
				Button okAskHint=(Button)dialog.findViewById(R.id.ok);
				okAskHint.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
						int curvoucher=0;
						try {
							curvoucher=Integer.parseInt(Util.Decrypt(ReadVoucher()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A hint costs a displayed balance of 10000. The purchase takes 10 from
						// the stored balance, adds one hint, turns hints on and returns to the
						// dialog named by askhintfrom. With too little balance the voucher shop
						// opens with origin 3.
						if(curvoucher<10000){
							buyvoucherfrom=3;
							showDialog(27);
							Toast toast=Toast.makeText(instance,"你的买房代金券余额不足，请选择你要购买的代金券数量",Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,0,0);
							toast.show();
						}else{
							Util.ChangeVoucher(-10);
							ChangeHintLeft(1);
							hinton=true;
							SetHint(true);
							if(askhintfrom==0){
								showDialog(1);
							}else if(askhintfrom==1){
								showDialog(4);
							}else if(askhintfrom==2){
								showDialog(25);
							}
						}
					}
				});
				Button cancelAskHint=(Button)dialog.findViewById(R.id.cancel);
				cancelAskHint.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
						// Cancelling also goes back to the dialog that asked for a hint.
						if(askhintfrom==0){
							showDialog(1);
						}else if(askhintfrom==1){
							showDialog(4);
						}else if(askhintfrom==2){
							showDialog(25);
						}
					}
				});
				break;			
			}
			case 33: {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.close)).setBackgroundDrawable(null);
						System.gc();
					}
				});	
				dialog.setContentView(R.layout.dialog_broadcast);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_xwjs));
				TextView Broadcasttitle=(TextView)dialog.findViewById(R.id.title);
				Broadcasttitle.setTypeface(tface);
				Broadcasttitle.setText(casttitle);
				TextView broadcastcontent=(TextView)dialog.findViewById(R.id.content);
				broadcastcontent.setTypeface(tface);
				broadcastcontent.setText(castcontent);
				
				Button okBroadcast=(Button)dialog.findViewById(R.id.ok);
				okBroadcast.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();						
						if(castlink==null){
							castlink="";
						}
						// A non-empty broadcast link opens with any app that can view it, unlike
						// the more-games buttons, which name the browser.
						if(!castlink.equals("")){
			    	    	Intent it=new Intent(Intent.ACTION_VIEW,Uri.parse(castlink));  
			    	    	startActivity(it);
						}
					}
				});	
				Button closeBroadcast=(Button)dialog.findViewById(R.id.close);
				closeBroadcast.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
					}
				});
				break;
			}
			case 34: {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
						((Button)dialog.findViewById(R.id.cancel)).setBackgroundDrawable(null);
						System.gc();
					}
				});
				dialog.setContentView(R.layout.dialog_askcrazy);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_zjts));
				TextView noteCrazy=(TextView)dialog.findViewById(R.id.note);
				noteCrazy.setTypeface(tface);
				noteCrazy.setText("    在疯狂模式下， 成功买房能得到更多的买房代金券， 但游戏过程中会弹出很多广告！ 确定开启吗？");
				Button okCrazy=(Button)dialog.findViewById(R.id.ok);
				// Confirming stores crazy mode as on, and both buttons go back to the new-game
				// dialog, where the switch shows the new state.
				okCrazy.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						Util.SetCrazyOn(true);
						dialog.dismiss();
						showDialog(1);
					}
				});
				Button cancelCrazy=(Button)dialog.findViewById(R.id.cancel);
				cancelCrazy.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
						showDialog(1);
					}
				});
				break;
			}
			case 35: {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
						((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
						((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
						System.gc();
					}
				});
				dialog.setContentView(R.layout.dialog_hintdialog);
				((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance,R.drawable.bg_xwjs));
				TextView crazyhintndialognote=(TextView)dialog.findViewById(R.id.note);
				crazyhintndialognote.setTypeface(tface);
				// Shown after a crazy-mode game starts; it reuses the hint dialog layout with
				// other text.
				crazyhintndialognote.setText("    在疯狂模式中， 成功买房能得到更多买房代金券， 但游戏过程中会有较多广告。详情如下：\n    1、首次购买奖励翻倍；\n    2、非首次购买也能得到首次购买奖励");
				TextView crazyhinttitle=(TextView)dialog.findViewById(R.id.title);
				crazyhinttitle.setTypeface(tface);
				crazyhinttitle.setText("疯狂模式已开启");
				Button okCrazyHint=(Button)dialog.findViewById(R.id.ok);
				okCrazyHint.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
						dialog.dismiss();
					}
				});
				break;
			}
		}
	}
}
