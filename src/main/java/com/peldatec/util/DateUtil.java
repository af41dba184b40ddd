/*
 * Both methods pick their conversion by whether the formatter carries a zone. The zoneless paths
 * use the matching pair Timestamp.valueOf and Timestamp.toLocalDateTime, so a date parsed here
 * formats back to the same fields.
 */
package com.peldatec.util;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQueries;
import java.util.Date;

/**
 * Bridges java.util.Date and the java.time formatters that Util keeps.
 */
public final class DateUtil {

	private DateUtil() {
	}

	/**
	 * Parses the text with the formatter. A text without a time gives the start of the day, and
	 * one with only month and year gives the first of the month. The zone is the formatter's own
	 * zone when it has one; otherwise the fields are read as java.util's own calendar and default
	 * zone read them, so Calendar gives them back unchanged, even for early years.
	 *
	 * @throws DateTimeParseException if the text does not match or holds no date
	 */
	public static Date parseDate(DateTimeFormatter formatter, String text) {
		TemporalAccessor parsed = formatter.parse(text);
		LocalDate date = parsed.query(TemporalQueries.localDate());
		if (date == null) {
			// A text with year and month but no day becomes the first of that month, e.g. March
			// 2026 gives 2026-03-01; a text with less than that is rejected.
			if (!parsed.isSupported(ChronoField.YEAR) || !parsed.isSupported(ChronoField.MONTH_OF_YEAR)) {
				throw new DateTimeParseException("Text '" + text + "' holds no date", text, 0);
			}
			date = LocalDate.of(parsed.get(ChronoField.YEAR), parsed.get(ChronoField.MONTH_OF_YEAR), 1);
		}
		LocalTime time = parsed.query(TemporalQueries.localTime());
		if (time == null) {
			// A text without a time, such as "12/31/2026", becomes 2026-12-31 00:00.
			time = LocalTime.MIDNIGHT;
		}
		ZoneId zone = parsed.query(TemporalQueries.zone());
		if (zone == null) {
			return new Date(Timestamp.valueOf(date.atTime(time)).getTime());
		}
		// With a zone, e.g. UTC, the fields are placed in that zone, so the same text gives the
		// same instant whatever the JVM's default zone.
		return Date.from(date.atTime(time).atZone(zone).toInstant());
	}

	/**
	 * Formats the date with the formatter, reading its fields as java.util's calendar and default
	 * zone read them, or in the formatter's own zone when it has one.
	 */
	public static String formatDate(DateTimeFormatter formatter, Date date) {
		// getTime, not toInstant, so java.sql.Date works too.
		if (formatter.getZone() != null) {
			// An Instant has no date fields of its own, so formatting one works only when the
			// formatter's zone can supply them, which is why this branch needs the zone.
			return formatter.format(Instant.ofEpochMilli(date.getTime()));
		}
		// The millis are turned back into local fields through Timestamp, mirroring the parse
		// path; the system zone is attached so that patterns which print a zone have one.
		return formatter.format(ZonedDateTime.of(new Timestamp(date.getTime()).toLocalDateTime(), ZoneId.systemDefault()));
	}
}
