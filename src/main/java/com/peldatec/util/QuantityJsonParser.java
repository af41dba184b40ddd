/*
 * Pairs a Jackson serializer and deserializer for Quantity. Both sides work through BigDecimal, so
 * no value passes through a double on the way.
 */
package com.peldatec.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

/**
 * JSON form of {@link Quantity}: a plain number holding its stored value.
 */
public final class QuantityJsonParser {

	private QuantityJsonParser() {
	}

	public static class QuantitySerializer extends StdSerializer<Quantity> {

		public QuantitySerializer() {
			super(Quantity.class);
		}

		@Override
		public void serialize(Quantity value, JsonGenerator gen, SerializerProvider provider) throws IOException {
			// 2.0 is written 2, and 500, which strips to 5E+2, is written 500 rather than in
			// exponent form.
			gen.writeNumber(value.bigDecimalValue().stripTrailingZeros().toPlainString());
		}
	}

	public static class QuantityDeSerializer extends StdDeserializer<Quantity> {

		public QuantityDeSerializer() {
			super(Quantity.class);
		}

		@Override
		public Quantity deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
			// A quantity written as 3 and read back keeps scale 0, whatever scale the original
			// held before stripping.
			return new Quantity(p.getDecimalValue());
		}
	}
}
