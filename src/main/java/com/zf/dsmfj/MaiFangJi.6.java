package com.zf.dsmfj;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class MaiFangJi extends Activity{
	
	private MaiFangJi instance;
	
	private Typeface tface ;
	
	private String[] housepricec, record_succnbr, record_date, goodspricem;
	
	private String cash, curdate, deposit, health, reputation, datelimit;
	
	private int housenbr, selhouse;

	private int[] goodsresm;

	// second line of data12 holds the number of hints left
	private int ReadHintLeft() {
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
		File dir = new File("/data/data/com.zf.dsmfj/");
		File recordFile = new File("/data/data/com.zf.dsmfj/data2");
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			if (!dir.exists()) {
				dir.mkdir();
				recordFile.createNewFile();
				for (int i = 0; i < housenbr; i++) {
					record_date[i] = Util.Encrypt("\u4ece\u672a\u6210\u529f");
					record_succnbr[i] = Util.Encrypt("0");
				}
				return;
			}
			if (!recordFile.exists()) {
				recordFile.createNewFile();
				for (int i = 0; i < housenbr; i++) {
					record_date[i] = Util.Encrypt("\u4ece\u672a\u6210\u529f");
					record_succnbr[i] = Util.Encrypt("0");
				}
				return;
			}
			fileReader = new FileReader(recordFile);
			bufferedReader = new BufferedReader(fileReader);
			for (int i = 0; i < housenbr; i++) {
				record_date[i] = bufferedReader.readLine();
				if (record_date[i] == null) {
					record_date[i] = Util.Encrypt("\u4ece\u672a\u6210\u529f");
				}
				if (record_date[i].equals("")) {
					record_date[i] = Util.Encrypt("\u4ece\u672a\u6210\u529f");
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
		File dir = new File("/data/data/com.zf.dsmfj/");
		File soundFile = new File("/data/data/com.zf.dsmfj/data4");
		if (!dir.exists() || !soundFile.exists()) {
			return true;
		}
		return false;
	}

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
			return Util.Encrypt(Integer.toString(1000 * Integer.parseInt(Util.Decrypt(s).substring(5, length))));
		} catch (Exception e) {
			e.printStackTrace();
			return s;
		}
	}

	private void RefreshMarket() {
		((ImageView) findViewById(R.id.bg_mandw)).setImageBitmap(readBitmap(instance, R.drawable.bg_mandw));
		((TextView) findViewById(R.id.thouseprice)).setTypeface(tface);
		TextView houseprice = (TextView) findViewById(R.id.houseprice);
		houseprice.setText(FormatPrice(housepricec[selhouse]));
		houseprice.setTypeface(tface);
		((TextView) findViewById(R.id.tdate)).setTypeface(tface);
		TextView date = (TextView) findViewById(R.id.date);
		date.setText(new StringBuilder(String.valueOf(Util.Decrypt(curdate))).append("/")
				.append(Util.Decrypt(datelimit)).append("\u5468").toString());
		date.setTypeface(tface);
		try {
			if (Integer.parseInt(Util.Decrypt(curdate)) > 47) {
				date.setTextColor(-9295859);
			} else {
				date.setTextColor(-1);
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
		bmslot1.setBackgroundColor(16777215);
		bmslot1.setBackgroundResource(goodsresm[0]);
		bmslot2.setBackgroundColor(16777215);
		bmslot2.setBackgroundResource(goodsresm[1]);
		bmslot3.setBackgroundColor(16777215);
		bmslot3.setBackgroundResource(goodsresm[2]);
		bmslot4.setBackgroundColor(16777215);
		bmslot4.setBackgroundResource(goodsresm[3]);
		bmslot5.setBackgroundColor(16777215);
		bmslot5.setBackgroundResource(goodsresm[4]);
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
			if (Integer.parseInt(Util.Decrypt(health)) < 95) {
				healthView.setTextColor(-9295859);
			} else {
				healthView.setTextColor(-1);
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
  
}
