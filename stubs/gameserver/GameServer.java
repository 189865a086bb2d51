// Stand-in for the game's server and its payment server (gift.server.example, game-server.example,
// server.example and pay.server.example, port 51717; stubs/hosts points those names at 127.0.0.1).
// It reads what the game sends and answers what the game reads, line for line, in UTF-8.
// Payments answer unpaid: only a test's own call to markPaid makes an order paid.
package gameserver;

import com.zf.dsmfj.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GameServer {
	public static final int PORT = 51717;

	// settings sent with command 13, plain defaults that a test can change
	public long clockOffset = 0;
	public String shareUrl = "https://dsmfj.example/share";
	public String ad = "adon";
	public String badAdCount = "3";
	public String shareMsg = "测试：一年后你能买什么房？我：@price的@housename！";
	public String judgeLevel = "5";
	public String castTitle = "";
	public String castContent = "";
	public String castLink = "";
	public String shareGift = "50";
	public String judgeGift = "50";
	public String hintEnable = "1";
	public String normalShareGiftLeft = "3";
	public String normalShareGift = "10";
	public String crazyEnable = "1";
	public String videoGift = "10";
	public String moreGameUrl = "https://dsmfj.example/more";

	public final Map<String, Integer> clicks = new HashMap<String, Integer>();
	public final Map<String, String> orders = new HashMap<String, String>();
	private final Set<String> paid = new HashSet<String>();
	private final Set<String> delivered = new HashSet<String>();
	private int lastOrder = 0;
	private ServerSocket server;

	public void start() throws Exception {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
		Thread t = new Thread() {
			public void run() {
				while (!server.isClosed()) {
					try {
						Socket s = server.accept();
						try {
							serve(s);
						} finally {
							s.close();
						}
					} catch (Exception e) {
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public void stop() throws Exception {
		server.close();
	}

	public long now() {
		return System.currentTimeMillis() + clockOffset;
	}

	public synchronized void markPaid(String orderNo) {
		paid.add(orderNo);
	}

	private static final String[][] PACKS = { { "1", "100" }, { "10", "1200" }, { "50", "7000" }, { "98", "15000" } };

	private static String units(String type) {
		for (String[] pack : PACKS) {
			if (pack[0].equals(type)) {
				return pack[1];
			}
		}
		return "0";
	}

	private synchronized String newOrder(String type) {
		lastOrder++;
		String orderNo = "DSMFJ" + lastOrder;
		orders.put(orderNo, type);
		return orderNo;
	}

	private synchronized String[] confirm(String orderNo) {
		if (!orders.containsKey(orderNo)) {
			return new String[] { "FAIL_NOTFOUND", "0" };
		}
		if (!paid.contains(orderNo)) {
			return new String[] { "FAIL_NOTPAID", "0" };
		}
		if (!delivered.add(orderNo)) {
			return new String[] { "FAIL_DELIVERED", "0" };
		}
		return new String[] { "SUCC", units(orders.get(orderNo)) };
	}

	private void serve(Socket s) throws Exception {
		s.setSoTimeout(10000);
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "utf8"));
		PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), "utf8"), true);
		String command = in.readLine();
		if ("13".equals(command)) {
			// device id, channel, version code and the usage counts
			for (int i = 0; i < 17; i++) {
				in.readLine();
			}
			String[] answer = { Long.toString(now()), shareUrl, ad, badAdCount, shareMsg, judgeLevel, castTitle,
					castContent, castLink, shareGift, judgeGift, hintEnable, normalShareGiftLeft, normalShareGift,
					crazyEnable, videoGift, moreGameUrl };
			for (String line : answer) {
				out.println(Util.Encrypt(line));
			}
		} else if ("8".equals(command)) {
			String device = Util.Decrypt(in.readLine());
			synchronized (this) {
				Integer n = clicks.get(device);
				clicks.put(device, n == null ? 1 : n + 1);
			}
		} else if ("4".equals(command)) {
			String orderNo = newOrder(in.readLine());
			out.println("wxappid");
			out.println("partner1");
			out.println("prepay_" + orderNo);
			out.println("Sign=WXPay");
			out.println(Long.toHexString(now()));
			out.println(Long.toString(now() / 1000));
			out.println(Integer.toHexString(orderNo.hashCode()));
			out.println(orderNo);
		} else if ("6".equals(command)) {
			String type = in.readLine();
			String orderNo = newOrder(type);
			out.println("out_trade_no=" + orderNo + "&total_amount=" + type);
			out.println(Util.Encrypt(orderNo));
		} else if ("5".equals(command) || "7".equals(command)) {
			String[] result = confirm(Util.Decrypt(in.readLine()));
			out.println(Util.Encrypt(result[0]));
			out.println(Util.Encrypt(result[1]));
			in.readLine();
		}
	}
}
