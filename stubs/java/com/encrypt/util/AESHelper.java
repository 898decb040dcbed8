// Stand-in for the com.encrypt.util AES helper: AES/CBC/PKCS5Padding with a random IV put before
// the cipher text, Base64 (java.util) in and out, under a key of this stand-in's own. The server
// replacement uses the same class, so both ends share the key. Plain JVM code (no android).
package com.encrypt.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {
	private static final byte[] KEY = "stand-in-aes-key".getBytes(StandardCharsets.UTF_8);
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String encrypt(String plain) {
		return encrypt(KEY, plain);
	}

	public static String decrypt(String data) {
		return decrypt(KEY, data);
	}

	static String encrypt(byte[] key, String plain) {
		try {
			byte[] iv = new byte[16];
			RANDOM.nextBytes(iv);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			byte[] body = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			byte[] out = new byte[16 + body.length];
			System.arraycopy(iv, 0, out, 0, 16);
			System.arraycopy(body, 0, out, 16, body.length);
			return Base64.getEncoder().encodeToString(out);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Throws IllegalArgumentException when data is not Base64 of this key's cipher text. */
	static String decrypt(byte[] key, String data) {
		byte[] in = Base64.getDecoder().decode(data.trim());
		if (in.length < 32) throw new IllegalArgumentException("too short for AES data");
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
			return new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("not data of this key", e);
		}
	}
}
