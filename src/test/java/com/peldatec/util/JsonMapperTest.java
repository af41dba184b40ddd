/*
 * Tests the shared Jackson mapper from Util. Line's public fields are written and read back.
 * Money, Quantity and Percent go out as plain numbers and the date as ISO text with its offset,
 * while the null field is left out. Unknown properties are skipped when reading.
 */
package com.peldatec.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class JsonMapperTest {

	public static class Line {
		public Money price;
		public Quantity qty;
		public Percent discount;
		public Date when;
		public String note;
	}

	@Test
	void moneyQuantityAndPercentRoundTripInsideAnObject() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		try {
			// A zone off the whole hour: the offset must keep its minutes to read back the same instant.
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
			ObjectMapper mapper = Util.getJsonObjectMapper();
			Line line = new Line();
			line.price = new Money("-1234.50");
			line.qty = new Quantity("3.50");
			line.discount = new Percent("12.5%");
			line.when = new Date(0);

			String json = mapper.writeValueAsString(line);
			// The null note is not written, -1234.50 becomes -1234.5, and 12.5% becomes 0.125.
			assertEquals("{\"price\":-1234.5,\"qty\":3.5,\"discount\":0.125,\"when\":\"1970-01-01T05:30:00.000+05:30\"}", json);

			Line back = mapper.readValue(json, Line.class);
			assertEquals(line.price, back.price);
			assertEquals(line.qty, back.qty);
			assertEquals(line.discount, back.discount);
			// The discount is read back as a Percent even though it was written as a bare number.
			assertInstanceOf(Percent.class, back.discount);
			assertEquals(line.when, back.when);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	void unknownPropertiesAreIgnored() throws Exception {
		// The unknown property "other" is skipped, and the integer 2 becomes Money 2.
		Line back = Util.getJsonObjectMapper().readValue("{\"price\":2,\"other\":1}", Line.class);
		assertEquals(new Money(2L), back.price);
	}
}
