/*
 * Shows the houses passed in by the calling activity and lets the player highlight one and buy it
 * with combined cash and deposit. On exit it hands the changed balances, selection and game status
 * back through the result intent. Prices, names and balances stay as strings that go through
 * Util.Decrypt whenever a number or label is needed and through Util.Encrypt before being stored
 * again. A purchase runs through a chain of managed dialogs: 19 confirms, 20 announces success and
 * updates the record and voucher files, 23 offers a first-time share, and 30 may ask for a store
 * rating. Per-house records, voucher totals and share or rating flags live in small files under
 * the app's private data directory, and sharing goes through the WeChat SDK.
 */
package com.zf.dsmfj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * onCreate builds the list and buttons, and onPrepareDialog fills in whichever dialog id is
 * requested; selhouse is the shared index that every handler and dialog reads.
 */
public class HouseSeller extends Activity {
	/**
	 * Self reference used as the Context for sounds, bitmaps and the WeChat API from inside
	 * anonymous listeners.
	 */
	private HouseSeller instance;
	private IWXAPI wxapi;
	/**
	 * Returned to the caller on exit; set to 2 once a purchase goes through, otherwise the value
	 * passed in (default 1) goes back unchanged.
	 */
	private int gamestatus;
	private Typeface tface;
	/**
	 * Held in Util.Encrypt form; each use decrypts and parses them as long, and a purchase writes
	 * them back encrypted.
	 */
	private String cash, deposit, reputation;
	private SoundPool sp;
	/**
	 * Sample ids returned by SoundPool.load and passed to PlaySound.
	 */
	int s_button, s_money, s_selgoods, s_success, s_success_mars;
	/**
	 * housenbr sizes every per-house array and the list (default 10); selhouse is the highlighted
	 * list position and the index into all the parallel arrays.
	 */
	private int housenbr, selhouse;
	private int[] houseimgres, houseimgressucc, selectimgres;
	/**
	 * All per-house arrays are parallel and indexed by list position; record_date and
	 * record_succnbr are loaded from and saved to the record file, two lines per house.
	 */
	private String[] housename, housepricec, houseinfo, housesuccmsg, record_date, record_succnbr, housefirstbuygift;
	/**
	 * Per house, true means the seller agrees to sell; false makes the buy button open dialog 21
	 * instead of checking money.
	 */
	private boolean[] reputationinfect;
	/**
	 * Backing rows for the adapter; each map has imgres, gift, name, des, price and sel keys, and
	 * rows are replaced in place so positions stay equal to house indices.
	 */
	private ArrayList<HashMap<String, Object>> listitem;
	/**
	 * Cycles 0, 1, 2, 0 to pick the next of the three highlight backgrounds each time a row is
	 * highlighted.
	 */
	private int selectimgchange;
	private boolean soundon;
	/**
	 * Once true the reputationinfect rolls are kept, because both the flag and the array are
	 * returned to the caller and passed back on the next entry.
	 */
	private boolean reputationinfectset;
	/**
	 * Success text for dialog 20, set by the confirm handler just before showDialog(20).
	 */
	private String event;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Defaults apply only when the caller omits the extra: 10 houses, first house selected.
        housenbr = intent.getIntExtra("housenbr", 10);
        selhouse = intent.getIntExtra("selhouse", 0);
        // cash, deposit and reputation have no default here; they are decrypted and parsed as
        // numbers later.
        cash = intent.getStringExtra("cash");
        deposit = intent.getStringExtra("deposit");
        reputation = intent.getStringExtra("reputation");
        reputationinfectset = intent.getBooleanExtra("reputationinfectset", false);
        gamestatus = intent.getIntExtra("gamestatus", 1);
        soundon = intent.getBooleanExtra("soundon", false);
        
        // These arrays come from the same extras bundle and must each hold at least housenbr
        // entries, since every loop and handler indexes them up to housenbr-1.
        housename = bundle.getStringArray("housename");
        housepricec = bundle.getStringArray("housepricec");
        houseinfo = bundle.getStringArray("houseinfo");
        houseimgres = bundle.getIntArray("houseimgres");
        houseimgressucc = bundle.getIntArray("houseimgressucc");
        housesuccmsg = bundle.getStringArray("housesuccmsg");
        reputationinfect = bundle.getBooleanArray("reputationinfect");
        housefirstbuygift = bundle.getStringArray("housefirstbuygift");
        
        // At most two streams play at once; SoundPool loads samples asynchronously, so a play
        // right after startup may be silent.
        sp = new SoundPool(2, AudioManager.STREAM_SYSTEM, 100);
        s_button = sp.load(instance, R.raw.button, 1);
        s_money = sp.load(instance, R.raw.money, 1);
        s_selgoods = sp.load(instance, R.raw.selgoods, 1);
        s_success = sp.load(instance, R.raw.success, 1);
        s_success_mars = sp.load(instance, R.raw.success_mars, 1);
        
        // Allocated before ReadRecord fills them, so the read must come after this.
        record_date = new String[housenbr];
        record_succnbr = new String[housenbr];
        
        tface = Typeface.createFromAsset(getAssets(),"fonts/GirlType.ttf");
        
        // The three highlight backgrounds rotated through by selectimgchange.
        selectimgres = new int[3];
	    selectimgres[0] = R.drawable.bg_selected1;
	    selectimgres[1] = R.drawable.bg_selected2;
	    selectimgres[2] = R.drawable.bg_selected3;
	    selectimgchange = 0;
	    
	    // Loads or initialises the per-house success records before the list is built, since each
	    // row's picture and gift text depend on the success count.
	    ReadRecord();
	    // Deletes the share-gift flag file on every entry; dialog 23 creates it again when the
	    // first-purchase share prompt is prepared.
	    SetShareGift(false);
	    
        setContentView(R.layout.houseseller);
        
