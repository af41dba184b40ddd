/*
 * Tests round trips through the byte, object and image encodings of Util and ImageUtil, and Util's
 * deep copy. Each case encodes, decodes again, and checks the encoded form along with null and
 * empty input. Order is a small serializable object holding a Money and a list; it is used for the
 * object round trip and to check that cloneObject copies deeply.
 */
package com.peldatec.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class EncodingTest {

	static class Order implements Serializable {
		Money total = new Money("12.34");
		List<String> lines = new ArrayList<>(List.of("a"));
	}

	@Test
	void encodeBytesAndDecodeBytesRoundTrip() throws Exception {
		// Every byte value appears, 300 bytes in all, so each value must survive encoding.
		byte[] raw = new byte[300];
		for (int i = 0; i < raw.length; i++) {
			raw[i] = (byte) i;
		}
		byte[] encoded = Util.encodeBytes(raw);
		// Only the Base64 alphabet, padding and line-break characters may appear in the output.
		assertEquals(0, new String(encoded).replaceAll("[A-Za-z0-9+/=\\r\\n]", "").length());
		assertArrayEquals(raw, Util.decodeBytes(encoded));
		assertEquals(0, Util.decodeBytes(new byte[0]).length);
		assertNull(Util.encodeBytes(null));
		// In quoted-printable, '=' is escaped as =3D.
		assertEquals("hi=3Dthere", new String(Util.encodeBytes("hi=there".getBytes(), "quoted-printable")));

		SecretKeySpec key = new SecretKeySpec(new byte[16], "AES");
		Cipher encrypt = Cipher.getInstance("AES");
		encrypt.init(Cipher.ENCRYPT_MODE, key);
		Cipher decrypt = Cipher.getInstance("AES");
		decrypt.init(Cipher.DECRYPT_MODE, key);
		// The encrypted bytes are Base64-encoded, then decoded and decrypted by the matching
		// cipher in one call.
		assertArrayEquals(raw, Util.decodeBytes(Util.encodeBytes(encrypt.doFinal(raw)), decrypt));
	}

	@Test
	void encoderDecoderRoundTripsAnObject() throws Exception {
		EncoderDecoderBase coder = new EncoderDecoder();
		Order back = (Order) coder.decodeObject(coder.encodeObject(new Order()));
		assertEquals(new Money("12.34"), back.total);
		assertEquals(List.of("a"), back.lines);
		assertNull(coder.encodeObject(null));
		// Empty input decodes to null, not an exception.
		assertNull(coder.decodeObject(new byte[0]));
	}

	@Test
	void imageRoundTripAndScaling() throws Exception {
		BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
		image.setRGB(1, 1, 0xFF0000);
		// The bytes are turned into a String because decodeImage takes text.
		String encoded = new String(ImageUtil.encodeImage(image, ImageUtil.IMAGE_FORMAT_PNG));
		BufferedImage back = ImageUtil.decodeImage(encoded);
		assertEquals(4, back.getWidth());
		// getRGB returns the red pixel with full alpha.
		assertEquals(0xFFFF0000, back.getRGB(1, 1));
		// An empty string in the array gives a null entry.
		BufferedImage[] many = ImageUtil.decodeImages(new String[] {encoded, ""});
		assertEquals(3, many[0].getHeight());
		assertNull(many[1]);

		// The aspect ratio is kept: 400x200 fitted into 100x100 gives 100x50, and the ARGB source
		// comes back as RGB.
		BufferedImage wide = ImageUtil.scaleImage(new BufferedImage(400, 200, BufferedImage.TYPE_INT_ARGB), 100, 100, false);
		assertEquals(List.of(100, 50, BufferedImage.TYPE_INT_RGB), List.of(wide.getWidth(), wide.getHeight(), wide.getType()));
		// With true as the last argument, the smaller 10x20 image is enlarged to 50x100.
		BufferedImage tall = ImageUtil.scaleImage(new BufferedImage(10, 20, BufferedImage.TYPE_INT_RGB), 100, 100, true);
		assertEquals(List.of(50, 100), List.of(tall.getWidth(), tall.getHeight()));
		// 1000x2 would scale to 100x0.2, and the height is kept at no less than 1.
		BufferedImage thin = ImageUtil.scaleImage(new BufferedImage(1000, 2, BufferedImage.TYPE_INT_RGB), 100, 100, false);
		assertEquals(List.of(100, 1), List.of(thin.getWidth(), thin.getHeight()));
		// no writer takes an image with alpha as JPEG
		assertThrows(IOException.class, () -> ImageUtil.encodeImage(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "jpg"));
		// Converting to ARGB keeps the pixel's color.
		assertEquals(0xFFFF0000, ImageUtil.makeBufferedImage(image, BufferedImage.TYPE_INT_ARGB).getRGB(1, 1));
	}

	@Test
	void cloneObjectIsDeep() {
		Order order = new Order();
		// The copy is a separate graph. Its list and Money are new objects equal in value, and a
		// later change to the original list does not reach the copy.
		Order copy = Util.cloneObject(order);
		assertNotSame(order.lines, copy.lines);
		assertNotSame(order.total, copy.total);
		order.lines.add("b");
		assertEquals(List.of("a"), copy.lines);
		assertEquals(order.total, copy.total);
	}
}
