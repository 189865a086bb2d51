package com.zf.dsmfj;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.text.DecimalFormat;

public class MaiFangJi extends Activity {  
	private MaiFangJi instance;		
	private boolean adshouldinit;	
	private boolean hinton;		
	private Typeface tface;
	
	private int goodsimgm[];
	private int goodsimgw[];	
	private int goodsimgmforw[];
	private int goodsresw[];
	private int goodsresmforw[];
	private String goodsnamem[];
	private String goodspricem[];
	private String goodsnamew[];
	private String goodspricew[];
	private String goodsnbrw[];
	
	private int selgoodsm;
	private int selgoodsw;
	private String cash;
	private String deposit;
	private String defaultcash;
	private String extracash;
	private String voucher;
	private String health;
	private String reputation;
	private String event;
	private String curdate;
	private String datelimit;
	private String moretimecount;
	private int lognbrtoshow;
	private int rentnbr;

	private int s_addcash;
	private int s_button;
	private int s_error;
	private int s_money;
	
	private String wcapacity;
	private String wavailable;
	private Handler hchangecash;
	private Handler hevent;
	private Handler hsickevent;
	private Runnable rinccash;
	private Runnable rdeccash;
	private int buyvoucherfrom;
	private int askhintfrom;
	private String note_buyv;	
	private String casttitle;
	private String castcontent;
	private String castlink;

	protected void onPrepareDialog(int id,final Dialog dialog){
		switch (id) { 
			case 1: {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnDismissListener(new OnDismissListener(){
					public void onDismiss(DialogInterface arg0) {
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
				Button buttonAddVoucher=(Button)dialog.findViewById(R.id.addvoucher);
				buttonAddVoucher.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						PlaySound(s_addcash);
						buyvoucherfrom=1;
						showDialog(27);
						dialog.dismiss();
					}
				});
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
								if(Long.parseLong(Util.Decrypt(cash))>Long.parseLong(Util.Decrypt(buycost_e))){
									cash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))-Long.parseLong(Util.Decrypt(buycost_e))));
								}else{
									deposit=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(deposit))+Long.parseLong(Util.Decrypt(cash))-Long.parseLong(Util.Decrypt(buycost_e))));
									cash=Util.Encrypt("0");
								}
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
				if(selgoodsw<0||selgoodsw>4){
					dialog.dismiss();
				}
				try {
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
							cash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))+Long.parseLong(Util.Decrypt(sellnbr_e))*Long.parseLong(Util.Decrypt(goodsprice_e))));
						} catch (Exception e) {
							 e.printStackTrace();
						}		
						dialog.dismiss();				
						try {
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
				Button moregame=(Button)dialog.findViewById(R.id.moregame);
				moregame.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						PlaySound(s_button);
    					String url=Util.ReadMoreGameURL();
    					if(url!=null&&url.length()>0){
	    					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    					it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
	            	        instance.startActivity(it);
	            	        ReportClick();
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
				String pricehospital=Util.Encrypt(Integer.toString(5000*(100-Integer.parseInt(Util.Decrypt(health)))));			
				TextView note=(TextView)dialog.findViewById(R.id.tnote);
				note.setTypeface(tface);
				Button okHospital=(Button)dialog.findViewById(R.id.ok);
				try {				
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
				if(maxcapacity<0){
					maxcapacity=0;
				}		
				final EditText eagentnbr=(EditText)dialog.findViewById(R.id.enbr);
				TextView textnote=(TextView)dialog.findViewById(R.id.note);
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
						}
						try {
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
					if(Long.parseLong(Util.Decrypt(cash))>10000*(100-Integer.parseInt(Util.Decrypt(health)))){
						pricesick=Util.Encrypt(Integer.toString(10000*(100-Integer.parseInt(Util.Decrypt(health)))));
						cash=Util.Encrypt(Long.toString(Long.parseLong(Util.Decrypt(cash))-Integer.parseInt(Util.Decrypt(pricesick))));
						health=Util.Encrypt("100");
						tnote.setText("    我由于劳累过度晕倒在街头， 好心人送我去了医院， 花掉急救费"+Util.Decrypt(pricesick)+"元！");
						tnote.setTypeface(tface);
						return;
					}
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
			            	        instance.startActivity(it);
			            	        ReportClick();
		    					}
							}
						});
						ShowAd();
					}
				});	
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
	            	        instance.startActivity(it);
	            	        ReportClick();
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
	            	        instance.startActivity(it);
	            	        ReportClick();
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
