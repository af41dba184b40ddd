/*
 * Pairs a Jackson serializer and deserializer. Writing goes through bigDecimalValue and reading
 * goes through the BigDecimal constructor, so a value survives the round trip except for trailing
 * zeros.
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
 * JSON form of {@link Money}: a plain number holding its stored value.
 */
public final class MoneyJsonParser {

	private MoneyJsonParser() {
	}

	public static class MoneySerializer extends StdSerializer<Money> {

		public MoneySerializer() {
			super(Money.class);
		}

		@Override
		public void serialize(Money value, JsonGenerator gen, SerializerProvider provider) throws IOException {
			// Trailing zeros are dropped, and toPlainString keeps the text out of exponent form:
			// 3703.50 is written 3703.5, and 1000, which strips to 1E+3, is written 1000.
			gen.writeNumber(value.bigDecimalValue().stripTrailingZeros().toPlainString());
		}
	}

	public static class MoneyDeserializer extends StdDeserializer<Money> {

		public MoneyDeserializer() {
			super(Money.class);
		}

		@Override
		public Money deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
			// getDecimalValue reads the current numeric token as an exact BigDecimal, so 0.1
			// arrives without binary rounding; a token that is not a number makes it throw.
			return new Money(p.getDecimalValue());
		}
	}
}
