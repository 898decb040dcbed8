// Stand-in for the com.encrypt.util hash helper: sha() is SHA-256 as 64 lower-case hex digits;
// encrypt/decrypt are AESHelper's AES under a key made from the given key string (the first 16
// bytes of its SHA-256). Plain JVM code (no android).
package com.encrypt.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class HashHelper {
	public static String sha(String text) {
		StringBuilder hex = new StringBuilder();
		for (byte b : sha256(text)) hex.append(String.format("%02x", b));
		return hex.toString();
	}

	public static String encrypt(String text, String key) {
		return AESHelper.encrypt(Arrays.copyOf(sha256(key), 16), text);
	}

	/** An empty text decrypts to an empty text. */
	public static String decrypt(String data, String key) {
		return data.isEmpty() ? "" : AESHelper.decrypt(Arrays.copyOf(sha256(key), 16), data);
	}

	private static byte[] sha256(String text) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
