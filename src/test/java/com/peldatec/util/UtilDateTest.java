/*
 * Checks Util's date formatting and parsing across every format code, the lenient short-date
 * input, the configurable short pattern, the day helpers, and UtilXML's date strings. The
 * formatters read a system property, so restoreShortPattern clears it and rebuilds them after each
 * test. The zone test saves the default time zone and restores it in finally.
 */
package com.peldatec.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dortevia.util.UtilXML;

import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UtilDateTest {

	/**
	 * GregorianCalendar months count from zero, so 2 is March: 5 March 2024, 14:07:09 local time.
	 * day() takes a month counted from one.
	 */
	private static final Date WHEN = new GregorianCalendar(2024, 2, 5, 14, 7, 9).getTime();

	private static Date day(int year, int month, int dayOfMonth) {
		return new GregorianCalendar(year, month - 1, dayOfMonth).getTime();
	}

	@AfterEach
	void restoreShortPattern() {
		System.clearProperty(Util.PROPERTY_SHORT_DATE);
		// Clearing the property does nothing on its own until the formatters are rebuilt.
		Util.setupDateFormatters();
	}

	@Test
	void everyFormatCodeRoundTrips() throws ParseException {
		// The loop assumes the codes from FORMAT_LONG to FORMAT_CARD_EXP_LONG are consecutive. It
		// compares formatted text, because formats that drop fields cannot rebuild the exact Date.
		for (int format = Util.FORMAT_LONG; format <= Util.FORMAT_CARD_EXP_LONG; format++) {
			String text = Util.format(WHEN, format);
			assertEquals(text, Util.format(Util.parse(text, format), format), "format " + format);
		}
		assertEquals("03/05/2024", Util.format(WHEN));
		assertEquals("Mar 05, 2024   2:07PM", Util.format(WHEN, Util.FORMAT_TIMESTAMP));
		assertEquals(WHEN, Util.parse("2024-03-05 14:07:09", Util.FORMAT_SQL));
		// card expiry dates carry no day, so they parse to the first of the month
		assertEquals(day(2024, 3, 1), Util.parse("032024", Util.FORMAT_CARD_EXP_LONG));
		// Zulu time is always UTC, whatever the default zone
		assertEquals("1970-01-01T00:00:00Z", Util.format(new Date(0), Util.FORMAT_ZULU));
		assertEquals("", Util.format(null));
		// Blank text parses to null instead of throwing.
		assertNull(Util.parse("  "));
	}

	@Test
	void shortDatesAcceptSingleDigitsAndTwoDigitYears() throws ParseException {
		TimeZone zone = TimeZone.getDefault();
		try {
			// zones whose history begins with local mean time, unlike UTC
			TimeZone.setDefault(TimeZone.getTimeZone("America/Denver"));
			assertEquals(day(2023, 10, 2), Util.parse("10/2/2023"));
			// Two-digit years fall in the 2000s: 15 becomes 2015 and 99 becomes 2099.
			assertEquals(day(2015, 10, 2), Util.parse("10/2/15"));
			assertEquals(day(2099, 12, 31), Util.parse("12/31/99"));
			TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
			// 1850 predates standard time zones, yet formatting and parsing must keep the same
			// calendar day.
			assertEquals("03/05/1850", Util.format(java.sql.Date.valueOf("1850-03-05")));
			assertEquals("03/05/1850", Util.format(Util.parse("03/05/1850")));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	void unparseableTextIsAParseException() {
		assertThrows(ParseException.class, () -> Util.parse("garbage"));
		// Month 13 and day 45 are rejected, so parsing does not roll values over.
		assertThrows(ParseException.class, () -> Util.parse("13/45/2020"));
		// The SQL format requires the time part.
		assertThrows(ParseException.class, () -> Util.parse("2024-03-05", Util.FORMAT_SQL));
	}

	@Test
	void refreshFormatsAndSetupDateFormattersReadTheShortPattern() throws ParseException {
		System.setProperty(Util.PROPERTY_SHORT_DATE, "dd.MM.yyyy");
		// Setting the property alone changes nothing until refreshFormats rebuilds the formatters.
		assertEquals("03/05/2024", Util.format(WHEN));
		Util.refreshFormats();
		assertEquals("05.03.2024", Util.format(WHEN));
		assertEquals("05.03.2024", Util.DATE_SHORT_COMBOBOX_FORMATTER.get().format(WHEN));
		assertEquals(day(2024, 3, 5), Util.parse("05.03.2024"));
	}

	@Test
	void dayHelpers() {
		assertEquals(day(2024, 3, 6), Util.nextDay(WHEN));
		// prevDay returns the last millisecond of the previous day, which is midnight of the 5th
		// minus 1 ms. nextDay returns the following midnight.
		assertEquals(new Date(day(2024, 3, 5).getTime() - 1), Util.prevDay(WHEN));
		assertEquals(day(2024, 3, 5), Util.trimHoursMinutes(WHEN));
		assertEquals(WHEN, Util.clearMilliseconds(new Date(WHEN.getTime() + 999)));
		assertNull(Util.nextDay(null));
	}

	@Test
	void utilXmlDates() {
		assertEquals("2024-03-05T14:07:09", UtilXML.formatDate(WHEN));
		assertEquals(WHEN, UtilXML.parseDate("2024-03-05T14:07:09"));
		assertEquals("2024-03-05", UtilXML.formatXeroDate(WHEN));
		assertEquals(day(2024, 3, 5), UtilXML.parseXeroDate("2024-03-05"));
		// parseDate needs the time part; a date alone gives null rather than an exception.
		assertNull(UtilXML.parseDate("2024-03-05"));
		assertEquals("", UtilXML.formatDate(null));
	}
}
