/*
 * Sells a voucher package chosen by the "type" intent extra, paying through either the WeChat or
 * the Alipay SDK. onCreate fills in the name, price and image for that type and wires two pay
 * buttons, each of which disables both buttons and calls BuyVoucher. BuyVoucher opens a socket on
 * a worker thread, asks the server for payment data, and posts it to a main-looper handler that
 * starts the payment. For Alipay, after payV2 returns, another thread polls confirmAlipay and
 * posts the first non-empty result to hconfirmali, which credits the voucher and closes the
 * screen.
 */
package com.zf.dsmfj;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Map;

public class OnePayActivity extends FragmentActivity {
	/**
	 * Product code from the intent; it is sent unchanged to the server as the second request line.
	 */
	private String type;
	/**
	 * Set in onCreate and passed to PayTask from the worker thread, which needs the Activity
	 * itself.
	 */
	private OnePayActivity self;
	/**
	 * Created inside handler_alipay before the polling thread starts, so the thread always finds
	 * it set when it posts.
	 */
	Handler hconfirmali;
	/**
	 * Network work runs on new threads, while both handlers use the main looper, so Toasts, view
	 * changes and WeChat sendReq run on the UI thread. Only "wx" and "alipay" start anything; any
	 * other way does nothing.
	 */
	private void BuyVoucher(final String type,final String way) {
		final Handler handler_wx = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				String appid=b.getString("appid");
				String partnerid=b.getString("partnerid");
				String prepayid=b.getString("prepayid");
				String packageValue=b.getString("packageValue");
				String noncestr=b.getString("noncestr");
				String timestamp=b.getString("timestamp");
				String sign=b.getString("sign");
				String orderno=b.getString("orderNo");
				// When the fetch thread threw, the Bundle holds only a "bill" key, so prepayid is
				// null and the failure Toast is shown instead.
				if (prepayid != null && prepayid.length() > 0) {
					IWXAPI api = WXAPIFactory
							.createWXAPI(OnePayActivity.this, null);
					api.registerApp("YOUR_WX_APP_ID");
					PayReq req = new PayReq();
					req.appId = appid;
					req.partnerId = partnerid;
					req.prepayId = prepayid;
					req.nonceStr = noncestr;
					req.timeStamp = timestamp;
					req.packageValue = packageValue;
					req.sign = sign;
					Log.d("buddy","------------\n"+req.toString());
					api.sendReq(req);
					// The order number is kept through Util; this class does not confirm WeChat
					// orders itself.
					Util.SaveWXOrderNo(orderno);
				} else {
					Toast.makeText(OnePayActivity.this, "发起支付请求失败",
							Toast.LENGTH_SHORT).show();
				}
				
				// r2 starts invisible in onCreate and is shown here on both the success and the
				// failure branch.
				RelativeLayout r2=(RelativeLayout)findViewById(R.id.r2);
				r2.setVisibility(RelativeLayout.VISIBLE);
			}
		};
		final Handler handler_alipay = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				hconfirmali=new Handler(Looper.getMainLooper()){
					@Override
					public void handleMessage(Message msg) {
						Bundle b=msg.getData();
						String result=b.getString("result");
						String voucher=b.getString("voucher");
						// Any result not matched below does nothing, and the activity stays open.
						if (result.equals("SUCC")){
							int vchr=Integer.parseInt(voucher);
							Util.ChangeVoucher(vchr);
							// The voucher value is shown divided by 10, e.g. a value of 1200 is
							// shown as 120.
							int w=vchr/10;
							Toast.makeText(OnePayActivity.this, "买房代金券已增加"+Integer.toString(w)+"万",Toast.LENGTH_LONG).show();
							Util.RemoveAd();
							OnePayActivity.this.finish();
						}else if (result.equals("FAIL_NOTFOUND")){
							Toast.makeText(OnePayActivity.this, "未找到订单", Toast.LENGTH_LONG).show();
							OnePayActivity.this.finish();
						}else if (result.equals("FAIL_DELIVERED")){
							Toast.makeText(OnePayActivity.this, "重复提交请求", Toast.LENGTH_LONG).show();
							OnePayActivity.this.finish();
						}else if (result.equals("FAIL_ALICONFIRM")){
							Toast.makeText(OnePayActivity.this, "支付失败", Toast.LENGTH_LONG).show();
							OnePayActivity.this.finish();
						}else if (result.equals("FAIL_NOTPAID")){
							Toast.makeText(OnePayActivity.this, "订单未完成支付", Toast.LENGTH_LONG).show();
							OnePayActivity.this.finish();
						}
					}
				};
				Bundle b=msg.getData();
				final String orderno=b.getString("orderNo");
				// orderNo is null when the Alipay fetch thread threw, because its catch branch
				// posts a message with an empty Bundle.
				if (orderno == null) {
					Toast.makeText(OnePayActivity.this, "发起支付请求失败", Toast.LENGTH_LONG).show();
					OnePayActivity.this.finish();
					return;
				}
				RelativeLayout r2=(RelativeLayout)findViewById(R.id.r2);
				r2.setVisibility(RelativeLayout.VISIBLE);
				new Thread(){
					@Override
					public void run() {
						// Ask the server for the payment result, up to five times
						for (int i=5;i>0;i--){
							// confirmAlipay returns an empty result on any network error, so that
							// counts as a failed attempt and the loop retries at once. If all five
							// attempts are empty, nothing is posted and r2 stays shown.
							Bundle b=confirmAlipay(orderno);
							String result=b.getString("result");
							if (result != null && !result.equals("")) {
								Message msg=hconfirmali.obtainMessage();
								msg.setData(b);
								hconfirmali.sendMessage(msg);
								return;
							}
						}
					}
				}.start();
			}
		};
		if (way.equals("wx")) {
			Thread th = new Thread() {
				public void run() {
					Socket socket = null;
					BufferedReader in = null;
					PrintWriter out = null;
					try {
						// Each request opens its own connection. The 10-second read timeout makes
						// readLine throw rather than wait forever, which lands in the catch block.
						socket = new Socket("server.example",51717);
						socket.setSoTimeout(10000);
						out = new PrintWriter(new BufferedWriter(
								new OutputStreamWriter(socket.getOutputStream(),"utf8")), true);
						in = new BufferedReader(
								new InputStreamReader(socket.getInputStream(),"utf8"));
						// The first line selects the request and the second is the product type.
						// The reply is read as eight lines in this fixed order, so the server must
						// send them in the same order.
						out.println("4");
						out.println(type);
						String appIdStr = in.readLine();
						String partneridStr = in.readLine();
						String prepayidStr = in.readLine();
						String packageValueStr = in.readLine();
						String noncestrStr = in.readLine();
						String timestampStr = in.readLine();
						String signStr = in.readLine();
						// If the server closes early, the lines still missing read as null and go
						// into the Bundle as null.
						String orderno=in.readLine();
						Message msg = handler_wx.obtainMessage();
						Bundle b = new Bundle();
						b.putString("appid", appIdStr);
						b.putString("partnerid", partneridStr);
						b.putString("prepayid", prepayidStr);
						b.putString("packageValue", packageValueStr);
						b.putString("noncestr", noncestrStr);
						b.putString("timestamp", timestampStr);
						b.putString("sign", signStr);
						b.putString("orderNo", orderno);
						msg.setData(b);
						handler_wx.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						Message msg = handler_wx.obtainMessage();
						Bundle b = new Bundle();
						b.putString("bill", "");
						msg.setData(b);
						handler_wx.sendMessage(msg);
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (out != null) {
							out.close();
						}
						if (socket != null) {
							try {
								socket.close();
							} catch (IOException e2) {
								e2.printStackTrace();
							}
						}
					}
				}
			};
			th.start();
		} else if (way.equals("alipay")) {
			Thread th = new Thread() {
				public void run() {
					Socket socket = null;
					BufferedReader in = null;
					PrintWriter out = null;
					try {
						socket = new Socket("server.example",51717);
						socket.setSoTimeout(10000);
						out = new PrintWriter(new BufferedWriter(
								new OutputStreamWriter(socket.getOutputStream(),"utf8")), true);
						in = new BufferedReader(
								new InputStreamReader(socket.getInputStream(),"utf8"));
						// The reply is two lines: the bill string, passed unchanged to payV2, and
						// an encrypted order number.
						out.println("6");
						out.println(type);
						String billStr = in.readLine();
						String orderno=Util.Decrypt(in.readLine());
						PayTask alipay = new PayTask(self);
						// payV2 blocks until the user leaves the Alipay screen, which is why it
						// runs on this worker thread. Its result map goes into msg.obj.
						Map<String, String> result = alipay.payV2(billStr, true);
						Bundle b=new Bundle();
						b.putString("orderNo", orderno);
						Message msg = handler_alipay.obtainMessage();
						msg.obj = result;
						msg.setData(b);
						handler_alipay.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						Message msg = handler_alipay.obtainMessage();
						// This empty message has no orderNo, so the handler shows the failure
						// Toast and finishes.
						handler_alipay.sendMessage(msg);
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (out != null) {
							out.close();
						}
						if (socket != null) {
							try {
								socket.close();
							} catch (IOException e2) {
								e2.printStackTrace();
							}
						}
					}
				}
			};
			th.start();
		}
	}
	/**
	 * Blocking network call, to be used only from a worker thread. It sends "7" and the encrypted
	 * order number, decrypts two reply lines, then writes an encrypted "done". The result starts
	 * as "" and the voucher as "0", and both are reset to these on any exception, so callers can
	 * read an empty result as "retry".
	 */
	private Bundle confirmAlipay(String orderno){
		Socket socket = null;
		BufferedReader in = null;
		PrintWriter out = null;
		Bundle bundle=new Bundle();
		bundle.putString("result", "");
		bundle.putString("voucher", "0");
		try {
			socket = new Socket("server.example",51717);
			socket.setSoTimeout(10000);
			out = new PrintWriter(new BufferedWriter(
					new OutputStreamWriter(socket.getOutputStream(),"utf8")), true);
			in = new BufferedReader(
					new InputStreamReader(socket.getInputStream(),"utf8"));
			out.println("7");
			out.println(Util.Encrypt(orderno));
			String result=Util.Decrypt(in.readLine());
			String voucher=Util.Decrypt(in.readLine());
			out.println(Util.Encrypt("done"));
			bundle.putString("result", result);
			bundle.putString("voucher", voucher);
		} catch (Exception e) {
			e.printStackTrace();
			bundle.putString("result", "");
			bundle.putString("voucher", "0");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				out.close();
			}
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		return bundle;
	}
	/**
	 * RGB_565 stores two bytes per pixel instead of four for ARGB_8888 and drops alpha, which
	 * roughly halves the memory of these header images. The stream is closed after decoding, and a
	 * decode failure gives a null bitmap.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onepay);
		self = this;
		Intent intent;
		intent = getIntent();
		type = intent.getStringExtra("type");
		ImageView ivHeader = (ImageView) findViewById(R.id.img);
		TextView tvName=(TextView)findViewById(R.id.name);
		TextView tvPrice=(TextView)findViewById(R.id.textview_amount);
		// Only these four codes fill the views; any other code leaves the layout defaults, but it
		// is still sent to the server.
		if (type.equals("1")) {
			tvName.setText("买房代金券10万");
			tvPrice.setText("1.00");
			ivHeader.setImageBitmap(readBitmap(this, R.drawable.voucher10));
		} else if (type.equals("10")) {
			tvName.setText("买房代金券120万");
			tvPrice.setText("10.00");
			ivHeader.setImageBitmap(readBitmap(this, R.drawable.voucher120));
		} else if (type.equals("50")) {
			tvName.setText("买房代金券700万");
			tvPrice.setText("50.00");
			ivHeader.setImageBitmap(readBitmap(this, R.drawable.voucher700));
		} else if (type.equals("98")) {
			tvName.setText("买房代金券1500万");
			tvPrice.setText("98.00");
			ivHeader.setImageBitmap(readBitmap(this, R.drawable.voucher1500));
		}
		final Button balipay = (Button) findViewById(R.id.balipay);
		final Button bwx = (Button) findViewById(R.id.bwx);
		balipay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons are disabled and greyed before the request, so a second tap cannot
				// start a parallel order. Nothing in this class enables them again.
				balipay.setEnabled(false);
				bwx.setEnabled(false);
				balipay.setTextColor(0xff999999);
				bwx.setTextColor(0xff999999);
				BuyVoucher(type,"alipay");
			}
		});
		bwx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				balipay.setEnabled(false);
				bwx.setEnabled(false);
				balipay.setTextColor(0xff999999);
				bwx.setTextColor(0xff999999);
				BuyVoucher(type,"wx");
			}
		});
		// r2 stays hidden until one of the payment handlers shows it.
		RelativeLayout r2=(RelativeLayout)findViewById(R.id.r2);
		r2.setVisibility(RelativeLayout.INVISIBLE);
		Button bclose=(Button)findViewById(R.id.bclose);
		bclose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OnePayActivity.this.finish();
			}
		});
	}

}
