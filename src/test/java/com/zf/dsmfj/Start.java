/*
 * Starts the game's activity on the host with the game server running. It waits until the daily
 * gift file data5 changes or a dialog appears. It then prints the visible texts of the main screen
 * and of any showing dialog, and the class of any activity opened. Nothing under /data/data is
 * deleted, so the game's files carry over from one run to the next.
 */
package com.zf.dsmfj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

// The start (README): does the launcher's part on the host, Robolectric, with the game server's
// stand-in running, and prints what the screen then shows. Keeps the game's data between starts.
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		new File("/data/data").mkdirs();
		GameServer server = new GameServer();
		server.start();
		final MaiFangJi game = Robolectric.buildActivity(MaiFangJi.class).setup().get();
		final File gift = new File("/data/data/com.zf.dsmfj/data5");
		final long before = gift.lastModified();
		// lastModified is 0 for a missing file, so creating data5 also counts as a change.
		GameTestBase.waitFor(() -> gift.lastModified() != before || GameTestBase.dialog() != null);
		System.out.println("== main screen");
		print(game.getWindow().getDecorView());
		Dialog dialog = GameTestBase.dialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView());
		}
		Intent next = shadowOf(game).getNextStartedActivity();
		if (next != null) {
			System.out.println("== opened " + next.getComponent().getShortClassName());
		}
		server.stop();
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are printed even with empty text and show their enabled state, while other text
		// views print only when non-empty. Invisible views are skipped together with their
		// children.
		if (v instanceof TextView && (v instanceof android.widget.Button || ((TextView) v).length() > 0)) {
			// Views without an id print with an empty name.
			String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
			String state = v instanceof android.widget.Button ? (v.isEnabled() ? " [enabled]" : " [disabled]") : "";
			System.out.println(name + ": " + ((TextView) v).getText() + state);
		} else if (v instanceof ImageView && GameTestBase.hasPicture(v)) {
			System.out.println(v.getResources().getResourceEntryName(v.getId()) + ": [picture]");
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
