package com.zf.dsmfj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class MaiFangJi extends Activity {
	
	private String[] goodsnbrw; 				//仓库商品数量
	private String[] record_succnbr; 			//成功交易数量
	private String[] record_date; 				//交易日期
	private String[] goodsnamew; 				//仓库商品名称
	private String[] goodspricew;				//仓库商品价格
	private int[] goodsresw;					//仓库商品图片资源ID
	private String wavailable;					//仓库容量现有可用空间
	private String wused;						//仓库容量已使用空间
	private String wcapacity;					//仓库容量
	private int housenbr;						//房屋记录数量
	private Typeface tface;
	
	/**
	 * 刷新仓库
	 */
	private void RefreshWarehouse() {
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
				
				arrPrice[i].setVisibility(View.VISIBLE);
				arrPrice[i].setText(Util.Decrypt(goodspricew[i]));
				arrNumber[i].setVisibility(View.VISIBLE);
				arrNumber[i].setText(Util.Decrypt(goodsnbrw[i]));
			}
		}
		
		RefreshStatus();
		int total = 0;
		try {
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
    	File path = new File("/data/data/com.zf.dsmfj/");
    	File fd = new File("/data/data/com.zf.dsmfj/data14");
    	FileWriter fr = null;
        BufferedWriter bw = null;
		if(!path.exists()){
			path.mkdir();
		}
		try {
			if(!fd.exists()){
				fd.createNewFile();
			}
			fr=new FileWriter(fd);
			bw=new BufferedWriter(fr);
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
    	   if(fr !=null){
    	        try {
					fr.close();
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
    	File path = new File("/data/data/com.zf.dsmfj/");
    	File fd = new File("/data/data/com.zf.dsmfj/data2");
    	FileWriter fr = null;
        BufferedWriter bw = null;
		try {
			if(!path.exists()){
				path.mkdir();
			}
			if(!fd.exists()){
				fd.createNewFile();
			}
			fr=new FileWriter(fd);
			bw=new BufferedWriter(fr);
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
    	   if(fr !=null){
    	        try {
					fr.close();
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
    	File path = new File("/data/data/com.zf.dsmfj/");
    	File fd = new File("/data/data/com.zf.dsmfj/data13");
    	FileWriter fr = null;
        BufferedWriter bw = null;
		if(!path.exists()){
			path.mkdir();
		}
		try {
			if(!fd.exists()){
				fd.createNewFile();
			}
			fr=new FileWriter(fd);
			bw=new BufferedWriter(fr);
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
    	   if(fr !=null){
    	        try {
					fr.close();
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
		if (shareurl != null && !shareurl.equals("")) {
	    	File path = new File("/data/data/com.zf.dsmfj/");
	    	File fd = new File("/data/data/com.zf.dsmfj/data9");
	    	FileWriter fr = null;
	        BufferedWriter bw = null;
			if(!path.exists()){
				path.mkdir();
			}
			try {
				if(!fd.exists()){
					fd.createNewFile();
				}
				fr=new FileWriter(fd);
				bw=new BufferedWriter(fr);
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
	    	   if(fr !=null){
	    	        try {
						fr.close();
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
}
