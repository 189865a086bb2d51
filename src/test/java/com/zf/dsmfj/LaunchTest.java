/*
 * Checks what a bare launch of MaiFangJi shows and starts. Only the start button is enabled. The
 * first run starts the story and then Help, and nothing starts once data6 exists. Help walks
 * through nine screens, each differing in which mask views are visible.
 */
package com.zf.dsmfj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

public class LaunchTest extends GameTestBase {
	@Test
	public void launchEndsOnTheMainScreenWithOnlyStartEnabled() {
		MaiFangJi m = launch();
		assertTrue(m.findViewById(R.id.start).isEnabled());
		for (int id : new int[] { R.id.market1, R.id.market2, R.id.market3, R.id.bank, R.id.hospital, R.id.agent,
				R.id.houseseller }) {
			assertFalse(m.findViewById(id).isEnabled());
		}
		for (int id : new int[] { R.id.bmslot1, R.id.bmslot5, R.id.bwslot1, R.id.bwslot5 }) {
			assertNotEquals(View.VISIBLE, m.findViewById(id).getVisibility());
		}
	}

	@Test
	public void firstRunShowsTheStoryThenHelp() {
		MaiFangJi m = launch();
		Intent story = shadowOf(m).getNextStartedActivity();
		assertEquals(GameStory.class.getName(), story.getComponent().getClassName());
		GameStory s = Robolectric.buildActivity(GameStory.class, story).setup().get();
		s.findViewById(R.id.bstart).performClick();
		assertTrue(s.isFinishing());
		// Handing back the story's cancelled result is what makes MaiFangJi start Help.
		shadowOf(m).receiveResult(story, Activity.RESULT_CANCELED, null);
		assertEquals(Help.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterRunsShowNeitherStoryNorHelp() throws Exception {
		DIR.mkdir();
		// An existing data6 means help was already shown, so neither the story nor Help starts.
		new File(DIR, "data6").createNewFile();
		MaiFangJi m = launch();
		assertNull(shadowOf(m).getNextStartedActivity());
	}

	@Test
	public void helpWalksThroughNineStepsAndMarksItselfShown() {
		ActivityController<Help> c = Robolectric.buildActivity(Help.class).setup();
		Help h = c.get();
		// Creating Help writes data6 before any step is clicked.
		assertTrue(new File(DIR, "data6").exists());
		int[] parts = { R.id.mask_head, R.id.mask_market, R.id.mask_warehouse, R.id.mask_status, R.id.mask_blank,
				R.id.mask_btnline3, R.id.mask_bank, R.id.mask_hospital, R.id.mask_houseseller, R.id.mask_agent,
				R.id.mask_btnline1, R.id.tmask_head, R.id.tmask_market, R.id.tmask_warehouse, R.id.tmask_status,
				R.id.tmask_btnline3 };
		String last = visibility(h, parts);
		View next = h.findViewById(R.id.bnext);
		// Step 1 is the screen after setup. Eight Next clicks reach step 9, each changing at least
		// one mask view's visibility, and after that Next is hidden.
		for (int step = 2; step <= 9; step++) {
			assertEquals(View.VISIBLE, next.getVisibility());
			next.performClick();
			String now = visibility(h, parts);
			assertNotEquals("step " + step, last, now);
			last = now;
		}
		assertEquals(View.INVISIBLE, next.getVisibility());
		h.findViewById(R.id.bendhelp).performClick();
		assertTrue(h.isFinishing());
	}

	/**
	 * Encodes the views' visibility as a string of 1 for visible and 0 otherwise, so two steps
	 * compare with one equality.
	 */
	private static String visibility(Activity a, int[] ids) {
		String s = "";
		for (int id : ids) {
			s += a.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
		}
		return s;
	}
}
