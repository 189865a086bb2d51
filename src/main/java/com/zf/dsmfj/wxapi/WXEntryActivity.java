/*
 * Receives the result of a WeChat share through the WeChat SDK callback and, when the share
 * succeeds, credits in-game vouchers kept in a local file. onCreate and onNewIntent hand the
 * launching intent to the SDK, which calls back onResp. onResp calls ChangeVoucher, which reads,
 * updates and rewrites the encoded balance in data1 using Decrypt and Encrypt. A one-time bonus is
 * granted only while the data8 marker file exists, and that marker is deleted afterwards. The
 * activity finishes after handling each response.
 */
package com.zf.dsmfj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zf.dsmfj.Constant;
import com.zf.dsmfj.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	/**
	 * Created in onCreate before any intent is handled; onNewIntent reuses it, so it depends on
	 * onCreate having run first.
	 */
	private IWXAPI api;

	/**
	 * Adds voucher, which may be negative, to the stored balance and returns false if reading,
	 * parsing or writing fails. The decoded file content is five random digits followed by the
	 * balance. For example, a decoded "83920150" gives an old balance of 150, and a voucher of 30
	 * writes back five new random digits plus "180", encoded.
	 */
	private boolean ChangeVoucher(int voucher)
	{
		File dir = new File("/data/data/com.zf.dsmfj/");
		File f = new File("/data/data/com.zf.dsmfj/data1");
		
		FileReader fr = null;
		BufferedReader br = null;
		String str = null;
	
	    try {
	    	if(!dir.exists())
				dir.mkdir();
	    	
	    	// The file is created on first use so the reader below opens an empty file instead of
	    	// throwing; an empty file yields a null line and so a balance of zero.
	    	if(!f.exists())
	    		f.createNewFile();
	    	
	    	fr = new FileReader(f);
	    	br = new BufferedReader(fr);
	    	str = br.readLine();	    	
	    } catch(Exception e){
			e.printStackTrace();
			
			return false;
		}
	    finally {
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
	    
		if(str == null)
			str = "";
		
		String ostr = "";
		String nstr = "";
		
		// Content of five chars or fewer resets the old balance to zero. This includes the empty
		// string that Decrypt returns on a checksum failure or an unknown marker.
		if(Decrypt(str).length() <= 5)
		{
			ostr = Encrypt("0");
		}
		else
		{
			// Strips the random five-digit prefix. The remainder is encoded and decoded again,
			// which returns it unchanged when its checksum holds, and is then parsed below.
			ostr = Encrypt(Decrypt(str).substring(5, Decrypt(str).length()));
		}
				
		// The random prefix makes the encoded text differ between writes even when the balance is
		// unchanged.
		for(int jj=0; jj<5; jj++)
		{
			int num = (int)(Math.random()*10);
			nstr += Integer.toString(num);
		}
			
		int oldvc = 0;
		try {
			// A remainder that is not a valid int ends the method with false and leaves the file
			// untouched.
			oldvc = Integer.parseInt(Decrypt(ostr));
	    } catch(Exception e){
			e.printStackTrace();
			
			return false;
		}
		int newvc = oldvc + voucher;
		// Negative results are clamped to zero.
		if(newvc < 0)
			newvc = 0;

		nstr += Integer.toString(newvc);
		nstr = Encrypt(nstr);
	
		FileWriter fw = null;
		BufferedWriter bw = null;
	
	    try {
	    	// FileWriter without append truncates the file, so the new record replaces the
	    	// previous one.
	    	fw = new FileWriter(f);
	    	bw = new BufferedWriter(fw);
	    	bw.write(nstr);
	    } catch(Exception e){
			e.printStackTrace();
			
			return false;
		}
	    finally {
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
		
		return true;
	}

	/**
	 * Reverses Encrypt. The last char names which of the 22 key tables was used, and each
	 * preceding char is shifted back by that table's entry at its index mod 12. The trailing
	 * checksum is then split off and verified. Returns "" on null, on input shorter than 3 chars,
	 * on an unknown marker (the empty result makes charAt below throw, which is caught) or on a
	 * checksum mismatch.
	 */
	private String Decrypt(String str)
	{
		if(str == null)
			return "";
		
		int len = str.length();
		if(len < 3)
			return "";
		
		String ostr = "";
		char k = str.charAt(len-1);
		
		switch(k)
		{
			case 455:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_0[jj%12]);
				break;
				
			case 606:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_1[jj%12]);
				break;
				
			case 460:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_2[jj%12]);
				break;
				
			case 600:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_3[jj%12]);
				break;
				
			case 813:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_4[jj%12]);
				break;
				
			case 395:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_5[jj%12]);
				break;
				
			case 896:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_6[jj%12]);
				break;	
				
			case 925:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_7[jj%12]);
				break;
				
			case 674:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_8[jj%12]);
				break;
				
			case 724:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_9[jj%12]);
				break;
				
			case 1235:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_10[jj%12]);
				break;
				
			case 1251:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_11[jj%12]);
				break;
				
			case 774:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_12[jj%12]);
				break;
					
			case 719:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_13[jj%12]);
				break;
					
			case 1066:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_14[jj%12]);
				break;	
					
			case 370:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_15[jj%12]);
				break;	
					
			case 639:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_16[jj%12]);
				break;	
					
			case 532:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_17[jj%12]);
				break;	
					
			case 1079:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_18[jj%12]);
				break;	
					
			case 879:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_19[jj%12]);
				break;	
					
			case 620:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_20[jj%12]);
				break;	
					
			case 961:
				for(int jj=0; jj<len-1; jj++)
					ostr += (char)(str.charAt(jj) - Constant.KEY_21[jj%12]);
				break;					
		}
	
		try{
			len = ostr.length();
			// The last decoded char holds, as its numeric code, the count of checksum digits
			// before it. For "125" followed by char 1, len is 4, chks is "5" and the payload is
			// "12", whose weighted sum 1*1+2*2=5 matches.
			char chkl = ostr.charAt(len-1);
			String chks = ostr.substring(1+len-chkl-2, len-1);
			long chkv = 0;
			ostr = ostr.substring(0, 1+len-chkl-2);
			len = ostr.length();

			for(int jj=0; jj<len; jj++)
			{
				// Each char minus '0' is weighted by its 1-based position. This must match the
				// loop in Encrypt exactly, so the two have to change together.
				chkv += (char)(ostr.charAt(jj)-48)*(jj+1);
			}	
			
			if(chkv != Long.parseLong(chks))
			{
				ostr = "";
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ostr = "";
		}
		
		return ostr;
	}

	/**
	 * Appends a position-weighted checksum of str and then a char whose code is the checksum's
	 * digit count. Every char is then shifted by one of 22 key tables picked at random, and that
	 * table's marker char is appended so Decrypt can pick the same table. For example, "12" gives
	 * checksum 5 and the payload "125" plus char 1: four chars before shifting and five after the
	 * marker.
	 */
	private String Encrypt(String str)
	{
		if(str == null)
			return "";
		
		long chkv = 0;
		int len = str.length();
		
		for(int jj=0; jj<len; jj++)
		{
			chkv += (char)(str.charAt(jj)-48)*(jj+1);
		}
	
		String chks = Long.toString(chkv);
		char chkl = (char)chks.length();
		String ostr = str + chks + chkl;
		len = ostr.length();
		String nstr = "";
		// Each threshold is a multiple of 1/22, giving each table an equal 1/22 chance.
		double ru = Math.random();
		if(ru < 0.0454545454545455)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_0[jj%12]);
			nstr += (char)455;
		}
		else if(ru < 0.0909090909090909)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_1[jj%12]);
			nstr += (char)606;
		}
		else if(ru < 0.136363636363636)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_2[jj%12]);
			nstr += (char)460;
		}
		else if(ru < 0.181818181818182)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_3[jj%12]);
			nstr += (char)600;
		}
		else if(ru < 0.227272727272727)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_4[jj%12]);
			nstr += (char)813;
		}
		else if(ru < 0.272727272727273)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_5[jj%12]);
			nstr += (char)395;
		}
		else if(ru < 0.318181818181818)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_6[jj%12]);
			nstr += (char)896;
		}	
		else if(ru < 0.363636363636364)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_7[jj%12]);
			nstr += (char)925;
		}	
		else if(ru < 0.409090909090909)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_8[jj%12]);
			nstr += (char)674;
		}
		else if(ru < 0.454545454545455)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_9[jj%12]);
			nstr += (char)724;
		}	
		else if(ru < 0.5)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_10[jj%12]);
			nstr += (char)1235;
		}	
		else if(ru < 0.545454545454545)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_11[jj%12]);
			nstr += (char)1251;
		}	
		else if(ru < 0.590909090909091)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_12[jj%12]);
			nstr += (char)774;
		}	
		else if(ru < 0.636363636363636)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_13[jj%12]);
			nstr += (char)719;
		}	
		else if(ru < 0.681818181818182)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_14[jj%12]);
			nstr += (char)1066;
		}	
		else if(ru < 0.727272727272727)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_15[jj%12]);
			nstr += (char)370;
		}	
		else if(ru < 0.772727272727273)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_16[jj%12]);
			nstr += (char)639;
		}
		else if(ru < 0.818181818181818)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_17[jj%12]);
			nstr += (char)532;
		}	
		else if(ru < 0.863636363636364)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_18[jj%12]);
			nstr += (char)1079;
		}	
		else if(ru < 0.909090909090909)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_19[jj%12]);
			nstr += (char)879;
		}	
		else if(ru < 0.954545454545455)
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_20[jj%12]);
			nstr += (char)620;
		}
		else
		{
			for(int jj=0; jj<len; jj++)
				nstr += (char)(ostr.charAt(jj) + Constant.KEY_21[jj%12]);
			nstr += (char)961;
		}
		
		return nstr;
	}
	
	/**
	 * Reports whether the bonus marker file data8 exists; its content is never read.
	 */
	private boolean ReadShareGift()
	{
		File dir = new File("/data/data/com.zf.dsmfj/");
		File f = new File("/data/data/com.zf.dsmfj/data8");
		
		if(!dir.exists() || !f.exists())
			return false;

		return true;
	}
	
	/**
	 * Creates the marker when enable is true and deletes it otherwise; failures are only printed.
	 */
	private void SetShareGift(boolean enable)
	{
		File dir = new File("/data/data/com.zf.dsmfj/");
		File f = new File("/data/data/com.zf.dsmfj/data8");
		
	    if(!dir.exists())
			dir.mkdir();
	    
	    try{
    	    if(enable)
    	    {
    	    	if(!f.exists())
    	    		f.createNewFile();
    	    }
    	    else
    	    {
    	    	if(f.exists())
    	    		f.delete();
    	    }
	    }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
	    }
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	// Binds the SDK object to this app id string. handleIntent parses the intent and calls
    	// onReq or onResp on this handler.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Keeps getIntent in step with the latest intent when the activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
    	
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// The bonus is credited once per marker, because SetShareGift(false) below removes the
			// marker on either path.
			if(ReadShareGift())
			{
				ChangeVoucher(Util.ReadShareGiftShouldGive());
				// The toast shows the credited amount divided by ten.
				Toast toast = Toast.makeText(WXEntryActivity.this, "炫耀成功，买房代金券已增加" + Integer.toString(Util.ReadShareGiftShouldGive()/10) + "万", Toast.LENGTH_LONG);
	    		toast.setGravity(Gravity.CENTER, 0, 0);
	    		toast.show();				
			}
			else
			{
				Toast toast = Toast.makeText(WXEntryActivity.this, "炫耀成功", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			SetShareGift(false);
			
			// Extra rewards are limited by a stored counter, which drops by one per successful
			// share until it reaches zero.
			int ngl = Util.ReadNormalShareGiftLeft();
			if(ngl > 0)
			{
				int ng = Util.ReadNormalShareGift();
				ChangeVoucher(ng);
				Toast toast = Toast.makeText(WXEntryActivity.this, "已得到额外买房代金券奖励" + Integer.toString(ng/10) + "万", Toast.LENGTH_LONG);
	    		toast.setGravity(Gravity.CENTER, 0, 0);
	    		toast.show();
	    		
	    		Util.SaveNormalShareGiftLeft(Integer.toString(ngl - 1));
			}
			
			Log.d("buddy", "炫耀成功");
			
			{
				// The share count is stored as a string. A missing or unparseable value counts as
				// 0 before one is added.
				String str = Util.ReadUsage("share");
				int num = 0;
				try{
					num = Integer.parseInt(str);
				}catch (Exception e) {
					e.printStackTrace();
					num = 0;
				}
				Util.SaveUsage("share",  String.valueOf(num + 1));
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Log.d("buddy", "分享取消");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.d("buddy", "分享拒绝");
			break;
		}
		// Runs for every error code, including ones not listed above, so the activity closes after
		// any response.
		finish(); 
	}
}
