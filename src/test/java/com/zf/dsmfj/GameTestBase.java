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
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(20);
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
		return new File(DIR, "data1").exists() ? Integer.parseInt("0" + read("data1").substring(5)) : 0;
	}

	// Launches the game and waits for the server's answer, when a server runs, to reach the screen
	MaiFangJi launchAndGetGift() throws Exception {
		final File gift = new File(DIR, "data5");
		final long before = gift.lastModified();
		MaiFangJi m = launch();
		waitFor(() -> gift.lastModified() != before);
		return m;
	}

	static MaiFangJi launch() {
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
