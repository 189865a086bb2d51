/*
 * Shows a staged copy of the game's main screen, filled with fixed sample numbers, and steps
 * through a nine-stage guided tour of it. onCreate builds the screen, applies the first stage
 * through ShowStep and writes a marker file through SetHelpFlag. Each press of the next button
 * calls ShowStep again. The step field holds the stage to draw next, and it only moves forward.
 * Each stage hides one mask image to reveal one area and shows one callout text. The end button
 * finishes the activity, onDestroy clears the views' images, and the Back key is consumed.
 */
package com.zf.dsmfj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Help extends Activity{

	/**
	 * Stage that ShowStep will draw next, from 1 to 9. onCreate sets it to 1. Each ShowStep call
	 * for stages 1 to 8 increments it, and stage 9 leaves it at 9.
	 */
	private int step;
	/**
	 * Set to this in onCreate and passed to readBitmap as the Context.
	 */
	private Help instance;
	
	/**
	 * Font loaded once in onCreate and applied to every text view, including the callouts that
	 * ShowStep restyles on each call.
	 */
	private Typeface tface;
	
	// The existence of the "data6" file marks the help as already shown
	private void SetHelpFlag(){
		// Both paths are fixed literals inside the app's data directory, and the marker file sits
		// directly in it.
		File DataPath=new File("/data/data/com.zf.dsmfj/");
		File HelpFlag=new File("/data/data/com.zf.dsmfj/"+"data6");
		try{
			// If the directory is missing, it is created before the file. mkdir creates only this
			// last level, not any missing parents.
			if(!DataPath.exists()){
				DataPath.mkdir();
				HelpFlag.createNewFile();
			}else{
				// An existing marker is left untouched, so calling this again on later visits does
				// nothing.
				if(HelpFlag.exists()){
				}
				else{
					HelpFlag.createNewFile();
				}
			}
		}catch (Exception e) { 
            // Failures such as an IOException from createNewFile are printed and swallowed, so
            // onCreate still completes without the marker.
            e.printStackTrace(); 
        }
	}
	
	/**
	 * Decodes a raw drawable resource into a Bitmap with memory-saving options and closes the
	 * stream afterwards. Returns null if the data cannot be decoded, and callers pass that
	 * straight to setImageBitmap.
	 */
	private static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, so a 480x800 image takes
        // 768,000 bytes rather than 1,536,000.
        opt.inPreferredConfig = Config.RGB_565;
        // Lets the system purge the pixel data under memory pressure and decode it again from the
        // kept input when it is drawn.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        // The stream is closed after decoding whether or not decoding succeeded. A close failure
        // is only printed, and the bitmap is still returned.
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
	}
	
	/**
	 * Applies the stage held in step and then advances it. Eleven mask images cover the screen. In
	 * each stage exactly one mask is hidden to reveal its area, and exactly one callout is
	 * visible. mask_blank and mask_btnline1 stay visible in every stage.
	 */
	public void ShowStep(){
		// Views are looked up again on every call rather than cached, so this depends on
		// setContentView having run first.
		ImageView mask_head=(ImageView)this.findViewById(R.id.mask_head);
		ImageView mask_market=(ImageView)this.findViewById(R.id.mask_market);
		ImageView mask_warehouse=(ImageView)this.findViewById(R.id.mask_warehouse);
		ImageView mask_status=(ImageView)this.findViewById(R.id.mask_status);		
		ImageView mask_blank=(ImageView)this.findViewById(R.id.mask_blank);
		ImageView mask_btnline3=(ImageView)this.findViewById(R.id.mask_btnline3);
		ImageView mask_bank=(ImageView)this.findViewById(R.id.mask_bank);
		ImageView mask_hospital=(ImageView)this.findViewById(R.id.mask_hospital);
		ImageView mask_houseseller=(ImageView)this.findViewById(R.id.mask_houseseller);
		ImageView mask_agent=(ImageView)this.findViewById(R.id.mask_agent);
		ImageView mask_btnline1=(ImageView)this.findViewById(R.id.mask_btnline1);
		
		// The typeface is reapplied to all five callouts on every call. Only these five callouts
		// exist, so stages 6 to 9 share one of them.
		TextView tmask_head=(TextView)this.findViewById(R.id.tmask_head);
		tmask_head.setTypeface(tface);
		TextView tmask_market=(TextView)this.findViewById(R.id.tmask_market);
		tmask_market.setTypeface(tface);
		TextView tmask_warehouse=(TextView)this.findViewById(R.id.tmask_warehouse);
		tmask_warehouse.setTypeface(tface);
		TextView tmask_status=(TextView)this.findViewById(R.id.tmask_status);
		tmask_status.setTypeface(tface);
		TextView tmask_btnline3=(TextView)this.findViewById(R.id.tmask_btnline3);
		tmask_btnline3.setTypeface(tface);
		
		// Trace: onCreate sets step to 1 and calls this, which hides mask_head, shows tmask_head
		// and leaves step at 2. The first next press then draws stage 2, the market area.
		if(step==1){
			mask_head.setVisibility(View.INVISIBLE);
			mask_market.setVisibility(View.VISIBLE);
			mask_warehouse.setVisibility(View.VISIBLE);
			mask_status.setVisibility(View.VISIBLE);		
			mask_blank.setVisibility(View.VISIBLE);
			mask_btnline3.setVisibility(View.VISIBLE);
			mask_bank.setVisibility(View.VISIBLE);
			mask_hospital.setVisibility(View.VISIBLE);
			mask_houseseller.setVisibility(View.VISIBLE);
			mask_agent.setVisibility(View.VISIBLE);
			mask_btnline1.setVisibility(View.VISIBLE);
			tmask_head.setVisibility(View.VISIBLE);
			tmask_market.setVisibility(View.INVISIBLE);
			tmask_warehouse.setVisibility(View.INVISIBLE);
			tmask_status.setVisibility(View.INVISIBLE);
			tmask_btnline3.setVisibility(View.INVISIBLE);
			step++;
		}else if(step==2){
			mask_head.setVisibility(View.VISIBLE);
			mask_market.setVisibility(View.INVISIBLE);
			mask_warehouse.setVisibility(View.VISIBLE);
			mask_status.setVisibility(View.VISIBLE);		
			mask_blank.setVisibility(View.VISIBLE);
			mask_btnline3.setVisibility(View.VISIBLE);
			mask_bank.setVisibility(View.VISIBLE);
			mask_hospital.setVisibility(View.VISIBLE);
			mask_houseseller.setVisibility(View.VISIBLE);
			mask_agent.setVisibility(View.VISIBLE);
			mask_btnline1.setVisibility(View.VISIBLE);
			tmask_head.setVisibility(View.INVISIBLE);
			tmask_market.setVisibility(View.VISIBLE);
			tmask_warehouse.setVisibility(View.INVISIBLE);
			tmask_status.setVisibility(View.INVISIBLE);
			tmask_btnline3.setVisibility(View.INVISIBLE);
			step++;
		}else if(step==3){
			mask_head.setVisibility(View.VISIBLE);
			mask_market.setVisibility(View.VISIBLE);
			mask_warehouse.setVisibility(View.INVISIBLE);
			mask_status.setVisibility(View.VISIBLE);		
			mask_blank.setVisibility(View.VISIBLE);
			mask_btnline3.setVisibility(View.VISIBLE);
			mask_bank.setVisibility(View.VISIBLE);
			mask_hospital.setVisibility(View.VISIBLE);
			mask_houseseller.setVisibility(View.VISIBLE);
			mask_agent.setVisibility(View.VISIBLE);
			mask_btnline1.setVisibility(View.VISIBLE);
			tmask_head.setVisibility(View.INVISIBLE);
			tmask_market.setVisibility(View.INVISIBLE);
			tmask_warehouse.setVisibility(View.VISIBLE);
			tmask_status.setVisibility(View.INVISIBLE);
			tmask_btnline3.setVisibility(View.INVISIBLE);
			step++;			
		}else if(step==4){
			mask_head.setVisibility(View.VISIBLE);
			mask_market.setVisibility(View.VISIBLE);
			mask_warehouse.setVisibility(View.VISIBLE);
			mask_status.setVisibility(View.INVISIBLE);		
			mask_blank.setVisibility(View.VISIBLE);
			mask_btnline3.setVisibility(View.VISIBLE);
			mask_bank.setVisibility(View.VISIBLE);
			mask_hospital.setVisibility(View.VISIBLE);
			mask_houseseller.setVisibility(View.VISIBLE);
			mask_agent.setVisibility(View.VISIBLE);
			mask_btnline1.setVisibility(View.VISIBLE);
			tmask_head.setVisibility(View.INVISIBLE);
			tmask_market.setVisibility(View.INVISIBLE);
			tmask_warehouse.setVisibility(View.INVISIBLE);
			tmask_status.setVisibility(View.VISIBLE);
			tmask_btnline3.setVisibility(View.INVISIBLE);
			step++;			
		}else if(step==5){
			mask_head.setVisibility(View.VISIBLE);
			mask_market.setVisibility(View.VISIBLE);
			mask_warehouse.setVisibility(View.VISIBLE);
			mask_status.setVisibility(View.VISIBLE);		
			mask_blank.setVisibility(View.VISIBLE);
			mask_btnline3.setVisibility(View.INVISIBLE);
			mask_bank.setVisibility(View.VISIBLE);
			mask_hospital.setVisibility(View.VISIBLE);
			mask_houseseller.setVisibility(View.VISIBLE);
			mask_agent.setVisibility(View.VISIBLE);
			mask_btnline1.setVisibility(View.VISIBLE);
			tmask_head.setVisibility(View.INVISIBLE);
			tmask_market.setVisibility(View.INVISIBLE);
			tmask_warehouse.setVisibility(View.INVISIBLE);
			tmask_status.setVisibility(View.INVISIBLE);
			tmask_btnline3.setVisibility(View.VISIBLE);
			step++;			
		}else if(step==6){
			mask_head.setVisibility(View.VISIBLE);
			mask_market.setVisibility(View.VISIBLE);
			mask_warehouse.setVisibility(View.VISIBLE);
			mask_status.setVisibility(View.VISIBLE);		
			mask_blank.setVisibility(View.VISIBLE);
			mask_btnline3.setVisibility(View.VISIBLE);
			mask_bank.setVisibility(View.INVISIBLE);
			mask_hospital.setVisibility(View.VISIBLE);
			mask_houseseller.setVisibility(View.VISIBLE);
			mask_agent.setVisibility(View.VISIBLE);
			mask_btnline1.setVisibility(View.VISIBLE);
			tmask_head.setVisibility(View.INVISIBLE);
			tmask_market.setVisibility(View.INVISIBLE);
			tmask_warehouse.setVisibility(View.INVISIBLE);
			tmask_status.setVisibility(View.INVISIBLE);
			tmask_btnline3.setVisibility(View.VISIBLE);
			tmask_btnline3.setText("    把多余的现金存到银行， 可以减少损失， 同时每周都能得到利息。");
			step++;			
		}else if(step==7){
			mask_head.setVisibility(View.VISIBLE);
			mask_market.setVisibility(View.VISIBLE);
			mask_warehouse.setVisibility(View.VISIBLE);
			mask_status.setVisibility(View.VISIBLE);		
			mask_blank.setVisibility(View.VISIBLE);
			mask_btnline3.setVisibility(View.VISIBLE);
			mask_bank.setVisibility(View.VISIBLE);
			mask_hospital.setVisibility(View.INVISIBLE);
			mask_houseseller.setVisibility(View.VISIBLE);
			mask_agent.setVisibility(View.VISIBLE);
			mask_btnline1.setVisibility(View.VISIBLE);
			tmask_head.setVisibility(View.INVISIBLE);
			tmask_market.setVisibility(View.INVISIBLE);
			tmask_warehouse.setVisibility(View.INVISIBLE);
			tmask_status.setVisibility(View.INVISIBLE);
			tmask_btnline3.setVisibility(View.VISIBLE);
			tmask_btnline3.setText("    在医院可以花钱看病， 减少暴毙街头的可能。");
			step++;			
		}else if(step==8){
			mask_head.setVisibility(View.VISIBLE);
			mask_market.setVisibility(View.VISIBLE);
			mask_warehouse.setVisibility(View.VISIBLE);
			mask_status.setVisibility(View.VISIBLE);		
			mask_blank.setVisibility(View.VISIBLE);
			mask_btnline3.setVisibility(View.VISIBLE);
			mask_bank.setVisibility(View.VISIBLE);
			mask_hospital.setVisibility(View.VISIBLE);
			mask_houseseller.setVisibility(View.INVISIBLE);
			mask_agent.setVisibility(View.VISIBLE);
			mask_btnline1.setVisibility(View.VISIBLE);
			tmask_head.setVisibility(View.INVISIBLE);
			tmask_market.setVisibility(View.INVISIBLE);
			tmask_warehouse.setVisibility(View.INVISIBLE);
			tmask_status.setVisibility(View.INVISIBLE);
			tmask_btnline3.setVisibility(View.VISIBLE);
			tmask_btnline3.setText("    在售楼部你能买到心仪的房子。");
			step++;			
		}else if(step==9){
			mask_head.setVisibility(View.VISIBLE);
			mask_market.setVisibility(View.VISIBLE);
			mask_warehouse.setVisibility(View.VISIBLE);
			mask_status.setVisibility(View.VISIBLE);		
			mask_blank.setVisibility(View.VISIBLE);
			mask_btnline3.setVisibility(View.VISIBLE);
			mask_bank.setVisibility(View.VISIBLE);
			mask_hospital.setVisibility(View.VISIBLE);
			mask_houseseller.setVisibility(View.VISIBLE);
			mask_agent.setVisibility(View.INVISIBLE);
			mask_btnline1.setVisibility(View.VISIBLE);
			tmask_head.setVisibility(View.INVISIBLE);
			tmask_market.setVisibility(View.INVISIBLE);
			tmask_warehouse.setVisibility(View.INVISIBLE);
			tmask_status.setVisibility(View.INVISIBLE);
			tmask_btnline3.setVisibility(View.VISIBLE);
			tmask_btnline3.setText("    在中介你可以花钱租用更多的出租屋空间， 让你能买进更多的货物。");
			
			// Hiding the next button keeps ShowStep from being called again, so only the end
			// button remains to leave.
			Button bnext=(Button)this.findViewById(R.id.bnext);
			bnext.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature must come before setContentView, and setContentView must come
		// before any findViewById below.
		super.onCreate(savedInstanceState);
		instance=this;
		// The font is loaded before the first ShowStep call, which applies it to the callouts.
		tface=Typeface.createFromAsset(this.getAssets(),"fonts/GirlType.ttf"); 
		// Reset here so each new instance starts the tour at stage 1.
		step=1;
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
		setContentView(R.layout.help);
		
		// Large backgrounds are decoded through readBitmap rather than left to the layout. The
		// local bmp is reused for each image, and each view keeps its own bitmap.
		ImageView bg_mandw=(ImageView)this.findViewById(R.id.bg_mandw);
		Bitmap bmp=readBitmap(instance,R.drawable.bg_mandw);
		bg_mandw.setImageBitmap(bmp);		
		
		TextView thp=(TextView)this.findViewById(R.id.thouseprice);
		thp.setTypeface(tface);
		
		// Every value set from here on is a fixed sample string. The screen is a staged mock-up
		// and reads no game state.
		TextView tHouseprice=(TextView)this.findViewById(R.id.houseprice);
		tHouseprice.setText("259");	
		tHouseprice.setTypeface(tface);
		
		TextView tdate=(TextView)this.findViewById(R.id.tdate);
		tdate.setTypeface(tface);
		
		TextView tDate=(TextView)this.findViewById(R.id.date);
		tDate.setText("28/52周");
		tDate.setTypeface(tface);
		
		TextView tmarket=(TextView)this.findViewById(R.id.tmarket);
		tmarket.setTypeface(tface);
		
		TextView tmgoods=(TextView)this.findViewById(R.id.tmgoods);
		tmgoods.setTypeface(tface);
		
		TextView tmprice=(TextView)this.findViewById(R.id.tmprice);
		tmprice.setTypeface(tface);
		
		// The five market slot buttons each get their own goods drawable. Their prices below are
		// paired by number, so bmslot1 goes with tmslotprice1.
		Button bmslot1=(Button)this.findViewById(R.id.bmslot1);
		Button bmslot2=(Button)this.findViewById(R.id.bmslot2);
		Button bmslot3=(Button)this.findViewById(R.id.bmslot3);
		Button bmslot4=(Button)this.findViewById(R.id.bmslot4);
		Button bmslot5=(Button)this.findViewById(R.id.bmslot5);
		bmslot1.setBackgroundColor(0xffffff);
		bmslot1.setBackgroundResource(R.drawable.btnbg_dgy_m);
		bmslot2.setBackgroundColor(0xffffff);
		bmslot2.setBackgroundResource(R.drawable.btnbg_slrj_m);
		bmslot3.setBackgroundColor(0xffffff);
		bmslot3.setBackgroundResource(R.drawable.btnbg_hjss_m);
		bmslot4.setBackgroundColor(0xffffff);
		bmslot4.setBackgroundResource(R.drawable.btnbg_zjyd_m);
		bmslot5.setBackgroundColor(0xffffff);
		bmslot5.setBackgroundResource(R.drawable.btnbg_jknf_m);
		TextView tmslotprice1=(TextView)this.findViewById(R.id.tmslotprice1);
		TextView tmslotprice2=(TextView)this.findViewById(R.id.tmslotprice2);
		TextView tmslotprice3=(TextView)this.findViewById(R.id.tmslotprice3);
		TextView tmslotprice4=(TextView)this.findViewById(R.id.tmslotprice4);
		TextView tmslotprice5=(TextView)this.findViewById(R.id.tmslotprice5);
		tmslotprice1.setText("397");
		tmslotprice1.setTypeface(tface);
		tmslotprice2.setText("137");
		tmslotprice2.setTypeface(tface);
		tmslotprice3.setText("3457");
		tmslotprice3.setTypeface(tface);
		tmslotprice4.setText("106");
		tmslotprice4.setTypeface(tface);
		tmslotprice5.setText("674");
		tmslotprice5.setTypeface(tface);
		
		TextView twarehouse=(TextView)this.findViewById(R.id.twarehouse);
		twarehouse.setTypeface(tface);
		
		TextView twarehouseinfo=(TextView)this.findViewById(R.id.twarehouseinfo);
		twarehouseinfo.setTypeface(tface);
		twarehouseinfo.setText("30/100");
				
		TextView twgoods=(TextView)this.findViewById(R.id.twgoods);
		twgoods.setTypeface(tface);
		TextView twprice=(TextView)this.findViewById(R.id.twprice);
		twprice.setTypeface(tface);
		TextView twnumber=(TextView)this.findViewById(R.id.twnumber);
		twnumber.setTypeface(tface);
		
		// Warehouse slots are held in arrays where index 0 to 4 matches ids 1 to 5, so the same
		// index links a button to its price and count views.
		Button[] bwslot=new Button[5];
		bwslot[0]=(Button)this.findViewById(R.id.bwslot1);
		bwslot[1]=(Button)this.findViewById(R.id.bwslot2);
		bwslot[2]=(Button)this.findViewById(R.id.bwslot3);
		bwslot[3]=(Button)this.findViewById(R.id.bwslot4);
		bwslot[4]=(Button)this.findViewById(R.id.bwslot5);
		bwslot[0].setBackgroundResource(R.drawable.btnbg_gcqc_w);
		bwslot[1].setBackgroundResource(R.drawable.btnbg_hjss_w);
		// Only the first two warehouse slots are filled in the sample. Slots 2 to 4 are hidden
		// across all three arrays so that no empty rows show.
		bwslot[2].setVisibility(View.INVISIBLE);
		bwslot[3].setVisibility(View.INVISIBLE);
		bwslot[4].setVisibility(View.INVISIBLE);
		TextView[] twslotprice=new TextView[5];
		twslotprice[0]=(TextView)this.findViewById(R.id.twslotprice1);
		twslotprice[0].setTypeface(tface);
		twslotprice[1]=(TextView)this.findViewById(R.id.twslotprice2);
		twslotprice[1].setTypeface(tface);
		twslotprice[2]=(TextView)this.findViewById(R.id.twslotprice3);
		twslotprice[2].setTypeface(tface);
		twslotprice[3]=(TextView)this.findViewById(R.id.twslotprice4);
		twslotprice[3].setTypeface(tface);
		twslotprice[4]=(TextView)this.findViewById(R.id.twslotprice5);
		twslotprice[4].setTypeface(tface);	
		twslotprice[0].setText("15023");
		twslotprice[1].setText("2065");
		twslotprice[2].setVisibility(View.INVISIBLE);
		twslotprice[3].setVisibility(View.INVISIBLE);
		twslotprice[4].setVisibility(View.INVISIBLE);
		TextView[] twslotnbr=new TextView[5];
		twslotnbr[0]=(TextView)this.findViewById(R.id.twslotnbr1);
		twslotnbr[0].setTypeface(tface);
		twslotnbr[1]=(TextView)this.findViewById(R.id.twslotnbr2);
		twslotnbr[1].setTypeface(tface);
		twslotnbr[2]=(TextView)this.findViewById(R.id.twslotnbr3);
		twslotnbr[2].setTypeface(tface);
		twslotnbr[3]=(TextView)this.findViewById(R.id.twslotnbr4);
		twslotnbr[3].setTypeface(tface);
		twslotnbr[4]=(TextView)this.findViewById(R.id.twslotnbr5);
		twslotnbr[4].setTypeface(tface);
		twslotnbr[0].setText("50");
		twslotnbr[1].setText("20");
		twslotnbr[2].setVisibility(View.INVISIBLE);
		twslotnbr[3].setVisibility(View.INVISIBLE);
		twslotnbr[4].setVisibility(View.INVISIBLE);
		
		// The two status panel backgrounds are decoded the same way as bg_mandw, and onDestroy
		// clears them.
		ImageView bg_status1=(ImageView)this.findViewById(R.id.bg_status1);
		bmp=readBitmap(instance,R.drawable.bg_status1);
		bg_status1.setImageBitmap(bmp);
		ImageView bg_status2=(ImageView)this.findViewById(R.id.bg_status2);
		bmp=readBitmap(instance,R.drawable.bg_status2);
		bg_status2.setImageBitmap(bmp);
		
		TextView tcash=(TextView)this.findViewById(R.id.tcash);
		tcash.setTypeface(tface);
		TextView cash=(TextView)this.findViewById(R.id.cash);
		cash.setText("0");
		cash.setTypeface(tface);
		TextView tdeposit=(TextView)this.findViewById(R.id.tdeposit);
		tdeposit.setTypeface(tface);
		TextView deposit=(TextView)this.findViewById(R.id.deposit);
		deposit.setText("734738");
		deposit.setTypeface(tface);
		TextView thealth=(TextView)this.findViewById(R.id.thealth);
		thealth.setTypeface(tface);
		TextView health=(TextView)this.findViewById(R.id.health);
		health.setText("96");
		health.setTypeface(tface);
		TextView treputation=(TextView)this.findViewById(R.id.treputation);
		treputation.setTypeface(tface);
		TextView reputation=(TextView)this.findViewById(R.id.reputation);
		reputation.setText("98");
		reputation.setTypeface(tface);
		
		// The end button closes the tour at any stage, not just after stage 9.
		Button bendhelp=(Button)this.findViewById(R.id.bendhelp);
		bendhelp.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				Help.this.finish();
			}
		});
		
		// Each press draws the current stage and advances step. The button is hidden at stage 9.
		Button bnext=(Button)this.findViewById(R.id.bnext);
		bnext.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{	
				ShowStep();
			}
		});

		// Draws stage 1 before the user can press anything, leaving step at 2 for the first press
		// of bnext.
		ShowStep();
		
		// The marker is written as soon as the tour opens, whether or not the user reaches the
		// last stage.
		SetHelpFlag();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// The views still exist after super.onDestroy, so each one is looked up and its image set
		// to null. This includes the masks, whose images the layout supplies.
		ImageView bg_mandw=(ImageView)this.findViewById(R.id.bg_mandw);
		bg_mandw.setImageBitmap(null);
		ImageView bg_status1=(ImageView)this.findViewById(R.id.bg_status1);
		bg_status1.setImageBitmap(null);
		ImageView bg_status2=(ImageView)this.findViewById(R.id.bg_status2);
		bg_status2.setImageBitmap(null);
		ImageView mask_head=(ImageView)this.findViewById(R.id.mask_head);
		mask_head.setImageBitmap(null);
		ImageView mask_market=(ImageView)this.findViewById(R.id.mask_market);
		mask_market.setImageBitmap(null);
		ImageView mask_warehouse=(ImageView)this.findViewById(R.id.mask_warehouse);
		mask_warehouse.setImageBitmap(null);
		ImageView mask_status=(ImageView)this.findViewById(R.id.mask_status);		
		mask_status.setImageBitmap(null);
		ImageView mask_blank=(ImageView)this.findViewById(R.id.mask_blank);
		mask_blank.setImageBitmap(null);
		ImageView mask_btnline3=(ImageView)this.findViewById(R.id.mask_btnline3);
		mask_btnline3.setImageBitmap(null);
		ImageView mask_bank=(ImageView)this.findViewById(R.id.mask_bank);
		mask_bank.setImageBitmap(null);
		ImageView mask_hospital=(ImageView)this.findViewById(R.id.mask_hospital);
		mask_hospital.setImageBitmap(null);
		ImageView mask_houseseller=(ImageView)this.findViewById(R.id.mask_houseseller);
		mask_houseseller.setImageBitmap(null);
		ImageView mask_agent=(ImageView)this.findViewById(R.id.mask_agent);
		mask_agent.setImageBitmap(null);
		ImageView mask_btnline1=(ImageView)this.findViewById(R.id.mask_btnline1);
		mask_btnline1.setImageBitmap(null);
		
		// Only requests a collection now that the views no longer hold the bitmaps. The runtime
		// may ignore it.
		System.gc();
	}
	
	@Override
    public boolean onKeyDown(int keyCode,KeyEvent event)      
	{      
       	// Returning true consumes Back so it does not close the tour, which leaves the end button
       	// as the on-screen way out. Every other key goes to the default handling.
       	if(keyCode==KeyEvent.KEYCODE_BACK)
       	{
       		return true;
       	}
       	else
       	{
           return super.onKeyDown(keyCode, event);
       	}
	}	
}
