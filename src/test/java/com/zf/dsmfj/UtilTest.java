/*
 * Checks that Decrypt reverses Encrypt for ASCII, Chinese and empty text over 200 rounds, and that
 * changing one ciphertext character makes Decrypt return an empty string.
 */
package com.zf.dsmfj;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {
	@Test
	public void encryptThenDecryptGivesTheTextBack() {
		for (int i = 0; i < 200; i++) {
			assertEquals("1234567", Util.Decrypt(Util.Encrypt("1234567")));
			assertEquals("测试：一年后你能买什么房？", Util.Decrypt(Util.Encrypt("测试：一年后你能买什么房？")));
			assertEquals("", Util.Decrypt(Util.Encrypt("")));
		}
	}

	@Test
	public void alteredCiphertextDecryptsToNothing() {
		String s = Util.Encrypt("3000");
		String altered = (char) (s.charAt(0) + 1) + s.substring(1);
		assertEquals("", Util.Decrypt(altered));
	}
}