        ((ImageView)findViewById(R.id.head2)).setImageBitmap(readBitmap(instance, R.drawable.background_houseseller2));
        ((TextView)findViewById(R.id.ttitle)).setTypeface(tface);
        ((ImageView)findViewById(R.id.tail)).setImageBitmap(readBitmap(instance, R.drawable.background_houseseller_b));
        TextView tmoney = (TextView)findViewById(R.id.money);
        // Available funds are cash plus deposit, e.g. cash 300000 and deposit 200000 show 500000.
        tmoney.setText("可用资金：" + Long.toString(Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit))));
        tmoney.setTypeface(tface);
        
        Button exit = (Button)findViewById(R.id.exit);
        exit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_button);
				ExitHouseSeller(0);
			}
		});
        
        ListView houselist = (ListView)findViewById(R.id.houselist);
        listitem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < housenbr; i++) {
        	HashMap<String, Object> map = new HashMap<String, Object>();
        	
        	// A missing or unparsable record counts as zero successes, so the house is shown
        	// masked with its first-purchase voucher gift.
        	int succnbr = 0;
        	try {
        		succnbr = Integer.parseInt(Util.Decrypt(record_succnbr[i]));
        	} catch (Exception e) {
    			e.printStackTrace();
    		}
        	
        	// Houses bought at least once show their real picture and no gift; others show the
        	// mask and the gift amount in units of ten thousand.
        	if (succnbr > 0) {
        		map.put("imgres", houseimgres[i]);
        		map.put("gift", "");
        	} else {
        		map.put("imgres", R.drawable.housemask);
        		map.put("gift", Util.Decrypt(housefirstbuygift[i]) + "万买房代金券");
        	}
        	map.put("name", Util.Decrypt(housename[i]));
        	map.put("des", Util.Decrypt(houseinfo[i]));
        	map.put("price", "售价：" + FormatPrice(housepricec[i]));
        	// Only the selected row gets a highlight, and taking one advances selectimgchange so
        	// the next selection uses the next background.
        	if (i == selhouse) {
        		map.put("sel", selectimgres[selectimgchange]);
        		selectimgchange++;
        		if (selectimgchange > 2) selectimgchange = 0;
        	} else {
        		map.put("sel", R.drawable.blank);
        	}
        	listitem.add(map);
        }
        
        // Only the four text keys listed here are bound to views in this from/to mapping; imgres
        // and sel are stored in each map but are not part of it.
        final SpecialAdapter listitemadapter = new SpecialAdapter(instance, listitem, R.layout.listitem_houseseller,
        		new String[] { "name", "des", "price", "gift" },
        		new int[] { R.id.name, R.id.des, R.id.price, R.id.gift });
		houselist.setAdapter(listitemadapter);
		
		// Changing the selection rebuilds two rows from the arrays: the old row loses its
		// highlight and the new row gains the next background.
		houselist.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// Tapping the already highlighted row does nothing, so selectimgchange does not
				// advance.
				if (position == selhouse) return;
				
				PlaySound(s_selgoods);
				
				HashMap<String, Object> map1 = new HashMap<String, Object>();
				
				int succnbr_1 = 0;
				try {
	        		// A parse failure resets the count to 0 explicitly, falling back to the masked
	        		// row with the gift text.
	        		succnbr_1 = Integer.parseInt(Util.Decrypt(record_succnbr[selhouse]));
	        	} catch (Exception e) {
	        		succnbr_1 = 0;
	        		e.printStackTrace();
	        	}
	        	
				if (succnbr_1 > 0) {
	        		map1.put("imgres", houseimgres[selhouse]);
	        		map1.put("gift", "");
	        	} else {
	        		map1.put("imgres", R.drawable.housemask);
	        		map1.put("gift", Util.Decrypt(housefirstbuygift[selhouse]) + "万买房代金券");
	        	}
				map1.put("name", Util.Decrypt(housename[selhouse]));
				map1.put("des", Util.Decrypt(houseinfo[selhouse]));
				map1.put("price", "售价：" + FormatPrice(housepricec[selhouse]));
				map1.put("sel", R.drawable.blank);
	        	// Remove then add at the same index replaces the row while keeping list positions
	        	// aligned with house indices.
	        	listitem.remove(selhouse);
	        	listitem.add(selhouse, map1);
				
				HashMap<String, Object> map2 = new HashMap<String, Object>();
				
				int succnbr_2 = 0;
				try {
	        		succnbr_2 = Integer.parseInt(Util.Decrypt(record_succnbr[position]));
	        	} catch (Exception e) {
	        		succnbr_2 = 0;
	        		e.printStackTrace();
	        	}
	        	
				if (succnbr_2 > 0) {
	        		map2.put("imgres", houseimgres[position]);
	        		map2.put("gift", "");
	        	} else {
	        		map2.put("imgres", R.drawable.housemask);
	        		map2.put("gift", Util.Decrypt(housefirstbuygift[position]) + "万买房代金券");
	        	}
				map2.put("name", Util.Decrypt(housename[position]));
				map2.put("des", Util.Decrypt(houseinfo[position]));
				map2.put("price", "售价：" + FormatPrice(housepricec[position]));
				map2.put("sel", selectimgres[selectimgchange]);
				selectimgchange++;
        		if (selectimgchange > 2) selectimgchange = 0;
	        	listitem.remove(position);
	        	listitem.add(position, map2);
	        	
	        	// One notify after both replacements; selhouse is updated last because the code
	        	// above still needed the old index.
	        	listitemadapter.notifyDataSetChanged();
	        	selhouse = position;
			}
		});
		
		Button buy = (Button)findViewById(R.id.buy);
		// Checks reputation first, then compares funds against the price rounded down the same way
		// FormatPrice displays it, opening dialog 18 when funds are short or 19 to confirm.
		buy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PlaySound(s_button);
				
				// A house the seller refuses is blocked whatever the funds.
				if (!reputationinfect[selhouse]) {
					showDialog(21);
					return;
				}
				
				try {
					// Prices of nine or more digits are cut to whole millions, so 123456789 needs
					// 123000000; five to eight digits are cut to whole ten-thousands, so 2503000
					// needs 2500000; shorter prices are compared exactly.
					if (Util.Decrypt(housepricec[selhouse]).length() >= 9) {
						if (Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit)) < 1000000 * (Long.parseLong(Util.Decrypt(housepricec[selhouse])) / 1000000)) showDialog(18);
		        		else showDialog(19);
					} else if (Util.Decrypt(housepricec[selhouse]).length() >= 5) {
						if (Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit)) < 10000 * (Long.parseLong(Util.Decrypt(housepricec[selhouse])) / 10000)) showDialog(18);
		        		else showDialog(19);
					} else if (Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit)) < Long.parseLong(Util.Decrypt(housepricec[selhouse]))) showDialog(18);
            		else showDialog(19);
				} catch (Exception e) {
					// Any parse failure only logs, and no dialog appears.
					e.printStackTrace();
				}
			}
		});
		
		// Rolls each house once: (int)(50*random) is 0..49 and the house is refused when it is
		// below 100 minus reputation. With reputation 80 the threshold is 20, so values 0..19
		// refuse, a 40% chance; reputation 100 or more never refuses and 50 or less always
		// refuses.
		if (!reputationinfectset) {
			for (int i = 0; i < housenbr; i++) {
				if ((int)(50 * Math.random()) < (100 - Integer.parseInt(Util.Decrypt(reputation)))) reputationinfect[i] = false;
				else reputationinfect[i] = true;
			}
			reputationinfectset = true;
		}
		
		// The same app id string creates and registers the WeChat API object that WechatShare
		// sends through.
		wxapi = WXAPIFactory.createWXAPI(instance, "YOUR_WECHAT_APP_ID", false);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }
	
	/**
	 * Packs balances, selection, reputation rolls and game status into the result intent and
	 * finishes; callers pass 0 normally and 1 after the player agrees to rate the app.
	 */
	private void ExitHouseSeller(int resultcode) {
		Intent intentresult = new Intent();
        intentresult.putExtra("cash", cash);
        intentresult.putExtra("deposit", deposit);
        intentresult.putExtra("selhouse", selhouse);
        intentresult.putExtra("reputationinfectset", reputationinfectset);
        intentresult.putExtra("reputationinfect", reputationinfect);
        intentresult.putExtra("gamestatus", gamestatus);
        setResult(resultcode, intentresult);
        finish();
	}
	
	/**
	 * Nine or more digits are truncated to millions then divided by 100000000, e.g. 123456789
	 * gives 1.23 and "1.23亿". Five to eight digits use integer division by 10000, e.g. 2503000
	 * gives "250万". Shorter values are returned as decrypted, and a parse failure gives an empty
	 * string.
	 */
	private String FormatPrice(String s) {
		String str = "";
		DecimalFormat df = new DecimalFormat(".##");
		
		try {
			if (Util.Decrypt(s).length() >= 9) str = df.format((1000000 * (Long.parseLong(Util.Decrypt(s)) / 1000000)) / 100000000.0) + "亿";
	        else if (Util.Decrypt(s).length() >= 5) str = Long.toString(Long.parseLong(Util.Decrypt(s)) / 10000) + "万";
	        else str = Util.Decrypt(s);
		} catch (Exception e) {
			str = "";
			e.printStackTrace();
		}
		
		return str;
	}
	
	/**
	 * Full volume on both channels, priority 0, no loop, normal rate, and only when the caller
	 * enabled sound.
	 */
	private void PlaySound(int id) {
		if (soundon) {
            sp.play(id, 1, 1, 0, 0, 1);
        }
	}
	
	/**
	 * Reads and decrypts the first line of the share URL file; a missing directory or file returns
	 * the empty string without decrypting.
	 */
	private String ReadShareUrl() {
    	File f = new File("/data/data/com.zf.dsmfj/");
		File f_url = new File("/data/data/com.zf.dsmfj/data9");
		BufferedReader bufreader = null;
    	FileReader filereader = null;
    	String str = "";
		
		if (!f.exists()) return str;
		if (!f_url.exists()) return str;
		
		try {
			filereader = new FileReader(f_url);
			bufreader = new BufferedReader(filereader);
			str = bufreader.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufreader != null) {
				try {
					bufreader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (filereader != null) {
				try {
					filereader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return Util.Decrypt(str);
    }
	
	private String ReadShareMsg() {
    	File f = new File("/data/data/com.zf.dsmfj/");
		File f_msg = new File("/data/data/com.zf.dsmfj/data13");
		String str = "测试：一年后你能买什么房？我：@price的@housename！";
		BufferedReader bufreader = null;
    	FileReader filereader = null;
		
		if (!f.exists()) return str;
		if (!f_msg.exists()) return str;
		
		try {
			filereader = new FileReader(f_msg);
			bufreader = new BufferedReader(filereader);
			str = bufreader.readLine();
		} catch (Exception e) {
			str = "";
			e.printStackTrace();
		} finally {
			if (bufreader != null) {
				try {
					bufreader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (filereader != null) {
				try {
					filereader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		if (str == null) return "测试：一年后你能买什么房？我：@price的@housename！";
		str = Util.Decrypt(str);
		if (str.equals("")) return "测试：一年后你能买什么房？我：@price的@housename！";
		else return str;
    }
	
	/**
	 * Returns true only when the first line of the share file equals today's date in yyyy-MM-dd
	 * form; a missing directory, file or line returns false.
	 */
	private boolean ReadShare() {
    	File f = new File("/data/data/com.zf.dsmfj/");
		File f_share = new File("/data/data/com.zf.dsmfj/data3");
		BufferedReader bufreader = null;
    	FileReader filereader = null;
    	String str = "";
		
		if (!f.exists()) return false;
		if (!f_share.exists()) return false;
		
		try {
			filereader = new FileReader(f_share);
			bufreader = new BufferedReader(filereader);
			str = bufreader.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufreader != null) {
				try {
					bufreader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (filereader != null) {
				try {
					filereader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// true when the stored date is today
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (str != null && str.equals(today)) return true;
		else return false;
    }
	
	/**
	 * The flag is only the presence of the file; its contents are never read.
	 */
	private boolean ReadShareGift() {
        File file = new File("/data/data/com.zf.dsmfj/");
		File file_sharegift = new File("/data/data/com.zf.dsmfj/data8");
		
		if (!file.exists()) return false;
		else if (!file_sharegift.exists()) return false;
		else return true;
    }
	
	/**
	 * true creates the flag file if absent and false deletes it if present, so repeating either
	 * call changes nothing; the data directory is created first if needed.
	 */
	private void SetShareGift(boolean enable) {
        File file = new File("/data/data/com.zf.dsmfj/");
		File file_sharegift = new File("/data/data/com.zf.dsmfj/data8");
		if (!file.exists()) file.mkdir();
		try {
			if (enable && !file_sharegift.exists()) file_sharegift.createNewFile();
			else if (!enable && file_sharegift.exists()) file_sharegift.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Log.d("buddy", "share flag set");
    }
	
	/**
	 * Overwrites the record file with two lines per house, date then success count, both in stored
	 * encrypted form; ReadRecord expects exactly this order.
	 */
	private void SaveRecord() {
		File file = new File("/data/data/com.zf.dsmfj/");
    	File file_record = new File("/data/data/com.zf.dsmfj/data2");
    	FileWriter filewriter = null;
    	BufferedWriter bufwriter = null;
    	
    	try {
    		if (!file.exists()) {
    			file.mkdir();
    		}
    		if (!file_record.exists()) {
    			file_record.createNewFile();
    		}
    		filewriter = new FileWriter(file_record);
    		bufwriter = new BufferedWriter(filewriter);
    		for (int i = 0; i < housenbr; i++) {
        		bufwriter.write(record_date[i]);
        		bufwriter.newLine();
        		bufwriter.write(record_succnbr[i]);
        		bufwriter.newLine();
        	}
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		if (bufwriter != null) {
    			try {
    				bufwriter.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    		if (filewriter != null) {
    			try {
    				filewriter.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	}
	}
	
	/**
	 * Fills record_date and record_succnbr for every house. If the directory or file is missing,
	 * it creates an empty file and sets each house in memory to the never-succeeded marker and a
	 * count of "0"; nothing is written until SaveRecord.
	 */
	private void ReadRecord() {
    	File f = new File("/data/data/com.zf.dsmfj/");
		File f_record = new File("/data/data/com.zf.dsmfj/data2");
		BufferedReader bufreader = null;
    	FileReader filereader = null;
		
		// Directory and file are created, but the file stays empty.
		if (!f.exists()) {
			f.mkdir();
			try {
				f_record.createNewFile();
				for (int i = 0; i < housenbr; i++) {
					record_date[i] = Util.Encrypt("从未成功");
					record_succnbr[i] = Util.Encrypt("0");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		
		if (!f_record.exists()) {
			try {
				f_record.createNewFile();
				for (int i = 0; i < housenbr; i++) {
					record_date[i] = Util.Encrypt("从未成功");
					record_succnbr[i] = Util.Encrypt("0");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		
		try {
			filereader = new FileReader(f_record);
			bufreader = new BufferedReader(filereader);
			// A short file leaves later houses defaulted: a null date becomes the never-succeeded
			// marker and a null count becomes "0".
			for (int i = 0; i < housenbr; i++) {
				record_date[i] = bufreader.readLine();
				if (record_date[i] == null) record_date[i] = Util.Encrypt("从未成功");
				// Empty date lines are also treated as never succeeded.
				if (record_date[i].equals("")) record_date[i] = Util.Encrypt("从未成功");
				
				record_succnbr[i] = bufreader.readLine();
				if (record_succnbr[i] == null) record_succnbr[i] = Util.Encrypt("0");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufreader != null) {
				try {
					bufreader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (filereader != null) {
				try {
					filereader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    }
	
	/**
	 * Writes one encrypted marker line to the ad file, creating directory and file as needed;
	 * ReadShowAd compares against the same plain marker text.
	 */
	private void RemoveAd() {
    	File f = new File("/data/data/com.zf.dsmfj/");
		File f_ad = new File("/data/data/com.zf.dsmfj/data7");
		FileWriter fw = null;
		BufferedWriter bw = null;
		
		if (!f.exists()) {
			f.mkdir();
		}
		try {
    		if (!f_ad.exists()) {
    			f_ad.createNewFile();
    		}
    		fw = new FileWriter(f_ad);
    		bw = new BufferedWriter(fw);
    		bw.write(Util.Encrypt("nomoreadplease"));
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		if (bw != null) {
    			try {
    				bw.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    		if (fw != null) {
    			try {
    				fw.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	}
    }
	
	/**
	 * Returns false only when the ad file's first line decrypts to the marker written by RemoveAd;
	 * a missing directory or file, or a read failure, returns true.
	 */
	private boolean ReadShowAd() {
    	File f = new File("/data/data/com.zf.dsmfj/");
    	if (!f.exists()) return true;
    	File f_ad_stop = new File("/data/data/com.zf.dsmfj/data7");
		if (!f_ad_stop.exists()) return true;
    	BufferedReader bufreader = null;
    	FileReader filereader = null;
    	String str = null;
    	
    	try {
			filereader = new FileReader(f_ad_stop);
			bufreader = new BufferedReader(filereader);
			str = bufreader.readLine();
			if (str != null) str = Util.Decrypt(str);
			if (str.equals("nomoreadplease")) return false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufreader != null) {
				try {
					bufreader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (filereader != null) {
				try {
					filereader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    	
    	return true;
    }
	
	/**
	 * Each managed dialog is created once per id with the borderless style, no title, hidden
	 * keyboard and Back swallowed. All content is set in onPrepareDialog, which Android calls
	 * before each showing.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = new Dialog(this, R.style.NobgDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
		
		return dialog;
	}
	
	/**
	 * Rebuilds the requested dialog's layout and listeners each time it is shown, using the
	 * current selhouse. Each dismiss listener clears that dialog's bitmaps and button backgrounds
	 * and requests a collection to free image memory.
	 */
	protected void onPrepareDialog(int id, final Dialog dialog) {
		switch (id) {
		// Not-enough-money dialog: reports the formatted price against cash plus deposit.
		case 18:
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				public void onDismiss(DialogInterface dialog2) {
					((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
		        	((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
					System.gc();
				}
			});
			dialog.setContentView(R.layout.dialog_buy_nomoney);
			((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance, R.drawable.bg_askbuy));
			TextView tnote = (TextView)dialog.findViewById(R.id.tnote);
			// Example: price 2503000 and funds 1000000 read "需要250万" and "你只有1000000", the price
			// formatted and the funds shown in full.
			tnote.setText("购买" + Util.Decrypt(housename[selhouse]) + "需要" + FormatPrice(housepricec[selhouse]) + "， 你只有" + Long.toString(Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit))) + "！");
			tnote.setTypeface(tface);
			Button ok = (Button)dialog.findViewById(R.id.ok);
			ok.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					PlaySound(s_button);
					dialog.dismiss();
					return;
				}
			});
			break;
		// Purchase confirmation; OK repeats the buy button's funds check with the same rounding
		// before paying.
		case 19:
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				public void onDismiss(DialogInterface dialog2) {
					((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
		        	((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
		        	((Button)dialog.findViewById(R.id.cancel)).setBackgroundDrawable(null);
					System.gc();
				}
			});
			dialog.setContentView(R.layout.dialog_buy_ask);
			((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance, R.drawable.bg_askbuy));
			TextView tnote1 = (TextView)dialog.findViewById(R.id.tnote);
			tnote1.setText("确定要花费" + FormatPrice(housepricec[selhouse]) + "购买" + Util.Decrypt(housename[selhouse]) + "吗？");
			tnote1.setTypeface(tface);
			Button ok1 = (Button)dialog.findViewById(R.id.ok);
			ok1.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					PlaySound(s_money);
					dialog.dismiss();
					
					try {
						if (Util.Decrypt(housepricec[selhouse]).length() >= 9) {
							if (Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit)) >= 1000000 * (Long.parseLong(Util.Decrypt(housepricec[selhouse])) / 1000000)) {
				    			// Cash is spent first; if cash alone is short, all of it is used
				    			// and the remainder comes out of deposit. With cash 100000000,
				    			// deposit 50000000 and a charge of 123000000, deposit becomes
				    			// 27000000 and cash becomes "0".
				    			if (Long.parseLong(Util.Decrypt(cash)) >= 1000000 * (Long.parseLong(Util.Decrypt(housepricec[selhouse])) / 1000000)) {
					        		cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) - 1000000 * (Long.parseLong(Util.Decrypt(housepricec[selhouse])) / 1000000)));
					        	} else {
					        		deposit = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit)) - 1000000 * (Long.parseLong(Util.Decrypt(housepricec[selhouse])) / 1000000)));
					        		cash = Util.Encrypt("0");
					        	}
				        		// event is stored before showDialog(20) because dialog 20's
				        		// preparation reads it; gamestatus 2 is the bought state sent back
				        		// on exit.
				        		event = Util.Decrypt(housesuccmsg[selhouse]);
					        	showDialog(20);
					        	gamestatus = 2;
					        	
					        	// The row is edited in place to show the real house picture and
					        	// drop the gift text, then the adapter is notified so the list
					        	// redraws.
					        	HashMap<String, Object> map = listitem.get(selhouse);
				        		map.put("gift", "");
				        		map.put("imgres", houseimgres[selhouse]);
					        	listitem.remove(selhouse);
					        	listitem.add(selhouse, map);
			        			ListView houselist = (ListView)findViewById(R.id.houselist);
			        			((SpecialAdapter)houselist.getAdapter()).notifyDataSetChanged();
				    		}
			        	} else if (Util.Decrypt(housepricec[selhouse]).length() >= 5) {
			        		// Same payment flow with ten-thousand rounding.
			        		if (Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit)) >= 10000 * (Long.parseLong(Util.Decrypt(housepricec[selhouse])) / 10000)) {
				    			if (Long.parseLong(Util.Decrypt(cash)) >= 10000 * (Long.parseLong(Util.Decrypt(housepricec[selhouse])) / 10000)) {
					        		cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) - 10000 * (Long.parseLong(Util.Decrypt(housepricec[selhouse])) / 10000)));
					        	} else {
					        		deposit = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit)) - 10000 * (Long.parseLong(Util.Decrypt(housepricec[selhouse])) / 10000)));
					        		cash = Util.Encrypt("0");
					        	}
				        		event = Util.Decrypt(housesuccmsg[selhouse]);
					        	showDialog(20);
					        	gamestatus = 2;
					        	
				        		HashMap<String, Object> map = listitem.get(selhouse);
				        		map.put("gift", "");
				        		map.put("imgres", houseimgres[selhouse]);
					        	listitem.remove(selhouse);
					        	listitem.add(selhouse, map);
			        			ListView houselist = (ListView)findViewById(R.id.houselist);
			        			((SpecialAdapter)houselist.getAdapter()).notifyDataSetChanged();
				    		}
			        	} else {
			        		// Short prices are charged exactly.
			        		if (Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit)) >= Long.parseLong(Util.Decrypt(housepricec[selhouse]))) {
			        			if (Long.parseLong(Util.Decrypt(cash)) >= Long.parseLong(Util.Decrypt(housepricec[selhouse]))) {
					        		cash = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) - Long.parseLong(Util.Decrypt(housepricec[selhouse]))));
					        	} else {
					        		deposit = Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit)) - Long.parseLong(Util.Decrypt(housepricec[selhouse]))));
					        		cash = Util.Encrypt("0");
					        	}
				        		event = Util.Decrypt(housesuccmsg[selhouse]);
					        	showDialog(20);
					        	gamestatus = 2;
					        	
				        		HashMap<String, Object> map = listitem.get(selhouse);
				        		map.put("gift", "");
				        		map.put("imgres", houseimgres[selhouse]);
					        	listitem.remove(selhouse);
					        	listitem.add(selhouse, map);
			        			ListView houselist = (ListView)findViewById(R.id.houselist);
			        			((SpecialAdapter)houselist.getAdapter()).notifyDataSetChanged();
				    		}
			        	}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Refreshes the funds label after the attempt, whether or not the purchase
					// went through.
					TextView tmoney = (TextView)findViewById(R.id.money);
			        tmoney.setText("可用资金：" + Long.toString(Long.parseLong(Util.Decrypt(cash)) + Long.parseLong(Util.Decrypt(deposit))));
			        tmoney.setTypeface(tface);
					return;
				}
			});
			Button cancel1 = (Button)dialog.findViewById(R.id.cancel);
			cancel1.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					PlaySound(s_button);
					dialog.dismiss();
					return;
				}
			});
			break;
		// Success dialog: plays a sound, shows the house's success picture and text, and updates
		// the success record, voucher file and usage counters each time it is prepared.
		case 20:
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				public void onDismiss(DialogInterface dialog2) {
					((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
					((ImageView)dialog.findViewById(R.id.img)).setImageBitmap(null);
		        	((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
		        	((Button)dialog.findViewById(R.id.tofriend)).setBackgroundDrawable(null);
		        	((Button)dialog.findViewById(R.id.totimeline)).setBackgroundDrawable(null);
		        	((Button)dialog.findViewById(R.id.moregame)).setBackgroundDrawable(null);
					System.gc();
				}
			});
			// Index 9 plays success_mars through a MediaPlayer released on completion; other
			// houses use the pooled success sound.
			if (selhouse == 9 && soundon) {
				try {
					MediaPlayer mp = MediaPlayer.create(instance, R.raw.success_mars);
					if (mp != null) {
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}
						});
						mp.start();
					}
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				}
			} else {
				PlaySound(s_success);
			}
			dialog.setContentView(R.layout.dialog_buy_succ);
			((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance, R.drawable.bg_success));
			((ImageView)dialog.findViewById(R.id.img)).setImageBitmap(readBitmap(instance, houseimgressucc[selhouse]));
			TextView tnote2 = (TextView)dialog.findViewById(R.id.tnote);
			tnote2.setText(event);
			tnote2.setTypeface(tface);
			Button ok2 = (Button)dialog.findViewById(R.id.ok);
			ok2.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					PlaySound(s_button);
					
					// A count of exactly "1" means this was the first purchase of this house, so
					// the share prompt follows; otherwise the screen closes.
					if (Util.Decrypt(record_succnbr[selhouse]).equals("1")) {
						dialog.dismiss();
						showDialog(23);
					} else {
						dialog.dismiss();
						ExitHouseSeller(0);
					}
					return;
				}
			});
			Button tofriend = (Button)dialog.findViewById(R.id.tofriend);
			tofriend.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					PlaySound(s_button);
					
					String s = ReadShareMsg();
					// Fills the template placeholders with the formatted price and house name; the
					// description is the house's success message.
					s = s.replace("@price", FormatPrice(housepricec[selhouse]));
					s = s.replace("@housename", Util.Decrypt(housename[selhouse]));
					
					String des = Util.Decrypt(housesuccmsg[selhouse]);
					int resid = houseimgressucc[selhouse];
					
					WechatShare(0, s, des, resid);
				}
			});
			final Button totimeline = (Button)dialog.findViewById(R.id.totimeline);
			totimeline.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					PlaySound(s_button);
					
					String s = ReadShareMsg();
					s = s.replace("@price", FormatPrice(housepricec[selhouse]));
					s = s.replace("@housename", Util.Decrypt(housename[selhouse]));
					
					String des = Util.Decrypt(housesuccmsg[selhouse]);
					int resid = houseimgressucc[selhouse];
					
					WechatShare(1, s, des, resid);
				}
			});
			final Button moregame = (Button)dialog.findViewById(R.id.moregame);
			moregame.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					PlaySound(s_button);
				}
			});
			// The more-games button is wired but hidden.
			moregame.setVisibility(View.INVISIBLE);
			
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// Re-reads the records from disk so the update starts from the stored file, not from
			// memory.
			ReadRecord();
	        // First success: stamp the date, set the count to 1 and add the first-buy gift to the
	        // voucher file, gift times 20 when Util.ReadCrazyOn is true, otherwise times 10. With
	        // gift 5 the voucher rises by 100 or 50 and the toast shows 10 or 5.
	        if (Util.Decrypt(record_date[selhouse]).equals("从未成功")) {
	        	record_date[selhouse] = Util.Encrypt(formatter.format(new Date()));
	        	record_succnbr[selhouse] = Util.Encrypt("1");
	        	
	        	try {
					int income = Integer.parseInt(Util.Decrypt(housefirstbuygift[selhouse]));
					if (income > 0) {
						if (Util.ReadCrazyOn()) {
							ChangeVoucher(income * 20);
							Toast toast = Toast.makeText(instance, "买房代金券已增加" + Integer.toString(2 * income) + "万", Toast.LENGTH_LONG);
					        toast.setGravity(Gravity.CENTER, 0, 0);
					        toast.show();
						} else {
							ChangeVoucher(income * 10);
							Toast toast = Toast.makeText(instance, "买房代金券已增加" + Integer.toString(income) + "万", Toast.LENGTH_LONG);
					        toast.setGravity(Gravity.CENTER, 0, 0);
					        toast.show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	        } else {
	        	// Repeat success: increment the count and add gift times 10 when ReadCrazyOn is
	        	// true or the gift itself otherwise; the toast then shows gift or 1000 times gift.
	        	try {
					record_succnbr[selhouse] = Util.Encrypt(Integer.toString(1 + Integer.parseInt(Util.Decrypt(record_succnbr[selhouse]))));
					
					int income = Integer.parseInt(Util.Decrypt(housefirstbuygift[selhouse]));
					if (income > 0) {
						if (Util.ReadCrazyOn()) {
							ChangeVoucher(income * 10);
							Toast toast = Toast.makeText(instance, "买房代金券已增加" + Integer.toString(income) + "万", Toast.LENGTH_LONG);
					        toast.setGravity(Gravity.CENTER, 0, 0);
					        toast.show();
						} else {
							ChangeVoucher(income);
							Toast toast = Toast.makeText(instance, "买房代金券已增加" + Integer.toString(1000 * income), Toast.LENGTH_LONG);
					        toast.setGravity(Gravity.CENTER, 0, 0);
					        toast.show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	        // Persists the records and disables the buy button so this screen cannot buy again.
	        SaveRecord();
	        findViewById(R.id.buy).setEnabled(false);
	        
	        // Counter of completed purchases; an unreadable value restarts from 0, so 1 is saved.
	        String gamesucc = Util.ReadUsage("gamesucc");
	        int numgamesucc = 0;
	        try {
	        	numgamesucc = Integer.parseInt(gamesucc);
			} catch (Exception e) {
				e.printStackTrace();
			}
        	Util.SaveUsage("gamesucc", String.valueOf(numgamesucc+1));
        	// Best house index reached; an unreadable value counts as -1, so any selhouse replaces
        	// it.
        	String gamebest = Util.ReadUsage("gamebest");
	        int intgamebest = -1;
	        try {
	        	intgamebest = Integer.parseInt(gamebest);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (selhouse > intgamebest) intgamebest = selhouse;
			Util.SaveUsage("gamebest", String.valueOf(intgamebest));
	        
			break;
		// Reputation refusal reuses the not-enough-money layout with a fixed message.
		case 21:
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				public void onDismiss(DialogInterface dialog2) {
					((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
		        	((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
					System.gc();
				}
			});
			dialog.setContentView(R.layout.dialog_buy_nomoney);
			((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance, R.drawable.bg_askbuy));
			TextView tnote3 = (TextView)dialog.findViewById(R.id.tnote);
			tnote3.setText("由于你的名声太差， 售楼小姐不愿意把这套房子卖给你！");
			tnote3.setTypeface(tface);
			Button ok3 = (Button)dialog.findViewById(R.id.ok);
			ok3.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					PlaySound(s_button);
					dialog.dismiss();
					return;
				}
			});
			break;
		// First-purchase share prompt; its title shows Util.ReadShareGiftShouldGive divided by 10
		// as the gift.
		case 23:
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				public void onDismiss(DialogInterface dialog2) {
					((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
		        	((Button)dialog.findViewById(R.id.tofriend)).setBackgroundDrawable(null);
		        	((Button)dialog.findViewById(R.id.totimeline)).setBackgroundDrawable(null);
		        	((Button)dialog.findViewById(R.id.close)).setBackgroundDrawable(null);
					System.gc();
				}
			});
			dialog.setContentView(R.layout.dialog_askshare);
			((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance, R.drawable.bg_share));
			TextView tnote23 = (TextView)dialog.findViewById(R.id.tnote);
			tnote23.setTypeface(tface);
			tnote23.setText("    第一次成功买到" + Util.Decrypt(housename[selhouse]) + "， 要炫耀一下吗？");
			TextView ttitle23 = (TextView)dialog.findViewById(R.id.ttitle);
			ttitle23.setTypeface(tface);
			ttitle23.setText("炫耀可获得" + Integer.toString(Util.ReadShareGiftShouldGive() / 10) + "万买房代金券");
			Button tofriend23 = (Button)dialog.findViewById(R.id.tofriend);
			tofriend23.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					PlaySound(s_button);
					
					String s = ReadShareMsg();
					s = s.replace("@price", FormatPrice(housepricec[selhouse]));
					s = s.replace("@housename", Util.Decrypt(housename[selhouse]));
					
					String des = Util.Decrypt(housesuccmsg[selhouse]);
					int resid = houseimgressucc[selhouse];
					
					WechatShare(0, s, des, resid);
				}
			});
			Button totimeline23 = (Button)dialog.findViewById(R.id.totimeline);
			totimeline23.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					PlaySound(s_button);
					
					String s = ReadShareMsg();
					s = s.replace("@price", FormatPrice(housepricec[selhouse]));
					s = s.replace("@housename", Util.Decrypt(housename[selhouse]));
					
					String des = Util.Decrypt(housesuccmsg[selhouse]);
					int resid = houseimgressucc[selhouse];
					
					WechatShare(1, s, des, resid);
				}
			});
			Button close23 = (Button)dialog.findViewById(R.id.close);
			close23.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					PlaySound(s_button);
					dialog.dismiss();
					// The rating prompt appears only for houses at or above the level from
					// ReadJudgeLevel and only while the rating flag file is absent.
					if (selhouse >= ReadJudgeLevel() && !ReadJudgeFlag()) {
						showDialog(30);
					} else {
						ExitHouseSeller(0);
					}
					return;
				}
			});
			
			// Sets the share-gift flag file whenever this prompt is prepared; onCreate clears it
			// on the next entry.
			SetShareGift(true);
			break;
		// Rating prompt; OK sets the flag so the prompt is not offered again, returns result code
		// 1 and opens the store page for this package.
		case 30:
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnDismissListener(new OnDismissListener() {
				public void onDismiss(DialogInterface dialog2) {
					((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(null);
		        	((Button)dialog.findViewById(R.id.ok)).setBackgroundDrawable(null);
		        	((Button)dialog.findViewById(R.id.no)).setBackgroundDrawable(null);
					System.gc();
				}
			});
			dialog.setContentView(R.layout.dialog_askjudge);
			((ImageView)dialog.findViewById(R.id.bg)).setImageBitmap(readBitmap(instance, R.drawable.bg_share));
			((TextView)dialog.findViewById(R.id.tnote)).setTypeface(tface);
			TextView ttitle30 = (TextView)dialog.findViewById(R.id.ttitle);
			ttitle30.setTypeface(tface);
			ttitle30.setText("评价可获得" + Integer.toString(Util.ReadJudgeGiftShouldGive() / 10) + "万买房代金券");
			Button ok30 = (Button)dialog.findViewById(R.id.ok);
			ok30.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					PlaySound(s_button);
					dialog.dismiss();
					SetJudgeFlag();
					// The result is set and finish requested before the store intent starts.
					ExitHouseSeller(1);
					
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.setData(Uri.parse("market://details?id=com.zf.dsmfj"));
					startActivity(it);
				}
			});
			Button no30 = (Button)dialog.findViewById(R.id.no);
			no30.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					PlaySound(s_button);
					dialog.dismiss();
					ExitHouseSeller(0);
					return;
				}
			});
			break;
		}
	}
	
	/**
	 * The flag is file presence only.
	 */
	private boolean ReadJudgeFlag() {
        File file = new File("/data/data/com.zf.dsmfj/");
		File file_judge = new File("/data/data/com.zf.dsmfj/data10");
		if (!file.exists()) return false;
		else if (!file_judge.exists()) return false;
		else return true;
    }
	
	/**
	 * Only creates the flag file and never deletes it, so once set the rating prompt stays off.
	 */
	private void SetJudgeFlag() {
        File file = new File("/data/data/com.zf.dsmfj/");
		File file_judge = new File("/data/data/com.zf.dsmfj/data10");
		if (!file.exists()) file.mkdir();
		try {
			if (!file_judge.exists()) file_judge.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Reads the minimum house index for the rating prompt from the first line; a missing directory
	 * or file, or any read or parse failure, gives 2.
	 */
	private int ReadJudgeLevel() {
		File dir = new File("/data/data/com.zf.dsmfj/");
		File file_judge = new File("/data/data/com.zf.dsmfj/data14");
		BufferedReader bufreader = null;
    	FileReader filereader = null;
		
		if (!dir.exists()) return 2;
		else if (!file_judge.exists()) return 2;
		
		try {
			filereader = new FileReader(file_judge);
			bufreader = new BufferedReader(filereader);
			String line = bufreader.readLine();
			Log.d("buddy", "level read=" + Util.Decrypt(line));
			// The finally block still closes the readers after this return.
			return Integer.parseInt(Util.Decrypt(line));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufreader != null) {
				try {
					bufreader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (filereader != null) {
				try {
					filereader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return 2;
    }
	
	/**
	 * Adds vochange to the voucher file, clamped at 0. The decrypted line has five random digits
	 * before the number: "48213150" strips to 150, plus 10 gives 160, saved as five fresh random
	 * digits then "160". A decrypted line of five characters or fewer counts as 0, and any
	 * exception returns false.
	 */
	private boolean ChangeVoucher(int vochange) {
		File dir = new File("/data/data/com.zf.dsmfj/");
		File file_voucher = new File("/data/data/com.zf.dsmfj/data1");
		BufferedReader bufreader = null;
    	FileReader filereader = null;
    	BufferedWriter bufwriter = null;
    	FileWriter filewriter = null;
		
    	String svoucher = "";
    	
		try {
			if (!dir.exists()) {
				dir.mkdir();
			}
			if (!file_voucher.exists()) {
				file_voucher.createNewFile();
			}
			
			filereader = new FileReader(file_voucher);
			bufreader = new BufferedReader(filereader);
			
			svoucher = bufreader.readLine();
			
			if (svoucher == null) svoucher = "";
			// Strips the five-digit prefix; the rest is re-encrypted here and decrypted again
			// below.
			if (Util.Decrypt(svoucher).length() <= 5) svoucher = Util.Encrypt("0");
			else svoucher = Util.Encrypt(Util.Decrypt(svoucher).substring(5, Util.Decrypt(svoucher).length()));
	    	
			String s = "";
	    	for (int i = 0; i < 5; i++) {
	    		s += Integer.toString((int)(10 * Math.random()));
	    	}
	    	// Negative totals are clamped to 0 before the new random prefix is joined on.
	    	String snewvoucher = Util.Encrypt(s + Integer.toString(Math.max(Integer.parseInt(Util.Decrypt(svoucher)) + vochange, 0)));
	    	
	    	// Opening the writer truncates the file, so it ends up holding only this one line.
	    	filewriter = new FileWriter(file_voucher);
	    	bufwriter = new BufferedWriter(filewriter);
	    	bufwriter.write(snewvoucher);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (bufreader != null) {
				try {
					bufreader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (filereader != null) {
				try {
					filereader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufwriter != null) {
            	try {
    				bufwriter.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
            }
    		if (filewriter != null) {
    			try {
    				filewriter.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
		}
		
		return true;
	}
	
	/**
	 * Decodes a raw resource as RGB_565, two bytes per pixel instead of four, marked purgeable so
	 * the system may reclaim its pixel memory; the stream is closed after decoding.
	 */
	private static Bitmap readBitmap(Context context, int resId){  
	    BitmapFactory.Options options = new BitmapFactory.Options();  
	    options.inPreferredConfig = Bitmap.Config.RGB_565;  
	    options.inPurgeable = true;  
	    options.inInputShareable = true;  
	    //获取资源图片  
	    InputStream is = context.getResources().openRawResource(resId);  
	    Bitmap bitmap = BitmapFactory.decodeStream(is,null,options);
	    try {
	        is.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return bitmap;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the same result as the exit button, code 0.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	ExitHouseSeller(0);
        	return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the sound pool and drops the header and footer bitmaps.
		sp.release();
		
		((ImageView)findViewById(R.id.head2)).setImageBitmap(null);
    	((ImageView)findViewById(R.id.tail)).setImageBitmap(null);
    	
		System.gc();
	}
	
	/**
	 * Builds a web page message linking to ReadShareUrl, with msg as title, des as description and
	 * the app icon as thumbnail; scene 0 sends to a chat and any other value to the timeline. The
	 * transaction id is the current time in milliseconds.
	 */
	private void WechatShare(int scene, String msg, String des, int resid) {
		WXWebpageObject webpage = new WXWebpageObject();

		webpage.webpageUrl = ReadShareUrl();
		WXMediaMessage msgm = new WXMediaMessage(webpage);
		msgm.title = msg;
		msgm.description = des;
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		// inSampleSize 2 halves width and height, leaving a quarter of the pixels for the
		// thumbnail.
		opts.inSampleSize = 2;
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon155, opts);
		msgm.thumbData = Util.bmpToByteArray(bmp, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msgm;
		if (scene == 0) req.scene = SendMessageToWX.Req.WXSceneSession;
		else req.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxapi.sendReq(req);
		
		Log.d("buddy", "已发出消息到微信");
	}
}
