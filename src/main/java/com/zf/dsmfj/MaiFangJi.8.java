package com.zf.dsmfj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;

import com.qq.e.ads.interstitial.InterstitialAD;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class MaiFangJi extends Activity {

	private boolean adinited = false, soundon, hinton, reputationinfectset;

	private String cash, deposit, health, wavailable, note_buyv;

	private int selhouse, gamestatus;

	private String[] goodsname, goodspriceavg, goodsnamew, housepricec,
			goodsnamem, goodspricem, goodspricew;

	private MaiFangJi instance;

	InterstitialAD iad;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			cash = data.getStringExtra("cash");
			deposit = data.getStringExtra("deposit");
			selhouse = data.getIntExtra("selhouse", 0);
			reputationinfectset = data.getBooleanExtra("reputationinfectset",
					false);
			gamestatus = data.getIntExtra("gamestatus", 2);
			if (gamestatus != 1) {
				GameOver();
				ShowAd();
			}
			RefreshStatus();
			RefreshMarket();
			if (resultCode == 1) {// grant the house purchase voucher
				Util.ChangeVoucher(Util.ReadJudgeGiftShouldGive());
				note_buyv = "\u4e70\u623f\u4ee3\u91d1\u5238\u5df2\u589e\u52a0"
						+ Integer.toString(Util.ReadJudgeGiftShouldGive() / 10)
						+ "\u4e07";
				showDialog(28);
			}
		} else if (requestCode == 1) {
			Intent intent = new Intent();
			intent.setClass(instance, Help.class);
			startActivity(intent);
			return;
		}
	}

	private void SetHint(boolean flag) {
		String readdata = "0";

		File savedir = new File("/data/data/com.zf.dsmfj/");
		File datafile = new File("/data/data/com.zf.dsmfj/data12");

		// read the stored values from the file

		FileReader fr1 = null;
		BufferedReader br1 = null;
		FileWriter fw1 = null;
		BufferedWriter bw1 = null;
		try {
			if (!savedir.exists()) {
				savedir.mkdir();
			}
			if (!datafile.exists()) {
				datafile.createNewFile();
			}
			fr1 = new FileReader(datafile);
			br1 = new BufferedReader(fr1);
			br1.readLine(); // skip the hint flag line
			readdata = br1.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br1 != null)
				try {
					br1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (fr1 != null)
				try {
					fr1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		if (readdata == null)
			readdata = "0";

		// write the values back to the file
		try {
			fw1 = new FileWriter(datafile);
			bw1 = new BufferedWriter(fw1);
			if (flag) {
				bw1.write("hinton");
			} else {
				bw1.write("intoff");
			}
			bw1.newLine();
			bw1.write(readdata);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bw1 != null)
				try {
					bw1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (fw1 != null)
				try {
					fw1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	private void ShowAd() {
		if (Util.ReadShowAd() || Util.ReadCrazyOn())
			if (adinited) {
				Log.d("buddy", "\u663e\u793a\u5e7f\u544a");
				iad.show();
			}
	}

	private void ShowHint() { // highlight a button to guide the user
		try {
			Button bwslot1 = (Button) findViewById(R.id.bwslot1);
			Button bwslot2 = (Button) findViewById(R.id.bwslot2);
			Button bwslot3 = (Button) findViewById(R.id.bwslot3);
			Button bwslot4 = (Button) findViewById(R.id.bwslot4);
			Button bwslot5 = (Button) findViewById(R.id.bwslot5);
			bwslot1.clearAnimation();
			bwslot2.clearAnimation();
			bwslot3.clearAnimation();
			bwslot4.clearAnimation();
			bwslot5.clearAnimation();

			Button fsslot = (Button) findViewById(R.id.houseseller);
			fsslot.clearAnimation();
			Button hzslot = (Button) findViewById(R.id.hospital);
			hzslot.clearAnimation();

			Button bmslot1 = (Button) findViewById(R.id.bmslot1);
			Button bmslot2 = (Button) findViewById(R.id.bmslot2);
			Button bmslot3 = (Button) findViewById(R.id.bmslot3);
			Button bmslot4 = (Button) findViewById(R.id.bmslot4);
			Button bmslot5 = (Button) findViewById(R.id.bmslot5);
			bmslot1.clearAnimation();
			bmslot2.clearAnimation();
			bmslot3.clearAnimation();
			bmslot4.clearAnimation();
			bmslot5.clearAnimation();

			Button market1 = (Button) findViewById(R.id.market1);
			Button market2 = (Button) findViewById(R.id.market2);
			Button market3 = (Button) findViewById(R.id.market3);
			market1.clearAnimation();
			market2.clearAnimation();
			market3.clearAnimation();

			if (hinton) {
				if (gamestatus != 1) {
					return;
				}
				AlphaAnimation hintanimat = new AlphaAnimation(1, 0.2f);
				hintanimat.setDuration(300);
				hintanimat.setRepeatCount(Animation.INFINITE);
				hintanimat.setRepeatMode(Animation.REVERSE);

				float tempfloat = 0;
				long cashi = Long.parseLong(Util.Decrypt(cash)), depositi = Long
						.parseLong(Util.Decrypt(deposit));
				for (int i = 0; i < 5; i++) { // look for owned goods worth selling
					if (Util.Decrypt(goodsnamew[i]).equals("")) {
						break;
					}
					int j;
					for (j = 0; j < 5; j++) { // look for the same goods on the market
						if (Util.Decrypt(goodsnamem[j]).equals(
								Util.Decrypt(goodsnamew[i]))) {
							break;
						}
					}
					if (j < 5) { // the goods can be sold here
						for (int k = 0; k < 8; k++) {
							if (Util.Decrypt(goodsnamew[i]).equals(
									Util.Decrypt(goodsname[k]))) {
								tempfloat = Float.parseFloat(Util
										.Decrypt(goodspriceavg[k]));
								break;
							}
						}
						float wtemppricef = Float.parseFloat(Util
								.Decrypt(goodspricem[j]));
						float wtpriceprcsbuy = Float.parseFloat(Util
								.Decrypt(goodspricew[i]));
						if (((wtemppricef - wtpriceprcsbuy) / wtpriceprcsbuy > 0.2)
								&& wtemppricef > 0.8f * tempfloat) {
							if (i == 0) {
								bwslot1.setAnimation(hintanimat);
								bwslot1.startAnimation(hintanimat);
								return;
							} else if (i == 1) {
								bwslot2.setAnimation(hintanimat);
								bwslot2.startAnimation(hintanimat);
								return;
							} else if (i == 2) {
								bwslot3.setAnimation(hintanimat);
								bwslot3.startAnimation(hintanimat);
								return;
							} else if (i == 3) {
								bwslot4.setAnimation(hintanimat);
								bwslot4.startAnimation(hintanimat);
								return;
							} else if (i == 4) {
								bwslot5.setAnimation(hintanimat);
								bwslot5.startAnimation(hintanimat);
								return;
							}
						}
					}
				}
				if ((cashi + depositi) >= Long.parseLong(Util
						.Decrypt(housepricec[0]))) {
					fsslot.setAnimation(hintanimat);
					fsslot.startAnimation(hintanimat);
					return;
				}
				int tempi = Integer.parseInt(Util.Decrypt(health)); // hospital treatment
				if (tempi < 95) {
					if ((cashi + depositi) >= 5000 * (100 - tempi)) {
						hzslot.setAnimation(hintanimat);
						hzslot.startAnimation(hintanimat);
						return;
					}
				}
				if (Integer.parseInt(Util.Decrypt(wavailable)) > 0) { // buy cheap goods
					float minrate = 10;
					int index1 = -1, price1 = 0;
					float temprate;
					for (int i = 0; i < 5; i++) {
						float mpricef = Float.parseFloat(Util
								.Decrypt(goodspricem[i]));
						for (int j = 0; j < 8; j++) {
							if (Util.Decrypt(goodsnamem[i]).equals(
									Util.Decrypt(goodsname[j]))) {
								tempfloat = Float.parseFloat(Util
										.Decrypt(goodspriceavg[j]));
								break;
							}
						}
						temprate = mpricef / tempfloat;
						if (temprate < minrate && temprate < 0.8) {
							minrate = temprate; // lowest price-to-average ratio so far
							index1 = i;
							price1 = (int) mpricef;
						}
					}

					if (index1 > -1) {
						if ((cashi + depositi) > price1) {
							if (index1 == 0) {
								bmslot1.setAnimation(hintanimat);
								bmslot1.startAnimation(hintanimat);
								return;
							} else if (index1 == 1) {
								bmslot2.setAnimation(hintanimat);
								bmslot2.startAnimation(hintanimat);
								return;
							} else if (index1 == 2) {
								bmslot3.setAnimation(hintanimat);
								bmslot3.startAnimation(hintanimat);
								return;
							} else if (index1 == 3) {
								bmslot4.setAnimation(hintanimat);
								bmslot4.startAnimation(hintanimat);
								return;
							} else if (index1 == 4) {
								bmslot5.setAnimation(hintanimat);
								bmslot5.startAnimation(hintanimat);
								return;
							}
						}
					}
				}
				while (true) { // highlight a random enabled market
					tempi = (int) (3.0 * Math.random());
					if (tempi == 0 && market1.isEnabled()) {
						market1.setAnimation(hintanimat);
						market1.startAnimation(hintanimat);
						break;
					} else if (tempi == 1 && market2.isEnabled()) {
						market2.setAnimation(hintanimat);
						market2.startAnimation(hintanimat);
						break;
					} else if (tempi == 2 && market3.isEnabled()) {
						market3.setAnimation(hintanimat);
						market3.startAnimation(hintanimat);
						break;
					}
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void TurnonSound(boolean flag) { // turn sound effects on or off
		File savedir = new File("/data/data/com.zf.dsmfj/");
		File datafile = new File("/data/data/com.zf.dsmfj/data4");
		if (!savedir.exists()) {
			savedir.mkdir();
		}
		if (flag && datafile.exists()) {
			datafile.delete();
			soundon = true;
		} else if (!flag && !datafile.exists()) {
			try {
				datafile.createNewFile();
				soundon = false;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static Bitmap readBitmap(Context context, int id) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// get an input stream for the resource
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(id);
		} catch (Exception e) {
			e.printStackTrace();
			is = context.getResources().openRawResource(R.drawable.blank);
		}
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		return bitmap;
	}

}
