/*
 * Pairs a Jackson serializer and deserializer for Percent. The number written is the stored value,
 * not a rendering with a percent sign. Reading builds a new Percent from the exact decimal.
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
 * JSON form of {@link Percent}: a plain number holding its stored value.
 */
public final class PercentJsonParser {

	private PercentJsonParser() {
	}

	public static class PercentSerializer extends StdSerializer<Percent> {

		public PercentSerializer() {
			super(Percent.class);
		}

		@Override
		public void serialize(Percent value, JsonGenerator gen, SerializerProvider provider) throws IOException {
			// Stripping then plain printing turns 12.500 into 12.5 and 100, which strips to 1E+2,
			// into 100.
			gen.writeNumber(value.bigDecimalValue().stripTrailingZeros().toPlainString());
		}
	}

	public static class PercentDeserializer extends StdDeserializer<Percent> {

		public PercentDeserializer() {
			super(Percent.class);
		}

		@Override
		public Percent deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
			// The exact decimal from the token goes straight to the constructor; 12.50 and 12.5 in
			// JSON both reach it, with their own scales.
			return new Percent(p.getDecimalValue());
		}
	}
}
