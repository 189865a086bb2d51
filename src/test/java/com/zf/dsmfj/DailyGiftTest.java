/*
 * Drives the daily reward and the settings fetched at launch against a local GameServer, whose
 * clockOffset moves its clock so several days can pass in one test. Each launch waits in
 * launchAndGetGift until data5 changes. The test then reads reward dialog 24, broadcast dialog 33
 * or the stored files. Voucher units read from data1 show how much each reward added.
 */
package com.zf.dsmfj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import gameserver.GameServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DailyGiftTest extends GameTestBase {
	static final long DAY = 24L * 3600 * 1000;

	/**
	 * Returns the 1-based position of the one day view that holds a bitmap, or 0 when none does;
	 * the assertion fails the test if a second day is also marked.
	 */
	private static int markedDay(Dialog d) {
		int[] days = { R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7, R.id.day8,
				R.id.day9, R.id.day10 };
		int marked = 0;
		for (int i = 0; i < days.length; i++) {
			if (hasPicture(d.findViewById(days[i]))) {
				assertEquals(0, marked);
				marked = i + 1;
			}
		}
		return marked;
	}

	// Launches on the server's day and returns the day the reward dialog marks, 0 without one
	private int launchOn(long offset) throws Exception {
		// Offsets count from the server's real clock, not from the previous call, so launchOn(DAY)
		// twice lands on the same server day twice.
		server.clockOffset = offset;
		MaiFangJi m = launchAndGetGift();
		Dialog d = shadowOf(m).getDialogById(24);
		return d != null && d.isShowing() ? markedDay(d) : 0;
	}

	@Test
	public void firstLaunchGivesDayOneAndTenUnits() throws Exception {
		startServer();
		MaiFangJi m = launchAndGetGift();
		Dialog gift = shadowOf(m).getDialogById(24);
		assertTrue(gift.isShowing());
		assertEquals(1, markedDay(gift));
		gift.findViewById(R.id.cancel).performClick();
		m.findViewById(R.id.start).performClick();
		// Ten units at 1000 yuan each show as 10000 on the new-game dialog.
		assertEquals("10000", text(dialog(), R.id.voucher));
	}

	@Test
	public void consecutiveDaysGrowTheRewardAndABrokenStreakStartsAgain() throws Exception {
		startServer();
		assertEquals(1, launchOn(0));
		assertEquals(2, launchOn(DAY));
		assertEquals(30, units());
		assertEquals(0, launchOn(DAY));
		assertEquals(30, units());
		assertEquals(1, launchOn(3 * DAY));
		assertEquals(40, units());
	}

	@Test
	public void theEleventhDayOfAStreakIsDayOneAgain() throws Exception {
		startServer();
		for (int day = 0; day < 10; day++) {
			assertEquals(day + 1, launchOn(day * DAY));
		}
		// 10 + 20 + … + 100 = 550 over a full ten-day streak; the next day wraps to day 1 and adds
		// 10.
		assertEquals(550, units());
		assertEquals(1, launchOn(10 * DAY));
		assertEquals(560, units());
	}

	@Test
	public void settingsAreStoredWhereTheGameReadsThem() throws Exception {
		GameServer s = startServer();
		s.judgeLevel = "7";
		MaiFangJi m = launchAndGetGift();
		assertEquals(s.shareUrl, read("data9"));
		assertEquals(s.shareMsg, read("data13"));
		assertEquals("7", read("data14"));
		assertEquals(s.moreGameUrl, Util.ReadMoreGameURL());
		assertTrue(Util.ReadHintEnable());
		assertTrue(Util.ReadCrazyEnable());
		m.findViewById(R.id.start).performClick();
		assertEquals(View.VISIBLE, dialog().findViewById(R.id.hint).getVisibility());
		assertEquals(View.VISIBLE, dialog().findViewById(R.id.crazy).getVisibility());
	}

	@Test
	public void hintAndCrazyButtonsFollowTheSwitches() throws Exception {
		GameServer s = startServer();
		s.hintEnable = "0";
		s.ad = "adoff";
		MaiFangJi m = launchAndGetGift();
		assertFalse(Util.ReadHintEnable());
		assertEquals(50, Util.ReadJudgeGiftShouldGive());
		m.findViewById(R.id.start).performClick();
		assertEquals(View.INVISIBLE, dialog().findViewById(R.id.hint).getVisibility());
		assertEquals(View.INVISIBLE, dialog().findViewById(R.id.crazy).getVisibility());
	}

	@Test
	public void broadcastShowsTitleAndContentAndOpensTheLink() throws Exception {
		GameServer s = startServer();
		s.castTitle = "新楼盘开盘";
		s.castContent = "火星别墅降价";
		s.castLink = "https://dsmfj.example/news";
		MaiFangJi m = launchAndGetGift();
		Dialog cast = shadowOf(m).getDialogById(33);
		assertEquals("新楼盘开盘", text(cast, R.id.title));
		assertEquals("火星别墅降价", text(cast, R.id.content));
		// Drains the story activity that the first launch starts, so the next started activity is
		// the one opened by OK.
		shadowOf(m).getNextStartedActivity();
		cast.findViewById(R.id.ok).performClick();
		Intent view = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://dsmfj.example/news", view.getDataString());
	}

	@Test
	public void noBroadcastWithoutATitle() throws Exception {
		startServer();
		MaiFangJi m = launchAndGetGift();
		assertNull(shadowOf(m).getDialogById(33));
	}

	@Test
	public void moreGamesOpensTheStoredUrlAndReportsTheClick() throws Exception {
		final GameServer s = startServer();
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A fixed device id lets the test find the click the game reports to the server, which
		// arrives from another thread.
		shadowOf(tm).setDeviceId("860000000000001");
		MaiFangJi m = launchAndGetGift();
		m.findViewById(R.id.start).performClick();
		dialog().findViewById(R.id.ok).performClick();
		m.findViewById(R.id.start).performClick();
		shadowOf(m).getNextStartedActivity();
		shadowOf(m).getDialogById(4).findViewById(R.id.moregame).performClick();
		Intent view = shadowOf(m).getNextStartedActivity();
		assertEquals(s.moreGameUrl, view.getDataString());
		waitFor(() -> s.clicks.containsKey("860000000000001"));
		assertEquals(Integer.valueOf(1), s.clicks.get("860000000000001"));
	}

	@Test
	public void withoutAServerTheLaunchStillEndsOnTheMainScreen() throws Exception {
		MaiFangJi m = launch();
		// A condition that never holds runs the full 200 rounds, which gives the game's network
		// attempts time to fail before the checks.
		waitFor(() -> false);
		assertTrue(m.findViewById(R.id.start).isEnabled());
		assertNull(shadowOf(m).getDialogById(24));
	}
}
