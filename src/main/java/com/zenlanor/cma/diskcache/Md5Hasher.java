/*
 * Computes, at construction, the MD5 digest of a string's bytes in the platform default charset as
 * lowercase hex for getHash to return. Each byte becomes two zero-padded hex digits, so the
 * 16-byte digest gives 32 characters. If MD5 is unavailable the exception is swallowed and getHash
 * returns null.
 */
package com.zenlanor.cma.diskcache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher {
	private MessageDigest digest;
	private String input;
	private String hash;

	public Md5Hasher(String value) {
		this.input = value;
		try {
			digest = MessageDigest.getInstance("MD5");
			hash = computeHash(this.input.getBytes());
		} catch (NoSuchAlgorithmException e) {

		}
	}

	public final String getHash() {
		return hash;
	}

	private String computeHash(byte[] bytes) {
		String result = "";
		digest.reset();
		digest.update(bytes);
		byte[] hashed = digest.digest();
		for (int i = 0; i < hashed.length; i += 2) {
			int t = hashed[i];
			t = t & 0xff;
			// Padding keeps two digits per byte, e.g. 0x0a gives t = 10 and appends "0a".
			if (t < 16) {
				result += "0" + Integer.toHexString(t);
			} else {
				result += Integer.toHexString(t);
			}
			t = hashed[i + 1];
			t = t & 0xff;

			if (t < 16) {
				result += "0" + Integer.toHexString(t);
			} else {
				result += Integer.toHexString(t);
			}
		}
		result = result.trim().toLowerCase();
		return result;
	}
}
