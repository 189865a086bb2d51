package com.zf.dsmfj;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;

public class MaiFangJi extends Activity {

	private MaiFangJi instance;

	private SoundPool sp;
	private int s_addcash;
	private int s_button;
	private int s_changeplace;
	private int s_dead;
	private int s_error;
	private int s_eventbad;
	private int s_eventgood;
	private int s_eventhealth;
	private int s_money;
	private int s_selgoods;
	private int s_success;
	private int s_success_mars;
	private int s_timeup;

	private Typeface tface;
	private int buyvoucherfrom;

	private Handler hbuyvsucc;
	private Handler hbuyvfail;
	private Handler hgetdailygift;

	InterstitialAD iad;
	private boolean adshouldinit;
	private boolean adinited;
	private boolean adshowing;
	private int badadmax;
	private String casttitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		tface = Typeface.createFromAsset(getAssets(), "fonts/GirlType.ttf");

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

				if (Util.Decrypt(ad).equals("adon")) {

					adshouldinit = true;

				} else {

					adshouldinit = false;

				}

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
	}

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

}
