package com.zf.dsmfj;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MaiFangJi extends Activity {
	private Handler hgetdailygift;
	private MaiFangJi instance;

	// for log show strings:
	private String casttitle, castcontent, castlink;

	private String curdate;

	private int lognbrtoshow;

	private int s_eventhealth, s_dead;

	private String health;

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

	private void GetDailyGift() {
		new Thread() {

			@Override
			public void run() {
				Socket socketi = null;
				BufferedReader bri = null;
				PrintWriter bwi = null;
				try {
					socketi = new Socket("gift.server.example", 51717);
					socketi.setSoTimeout(10000);
					bwi = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socketi.getOutputStream(),
							"utf8")), true); // 注意：网络读写要用utf8，否则中文后就读不出来
					bri = new BufferedReader(
							new InputStreamReader(socketi.getInputStream(), "utf8")); // 注意：网络读写要用utf8，否则中文后就读不出来

					bwi.println("13");

					TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					String simSerialNumber = Util.Encrypt(tm.getDeviceId());
					bwi.println(simSerialNumber);
					bwi.println(Util.Encrypt("taptap"));

					PackageInfo pInfo = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
					int versionCode = pInfo.versionCode;
					bwi.println(Util.Encrypt(Integer.toString(versionCode)));

					String gametotal = Util.ReadUsage("gametotal");
					if (gametotal.equals(""))
						gametotal = "0";
					bwi.println(Util.Encrypt(gametotal));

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

	private void GetGift(String curdatetime) {
		curdate = "";
		String sdate = "", snbr = "";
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

		long curdatetime2 = 0;
		try {
			curdatetime2 = Long.parseLong(Util.Decrypt(curdatetime));
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		Date date1 = new Date(curdatetime2);// 当前时间
		Date date2 = date1;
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
			Util.ChangeVoucher((nbr + 1) * 10);
			lognbrtoshow = nbr;

			nbr += 1;
			if (nbr >= 10)
				nbr = 0;
			snbr = Util.Encrypt(Integer.toString(nbr));
			
			showDialog(24);
		}
		else { // 否则,有可能最后一次玩游戏,在今天之前的某几天,或者从来没有玩过游戏,都是从第一天开始送起
			Log.d("buddy", "wrong day");
			lognbrtoshow = 0;
			nbr = 0;
			snbr = Util.Encrypt(Integer.toString(nbr));
			nbr += 1;
			Util.ChangeVoucher(nbr * 10);
			
			showDialog(24);
		}

		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			if (!f.exists()) {
				f.createNewFile();
			}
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
}
