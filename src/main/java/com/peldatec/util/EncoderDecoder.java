/*
 * Turns a Serializable object into base64 bytes by chaining an ObjectOutputStream through a
 * MimeUtility base64 encoder into a memory buffer, and reverses this by reading an
 * ObjectInputStream over a MimeUtility decoder. Null input gives null both ways, as does an empty
 * array when decoding.
 */
package com.peldatec.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

import javax.mail.internet.MimeUtility;

/**
 * Encodes serializable objects into base64 byte arrays, using MimeUtility, and
 * decodes such byte arrays back into objects. The encoded data should be
 * passed around as byte arrays rather than strings.
 */
public class EncoderDecoder extends EncoderDecoderBase {

	public final String ENCODING_METHOD = "base64";

	/**
	 * This is only the starting capacity of the output buffer, which grows for larger objects.
	 */
	private int BUFFERSIZE = 4096;

	/**
	 * Method to encode a serializable object to a byte array
	 * 
	 * @param object
	 *          the object to encode; if null, null is returned
	 * 
	 * @return the base64 encoded serialized form of the object
	 * @throws IOException
	 *           if serialization or encoding fails
	 */
	public byte[] encodeObject(Serializable object) throws IOException {
		if (object == null)
			return null;
		try {
			// create a byte output stream
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream(BUFFERSIZE);
			// create a base 64 encoder
			OutputStream os = MimeUtility.encode(byteOut, ENCODING_METHOD);
			// Serialized bytes go through the base64 encoder before reaching byteOut, so byteOut
			// holds base64 text rather than raw serialization data.
			ObjectOutputStream out = new ObjectOutputStream(os);
			out.writeObject(object);
			out.flush();
			byte[] data = byteOut.toByteArray();
			// close the encoder
			out.close();
			os.close();
			byteOut.close();
			return data;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			// Other failures, such as a MessagingException from MimeUtility, are printed and
			// rethrown as an IOException carrying only the message.
			e.printStackTrace();
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * Method to take a byte array which had been encoded by this class and to
	 * extract the object.
	 * 
	 * @param bytes
	 *          the encoded data; if null or empty, null is returned
	 * @return the decoded object
	 * @throws IOException
	 *           if decoding or deserialization fails
	 */
	public Object decodeObject(byte[] bytes) throws IOException {
		if (bytes == null || bytes.length == 0)
			return null;
		try {
			// create a byte input stream
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			InputStream decodeIn = MimeUtility.decode(bais, ENCODING_METHOD);
			// The constructor reads the serialization header at once, so input that doesn't decode
			// to one fails here.
			ObjectInputStream in = new ObjectInputStream(decodeIn);
			Object o = in.readObject();
			// close the decoder
			in.close();
			decodeIn.close();
			bais.close();
			return o;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			// This is reached, for example, by a ClassNotFoundException when the serialized class
			// is missing.
			e.printStackTrace();
			throw new IOException(e.getMessage());
		}
	}

}
