package com.zf.dsmfj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

public class PlayTest extends GameTestBase {
	static final int[] MSLOTS = { R.id.bmslot1, R.id.bmslot2, R.id.bmslot3, R.id.bmslot4, R.id.bmslot5 };
	static final int[] WSLOTS = { R.id.bwslot1, R.id.bwslot2, R.id.bwslot3, R.id.bwslot4, R.id.bwslot5 };

	@Test
	public void newGameStartsWeekOneWithFiveGoodsAndTheStory() throws Exception {
		MaiFangJi m = launch();
		m.findViewById(R.id.start).performClick();
		click(showing(m, 1), R.id.ok);
		assertTrue(text(showing(m, 15), R.id.tnote).contains("我来到这个城市已经四年了"));
		assertEquals("1/52周", text(m, R.id.date));
		assertEquals("3000", text(m, R.id.cash));
		assertEquals(0, num(m, "deposit"));
		assertEquals(100, num(m, "health"));
		assertEquals(100, num(m, "reputation"));
		String[] names = vals(m, "goodsnamem");
		String[] prices = vals(m, "goodspricem");
		String[] all = Arrays.asList(vals(m, "goodsname")).toString().replaceAll("[\\[\\] ]", "").split(",");
		String[] avg = vals(m, "goodspriceavg");
		assertEquals(5, new HashSet<String>(Arrays.asList(names)).size());
		for (int i = 0; i < 5; i++) {
			int k = Arrays.asList(all).indexOf(names[i]);
			long a = Long.parseLong(avg[k]), p = Long.parseLong(prices[i]);
			assertTrue(names[i] + " " + p, 3 * p >= 2 * a - 3 && 3 * p <= 4 * a);
		}
		assertTrue(m.findViewById(R.id.market1).isEnabled());
		assertTrue(m.findViewById(R.id.bank).isEnabled());
	}

	@Test
	public void extraCashIsPaidWithVouchersAndKeptOnlyOnOk() throws Exception {
		DIR.mkdir();
		Util.ChangeVoucher(100);
		MaiFangJi m = launch();
		m.findViewById(R.id.start).performClick();
		Dialog d = showing(m, 1);
		assertEquals("100000", text(d, R.id.voucher));
		click(d, R.id.deccash);
		assertEquals("3000", text(d, R.id.startcash));
		click(d, R.id.inccash);
		assertEquals("4000", text(d, R.id.startcash));
		assertEquals("99000", text(d, R.id.voucher));
		click(d, R.id.deccash);
		assertEquals("3000", text(d, R.id.startcash));
		for (int i = 0; i < 100; i++) {
			click(d, R.id.inccash);
		}
		assertEquals("100000", text(d, R.id.startcash));
		assertEquals("3000", text(d, R.id.voucher));
		click(d, R.id.cancel);
		assertEquals(100, units());

		m.findViewById(R.id.start).performClick();
		d = showing(m, 1);
		assertEquals("3000", text(d, R.id.startcash));
		View inc = d.findViewById(R.id.inccash);
		inc.performLongClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		int held = Integer.parseInt(text(d, R.id.startcash));
		assertTrue(held >= 5000);
		long now = SystemClock.uptimeMillis();
		inc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(held, Integer.parseInt(text(d, R.id.startcash)));
		click(d, R.id.ok);
		assertEquals(100 - (held - 3000) / 1000, units());
		assertEquals(held, num(m, "cash"));
	}

	@Test
	public void soundButtonWritesOrDeletesTheFlag() throws Exception {
		MaiFangJi m = launch();
		m.findViewById(R.id.start).performClick();
		Dialog d = showing(m, 1);
		click(d, R.id.sound);
		assertTrue(new File(DIR, "data4").exists());
		click(d, R.id.sound);
		assertFalse(new File(DIR, "data4").exists());
	}

