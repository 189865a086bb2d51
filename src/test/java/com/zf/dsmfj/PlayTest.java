/*
 * Drives the game's activity through Robolectric the way a player would: it clicks buttons and
 * dialog controls, then checks screen text and the activity's fields, which it reads through the
 * base class helpers num, vals and text. Each test starts from launch, startGame or startRichGame
 * and plays weeks by clicking market buttons, which moves the date on and raises random events.
 * Prices and events are random, so several tests loop over weeks until the wanted case appears.
 * They return early when dialog 17 ends the game. Helpers such as lifeEvent, checkPriceEvent,
 * checkFaint and hinted recompute the game's expected result from the numbers on screen.
 */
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
	/**
	 * Market and warehouse slot buttons, indexed 0 to 4 in step with the goodsnamem and goodsnamew
	 * arrays, so a slot index found in those arrays picks the button to click.
	 */
	static final int[] MSLOTS = { R.id.bmslot1, R.id.bmslot2, R.id.bmslot3, R.id.bmslot4, R.id.bmslot5 };
	static final int[] WSLOTS = { R.id.bwslot1, R.id.bwslot2, R.id.bwslot3, R.id.bwslot4, R.id.bwslot5 };

	@Test
	public void newGameStartsWeekOneWithFiveGoodsAndTheStory() throws Exception {
		MaiFangJi m = launch();
		m.findViewById(R.id.start).performClick();
		click(showing(m, 1), R.id.ok);
		// Confirming dialog 1 starts the game, and dialog 15 then carries the opening story text.
		assertTrue(text(showing(m, 15), R.id.tnote).contains("我来到这个城市已经四年了"));
		assertEquals("1/52周", text(m, R.id.date));
		assertEquals("3000", text(m, R.id.cash));
		assertEquals(0, num(m, "deposit"));
		assertEquals(100, num(m, "health"));
		assertEquals(100, num(m, "reputation"));
		String[] names = vals(m, "goodsnamem");
		String[] prices = vals(m, "goodspricem");
		// Flattens the goodsname entries into one list of names without brackets or spaces, so
		// indexOf gives the index that goodspriceavg uses for the same good.
		String[] all = Arrays.asList(vals(m, "goodsname")).toString().replaceAll("[\\[\\] ]", "").split(",");
		String[] avg = vals(m, "goodspriceavg");
		assertEquals(5, new HashSet<String>(Arrays.asList(names)).size());
		for (int i = 0; i < 5; i++) {
			int k = Arrays.asList(all).indexOf(names[i]);
			long a = Long.parseLong(avg[k]), p = Long.parseLong(prices[i]);
			// Each market price must lie within about two thirds to four thirds of the good's
			// average: with an average of 300, 3p must be 597 to 1200, so p is 199 to 400.
			assertTrue(names[i] + " " + p, 3 * p >= 2 * a - 3 && 3 * p <= 4 * a);
		}
		assertTrue(m.findViewById(R.id.market1).isEnabled());
		assertTrue(m.findViewById(R.id.bank).isEnabled());
	}

	@Test
	public void extraCashIsPaidWithVouchersAndKeptOnlyOnOk() throws Exception {
		DIR.mkdir();
		// Grants 100 units, which dialog 1 shows as 100000; each step of 1000 in starting cash
		// moves one unit.
		Util.ChangeVoucher(100);
		MaiFangJi m = launch();
		m.findViewById(R.id.start).performClick();
		Dialog d = showing(m, 1);
		assertEquals("100000", text(d, R.id.voucher));
		// Decreasing below the base 3000 leaves the cash unchanged.
		click(d, R.id.deccash);
		assertEquals("3000", text(d, R.id.startcash));
		click(d, R.id.inccash);
		assertEquals("4000", text(d, R.id.startcash));
		assertEquals("99000", text(d, R.id.voucher));
		click(d, R.id.deccash);
		assertEquals("3000", text(d, R.id.startcash));
		// Only 97 of these clicks change anything: cash reaches 100000 and the vouchers 3000, and
		// the remaining clicks leave both as they are.
		for (int i = 0; i < 100; i++) {
			click(d, R.id.inccash);
		}
		assertEquals("100000", text(d, R.id.startcash));
		assertEquals("3000", text(d, R.id.voucher));
		// Cancel gives the vouchers back, so the unit count is still 100.
		click(d, R.id.cancel);
		assertEquals(100, units());

		m.findViewById(R.id.start).performClick();
		d = showing(m, 1);
		assertEquals("3000", text(d, R.id.startcash));
		View inc = d.findViewById(R.id.inccash);
		// A long press keeps adding while held, and within 400 ms it reaches at least 5000. The up
		// event must stop the repeat, which the second wait checks by finding no further change.
		inc.performLongClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		int held = Integer.parseInt(text(d, R.id.startcash));
		assertTrue(held >= 5000);
		long now = SystemClock.uptimeMillis();
		inc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(held, Integer.parseInt(text(d, R.id.startcash)));
		click(d, R.id.ok);
		// Units are spent only on OK, one per 1000 above the base: a held value of 5000 leaves 98
		// units.
		assertEquals(100 - (held - 3000) / 1000, units());
		assertEquals(held, num(m, "cash"));
	}

	@Test
	public void soundButtonWritesOrDeletesTheFlag() throws Exception {
		MaiFangJi m = launch();
		m.findViewById(R.id.start).performClick();
		Dialog d = showing(m, 1);
		click(d, R.id.sound);
		// The first click creates data4 in the game's directory, and the second click deletes it.
		assertTrue(new File(DIR, "data4").exists());
		click(d, R.id.sound);
		assertFalse(new File(DIR, "data4").exists());
	}

	// Buys a hint with the ten units of the daily reward and starts a game with it
	static void startHintedGame(MaiFangJi m) {
		// Dialog 1's hint button leads to dialog 32, which confirms the spend. Dialog 31 then
		// announces hint mode after the game starts, and the story dialog is dismissed last.
		m.findViewById(R.id.start).performClick();
		click(showing(m, 1), R.id.hint);
		click(showing(m, 32), R.id.ok);
		click(showing(m, 1), R.id.ok);
		click(showing(m, 31), R.id.ok);
		showing(m, 15).dismiss();
		idle();
	}

	@Test
	public void aHintIsBoughtWithTenUnitsAndUsedByTheNextGame() throws Exception {
		startServer();
		// launchAndGetGift collects the daily reward from the server, giving 10 units, as the next
		// check shows.
		MaiFangJi m = launchAndGetGift();
		assertEquals(10, units());
		startHintedGame(m);
		// The hint uses all ten units.
		assertEquals(0, units());
		assertEquals("提示模式已开启", text(shadowOf(m).getDialogById(31), R.id.title));
		// After this game ends through dialog 4, asking for a hint again with no units left brings
		// up dialog 27 rather than a game.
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
		// Confirming dialog 34 stores the crazy flag at once, before dialog 1's OK starts the
		// game.
		assertTrue(Util.ReadCrazyOn());
		click(showing(m, 1), R.id.ok);
		assertEquals("疯狂模式已开启", text(showing(m, 35), R.id.title));
	}

	@Test
	public void travelMovesAWeekAndRaisesHousePricesAndDeposit() throws Exception {
		MaiFangJi m = startGame();
		// Saves all 3000 so that the weekly interest on the deposit can be checked.
		click(showWith(m, R.id.bank, 5), R.id.bsavemoney);
		assertEquals(3000, num(m, "deposit"));
		String[] before = vals(m, "housepricec");
		m.findViewById(R.id.market2).performClick();
		idle();
		assertEquals("2/52周", text(m, R.id.date));
		// The market just travelled to is disabled, and the other two stay open.
		assertFalse(m.findViewById(R.id.market2).isEnabled());
		assertTrue(m.findViewById(R.id.market1).isEnabled());
		assertTrue(m.findViewById(R.id.market3).isEnabled());
		// One week's interest is 0.5%, truncated: 3000 becomes 3015.
		assertEquals((long) (3000 * 1.005), num(m, "deposit"));
		String[] after = vals(m, "housepricec");
		// A price event that mentions 房价 replaces the plain 1% weekly rise, so this check runs
		// only without one; for example, 200000 becomes 202000.
		if (showing(m, 14) == null || !text(showing(m, 14), R.id.tnote).contains("房价")) {
			for (int i = 0; i < 10; i++) {
				assertEquals((long) (Long.parseLong(before[i]) * 1.01), Long.parseLong(after[i]));
			}
		}
	}

	@Test
	public void afterTheLastWeekTimeIsUpAndTheGameIsOver() throws Exception {
		MaiFangJi m = startGame();
		// Alternates between two markets until week 52. Dialog 26 is closed when it shows, and the
		// loop stops early if dialog 17 appears.
		for (int week = 2; week <= 52 && showing(m, 17) == null; week++) {
			travel(m, week % 2 == 0 ? R.id.market1 : R.id.market2);
			if (showing(m, 26) != null) {
				click(showing(m, 26), R.id.close);
			}
		}
		if (showing(m, 17) != null) {
			return; // died on the way: the death test covers that
		}
		// One more travel after week 52 ends the year, shows dialog 17, and after it the game-over
		// panel.
		travel(m, R.id.market3);
		Dialog end = showing(m, 17);
		assertTrue(text(end, R.id.tnote).contains("一年时间过去了"));
		end.dismiss();
		idle();
		assertEquals(View.VISIBLE, m.findViewById(R.id.rgameover).getVisibility());
		assertTrue(text(m, R.id.gameovernote).contains("一年时间过去了"));
		assertFalse(m.findViewById(R.id.market1).isEnabled());
	}

	/**
	 * Clicks a button, lets the main looper run, then returns the dialog with the given id (null
	 * when it is not showing).
	 */
	static Dialog showWith(MaiFangJi m, int button, int id) {
		m.findViewById(button).performClick();
		idle();
		return showing(m, id);
	}

	// The market slot holding the cheapest good
	static int cheapest(MaiFangJi m) throws Exception {
		String[] prices = vals(m, "goodspricem");
		int best = 0;
		// Only a strictly lower price replaces best, so on a tie the lower slot wins.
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
		// The limit is the smaller of what 3000 cash buys and the warehouse room of 100: a price
		// of 700 gives 4.
		long most = Math.min(3000 / price, 100);
		assertEquals("你最多可以购买" + most + "个" + name, text(d, R.id.tnote));
		// Empty input and zero input give the same message, and the dialog stays open.
		type(d, "");
		click(d, R.id.ok);
		assertEquals("请输入大于0的数字", text(d, R.id.tnote));
		type(d, "0");
		click(d, R.id.ok);
		assertEquals("请输入大于0的数字", text(d, R.id.tnote));
		// Asks for one more than the cash can pay for.
		type(d, Long.toString(3000 / price + 1));
		click(d, R.id.ok);
		assertTrue(text(d, R.id.tnote).startsWith("你的资金不足，  最多只能购买"));
		type(d, "2");
		click(d, R.id.ok);
		assertFalse(d.isShowing());
		assertEquals(3000 - 2 * price, num(m, "cash"));
		// The good goes into the first warehouse slot, and the header shows held/room as (2/100).
		assertEquals(name, vals(m, "goodsnamew")[0]);
		assertEquals("(2/100)", text(m, R.id.twarehouseinfo));
		assertEquals(View.VISIBLE, m.findViewById(R.id.bwslot1).getVisibility());
	}

	// A game started with 100000: the vouchers pay 97000 of extra cash
	static MaiFangJi startRichGame() throws Exception {
		DIR.mkdir();
		// 97 units pay for 97 raises of 1000 on top of the base 3000, starting the game with
		// 100000 and no units left.
		Util.ChangeVoucher(97);
		MaiFangJi m = launch();
		m.findViewById(R.id.start).performClick();
		Dialog d = showing(m, 1);
		for (int i = 0; i < 97; i++) {
			click(d, R.id.inccash);
		}
		click(d, R.id.ok);
		// Dismissing the story dialog leaves the main screen ready to play.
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
		// Saving everything leaves cash at 0, so the buys below are paid from the deposit.
		click(showWith(m, R.id.bank, 5), R.id.bsavemoney);
		Dialog d = showWith(m, MSLOTS[cheapest(m)], 2);
		// With 100000 the money is enough, so 101 fails on warehouse room alone.
		type(d, "101");
		click(d, R.id.ok);
		assertEquals("仓库空间不足， 仓库最多还能存放100个货物", text(d, R.id.tnote));
		click(d, R.id.cancel);
		buy(m, 0, "1");
		assertEquals(0, num(m, "cash"));
		long first = Long.parseLong(vals(m, "goodspricew")[0]);
		// The part of the cost that cash can't cover comes out of the deposit: 100000 minus the
		// price.
		assertEquals(100000 - first, num(m, "deposit"));
		for (int i = 1; i < 5; i++) {
			buy(m, i, "1");
		}
		String held = vals(m, "goodsnamew")[0];
		// For up to 40 weeks, travels until the first held good is sold again, then buys one more.
		// The loop ends once the count reaches 2.
		for (int week = 0; week < 40 && vals(m, "goodsnbrw")[0].equals("1") && showing(m, 17) == null; week++) {
			travel(m, week % 2 == 0 ? R.id.market1 : R.id.market2);
			int at = Arrays.asList(vals(m, "goodsnamem")).indexOf(held);
			if (at >= 0) {
				long price = Long.parseLong(vals(m, "goodspricem")[at]);
				buy(m, at, "1");
				// The warehouse price becomes the integer mean of the two buy prices: 100 and 151
				// give 125.
				assertEquals((first + price) / 2, Long.parseLong(vals(m, "goodspricew")[0]));
				assertEquals("2", vals(m, "goodsnbrw")[0]);
			}
		}
		// All five warehouse slots hold a good, so the first market good not held must be refused
		// as a sixth kind; weeks pass until such a good appears.
		for (int week = 0; week < 10 && showing(m, 17) == null; week++) {
			String[] names = vals(m, "goodsnamem");
			for (int i = 0; i < 5; i++) {
				if (!Arrays.asList(vals(m, "goodsnamew")).contains(names[i])) {
					d = showWith(m, MSLOTS[i], 2);
					type(d, "1");
					click(d, R.id.ok);
					assertEquals("仓库最多只能存放5种货物", text(d, R.id.tnote));
					return;
				}
			}
			travel(m, week % 2 == 0 ? R.id.market1 : R.id.market2);
		}
	}

	@Test
	public void sellingNotesTheProfitChecksTheInputAndMovesTheRestUp() throws Exception {
		MaiFangJi m = startRichGame();
		// Three of slot 0 and one of slot 1 fill warehouse slots 0 and 1.
		buy(m, 0, "3");
		buy(m, 1, "1");
		String second = vals(m, "goodsnamew")[1];
		Dialog d = showWith(m, R.id.bwslot1, 3);
		// The goods were bought this week at the market price, so the profit shown is 0.
		assertEquals("卖出可盈利 0", text(d, R.id.tnote));
		type(d, "");
		click(d, R.id.ok);
		assertEquals("请输入大于0的数字", text(d, R.id.tnote));
		type(d, "0");
		click(d, R.id.ok);
		assertEquals("请输入大于0的数字", text(d, R.id.tnote));
		type(d, "4");
		click(d, R.id.ok);
		// Asks for 4 when only 3 are held.
		assertEquals("你的库存不足， 请正确填写要出售的数量", text(d, R.id.tnote));
		long cash = num(m, "cash");
		type(d, "3");
		click(d, R.id.ok);
		// Each unit sells at the market price. Emptying slot 0 moves slot 1's good up and leaves
		// slot 1 with an empty name.
		assertEquals(cash + 3 * Long.parseLong(vals(m, "goodspricem")[0]), num(m, "cash"));
		assertEquals(second, vals(m, "goodsnamew")[0]);
		assertEquals("", vals(m, "goodsnamew")[1]);
	}

	@Test
	public void sellingElsewhereNotesProfitOrLossOrRefuses() throws Exception {
		MaiFangJi m = startRichGame();
		buy(m, cheapest(m), "20");
		String name = vals(m, "goodsnamew")[0];
		long paid = Long.parseLong(vals(m, "goodspricew")[0]);
		boolean priced = false, refused = false;
		// Runs for at most 40 weeks, until it has seen both a week where the good is sold and a
		// week where it isn't.
		for (int week = 0; week < 40 && !(priced && refused) && showing(m, 17) == null; week++) {
			travel(m, week % 2 == 0 ? R.id.market1 : R.id.market2);
			int at = Arrays.asList(vals(m, "goodsnamem")).indexOf(name);
			Dialog d = showWith(m, R.id.bwslot1, 3);
			if (at < 0) {
				// When the good is absent, OK sells nothing and the refusal text stays.
				assertEquals("市场中没有这种货物， 你无法出售", text(d, R.id.tnote));
				click(d, R.id.ok);
				assertEquals("市场中没有这种货物， 你无法出售", text(d, R.id.tnote));
				refused = true;
			} else {
				long profit = 20 * (Long.parseLong(vals(m, "goodspricem")[at]) - paid);
				long abs = Math.abs(profit);
				// Amounts of 10000 or more are shown in 万 with two decimals: a loss of 25000 reads
				// 卖出会亏损 2.50万.
				String amount = abs >= 10000 ? new java.text.DecimalFormat("0.00").format(abs / 10000.) + "万"
						: Long.toString(abs);
				assertEquals((profit >= 0 ? "卖出可盈利 " : "卖出会亏损 ") + amount, text(d, R.id.tnote));
				priced = true;
			}
			click(d, R.id.cancel);
		}
		assertTrue(priced && refused);
	}

	@Test
	public void selling地沟油Or肾牌手机CostsReputation() throws Exception {
		MaiFangJi m = startRichGame();
		for (int week = 0; week < 40 && showing(m, 17) == null; week++) {
			String[] names = vals(m, "goodsnamem");
			for (int i = 0; i < 5; i++) {
				// Selling either of these two goods costs one point of reputation (100 becomes
				// 99), and dialog 22 reports it.
				if (names[i].equals("地沟油") || names[i].equals("肾牌手机")) {
					buy(m, i, "1");
					Dialog d = showWith(m, R.id.bwslot1, 3);
					click(d, R.id.ok);
					assertEquals(99, num(m, "reputation"));
					assertTrue(text(showing(m, 22), R.id.tnote).contains("我的名声变差了"));
					return;
				}
			}
			travel(m, week % 2 == 0 ? R.id.market1 : R.id.market2);
		}
		fail("neither came to market");
	}

	@Test
	public void bankSavesAllCashOrWithdrawsAll() throws Exception {
		MaiFangJi m = startGame();
		click(showWith(m, R.id.bank, 5), R.id.bsavemoney);
		// The bank dialog has no amount input: saving moves all cash, and withdrawing moves all of
		// the deposit.
		assertEquals("0", text(m, R.id.cash));
		assertEquals("3000", text(m, R.id.deposit));
		click(showWith(m, R.id.bank, 5), R.id.bgetmoney);
		assertEquals("3000", text(m, R.id.cash));
		assertEquals("0", text(m, R.id.deposit));
	}

	// Travels until the player has lost health, or the game ends
	static boolean loseHealth(MaiFangJi m) throws Exception {
		// Stops at the first week health falls below 100, within 60 weeks. If dialog 17 or 26
		// shows first, the game can't go on and the result is false.
		for (int week = 0; week < 60 && num(m, "health") == 100; week++) {
			travel(m, week % 2 == 0 ? R.id.market1 : R.id.market2);
			if (showing(m, 17) != null || showing(m, 26) != null) {
				return false;
			}
		}
		return num(m, "health") < 100;
	}

	@Test
	public void hospitalHealsForItsPricePaidFromTheDeposit() throws Exception {
		MaiFangJi m = startRichGame();
		Dialog d = showWith(m, R.id.hospital, 8);
		assertTrue(text(d, R.id.tnote).contains("身体好好的来医院干啥"));
		// At full health OK is disabled.
		assertFalse(d.findViewById(R.id.ok).isEnabled());
		click(d, R.id.cancel);
		if (!loseHealth(m)) {
			return;
		}
		click(showWith(m, R.id.bank, 5), R.id.bsavemoney);
		// Each missing health point costs 5000: health 97 costs 15000.
		long price = 5000 * (100 - num(m, "health"));
		long deposit = num(m, "deposit");
		d = showWith(m, R.id.hospital, 8);
		assertEquals("    看病需要花费" + price + "元， 确定要看病吗？", text(d, R.id.tnote));
		click(d, R.id.ok);
		assertEquals(100, num(m, "health"));
		// All cash was saved beforehand, so the fee comes out of the deposit.
		assertEquals(deposit - price, num(m, "deposit"));
	}

	@Test
	public void hospitalRefusesWithoutTheMoney() throws Exception {
		MaiFangJi m = startGame();
		if (!loseHealth(m)) {
			return;
		}
		long price = 5000 * (100 - num(m, "health"));
		// Goes on only when cash plus deposit can't cover the fee.
		if (num(m, "cash") + num(m, "deposit") >= price) {
			return;
		}
		Dialog d = showWith(m, R.id.hospital, 8);
		assertEquals("    看病需要花费" + price + "元， 你没有足够的钱看病！", text(d, R.id.tnote));
		assertFalse(d.findViewById(R.id.ok).isEnabled());
	}

	@Test
	public void rentingAddsRoomForTenThousandAPlace() throws Exception {
		MaiFangJi m = startGame();
		Dialog d = showWith(m, R.id.agent, 11);
		type(d, "0");
		click(d, R.id.ok);
		// The agent dialog writes its messages to note rather than tnote.
		assertEquals("请输入大于0的数字", text(d, R.id.note));
		type(d, "1");
		click(d, R.id.ok);
		// A place costs 10000, which 3000 can't pay, so the dialog stays open and cash is
		// unchanged.
		assertTrue(d.isShowing());
		assertEquals(3000, num(m, "cash"));
		click(d, R.id.cancel);

		m = startRichGame();
		click(showWith(m, R.id.bank, 5), R.id.bsavemoney);
		d = showWith(m, R.id.agent, 11);
		type(d, "2");
		// The note updates as the number is typed: 2 places cost 20000, shown as 2万.
		assertEquals("共需要花费2万元", text(d, R.id.note));
		click(d, R.id.ok);
		// The fee comes from the 100000 deposit, and room grows from 100 to 102.
		assertEquals(80000, num(m, "deposit"));
		assertEquals("(0/102)", text(m, R.id.twarehouseinfo));
		assertEquals(102, num(m, "wavailable"));
	}

	@Test
	public void extraTimeBuysFiveWeeksWithFiftyUnits() throws Exception {
		// Grants 50 units, the price of one extension.
		DIR.mkdir();
		Util.ChangeVoucher(50);
		MaiFangJi m = startGame();
		for (int week = 2; week <= 52 && showing(m, 26) == null; week++) {
			travel(m, week % 2 == 0 ? R.id.market1 : R.id.market2);
			if (showing(m, 17) != null) {
				return;
			}
		}
		Dialog d = showing(m, 26);
		assertEquals("52/52周", text(m, R.id.date));
		assertEquals("剩余可加时次数： 5", text(d, R.id.timeleft));
		// A finger's press on 加时 goes to the window at the button's centre
		View decor = d.getWindow().getDecorView(), ok = d.findViewById(R.id.ok);
		// If the dialog window has no layout yet, measuring it within 480 by 800 gives the button
		// a real position for the touch to land on.
		if (decor.getWidth() == 0) {
			decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
			decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
		}
		int[] at = new int[2];
		ok.getLocationInWindow(at);
		float x = at[0] + ok.getWidth() / 2f, y = at[1] + ok.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// The press goes through the decor view at the button's centre, as a real touch would,
		// rather than through performClick.
		decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		assertEquals(0, units());
		// Extension moves the limit from 52 to 57, spends all 50 units, and leaves 4 of the 5
		// extensions.
		assertEquals(57, num(m, "datelimit"));
		assertEquals(4, num(m, "moretimecount"));
		for (int week = 53; week <= 57 && showing(m, 26) == null; week++) {
			travel(m, week % 2 == 0 ? R.id.market1 : R.id.market2);
			if (showing(m, 17) != null) {
				return;
			}
		}
		// At week 57 with no units left, OK on dialog 26 leads to dialog 27.
		click(showing(m, 26), R.id.ok);
		assertNotNull(showing(m, 27));
	}

	@Test
	public void endingAGameDisablesThePlacesAndCountsIt() throws Exception {
		MaiFangJi m = startGame();
		// Dialog 4 asks before the game ends; cancel keeps it running.
		click(showWith(m, R.id.start, 4), R.id.cancel);
		assertTrue(m.findViewById(R.id.market1).isEnabled());
		click(showWith(m, R.id.start, 4), R.id.ok);
		for (int id : new int[] { R.id.market1, R.id.bank, R.id.hospital, R.id.agent, R.id.bmslot1 }) {
			assertFalse(m.findViewById(id).isEnabled());
		}
		// The finished game is counted: gametotal in the usage store reads 1.
		assertEquals("1", Util.ReadUsage("gametotal"));
		assertNotNull(showWith(m, R.id.start, 1));
	}

	@Test
	public void backKeyAsksThenQuits() {
		MaiFangJi m = launch();
		// Back opens dialog 25, and its OK finishes the activity.
		m.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		idle();
		click(showing(m, 25), R.id.ok);
		assertTrue(m.isFinishing());
	}

	@Test
	public void adsLoadWithTheServersSwitchAndShowWhenAGameEnds() throws Exception {
		startServer();
		MaiFangJi m = launchAndGetGift();
		assertNotNull(field(m, "iad"));
		// adinited is set once the ad loads at launch; showing the ad at game end clears it.
		assertEquals(true, field(m, "adinited"));
		m.findViewById(R.id.start).performClick();
		click(showing(m, 1), R.id.ok);
		click(showWith(m, R.id.start, 4), R.id.ok);
		assertEquals(false, field(m, "adinited"));
	}

	@Test
	public void noAdIsShownOnceAdsAreRemoved() throws Exception {
		startServer();
		DIR.mkdir();
		Util.RemoveAd();
		MaiFangJi m = launchAndGetGift();
		assertEquals(true, field(m, "adinited"));
		m.findViewById(R.id.start).performClick();
		click(showing(m, 1), R.id.ok);
		click(showWith(m, R.id.start, 4), R.id.ok);
		// With ads removed, ending a game leaves adinited set.
		assertEquals(true, field(m, "adinited"));
	}

	// What a life event's text says happens to cash, deposit and health
	static long[] lifeEvent(String text, long cash, long deposit, long health) {
		// Takes the first phrase of field, direction, amount and unit. The two texts that word a
		// cash gain differently are first rewritten into that form.
		java.util.regex.Matcher t = java.util.regex.Pattern.compile("(现金|存款|健康)(减少|增加|减)(\\d+)(%|万)?")
				.matcher(text.replace("中了10万块", "现金增加10万").replace("给了我3000块", "现金增加3000"));
		assertTrue(text, t.find());
		// The unit 万 multiplies by 10000, so 存款增加2万 adds 20000.
		long n = Long.parseLong(t.group(3)) * ("万".equals(t.group(4)) ? 10000 : 1);
		// Both 减少 and 减 subtract.
		boolean less = !t.group(2).equals("增加");
		long[] r = { cash, deposit, health };
		// Index into r: 0 for cash, 1 for deposit, 2 for health.
		int k = t.group(1).equals("现金") ? 0 : t.group(1).equals("存款") ? 1 : 2;
		if ("%".equals(t.group(4))) {
			// Percentage changes are truncated: 现金减少10% on 3000 gives 2700.
			r[k] = (long) ((less ? 100 - n : 100 + n) / 100.0 * r[k]);
		} else {
			r[k] += less ? -n : n;
		}
		return r;
	}

	static void checkPriceEvent(MaiFangJi m, String text, String[] housesBefore) throws Exception {
		if (text.contains("房价")) {
			// A house price event applies the 1% weekly rise and then its own rate, truncating
			// each time: 200000 becomes 202000, then 191900 at 5% down.
			double rate = text.contains("房价下跌5%") ? 0.95 : 1.1;
			assertTrue(text, rate == 0.95 || text.contains("房价上涨10%"));
			for (int i = 0; i < 10; i++) {
				long raised = (long) (Long.parseLong(housesBefore[i]) * 1.01);
				assertEquals((long) (rate * raised), Long.parseLong(vals(m, "housepricec")[i]));
			}
			return;
		}
		// the text names the good, but for 国产汽车 (汽车, 机动车)
		java.util.List<String> all = Arrays.asList(vals(m, "goodsname"));
		String[] names = vals(m, "goodsnamem");
		boolean named = false;
		for (int i = 0; i < 5; i++) {
			long p = Long.parseLong(vals(m, "goodspricem")[i]);
			long a = Long.parseLong(vals(m, "goodspriceavg")[all.indexOf(names[i])]);
			// 国产汽车 also counts as named when the text mentions 车.
			if (text.contains(names[i]) || names[i].equals("国产汽车") && text.contains("车")) {
				named = true;
				// A named good lies either in a high band (about 2 to 4 times the average) or a
				// low band (about a third to two thirds of it). With an average of 300, p is 591
				// to 1200, or 3p is 297 to 600.
				assertTrue(text + " " + p, p >= 2 * a - 9 && p <= 4 * a || 3 * p >= a - 3 && 3 * p <= 2 * a);
			} else {
				assertTrue(text + " " + names[i] + " " + p, 3 * p >= 2 * a - 3 && 3 * p <= 4 * a);
			}
		}
		assertTrue(text, named);
	}

	static void checkFaint(MaiFangJi m, String text, long cash, long health) throws Exception {
		// Emergency care costs 10000 for each missing health point.
		long cost = 10000 * (100 - health);
		// Enough cash pays in full: health 95 costs 50000, so cash of 60000 leaves 10000 and
		// health goes back to 100.
		if (cash > cost) {
			assertTrue(text, text.contains("花掉急救费" + cost + "元"));
			assertEquals(cash - cost, num(m, "cash"));
			assertEquals(100, num(m, "health"));
		} else if (cash < 10000) {
			assertTrue(text, text.contains("没有一个人敢来扶我"));
			assertEquals(health - 1, num(m, "health"));
		} else {
			assertTrue(text, text.contains("花掉急救费" + cash / 10000 * 10000 + "元"));
			assertEquals(cash % 10000, num(m, "cash"));
			assertEquals(health + cash / 10000, num(m, "health"));
		}
	}

	@Test
	public void eventsChangeWhatTheirTextSays() throws Exception {
		boolean price = false, life = false;
		// Plays up to four games, until both a price event and a life event have been checked.
		for (int game = 0; game < 4 && !(price && life); game++) {
			MaiFangJi m = startGame();
			for (int week = 2; week <= 52; week++) {
				String[] houses = vals(m, "housepricec");
				m.findViewById(week % 2 == 0 ? R.id.market1 : R.id.market2).performClick();
				idle();
				Dialog d = showing(m, 14);
				// Every travel must show dialog 14 with the price event.
				assertNotNull(d);
				checkPriceEvent(m, text(d, R.id.tnote), houses);
				price = true;
				// The values after the price event are the base for the expected life event
				// change.
				long cash = num(m, "cash"), deposit = num(m, "deposit"), health = num(m, "health");
				d.dismiss();
				idle();
				if ((d = showing(m, 15)) != null) {
					long[] expected = lifeEvent(text(d, R.id.tnote), cash, deposit, health);
					assertArrayEquals(text(d, R.id.tnote), expected,
							new long[] { num(m, "cash"), num(m, "deposit"), num(m, "health") });
					life = true;
					// Cash and health after the life event are the base for the faint check, which
					// doesn't involve the deposit.
					cash = num(m, "cash");
					health = num(m, "health");
					d.dismiss();
					idle();
				}
				if ((d = showing(m, 16)) != null) {
					checkFaint(m, text(d, R.id.tnote), cash, health);
				}
				closeEvents(m);
				if ((d = showing(m, 17)) != null) {
					assertTrue(text(d, R.id.tnote).contains("再也没能醒过来"));
					d.dismiss();
					idle();
					assertEquals(View.VISIBLE, m.findViewById(R.id.rgameover).getVisibility());
					break;
				}
				if (showing(m, 26) != null) {
					break;
				}
			}
		}
		assertTrue(price && life);
	}

	// The button ShowHint's rules pick: a good to sell, the house seller, the hospital, a cheap good, else a market
	static int hinted(MaiFangJi m) throws Exception {
		// Rules are tried in order, and the first that applies wins.
		java.util.List<String> all = Arrays.asList(vals(m, "goodsname"));
		String[] avg = vals(m, "goodspriceavg"), held = vals(m, "goodsnamew"), names = vals(m, "goodsnamem");
		String[] paid = vals(m, "goodspricew"), prices = vals(m, "goodspricem");
		long money = num(m, "cash") + num(m, "deposit"), health = num(m, "health");
		// Warehouse slots fill from the front, so the first empty name ends the scan.
		for (int i = 0; i < 5 && !held[i].equals(""); i++) {
			int j = Arrays.asList(names).indexOf(held[i]);
			if (j >= 0) {
				float mp = Float.parseFloat(prices[j]), wp = Float.parseFloat(paid[i]);
				// Sell when the market price is more than 20% above the price paid and above 0.8
				// of the average: paid 100 and market 125 with an average of 150 qualifies, since
				// 125 > 120.
				if ((mp - wp) / wp > 0.2 && mp > 0.8f * Float.parseFloat(avg[all.indexOf(held[i])])) {
					return WSLOTS[i];
				}
			}
		}
		// The first house price decides whether the player can buy a house.
		if (money >= Long.parseLong(vals(m, "housepricec")[0])) {
			return R.id.houseseller;
		}
		// Hospital applies only below 95 health, and only when the 5000 per point fee is
		// affordable.
		if (health < 95 && money >= 5000 * (100 - health)) {
			return R.id.hospital;
		}
		// Needs warehouse room. It picks the lowest price-to-average ratio under 0.8; min starts
		// at 10, so any such ratio replaces it.
		float min = 10;
		int cheap = -1;
		for (int i = 0; i < 5 && num(m, "wavailable") > 0; i++) {
			float rate = Float.parseFloat(prices[i]) / Float.parseFloat(avg[all.indexOf(names[i])]);
			if (rate < min && rate < 0.8) {
				min = rate;
				cheap = i;
			}
		}
		// 0 means no rule applied; then one of the market buttons blinks.
		return cheap >= 0 && money > Long.parseLong(prices[cheap]) ? MSLOTS[cheap] : 0;
	}

	@Test
	public void hintModeBlinksTheOneButtonTheRulesPick() throws Exception {
		startServer();
		MaiFangJi m = launchAndGetGift();
		startHintedGame(m);
		int[] buttons = { R.id.bwslot1, R.id.bwslot2, R.id.bwslot3, R.id.bwslot4, R.id.bwslot5, R.id.houseseller,
				R.id.hospital, R.id.bmslot1, R.id.bmslot2, R.id.bmslot3, R.id.bmslot4, R.id.bmslot5, R.id.market1,
				R.id.market2, R.id.market3 };
		// Each week exactly one listed button must have an animation. When a cheap good is hinted,
		// one is bought so the warehouse changes before the next travel.
		for (int week = 2; week < 20 && showing(m, 17) == null; week++) {
			int expected = hinted(m);
			int blinking = 0;
			for (int id : buttons) {
				if (m.findViewById(id).getAnimation() != null) {
					blinking++;
					if (expected != 0) {
						assertEquals(m.getResources().getResourceEntryName(id), expected, id);
					} else {
						assertTrue(id == R.id.market1 || id == R.id.market2 || id == R.id.market3);
					}
				}
			}
			assertEquals(1, blinking);
			for (int i = 0; i < 5; i++) {
				if (MSLOTS[i] == expected) {
					buy(m, i, "1");
				}
			}
			travel(m, week % 2 == 0 ? R.id.market1 : R.id.market2);
		}
	}
}
