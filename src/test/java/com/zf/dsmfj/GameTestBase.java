package com.zf.dsmfj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

// Each test starts on an empty device: /data/data exists, the game's folder does not.
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	static final File DIR = new File("/data/data/com.zf.dsmfj");
	GameServer server;

	@Before
	public void emptyDevice() throws Exception {
		// The parent must exist for the game to create its folder. Files go first because
		// File.delete fails on a non-empty folder.
		DIR.getParentFile().mkdirs();
		File[] files = DIR.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		DIR.delete();
	}

	@After
	public void stopServer() throws Exception {
		if (server != null) {
			server.stop();
		}
	}

	GameServer startServer() throws Exception {
		server = new GameServer();
		server.start();
		return server;
	}

	// Runs the main looper until the condition holds, while the game's threads talk to the server.
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 200 rounds of 20 ms, about 4 s. A timeout returns quietly, so callers assert
		// afterwards.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(20);
			// Results the game's threads post to the main thread only run when the looper is
			// idled.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// The first line of one of the game's files, decrypted
	static String read(String name) throws Exception {
		java.io.BufferedReader r = new java.io.BufferedReader(new java.io.FileReader(new File(DIR, name)));
		try {
			return Util.Decrypt(r.readLine());
		} finally {
			r.close();
		}
	}

	// Voucher units (1 unit = 1000 yuan) as data1 holds them, behind five random digits
	static int units() throws Exception {
		String v = new File(DIR, "data1").exists() ? read("data1") : "";
		// Drops the five leading random digits, e.g. "4821730" gives 30. A missing or short file
		// counts as 0.
		return v.length() > 5 ? Integer.parseInt(v.substring(5)) : 0;
	}

	// Launches the game and waits for the server's answer, when a server runs, to reach the screen
	MaiFangJi launchAndGetGift() throws Exception {
		final File gift = new File(DIR, "data5");
		// lastModified is 0 for a missing file, so the first write of data5 also ends the wait. If
		// data5 never changes, this returns after the full wait.
		final long before = gift.lastModified();
		MaiFangJi m = launch();
		waitFor(() -> gift.lastModified() != before);
		return m;
	}

	// A field of the game, as the game holds it (most values are stored encrypted)
	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static String val(Object o, String name) throws Exception {
		return Util.Decrypt((String) field(o, name));
	}

	static long num(Object o, String name) throws Exception {
		return Long.parseLong(val(o, name));
	}

	static String[] vals(Object o, String name) throws Exception {
		// A clone, so decrypting in place leaves the game's encrypted array alone.
		String[] a = ((String[]) field(o, name)).clone();
		for (int i = 0; i < a.length; i++) {
			a[i] = Util.Decrypt(a[i]);
		}
		return a;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The dialog with that id, when it is showing
	static Dialog showing(android.app.Activity a, int id) {
		Dialog d = shadowOf(a).getDialogById(id);
		// getDialogById also returns dialogs that were shown once and then dismissed.
		return d != null && d.isShowing() ? d : null;
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	static void type(Dialog d, String text) {
		((android.widget.EditText) d.findViewById(R.id.enbr)).setText(text);
	}

	// Starts a game from the start button's dialog and closes the story
	static MaiFangJi startGame() {
		MaiFangJi m = launch();
		m.findViewById(R.id.start).performClick();
		click(showing(m, 1), R.id.ok);
		// Dialog 15 opens when the game starts.
		showing(m, 15).dismiss();
		idle();
		return m;
	}

	// Travels to a market and closes the week's news, price and life events and fainting
	static void travel(MaiFangJi m, int market) {
		m.findViewById(market).performClick();
		idle();
		closeEvents(m);
	}

	static void closeEvents(MaiFangJi m) {
		// Repeats until a whole pass finds nothing, because closing one dialog can open the next.
		for (boolean more = true; more;) {
			more = false;
			for (int id : new int[] { 14, 15, 16, 22 }) {
				Dialog d = showing(m, id);
				if (d != null) {
					d.dismiss();
					idle();
					more = true;
				}
			}
		}
	}

	static MaiFangJi launch() {
		// setup() takes the activity through create, start, resume and visible.
		ActivityController<MaiFangJi> c = Robolectric.buildActivity(MaiFangJi.class).setup();
		return c.get();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	// setImageBitmap(null) still leaves a drawable, one without a bitmap
	static boolean hasPicture(android.view.View v) {
		android.graphics.drawable.Drawable d = ((android.widget.ImageView) v).getDrawable();
		return d instanceof android.graphics.drawable.BitmapDrawable
				&& ((android.graphics.drawable.BitmapDrawable) d).getBitmap() != null;
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