	@Test
	public void aHintIsBoughtWithTenUnitsAndUsedByTheNextGame() throws Exception {
		startServer();
		MaiFangJi m = launchAndGetGift();
		assertEquals(10, units());
		m.findViewById(R.id.start).performClick();
		click(showing(m, 1), R.id.hint);
		click(showing(m, 32), R.id.ok);
		assertEquals(0, units());
		click(showing(m, 1), R.id.ok);
		assertEquals("提示模式已开启", text(showing(m, 31), R.id.title));
		click(showing(m, 31), R.id.ok);
		showing(m, 15).dismiss();
		idle();
		m.findViewById(R.id.start).performClick();
		click(showing(m, 4), R.id.ok);
		m.findViewById(R.id.start).performClick();
		click(showing(m, 1), R.id.hint);
		click(showing(m, 32), R.id.ok);
		assertNotNull(showing(m, 27));
	}

	@Test
	public void crazyModeIsAskedForThenAnnounced() throws Exception {
		startServer();
		MaiFangJi m = launchAndGetGift();
		m.findViewById(R.id.start).performClick();
		click(showing(m, 1), R.id.crazy);
		click(showing(m, 34), R.id.ok);
		assertTrue(Util.ReadCrazyOn());
		click(showing(m, 1), R.id.ok);
		assertEquals("疯狂模式已开启", text(showing(m, 35), R.id.title));
	}

	@Test
	public void travelMovesAWeekAndRaisesHousePricesAndDeposit() throws Exception {
		MaiFangJi m = startGame();
		click(showWith(m, R.id.bank, 5), R.id.bsavemoney);
		assertEquals(3000, num(m, "deposit"));
		String[] before = vals(m, "housepricec");
		m.findViewById(R.id.market2).performClick();
		idle();
		assertEquals("2/52周", text(m, R.id.date));
		assertFalse(m.findViewById(R.id.market2).isEnabled());
		assertTrue(m.findViewById(R.id.market1).isEnabled());
		assertTrue(m.findViewById(R.id.market3).isEnabled());
		assertEquals((long) (3000 * 1.005), num(m, "deposit"));
		String[] after = vals(m, "housepricec");
		if (showing(m, 14) == null || !text(showing(m, 14), R.id.tnote).contains("房价")) {
			for (int i = 0; i < 10; i++) {
				assertEquals((long) (Long.parseLong(before[i]) * 1.01), Long.parseLong(after[i]));
			}
		}
	}

	@Test
	public void afterTheLastWeekTimeIsUpAndTheGameIsOver() throws Exception {
		MaiFangJi m = startGame();
		for (int week = 2; week <= 52 && showing(m, 17) == null; week++) {
			travel(m, week % 2 == 0 ? R.id.market1 : R.id.market2);
			if (showing(m, 26) != null) {
				click(showing(m, 26), R.id.close);
			}
		}
		if (showing(m, 17) != null) {
			return; // died on the way: the death test covers that
		}
		travel(m, R.id.market3);
		Dialog end = showing(m, 17);
		assertTrue(text(end, R.id.tnote).contains("一年时间过去了"));
		end.dismiss();
		idle();
		assertEquals(View.VISIBLE, m.findViewById(R.id.rgameover).getVisibility());
		assertTrue(text(m, R.id.gameovernote).contains("一年时间过去了"));
		assertFalse(m.findViewById(R.id.market1).isEnabled());
	}

	static Dialog showWith(MaiFangJi m, int button, int id) {
		m.findViewById(button).performClick();
		idle();
		return showing(m, id);
	}

	// The market slot holding the cheapest good
	static int cheapest(MaiFangJi m) throws Exception {
		String[] prices = vals(m, "goodspricem");
		int best = 0;
		for (int i = 1; i < 5; i++) {
			if (Long.parseLong(prices[i]) < Long.parseLong(prices[best])) {
				best = i;
			}
		}
		return best;
	}

