/*
 * Plays through buying houses, the share and review rewards that follow, and the records screen
 * under Robolectric. gameWith writes encrypted cash straight into a started game. open takes the
 * activity a button launched from MaiFangJi's started-intent queue and builds it from a parcelled
 * copy. back feeds HouseSeller's result into MaiFangJi. Rewards are checked through units(), the
 * usage counters and marker files such as data8 and data10. WeChat requests are read from
 * WXAPIFactory.lastReq, and answers are replayed by building WXEntryActivity.
 */
package com.zf.dsmfj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zf.dsmfj.wxapi.WXEntryActivity;

import gameserver.GameServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class HouseTest extends GameTestBase {
	// A game whose player holds that much cash: earning it takes a year of trading
	static MaiFangJi gameWith(String cash) throws Exception {
		MaiFangJi m = startGame();
		// The field holds ciphertext, so the value goes in through Util.Encrypt.
		java.lang.reflect.Field f = MaiFangJi.class.getDeclaredField("cash");
		f.setAccessible(true);
		f.set(m, Util.Encrypt(cash));
		return m;
	}

	// The activity MaiFangJi starts with that button, as the host starts it
	static <T extends Activity> T open(MaiFangJi m, int button, Class<T> c) {
		m.findViewById(button).performClick();
		Intent i;
		// Skips activities started earlier, such as the first-run story; if none matches, the
		// queue runs dry and the null intent fails the lookup.
		do {
			i = shadowOf(m).getNextStartedActivity();
		} while (!i.getComponent().getClassName().equals(c.getName()));
		return Robolectric.buildActivity(c, parceled(i)).setup().get();
	}

	// A copy of the intent as it crosses between activities on a device
	static Intent parceled(Intent i) {
		// A write and read-back through a Parcel means an extra that cannot be parcelled fails
		// here, as it would between activities on a device.
		android.os.Parcel p = android.os.Parcel.obtain();
		try {
			i.writeToParcel(p, 0);
			p.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(p);
		} finally {
			p.recycle();
		}
	}

	static void select(Activity a, int list, int position) {
		ListView l = (ListView) a.findViewById(list);
		// Passes no view and uses the position as the row id, so the list's listener gets only
		// these values.
		l.performItemClick(null, position, position);
		idle();
	}

	@SuppressWarnings("unchecked")
	static HashMap<String, Object> item(Activity a, int list, int position) {
		return (HashMap<String, Object>) ((ListView) a.findViewById(list)).getAdapter().getItem(position);
	}

	// Opens the house seller and buys the selected house: dialog 19's OK
	static HouseSeller buy(MaiFangJi m, int house) {
		HouseSeller h = open(m, R.id.houseseller, HouseSeller.class);
		select(h, R.id.houselist, house);
		h.findViewById(R.id.buy).performClick();
		click(showing(h, 19), R.id.ok);
		return h;
	}

	// Back in MaiFangJi with the house seller's result
	static void back(MaiFangJi m, HouseSeller h) {
		Intent request = new Intent(m, HouseSeller.class);
		// Delivers HouseSeller's result code and parcelled data to MaiFangJi as the answer to the
		// request; idle then runs whatever the result handling posts.
		shadowOf(m).receiveResult(request, shadowOf(h).getResultCode(), parceled(shadowOf(h).getResultIntent()));
		idle();
	}

	@Test
	public void houseSellerListsTenHousesAndMovesTheSelection() throws Exception {
		MaiFangJi m = gameWith("5000");
		HouseSeller h = open(m, R.id.houseseller, HouseSeller.class);
		assertEquals(10, ((ListView) h.findViewById(R.id.houselist)).getAdapter().getCount());
		HashMap<String, Object> first = item(h, R.id.houselist, 0);
		assertEquals("单身公寓", first.get("name"));
		assertEquals("售价：40万", first.get("price"));
		assertEquals("1万买房代金券", first.get("gift"));
		assertEquals(R.drawable.housemask, first.get("imgres"));
		// The expected price is built with the DecimalFormat pattern instead of a fixed string, so
		// the check follows that pattern's output for 3.0.
		assertEquals("售价：" + new java.text.DecimalFormat(".##").format(3.0) + "亿", item(h, R.id.houselist, 9).get("price"));
		assertEquals("可用资金：5000", text(h, R.id.money));
		assertNotEquals(R.drawable.blank, first.get("sel"));
		select(h, R.id.houselist, 3);
		assertEquals(R.drawable.blank, item(h, R.id.houselist, 0).get("sel"));
		assertNotEquals(R.drawable.blank, item(h, R.id.houselist, 3).get("sel"));
		h.findViewById(R.id.buy).performClick();
		assertTrue(text(showing(h, 18), R.id.tnote).startsWith("购买"));
		// 5000 cash is short of the cheapest 40万 house, so Buy shows refusal dialog 18 instead of
		// the confirmation.
		assertTrue(text(showing(h, 18), R.id.tnote).endsWith("， 你只有5000！"));
	}

	@Test
	public void buyingAHouseEndsTheGameRecordsItAndGivesTheFirstBuyGift() throws Exception {
		startServer();
		launchAndGetGift();
		int before = units();
		MaiFangJi m = gameWith("500000");
		// Saving at the bank moves the 500000 cash into the deposit, which the seller still
		// counts: after the 400000 house, 100000 is left, and once the result is back cash reads 0
		// and deposit 100000.
		click(showWith(m, R.id.bank, 5), R.id.bsavemoney);
		HouseSeller h = open(m, R.id.houseseller, HouseSeller.class);
		h.findViewById(R.id.buy).performClick();
		assertEquals("确定要花费40万购买单身公寓吗？", text(showing(h, 19), R.id.tnote));
		click(showing(h, 19), R.id.ok);
		Dialog success = showing(h, 20);
		assertTrue(text(success, R.id.tnote).contains("我终于在这个城市有了一个家"));
		// The first purchase of house 0 adds its 1万 gift, which is 10 units.
		assertEquals(before + 10, units());
		assertTrue(ShadowToast.showedToast("买房代金券已增加1万"));
		assertEquals("1", Util.ReadUsage("gamesucc"));
		assertEquals("0", Util.ReadUsage("gamebest"));
		assertFalse(h.findViewById(R.id.buy).isEnabled());
		assertEquals("可用资金：100000", text(h, R.id.money));

		click(success, R.id.ok);
		Dialog share = showing(h, 23);
		assertEquals("炫耀可获得5万买房代金券", text(share, R.id.ttitle));
		// data8 marks a share that can still earn its reward; the share test shows it is deleted
		// once that reward is paid.
		assertTrue(new java.io.File(DIR, "data8").exists());
		click(share, R.id.tofriend);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("测试：一年后你能买什么房？我：40万的单身公寓！", req.message.title);
		assertEquals("https://dsmfj.example/share", req.message.mediaObject.webpageUrl);
		click(share, R.id.totimeline);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.lastReq).scene);
		click(share, R.id.close);
		assertTrue(h.isFinishing());
		back(m, h);
		assertEquals(2, field(m, "gamestatus"));
		assertEquals(0, num(m, "cash"));
		assertEquals(100000, num(m, "deposit"));
	}

	@Test
	public void aJudgementAboveTheJudgeLevelEarnsTheJudgeGift() throws Exception {
		GameServer s = startServer();
		// A judge level of 0 lets the judgement after this purchase pass, so dialog 30 offers the
		// review gift.
		s.judgeLevel = "0";
		launchAndGetGift();
		MaiFangJi m = gameWith("500000");
		HouseSeller h = buy(m, 0);
		click(showing(h, 20), R.id.ok);
		click(showing(h, 23), R.id.close);
		Dialog judge = showing(h, 30);
		assertEquals("评价可获得5万买房代金券", text(judge, R.id.ttitle));
		int before = units();
		click(judge, R.id.ok);
		assertTrue(new java.io.File(DIR, "data10").exists());
		assertEquals("market://details?id=com.zf.dsmfj", shadowOf(h).getNextStartedActivity().getDataString());
		// With result code 1 handed back, MaiFangJi adds 50 units (the 5万 gift) and shows dialog
		// 28.
		assertEquals(1, shadowOf(h).getResultCode());
		back(m, h);
		assertEquals(before + 50, units());
		assertEquals("买房代金券已增加5万", text(showing(m, 28), R.id.note));
	}

	@Test
	public void aRepeatBuyGivesTheSmallerGiftAndNoShareAsk() throws Exception {
		MaiFangJi m = gameWith("900000");
		HouseSeller h = buy(m, 0);
		// No server runs here, so units start at 0 and the first purchase leaves 10. The second
		// purchase of the same house adds only 1, ending at 11, and skips the share dialog.
		assertEquals(10, units());
		m = gameWith("900000");
		h = open(m, R.id.houseseller, HouseSeller.class);
		assertEquals("", item(h, R.id.houselist, 0).get("gift"));
		h.findViewById(R.id.buy).performClick();
		click(showing(h, 19), R.id.ok);
		assertEquals(11, units());
		click(showing(h, 20), R.id.ok);
		assertNull(showing(h, 23));
		assertTrue(h.isFinishing());
	}

	@Test
	public void aBadReputationMakesTheHouseRefuseAllWeek() throws Exception {
		MaiFangJi m = gameWith("500000");
		java.lang.reflect.Field f = MaiFangJi.class.getDeclaredField("reputation");
		f.setAccessible(true);
		f.set(m, Util.Encrypt("0"));
		HouseSeller h = open(m, R.id.houseseller, HouseSeller.class);
		h.findViewById(R.id.buy).performClick();
		// Reputation 0 makes the seller refuse with dialog 21; reopening the seller in the same
		// week refuses again and never offers confirmation dialog 19.
		assertEquals("由于你的名声太差， 售楼小姐不愿意把这套房子卖给你！", text(showing(h, 21), R.id.tnote));
		h.findViewById(R.id.exit).performClick();
		back(m, h);
		h = open(m, R.id.houseseller, HouseSeller.class);
		h.findViewById(R.id.buy).performClick();
		assertNotNull(showing(h, 21));
		assertNull(showing(h, 19));
	}

	@Test
	public void theMarsHousePlaysItsOwnSound() throws Exception {
		// Every media source reports a 1000 ms length, and the create listener collects each
		// player's shadow so the test can count players and read their state.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		final java.util.List<ShadowMediaPlayer> players = new java.util.ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		MaiFangJi m = gameWith("400000000");
		HouseSeller h = buy(m, 9);
		assertNotNull(showing(h, 20));
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals("9", Util.ReadUsage("gamebest"));
		// On an empty device, the first purchase of house 9 leaves 500 units in all.
		assertEquals(100, units() - 400);
	}

	/**
	 * Type 2 is the type used for these share answers; PayTest builds its pay answers with type 5.
	 */
	static Intent weChatAnswer(int errCode) {
		return new Intent().putExtra(WXAPIFactory.EXTRA_TYPE, 2).putExtra(WXAPIFactory.EXTRA_ERRCODE, errCode);
	}

	@Test
	public void aSharedSuccessAddsTheShareGiftOnce() throws Exception {
		startServer();
		launchAndGetGift();
		MaiFangJi m = gameWith("500000");
		HouseSeller h = buy(m, 0);
		click(showing(h, 20), R.id.ok);
		int before = units();
		WXEntryActivity w = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK))
				.create().get();
		assertTrue(w.isFinishing());
		assertTrue(ShadowToast.showedToast("炫耀成功，买房代金券已增加5万"));
		assertTrue(ShadowToast.showedToast("已得到额外买房代金券奖励1万"));
		// The first successful share adds the 5万 share gift plus a 1万 extra (60 units), removes
		// data8 and leaves 2 normal share gifts. A second share adds only 10. Cancelled or denied
		// answers add nothing and are not counted as shares.
		assertEquals(before + 60, units());
		assertFalse(new java.io.File(DIR, "data8").exists());
		assertEquals(2, Util.ReadNormalShareGiftLeft());
		assertEquals("1", Util.ReadUsage("share"));

		Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK)).create();
		assertTrue(ShadowToast.showedToast("炫耀成功"));
		assertEquals(before + 70, units());
		Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)).create();
		Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_AUTH_DENIED)).create();
		assertEquals(before + 70, units());
		assertEquals("2", Util.ReadUsage("share"));
	}

	@Test
	public void recordsListEachHouseAndShowABoughtOne() throws Exception {
		MaiFangJi m = startGame();
		ShowRecord r = open(m, R.id.record, ShowRecord.class);
		assertEquals("从未成功", item(r, R.id.recordlist, 0).get("date"));
		assertEquals("0", item(r, R.id.recordlist, 0).get("succnbr"));
		assertEquals(R.drawable.background_recordcell1, item(r, R.id.recordlist, 0).get("bg"));
		// Backgrounds cycle through three drawables by row, so rows 0 and 3 share cell1.
		assertEquals(R.drawable.background_recordcell2, item(r, R.id.recordlist, 1).get("bg"));
		assertEquals(R.drawable.background_recordcell3, item(r, R.id.recordlist, 2).get("bg"));
		assertEquals(R.drawable.background_recordcell1, item(r, R.id.recordlist, 3).get("bg"));
		select(r, R.id.recordlist, 0);
		// A house that was never bought has no success dialog to show.
		assertNull(showing(r, 20));

		m = gameWith("500000");
		HouseSeller h = buy(m, 0);
		r = open(m, R.id.record, ShowRecord.class);
		// Buying the first house raises its success count to 1 and replaces the never-succeeded
		// text with a date.
		assertEquals("1", item(r, R.id.recordlist, 0).get("succnbr"));
		assertNotEquals("从未成功", item(r, R.id.recordlist, 0).get("date"));
		select(r, R.id.recordlist, 0);
		Dialog d = showing(r, 20);
		assertTrue(text(d, R.id.tnote).contains("我终于在这个城市有了一个家"));
		assertTrue(hasPicture(d.findViewById(R.id.img)));
		click(d, R.id.totimeline);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("三千起家，一年时间我就买到了单身公寓！你能做到吗？", req.message.title);
		click(d, R.id.ok);
		r.findViewById(R.id.exit).performClick();
		assertTrue(r.isFinishing());
	}

	/**
	 * Opens the dialog that a main-screen button shows, using PlayTest's helper.
	 */
	static Dialog showWith(MaiFangJi m, int button, int id) {
		return PlayTest.showWith(m, button, id);
	}
}
