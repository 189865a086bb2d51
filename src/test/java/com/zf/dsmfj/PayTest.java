/*
 * Tests buying voucher packs from the new-game dialog through OnePayActivity, paying by Alipay or
 * WeChat. A local GameServer's orders map and markPaid decide whether an order counts as paid.
 * WeChat's answer is replayed by building WXPayEntryActivity, which confirms with the server
 * before adding units. Each test measures added units against before, which is read once the
 * launch gift has landed.
 */
package com.zf.dsmfj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zf.dsmfj.wxapi.WXPayEntryActivity;

import gameserver.GameServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTestBase {
	/**
	 * Units read just before the pack opens, after any launch gift, so later comparisons see only
	 * the purchase.
	 */
	int before;

	// Opens the voucher dialog from the new-game dialog and presses a pack's button
	OnePayActivity openPack(int button) throws Exception {
		// With a server, the launch gift has to land first, or it would be counted as part of the
		// purchase.
		MaiFangJi m = server != null ? launchAndGetGift() : launch();
		before = units();
		m.findViewById(R.id.start).performClick();
		click(showing(m, 1), R.id.addvoucher);
		click(showing(m, 27), button);
		Intent i;
		do {
			i = shadowOf(m).getNextStartedActivity();
		} while (!i.getComponent().getClassName().equals(OnePayActivity.class.getName()));
		return Robolectric.buildActivity(OnePayActivity.class, i).setup().get();
	}

	@Test
	public void eachPackShowsItsNameAndPrice() throws Exception {
		int[] buttons = { R.id.voucher1, R.id.voucher10, R.id.voucher50, R.id.voucher98 };
		String[] names = { "买房代金券10万", "买房代金券120万", "买房代金券700万", "买房代金券1500万" };
		String[] prices = { "1.00", "10.00", "50.00", "98.00" };
		for (int i = 0; i < 4; i++) {
			OnePayActivity p = openPack(buttons[i]);
			assertEquals(names[i], text(p, R.id.name));
			assertEquals(prices[i], text(p, R.id.textview_amount));
			assertEquals(View.INVISIBLE, p.findViewById(R.id.r2).getVisibility());
			p.findViewById(R.id.bclose).performClick();
			assertTrue(p.isFinishing());
		}
	}

	@Test
	public void anUnpaidAlipayOrderAddsNothing() throws Exception {
		startServer();
		final OnePayActivity p = openPack(R.id.voucher1);
		p.findViewById(R.id.balipay).performClick();
		// Both pay buttons are disabled once an order starts.
		assertFalse(p.findViewById(R.id.balipay).isEnabled());
		assertFalse(p.findViewById(R.id.bwx).isEnabled());
		waitFor(() -> p.isFinishing());
		assertTrue(ShadowToast.showedToast("订单未完成支付"));
		assertEquals(before, units());
		assertEquals(1, server.orders.size());
	}

	@Test
	public void aPaidAlipayOrderAddsThePackAndRemovesAds() throws Exception {
		GameServer s = startServer();
		// Marks the order number the server is expected to hand out first, so the order this test
		// creates is already paid.
		s.markPaid("DSMFJ1");
		final OnePayActivity p = openPack(R.id.voucher50);
		p.findViewById(R.id.balipay).performClick();
		waitFor(() -> p.isFinishing());
		assertTrue(ShadowToast.showedToast("买房代金券已增加700万"));
		// 700万 is 7000 units of 1000 yuan.
		assertEquals(before + 7000, units());
		assertFalse(Util.ReadShowAd());
	}

	@Test
	public void weChatPayOrdersGoToWeChat() throws Exception {
		GameServer s = startServer();
		final OnePayActivity p = openPack(R.id.voucher10);
		// Cleared so that a request left by an earlier test cannot pass the check.
		WXAPIFactory.lastReq = null;
		p.findViewById(R.id.bwx).performClick();
		// r2 becomes visible once the WeChat attempt has finished, whether it succeeded or failed.
		waitFor(() -> p.findViewById(R.id.r2).getVisibility() == View.VISIBLE);
		PayReq req = (PayReq) WXAPIFactory.lastReq;
		assertEquals("prepay_DSMFJ1", req.prepayId);
		assertEquals("DSMFJ1", Util.ReadWXOrderNo());
		assertEquals("10", s.orders.get("DSMFJ1"));
	}

	@Test
	public void weChatPayWithoutTheServerFails() throws Exception {
		final OnePayActivity p = openPack(R.id.voucher1);
		p.findViewById(R.id.bwx).performClick();
		waitFor(() -> p.findViewById(R.id.r2).getVisibility() == View.VISIBLE);
		assertTrue(ShadowToast.showedToast("发起支付请求失败"));
	}

	static WXPayEntryActivity payResult(int type, int errCode) {
		Intent i = new Intent().putExtra(WXAPIFactory.EXTRA_TYPE, type).putExtra(WXAPIFactory.EXTRA_ERRCODE, errCode);
		return Robolectric.buildActivity(WXPayEntryActivity.class, i).create().get();
	}

	@Test
	public void weChatPayResultIsConfirmedWithTheServer() throws Exception {
		GameServer s = startServer();
		final OnePayActivity p = openPack(R.id.voucher98);
		p.findViewById(R.id.bwx).performClick();
		waitFor(() -> p.findViewById(R.id.r2).getVisibility() == View.VISIBLE);

		// A reported success is still checked with the server. Unpaid adds nothing; paid adds
		// 15000 units and turns off ads; a repeat is refused as already delivered.
		final WXPayEntryActivity unpaid = payResult(5, 0);
		waitFor(() -> unpaid.isFinishing());
		assertTrue(ShadowToast.showedToast("支付失败，not paid"));
		assertEquals(before, units());

		s.markPaid(Util.ReadWXOrderNo());
		final WXPayEntryActivity paid = payResult(5, 0);
		waitFor(() -> paid.isFinishing());
		assertTrue(ShadowToast.showedToast("支付成功，买房代金券已增加1500万"));
		assertEquals(before + 15000, units());
		assertFalse(Util.ReadShowAd());

		final WXPayEntryActivity again = payResult(5, 0);
		waitFor(() -> again.isFinishing());
		assertTrue(ShadowToast.showedToast("支付失败，already delivered"));
		assertEquals(before + 15000, units());
	}

	@Test
	public void aFailedOrOtherWeChatResult() {
		WXPayEntryActivity failed = payResult(5, -1);
		assertTrue(failed.isFinishing());
		assertTrue(ShadowToast.showedToast("支付失败"));
		// Error -1 finishes at once without asking the server; an answer of type 2 does not finish
		// the pay entry.
		assertFalse(payResult(2, 0).isFinishing());
	}

	@Test
	public void theVoucherDialogCountsWhereItWasOpenedAndGoesBack() throws Exception {
		MaiFangJi m = launch();
		m.findViewById(R.id.start).performClick();
		click(showing(m, 1), R.id.addvoucher);
		// Each way of opening the voucher dialog has its own usage counter, and closing the dialog
		// returns to the one it came from.
		assertEquals("1", Util.ReadUsage("way1click"));
		click(showing(m, 27), R.id.close);
		assertNotNull(showing(m, 1));

		// With hints switched off, the hint button opens nothing.
		click(showing(m, 1), R.id.hint);
		assertNull(showing(m, 32));
		Util.SetHintEnable(true);
		click(showing(m, 1), R.id.cancel);
		m.findViewById(R.id.start).performClick();
		click(showing(m, 1), R.id.hint);
		click(showing(m, 32), R.id.ok);
		assertEquals("1", Util.ReadUsage("way3click"));
		click(showing(m, 27), R.id.close);
		assertNotNull(showing(m, 32));
		click(showing(m, 32), R.id.cancel);

		click(showing(m, 1), R.id.ok);
		showing(m, 15).dismiss();
		idle();
		// Alternates markets week by week until dialog 26 or 17 shows or the year ends. Dialog 26
		// may never appear, so its check runs only when it does.
		for (int week = 2; week <= 52 && showing(m, 26) == null && showing(m, 17) == null; week++) {
			travel(m, week % 2 == 0 ? R.id.market1 : R.id.market2);
		}
		Dialog extra = showing(m, 26);
		if (extra != null) {
			click(extra, R.id.addvoucher);
			assertEquals("1", Util.ReadUsage("way2click"));
			click(showing(m, 27), R.id.close);
			assertNotNull(showing(m, 26));
		}
	}
}
