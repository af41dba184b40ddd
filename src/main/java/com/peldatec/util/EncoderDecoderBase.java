/*
 * Declares a byte-array round trip for objects. Both directions may fail with IOException, and
 * decodeObject returns a plain Object that callers must cast.
 */
package com.peldatec.util;

import java.io.IOException;
import java.io.Serializable;

/**
 * Converts a serializable object to a byte array and back again.
 */
public abstract class EncoderDecoderBase {

	public abstract byte[] encodeObject(Serializable object) throws IOException;

	public abstract Object decodeObject(byte[] bytes) throws IOException;

}
