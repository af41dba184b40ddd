/*
 * One encryptor exists per pair of numbers. It is created on first request and cached in a
 * concurrent map, so the costly key derivation runs once per pair and later callers share the key.
 * encrypt and decrypt each build their own Cipher, because a Cipher keeps state and is not
 * thread-safe while the instances are shared. Text encrypted under one pair decrypts to null under
 * another.
 */
package com.peldatec.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts stored secrets (passwords, card numbers) with AES-GCM. The key is derived
 * by PBKDF2 from the two numbers the instance was asked for. Encrypted text is Base64 of a random
 * 12 byte IV followed by the cipher text.
 */
public final class Encryptor {

	private static final int DEFAULT_A = 24;
	private static final int DEFAULT_B = 11;
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;
	private static final byte[] SALT = "com.peldatec.security.Encryptor".getBytes(StandardCharsets.UTF_8);
	private static final Map<String, Encryptor> INSTANCES = new ConcurrentHashMap<>();
	private static final SecureRandom RANDOM = new SecureRandom();

	private final SecretKeySpec key;

	private Encryptor(int a, int b) {
		try {
			// The PBKDF2 settings (10000 iterations, 128-bit output) give an AES-128 key. Changing
			// the password text, salt, count or length changes the key, and text stored earlier
			// can then no longer be decrypted.
			PBEKeySpec spec = new PBEKeySpec(("peldatec:" + a + ":" + b).toCharArray(), SALT, 10000, 128);
			byte[] raw = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
			key = new SecretKeySpec(raw, "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the encryptor with the default key
	 */
	public static Encryptor getInstance() {
		return getInstance(DEFAULT_A, DEFAULT_B);
	}

	/**
	 * @return the encryptor whose key is derived from the two numbers; the same numbers give the
	 *         same key
	 */
	public static Encryptor getInstance(int a, int b) {
		// The map key joins the numbers with a colon, e.g. 1 and 2 give "1:2". computeIfAbsent
		// builds at most one instance per key, even under concurrent calls.
		return INSTANCES.computeIfAbsent(a + ":" + b, k -> new Encryptor(a, b));
	}

	/**
	 * @return the encrypted text, or null for null
	 */
	public String encrypt(String plain) {
		if (plain == null) {
			return null;
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			// A fresh random IV per call makes equal plain texts encrypt to different texts; GCM
			// must not reuse an IV under the same key.
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
			byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			// GCM appends a 16-byte tag, so a 5-byte plain text seals to 21 bytes. With the IV
			// that makes 33 bytes, which Base64 writes as 44 characters.
			byte[] out = new byte[IV_LENGTH + sealed.length];
			System.arraycopy(iv, 0, out, 0, IV_LENGTH);
			System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
			return Base64.getEncoder().encodeToString(out);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the plain text, or null for null or for text this key did not encrypt
	 */
	public String decrypt(String encrypted) {
		if (encrypted == null) {
			return null;
		}
		try {
			byte[] in = Base64.getDecoder().decode(encrypted);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			// The first 12 bytes are read back as the IV; a shorter input makes GCMParameterSpec
			// throw IllegalArgumentException, which ends in null.
			cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
			// A wrong key or altered bytes fail the tag check with AEADBadTagException, a
			// GeneralSecurityException, so they give null rather than an exception; invalid Base64
			// fails in decode and ends the same way.
			return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException | GeneralSecurityException e) {
			return null;
		}
	}
}
