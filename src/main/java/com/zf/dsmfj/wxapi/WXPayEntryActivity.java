/*
 * Handles WX SDK responses that arrive through the activity's launch intent and any later intents,
 * and after a successful pay response asks a remote server to confirm the order. onCreate and
 * onNewIntent both pass the intent to the shared api, which calls back onResp. onResp starts a
 * worker thread that calls confirmWXPay up to five times and posts the first non-empty result to a
 * main-looper Handler. That Handler updates the voucher, shows a toast and finishes the activity.
 * The back key is swallowed, so the activity stays open until finish() runs.
 */
package com.zf.dsmfj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zf.dsmfj.R;
import com.zf.dsmfj.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    
	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wx_payresult);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent dispatches the intent's request or response to onReq or onResp on this
        // object.
        api.handleIntent(getIntent(), this);
	}

	/**
	 * Talks a line-based exchange over the socket: it sends "5" and the encrypted order number,
	 * reads an encrypted result line and an encrypted voucher line, then acknowledges with an
	 * encrypted "done". Any exception leaves result "" and voucher "0", which the retry loop
	 * treats as no answer.
	 */
	private Bundle confirmWXPay() {
		Socket s = null;
		BufferedReader br = null;
		PrintWriter pw = null;

		Bundle b = new Bundle();
		b.putString("result", "");
		b.putString("voucher", "0");
		
		try {
			s = new Socket("pay.server.example", 51717);
			// A blocked readLine throws after 10 seconds instead of stalling the worker thread,
			// and the catch block then returns the defaults.
			s.setSoTimeout(10000); //设置超时时间
			pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), "utf8")), true);
			br = new BufferedReader(new InputStreamReader(s.getInputStream(), "utf8"));

			pw.println("5");
			pw.println(Util.Encrypt(Util.ReadWXOrderNo()));
			String result = Util.Decrypt(br.readLine());
			String strprice = Util.Decrypt(br.readLine());
			pw.println(Util.Encrypt("done"));
			
			b.putString("result", result);
			b.putString("voucher", strprice);
		} catch (Exception e) {
			e.printStackTrace();
			
			b.putString("result", "");
			b.putString("voucher", "0");
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (pw != null)
				pw.close();
			if (s != null) {
				try {
					s.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return b;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so that getIntent() returns the newest one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// 5: pay response
		if (resp.getType() == 5) {
			if (resp.errCode == 0) {
				final Handler hconfirm = new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						Bundle b = msg.getData();
						String result = b.getString("result");
						String strprice = b.getString("voucher");
						
						int price = 0;
						try {
							// price stays 0 when the voucher is null or not numeric, because
							// parseInt throws in both cases.
							price = Integer.parseInt(strprice);
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (result.equals("SUCC")) {
							Util.ChangeVoucher(price);
							// Integer division, so a voucher of "55" shows 5.
							Toast.makeText(WXPayEntryActivity.this, "支付成功，买房代金券已增加" +
									Integer.toString(price/10) + "万", Toast.LENGTH_LONG).show();
							Util.RemoveAd();
						} else if (result.equals("FAIL_NOTFOUND")) {
							Toast.makeText(WXPayEntryActivity.this, "支付失败，not found", Toast.LENGTH_LONG).show();
						} else if (result.equals("FAIL_DELIVERED")){
							Toast.makeText(WXPayEntryActivity.this, "支付失败，already delivered", Toast.LENGTH_LONG).show();
						} else if (result.equals("FAIL_NOTPAID")){
							Toast.makeText(WXPayEntryActivity.this, "支付失败，not paid", Toast.LENGTH_LONG).show();
						} else if (result.equals("FAIL_WXCONFIRM")){
							Toast.makeText(WXPayEntryActivity.this, "支付失败，wx confirm", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(WXPayEntryActivity.this, "支付失败，unknown", Toast.LENGTH_LONG).show();
						}
				    	finish();
					}
				};
				
				new Thread() {
					@Override
					public void run() {
						//最多查询5次，直到返回非空结果
						for (int i = 5; i > 0; i--) {
							Bundle b = confirmWXPay();
							
							String result = b.getString("result");
							// An empty result counts as a failed attempt, and the next attempt
							// runs at once with no delay. If all five attempts fail, no message is
							// sent and finish() is never called.
							if (result != null && !result.equals("")) {
								Message msg = hconfirm.obtainMessage();
								msg.setData(b);
								hconfirm.sendMessage(msg);
								
								break;
							}
						}
					}
				}.start();
			} else {
				// Only errCode -1 shows a toast. Other non-zero codes finish without any message.
				if (resp.errCode == -1)
					Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
				
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//拦截返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press, so it never reaches the Activity's default
            // handling.
            return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