	@Test
	public void buyingChecksTheInputMoneyRoomAndKinds() throws Exception {
		MaiFangJi m = startGame();
		int slot = cheapest(m);
		long price = Long.parseLong(vals(m, "goodspricem")[slot]);
		String name = vals(m, "goodsnamem")[slot];
		Dialog d = showWith(m, MSLOTS[slot], 2);
		long most = Math.min(3000 / price, 100);
		assertEquals("你最多可以购买" + most + "个" + name, text(d, R.id.tnote));
		type(d, "");
		click(d, R.id.ok);
		assertEquals("请输入大于0的数字", text(d, R.id.tnote));
		type(d, "0");
		click(d, R.id.ok);
		assertEquals("请输入大于0的数字", text(d, R.id.tnote));
		type(d, Long.toString(3000 / price + 1));
		click(d, R.id.ok);
		assertTrue(text(d, R.id.tnote).startsWith("你的资金不足，  最多只能购买"));
		if (3000 / price > 100) {
			type(d, "101");
			click(d, R.id.ok);
			assertEquals("仓库空间不足， 仓库最多还能存放100个货物", text(d, R.id.tnote));
		}
		type(d, "2");
		click(d, R.id.ok);
		assertFalse(d.isShowing());
		assertEquals(3000 - 2 * price, num(m, "cash"));
		assertEquals(name, vals(m, "goodsnamew")[0]);
		assertEquals("(2/100)", text(m, R.id.twarehouseinfo));
		assertEquals(View.VISIBLE, m.findViewById(R.id.bwslot1).getVisibility());
	}

	// A game started with 100000: the vouchers pay 97000 of extra cash
	static MaiFangJi startRichGame() throws Exception {
		DIR.mkdir();
		Util.ChangeVoucher(97);
		MaiFangJi m = launch();
		m.findViewById(R.id.start).performClick();
		Dialog d = showing(m, 1);
		for (int i = 0; i < 97; i++) {
			click(d, R.id.inccash);
		}
		click(d, R.id.ok);
		showing(m, 15).dismiss();
		idle();
		return m;
	}

	static void buy(MaiFangJi m, int slot, String nbr) {
		Dialog d = showWith(m, MSLOTS[slot], 2);
		type(d, nbr);
		click(d, R.id.ok);
	}

	@Test
	public void buyingMoreOfAHeldGoodAveragesItsPriceAndASixthKindIsRefused() throws Exception {
		MaiFangJi m = startRichGame();
		click(showWith(m, R.id.bank, 5), R.id.bsavemoney);
		buy(m, 0, "1");
		assertEquals(0, num(m, "cash"));
		long first = Long.parseLong(vals(m, "goodspricew")[0]);
		assertEquals(100000 - first, num(m, "deposit"));
		for (int i = 1; i < 5; i++) {
			buy(m, i, "1");
		}
		String held = vals(m, "goodsnamew")[0];
		for (int week = 0; week < 40 && vals(m, "goodsnbrw")[0].equals("1") && showing(m, 17) == null; week++) {
			travel(m, week % 2 == 0 ? R.id.market1 : R.id.market2);
			int at = Arrays.asList(vals(m, "goodsnamem")).indexOf(held);
			if (at >= 0) {
				long price = Long.parseLong(vals(m, "goodspricem")[at]);
				buy(m, at, "1");
				assertEquals((first + price) / 2, Long.parseLong(vals(m, "goodspricew")[0]));
				assertEquals("2", vals(m, "goodsnbrw")[0]);
			}
		}
		for (int week = 0; week < 10 && showing(m, 17) == null; week++) {
			String[] names = vals(m, "goodsnamem");
			for (int i = 0; i < 5; i++) {
				if (!Arrays.asList(vals(m, "goodsnamew")).contains(names[i])) {
					Dialog d = showWith(m, MSLOTS[i], 2);
					type(d, "1");
					click(d, R.id.ok);
					assertEquals("仓库最多只能存放5种货物", text(d, R.id.tnote));
					return;
				}
			}
			travel(m, week % 2 == 0 ? R.id.market1 : R.id.market2);
		}
	}
}
