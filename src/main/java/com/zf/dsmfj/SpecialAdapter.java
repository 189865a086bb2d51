/*
 * Extends SimpleAdapter so rows keep its standard binding of map keys to views, then applies a
 * custom font and extra images on top. getView looks up each optional view and skips any the row
 * layout lacks, so one adapter can serve row layouts with different sets of views.
 */
package com.zf.dsmfj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class SpecialAdapter extends SimpleAdapter {
	private Typeface tface;
	/**
	 * This is the same list passed to the superclass, so list.get(position) is the map
	 * SimpleAdapter just bound.
	 */
	ArrayList<HashMap<String, Object>> list;
	private Context instance;

	public SpecialAdapter(Context context, ArrayList<HashMap<String,Object>> data,
                    int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		list = data;
		// The font is loaded once per adapter and reused for every row.
		tface = Typeface.createFromAsset(context.getAssets(), "fonts/GirlType.ttf");
		instance = context;
	}

	/**
	 * Decodes a resource compactly in RGB_565 and closes the stream afterwards, the same way
	 * ShowRecord's helper does.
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
	public View getView(int position, View convertView, ViewGroup parent) {

		// The superclass binds text and images from the map first; the steps below then override
		// fonts and images.
		View v = super.getView(position, convertView, parent);
		int res = 0;
		HashMap<String, Object> map = list.get(position);

		//设置文字字体为自定义字体
		TextView tv1 = ((TextView) v.findViewById(R.id.housename));
		if (tv1 != null)
			tv1.setTypeface(tface);
		TextView tv2 = ((TextView) v.findViewById(R.id.date));
		if (tv2 != null)
			tv2.setTypeface(tface);
		TextView tv3 = ((TextView) v.findViewById(R.id.succnbr));
		if (tv3 != null)
			tv3.setTypeface(tface);
			
		//利用"imgres"来设置房子图片
		ImageView iv1 = (ImageView) v.findViewById(R.id.houseimg);
		if (iv1 != null) {
			try {
				// A missing imgres key yields null, and unboxing it into res throws; the catch
				// logs it and leaves the view as the superclass bound it.
				res = (Integer) map.get("imgres");
				iv1.setImageBitmap(readBitmap(instance, res));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			
		//利用"sel"来设置是否选中房子
		ImageView iv2 = (ImageView) v.findViewById(R.id.housesel);
		if (iv2 != null) {
			try {
				// The selection image is handled the same way, decoded from the resource id under
				// sel, with a missing key only logged.
				res = (Integer) map.get("sel");
				iv2.setImageBitmap(readBitmap(instance, res));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		TextView tv4 = ((TextView) v.findViewById(R.id.name));
		if (tv4 != null)
			tv4.setTypeface(tface);
		TextView tv5 = ((TextView) v.findViewById(R.id.price));
		if (tv5 != null)
			tv5.setTypeface(tface);

		TextView tv6 = ((TextView) v.findViewById(R.id.des));
		if (tv6 != null)
			tv6.setTypeface(tface);

		// A gift that is null or empty hides both gift views; otherwise both are shown with the
		// font. Because the list reuses row views, the visible branch also undoes what an earlier
		// row hid.
		String gift = (String) map.get("gift");

		if (gift == null) {
			TextView tv = ((TextView) v.findViewById(R.id.gifttitle));
			if (tv != null)
				tv.setVisibility(View.INVISIBLE);
			tv = ((TextView) v.findViewById(R.id.gift));
			if (tv != null)
				tv.setVisibility(View.INVISIBLE);
		} else if (gift.equals("")) {
			TextView tv = ((TextView) v.findViewById(R.id.gifttitle));
			if (tv != null)
				tv.setVisibility(View.INVISIBLE);
			tv = ((TextView) v.findViewById(R.id.gift));
			if (tv != null)
				tv.setVisibility(View.INVISIBLE);
		} else {
			TextView tv = ((TextView) v.findViewById(R.id.gifttitle));
			if (tv != null) {
				tv.setVisibility(View.VISIBLE);
				tv.setTypeface(tface);
			}
			tv = ((TextView) v.findViewById(R.id.gift));
			if (tv != null) {
				tv.setVisibility(View.VISIBLE);
				tv.setTypeface(tface);
			}
		}
		return v;
	}
}
