/*
 * Shows a list of per-house records and lets the player share a completed house through WeChat.
 * onCreate takes the house count, encrypted names, image ids and messages from the launching
 * Intent, fills recordDates and recordSuccessNums through ReadRecord, then builds one list row per
 * house with SpecialAdapter, decrypting each value for display. Tapping a row whose decrypted
 * success count is above zero plays a sound and shows dialog 20. onCreateDialog makes its bare
 * frame, and onPrepareDialog fills it from selhouse each time it is shown. The dialog's share
 * buttons call wechatShare, which reads the share link from a separate file via ReadShareUrl.
 */
package com.zf.dsmfj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ShowRecord extends Activity {

	/**
	 * Set to this in onCreate and used as the Context for sound loading, bitmap decoding and the
	 * adapter.
	 */
	private ShowRecord instance;
	private int housenbr;
	private String[] housename;
	/**
	 * Both arrays hold the encrypted date and success count per house, indexed like housename;
	 * they are sized to housenbr in onCreate and filled by ReadRecord before the list is built.
	 */
	private String[] recordDates;
	private String[] recordSuccessNums;
	private int[] houseImageResIds;
	private String[] houseSuccessMsgs;
	/**
	 * Index of the last tapped row; onPrepareDialog and the share buttons read it, so it must be
	 * set before showDialog(20).
	 */
	private int selhouse;
	private Typeface tface;
	private SoundPool soundPool;
	private int buttonSoundId;
	private int selGoodsSoundId;
	/**
	 * Taken from the Intent extra with default false; playSound does nothing while it is false.
	 */
	private boolean soundon;
	private IWXAPI wxapi;

	private void playSound(int sound) {
		if (soundon)
			soundPool.play(sound, 1, 1, 0, 0, 1);
	}

	private void ReadRecord() {
		File dir = new File("/data/data/com.zf.dsmfj/");
		File datafile = new File("/data/data/com.zf.dsmfj/data2");

		FileReader fr = null;
		BufferedReader br = null;

		try {
			if (!dir.exists()) {
				dir.mkdir();
				datafile.createNewFile();
				for (int i = 0; i < housenbr; i++) {
					recordDates[i] = Util.Encrypt("从未成功");
					recordSuccessNums[i] = Util.Encrypt("0");
				}
				return;
			} else if (!datafile.exists()) {
				datafile.createNewFile();
				for (int i = 0; i < housenbr; i++) {
					recordDates[i] = Util.Encrypt("从未成功");
					recordSuccessNums[i] = Util.Encrypt("0");
				}
				return;
			} else {
				fr = new FileReader(datafile);
				br = new BufferedReader(fr);
				for (int i = 0; i < housenbr; i++) {
					recordDates[i] = br.readLine();
					if (recordDates[i] == null)
						recordDates[i] = Util.Encrypt("从未成功");
					if (recordDates[i].equals(""))
						recordDates[i] = Util.Encrypt("从未成功");
					recordSuccessNums[i] = br.readLine();
					if (recordSuccessNums[i] == null)
						recordSuccessNums[i] = Util.Encrypt("" + 0);
				}
			}

		} catch (Exception e) {
			// Errors are only logged; entries the loop had not reached stay null.
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the decrypted first line of data9, used as the shared web page link. A missing
	 * directory or file returns the empty string without calling Decrypt.
	 */
	private String ReadShareUrl() {
		File dir = new File("/data/data/com.zf.dsmfj/");
		File datafile = new File("/data/data/com.zf.dsmfj/data9");

		FileReader fr = null;
		BufferedReader br = null;
		String noteString = "";

		if (!dir.exists()) {
			return noteString;
		} else if (!datafile.exists()) {
			return noteString;
		}

		try {
			fr = new FileReader(datafile);
			br = new BufferedReader(fr);
			noteString = br.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return Util.Decrypt(noteString);
	}

	/**
	 * Sends a web page message whose link comes from ReadShareUrl; flag 0 targets a chat session
	 * and any other value the timeline.
	 */
	private void wechatShare(int flag, String title, String description,
			int imageResId) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = ReadShareUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// A sample size of 2 decodes the icon at half width and half height, a quarter of the
		// pixels, which keeps the thumbnail data small.
		options.inSampleSize = 2;
		Bitmap thumb = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon155, options);
		msg.thumbData = Util.bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		if (flag == 0)
			req.scene = SendMessageToWX.Req.WXSceneSession;
		else
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxapi.sendReq(req);

		Log.d("buddy", "已发出消息到微信");
	}

	/**
	 * Decodes a resource as RGB_565, two bytes per pixel instead of four for ARGB_8888, with
	 * purgeable input so the system may reclaim pixel memory. The raw stream is closed after
	 * decoding, and a failure to close is only logged.
	 */
	private static Bitmap readBitmap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		InputStream is = context.getResources().openRawResource(resId);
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
		instance = this;

		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = this.getIntent();
		Bundle data = intent.getExtras();

		// Defaults to 10 houses if the extra is absent; the arrays from the extras are indexed up
		// to housenbr - 1 below.
		housenbr = intent.getIntExtra("housenbr", 10);
		soundon = intent.getBooleanExtra("soundon", false);

		// Names and success messages arrive encrypted and are decrypted only where they are shown.
		housename = data.getStringArray("housename");
		houseImageResIds = data.getIntArray("houseimgressucc");
		houseSuccessMsgs = data.getStringArray("housesuccmsg");

		// At most two sounds play at once; the ids returned by load are what playSound later
		// receives.
		soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 100);
		buttonSoundId = soundPool.load(instance, R.raw.button, 1);
		selGoodsSoundId = soundPool.load(instance, R.raw.selgoods, 1);

		recordDates = new String[housenbr];
		recordSuccessNums = new String[housenbr];
		tface = Typeface.createFromAsset(getAssets(), "fonts/GirlType.ttf");

		setContentView(R.layout.record);

		((ImageView) findViewById(R.id.head2)).setImageBitmap(readBitmap(
				instance, R.drawable.background_record2));
		((ImageView) findViewById(R.id.tail)).setImageBitmap(readBitmap(
				instance, R.drawable.background_record_b));
		((TextView) findViewById(R.id.ttitle)).setTypeface(tface);
		((TextView) findViewById(R.id.thousename)).setTypeface(tface);
		((TextView) findViewById(R.id.tdate)).setTypeface(tface);
		((TextView) findViewById(R.id.tsuccnbr)).setTypeface(tface);

		((Button) findViewById(R.id.exit)).setOnClickListener(new OnClickListener(){
		        	@Override
				public void onClick(View v) {
					playSound(buttonSoundId);
					finish();
				}
		});

		// Must run after the arrays are allocated and before the rows are built, because the loop
		// reads both record arrays.
		ReadRecord();

		ListView list = (ListView) findViewById(R.id.recordlist);
		ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
		SpecialAdapter listitemAdapter = new SpecialAdapter(instance, listitem,
				R.layout.listitem_record, new String[] { "housename", "bg",
						"date", "succnbr" }, new int[] { R.id.housename,
						R.id.bg, R.id.date, R.id.succnbr });

		for (int i = 0; i < housenbr; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("housename", Util.Decrypt(housename[i]));
			// Picks one of three cell backgrounds by position, repeating every three rows: row 7
			// gives 7 mod 3 = 1, so cell2.
			if (i == 0 || i == 3 || i == 6 || i == 9 || i == 12) {
				map.put("bg", R.drawable.background_recordcell1);
			} else if (i == 1 || i == 4 || i == 7 || i == 10 || i == 13) {
				map.put("bg", R.drawable.background_recordcell2);
			} else if (i == 2 || i == 5 || i == 8 || i == 11 || i == 14) {
				map.put("bg", R.drawable.background_recordcell3);
			}
			map.put("date", Util.Decrypt(recordDates[i]));
			map.put("succnbr", Util.Decrypt(recordSuccessNums[i]));
			listitem.add(map);
		}
		// The adapter was built on this same listitem object, so rows added in the loop appear
		// without copying.
		list.setAdapter(listitemAdapter);
		list.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				selhouse = position;
				int hasnum = 0;
				// A count that fails to parse is logged and leaves hasnum at 0, so no dialog
				// opens.
				try {
					hasnum = Integer
							.parseInt(Util.Decrypt(recordSuccessNums[selhouse]));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (hasnum > 0) {
					playSound(selGoodsSoundId);
					// showDialog builds the dialog through onCreateDialog on first use and calls
					// onPrepareDialog on every showing.
					showDialog(20);
				}
			}
			
		});
		// wechatShare depends on wxapi being created and registered here.
		wxapi = WXAPIFactory.createWXAPI(instance, "YOUR_WECHAT_APP_ID", false);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Returns the same untitled frame for every id, with the soft keyboard kept hidden; its
	 * content is set in onPrepareDialog.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = new Dialog(this, R.style.NobgDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode,
					KeyEvent event) {
				// Consuming the back key, together with the outside-touch setting in
				// onPrepareDialog, means only the dialog's own buttons close it.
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
		// Frees the sound pool and detaches the two header bitmaps so their memory can be
		// reclaimed.
		soundPool.release();
		((ImageView) findViewById(R.id.head2)).setImageBitmap(null);
		((ImageView) findViewById(R.id.tail)).setImageBitmap(null);
		System.gc();
	}

	@Override
	protected void onPrepareDialog(int id, final Dialog dialog) {
		switch (id) {
		case 20:
			dialog.setCanceledOnTouchOutside(false);
			// On dismiss, clearing the images and button backgrounds drops references to the
			// decoded bitmaps before the next showing decodes new ones.
			dialog.setOnDismissListener(new OnDismissListener() {
				public void onDismiss(DialogInterface dialogInterface) {
					((ImageView) dialog.findViewById(R.id.bg)).setImageBitmap(null);
					((ImageView) dialog.findViewById(R.id.img)).setImageBitmap(null);
					((Button) dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
					((Button) dialog.findViewById(R.id.tofriend)).setBackgroundDrawable(null);
					((Button) dialog.findViewById(R.id.totimeline)).setBackgroundDrawable(null);
					System.gc();
				}
			});
			dialog.setContentView(R.layout.dialog_buy_succ);
			((ImageView) dialog.findViewById(R.id.bg))
					.setImageBitmap(readBitmap(instance,
							R.drawable.bg_success));
			((ImageView) dialog.findViewById(R.id.img))
					.setImageBitmap(readBitmap(instance,
							houseImageResIds[selhouse]));
			TextView tnote = (TextView) dialog.findViewById(R.id.tnote);
			tnote.setText(Util.Decrypt(houseSuccessMsgs[selhouse]));
			tnote.setTypeface(tface);
			((Button) dialog.findViewById(R.id.ok))
					.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							playSound(buttonSoundId);
							dialog.dismiss();
						}
					});
			((Button) dialog.findViewById(R.id.tofriend))
					.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							playSound(buttonSoundId);
							// Both share buttons send the same title and description and differ
							// only in the flag: 0 here for a chat session, 1 below for the
							// timeline.
							wechatShare(
									0,
									"三千起家，一年时间我就买到了"
											+ Util
													.Decrypt(housename[selhouse])
											+ "！你能做到吗？",
									Util.Decrypt(houseSuccessMsgs[selhouse]),
									houseImageResIds[selhouse]);
						}
					});
			((Button) dialog.findViewById(R.id.totimeline))
					.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							playSound(buttonSoundId);
							wechatShare(
									1,
									"三千起家，一年时间我就买到了"
											+ Util
													.Decrypt(housename[selhouse])
											+ "！你能做到吗？",
									Util.Decrypt(houseSuccessMsgs[selhouse]),
									houseImageResIds[selhouse]);
						}
					});
			break;
		default:
		}
	}

}
