/*
 * Shows a full-screen story picture with one button that closes the activity; the picture is
 * decoded from a raw resource at reduced colour depth and set on the layout's image view.
 */
package com.zf.dsmfj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

// The story shown on the first launch; MaiFangJi opens Help when it closes
public class GameStory extends Activity{

	/**
	 * RGB_565 stores two bytes per pixel and has no alpha, half the memory of the default
	 * ARGB_8888 for a large background. A failed close is only printed, so the decoded bitmap is
	 * still returned.
	 */
	private static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Config.RGB_565;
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
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gamestory);

		ImageView bg=(ImageView)this.findViewById(R.id.bg);
		bg.setImageBitmap(readBitmap(this,R.drawable.bg_gamestory));

		Button bstart=(Button)this.findViewById(R.id.bstart);
		bstart.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
				GameStory.this.finish();
			}
		});
	}
}
