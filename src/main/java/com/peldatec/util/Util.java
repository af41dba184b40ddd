package com.peldatec.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.dortevia.util.DbConfig;
import com.dortevia.util.PropertyConst;
import com.dortevia.util.exception.CodeErrorConst;
import com.dortevia.util.exception.CodeObjectConst;
import com.dortevia.util.exception.ExceptionMainFree;
import com.dortevia.util.logging.FBLogger;
import com.jdc.components.DefaultListItem;
import com.jdc.components.DefaultTableRowArray;
import com.jdc.components.ListItem;
import com.peldatec.security.Encryptor;

import jakarta.mail.internet.MimeUtility;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.SignStyle;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.swing.JTextField;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;

/**
 * General utility methods.
 */
public final class Util {

	/**
	 * This is the MimeUtility encoding name, and both encodeBytes and decodeBytes depend on it.
	 */
	public static final String ENCODING_METHOD = "base64";
	static {
		// This must stay ahead of any use of the formatters below. It only reads constants that
		// are compile-time literals, so it is safe to run before those declarations.
		setupDateFormatters();
	}

	// Constants for directories
	/**
	 * Directory where environment resides, based on relative path
	 */
	public static final String FISHBOWL_DIRECTORY = ".." + File.separator + ".." + File.separator;
	/**
	 * Location where update files are stored.
	 */
	public static final String UPDATES_DIR = FISHBOWL_DIRECTORY + "updates";
	/**
	 * Location where patches files are stored.
	 */
	public static final String PATCH_DIR = FISHBOWL_DIRECTORY + "patches";
	/**
	 * Location where apply file is stored.
	 */
	public static final String APPLY_UPDATE_FILE = UPDATES_DIR + File.separator + "applyUpdates.tmp";

	// Constants for date formatting:
	public static final String PROPERTY_LONG_DATE = "DateFormatLong";
	public static final String PROPERTY_MEDIUM_DATE = "DateFormatMedium";
	public static final String PROPERTY_SHORT_DATE = "DateFormatShort";
	public static final String PROPERTY_TIMESTAMP = "DateFormatTimestamp";
	public static final String PROPERTY_DATE_TIMESTAMP = "DateFormatDateTimestamp";

	public static final String UTF_8 = "UTF-8";
	public static final Charset CHARSET_UTF8 = Charset.forName(UTF_8);

	/**
	 * Default: "yyyy-MM-dd HH:mm:ss".
	 */
	public static final String DEFAULT_SQL_DATE = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Default: "yyyy-MM-dd H:m:s".
	 */
	@SuppressWarnings("unused")
	public static final String DEFAULT_SHORT_SQL_DATE = "yyyy-MM-dd H:m:s";
	/**
	 * Default: "MM/dd/yyyy".
	 */
	public static final String DEFAULT_SHORT_DATE = "MM/dd/yyyy";
	/**
	 * Default: "''yyyy-MM-dd HH:mm:ss''".
	 */
	private static final String DEFAULT_SQL_DATE_WITH_QUOTES = "''yyyy-MM-dd HH:mm:ss''";
	/**
	 * Default: "MMMM dd, yyyy".
	 */
	private static final String DEFAULT_LONG_DATE = "MMMM dd, yyyy";
	/**
	 * Default: "MMM dd, yyyy   h:mma".
	 */
	private static final String DEFAULT_TIMESTAMP = "MMM dd, yyyy   h:mma";
	/**
	 * Default: "MM/dd/yyyy   h:mma".
	 */
	private static final String DEFAULT_SHORT_TIMESTAMP = "MM/dd/yyyy   h:mma";
	/**
	 * Default: "MMM d, yyyy".
	 */
	private static final String DEFAULT_MEDIUM_DATE = "MMM d, yyyy";
	/**
	 * Default: "yyyy-MM-dd".
	 */
	private static final String DEFAULT_QUICKBOOKS_DATE = "yyyy-MM-dd";
	/**
	 * Default: "MM/yy".
	 */
	private static final String DEFAULT_CARD_EXP_DATE = "MM/yy";
	/**
	 * This is used to convert card exp date MMyyyy.
	 */
	private static final String DEFAULT_CARD_EXP_DATE_LONG = "MMyyyy";
	/**
	 * Account name for which no usage is logged.
	 */
	private static final String MASTER_FISHBOWL_ACCOUNT = "MASTER FISHBOWL ACCOUNT";

	/**
	 * These fields have no initializer on purpose. The static block above runs before any field
	 * initializer that appears later in the file, so adding "= null" here would wipe out what
	 * setupDateFormatters() just built.
	 */
	public static DateTimeFormatter DATE_LONG_FORMATTER;
	public static DateTimeFormatter DATE_MEDIUM_FORMATTER;
	public static DateTimeFormatter DATE_SHORT_FORMATTER;
	public static DateTimeFormatter DATE_SQL_FORMATTER;
	public static DateTimeFormatter SQL_DATE_ONLY;
	public static DateTimeFormatter DATE_SQL_QUOTES_FORMATTER;
	public static DateTimeFormatter DATE_TIMESTAMP_FORMATTER;
	public static ThreadLocal<DateFormat> DATE_SHORT_COMBOBOX_FORMATTER;
	public static ThreadLocal<DateFormat> DATE_TIMESTAMP_COMBOBOX_FORMATTER;
	public static DateTimeFormatter DATE_QUICKBOOKS_FORMATTER;
	public static DateTimeFormatter DATE_CARD_EXP_FORMATTER;
	public static DateTimeFormatter DATE_CARD_EXP_LONG_FORMATTER;
	public static DateTimeFormatter DATE_ZULU_TIME_FORMATTER;
	public static DateTimeFormatter DATE_SHORT_FLEX_PARSER;

	public static void setupDateFormatters() {
		// Patterns come from system properties at the time of this call. Calling it again after
		// changing a property rebuilds every formatter.
		String shortDatePattern = System.getProperty(PROPERTY_SHORT_DATE, DEFAULT_SHORT_DATE);
		String shortTimestampPattern = System.getProperty(PROPERTY_DATE_TIMESTAMP, DEFAULT_SHORT_TIMESTAMP);

		DATE_LONG_FORMATTER = new DateTimeFormatterBuilder().parseCaseInsensitive()
				.appendPattern(System.getProperty(PROPERTY_LONG_DATE, DEFAULT_LONG_DATE)).toFormatter();

		DATE_MEDIUM_FORMATTER = new DateTimeFormatterBuilder().parseCaseInsensitive()
				.appendPattern(System.getProperty(PROPERTY_MEDIUM_DATE, DEFAULT_MEDIUM_DATE)).toFormatter();

		DATE_SHORT_FORMATTER =
				new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(shortDatePattern).toFormatter();

		DATE_SQL_FORMATTER = new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(DEFAULT_SQL_DATE)
				.toFormatter();

		SQL_DATE_ONLY = new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("yyyy-MM-dd").toFormatter();

		DATE_SQL_QUOTES_FORMATTER = new DateTimeFormatterBuilder().parseCaseInsensitive()
				.appendPattern(DEFAULT_SQL_DATE_WITH_QUOTES).toFormatter();

		DATE_TIMESTAMP_FORMATTER = new DateTimeFormatterBuilder().parseCaseInsensitive()
				.appendPattern(System.getProperty(PROPERTY_TIMESTAMP, DEFAULT_TIMESTAMP)).toFormatter();

		// SimpleDateFormat holds parse state, so each thread gets its own copy. The
		// DateTimeFormatter fields are immutable and are shared. The lambdas capture the patterns
		// read in this call.
		DATE_SHORT_COMBOBOX_FORMATTER = ThreadLocal.withInitial(() -> new SimpleDateFormat(shortDatePattern));
		DATE_TIMESTAMP_COMBOBOX_FORMATTER = ThreadLocal.withInitial(() -> new SimpleDateFormat(shortTimestampPattern));

		DATE_QUICKBOOKS_FORMATTER = new DateTimeFormatterBuilder().parseCaseInsensitive()
				.appendPattern(DEFAULT_QUICKBOOKS_DATE).toFormatter();

		DATE_CARD_EXP_FORMATTER = new DateTimeFormatterBuilder().parseCaseInsensitive()
				.appendPattern(DEFAULT_CARD_EXP_DATE).toFormatter();

		DATE_CARD_EXP_LONG_FORMATTER = new DateTimeFormatterBuilder().parseCaseInsensitive()
				.appendPattern(DEFAULT_CARD_EXP_DATE_LONG).toFormatter();

		// 'Z' here is a literal, not an offset, so the UTC zone is what makes formatting and
		// parsing use UTC.
		DATE_ZULU_TIME_FORMATTER = new DateTimeFormatterBuilder().parseCaseInsensitive()
				.appendPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").toFormatter().withZone(ZoneId.of("UTC"));

		/*
		 * This one is a bit tricky because it is flexible, dynamic. Used to parse dates typed into an editor like: 10/2/2023 and 10/02/2023
		 * are both legal, MM/d/yyyy will not parse the 0 out. And it should otherwise always behave like MM/dd/yyyy.
		 * The year takes 2 to 4 digits, so a two-digit year reaches the 20xx step in parse.
		 */
		DATE_SHORT_FLEX_PARSER = new DateTimeFormatterBuilder().parseCaseInsensitive()
				.appendValue(ChronoField.MONTH_OF_YEAR, 1, 2, SignStyle.NOT_NEGATIVE).appendLiteral('/')
				.appendValue(ChronoField.DAY_OF_MONTH, 1, 2, SignStyle.NOT_NEGATIVE).appendLiteral('/')
				.appendValue(ChronoField.YEAR, 2, 4, SignStyle.NOT_NEGATIVE).toFormatter();
	}

	/**
	 * Reloads the Timestamp and LongDate formats from the system properties, falling back to the defaults.
	 * This is the same job as setupDateFormatters(), which rebuilds every formatter that parse and format
	 * read, so it hands on to it.
	 */
	public static void refreshFormats() {
		setupDateFormatters();
	}

	private Util() {
		// empty constructor to prevent instantiation of Util class
	}

	public static String getStringWithComas(ArrayList<Integer> numList) {

		boolean firstOne = true;
		StringBuilder listString = new StringBuilder();
		// An empty list gives "". Items are separated by ", ".
		for (Integer i : numList) {
			if (firstOne) {
				// don't add the comma
				firstOne = false;
			}
			else {
				listString.append(", ");
			}
			listString.append(i);
		}
		return listString.toString();
	}

	//////////////////////////////////////////////////
	//
	//  Date manipulation and parsing
	//
	//////////////////////////////////////////////////

	public static Date nextDay(Date date) {
		if (date == null) {
			return null;
		}

		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// The day is added before the time is cleared, so the result is midnight at the start of
		// the next day, in the default time zone.
		c.add(Calendar.DATE, 1);

		// Move this to midnight exactly
		clearTime(c);

		return c.getTime();
	}

	public static Date prevDay(Date date) {
		if (date == null) {
			return null;
		}

		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Clearing the time before subtracting 1 ms gives 23:59:59.999 of the previous day. An
		// input of 14:30 on any day returns the last millisecond of the day before.
		clearTime(c);
		c.add(Calendar.MILLISECOND, -1);

		return c.getTime();
	}

	/**
	 * HOUR_OF_DAY is used rather than HOUR, so the result is midnight no matter whether the input
	 * time is AM or PM.
	 */
	public static void clearTime(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Trims hours, minutes, seconds and milliseconds from a date object.
	 * 
	 * @param date
	 *            that will be trimmed.
	 * @return the trimmed date.
	 */
	public static Date trimHoursMinutes(Date date) {
		if (date == null) {
			return null;
		}

		// Set the hours & minutes to 00:00
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		clearTime(c);

		return c.getTime();
	}

	public static Date clearMilliseconds(Date date) {
		if (date == null) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * Returns the string cut to no longer than the passed in width. If it is shorter than the width, it is padded on
	 * the left with the passed in character, unless that character is '\0'.
	 * For example: getMaxStringByWidth("123", 5, '*') will return "**123".
	 */
	public static String getMaxStringByWidth(String str, int width, char fillChar) {
		// A width of 0 means no limit, so str comes back unchanged.
		if (width == 0) {
			return str;
		}

		//just take the first width characters
		int endIndex = str.length();
		if (endIndex > width) {
			endIndex = width;
		}
		StringBuilder newStr = new StringBuilder(str.substring(0, endIndex));

		//pad the front with the fillChar until the width is hit
		if (newStr.length() < width && fillChar != '\0') {
			while (newStr.length() < width) {
				newStr.insert(0, fillChar);
			}
		}

		return newStr.toString();
	}

	/**
	 * Default way to parse a date, using the short date format. If the year
	 * is entered as 2 digits, it gets treated as 20xx so a "/15" returns
	 * "/2015".
	 *
	 * @param date
	 *            the date text to be parsed
	 * @return the date that was entered in the given pattern or null if no
	 *         parsable date was found
	 * @throws ParseException
	 *             if the text can't be parsed
	 */
	public static Date parse(String date) throws ParseException {
		return parse(date, FORMAT_SHORT);
	}

	/**
	 * Takes a String date and turns it into a Date object using the specified
	 * format. If the year on the date is less than 100, it is incremented by
	 * 2000 years.
	 *
	 * @param dateString
	 *            the date text to be parsed
	 * @param format
	 *            one of the FORMAT_ constants
	 * @return the date that was entered in the given pattern or null if no
	 *         parsable date was found
	 * @throws ParseException
	 *             if the text can't be parsed
	 */
	public static Date parse(String dateString, int format) throws ParseException {
		if (isEmpty(dateString)) {
			return null;
		}
		Date parsed;
		try{
			switch (format) {
				case FORMAT_LONG:
					parsed = DateUtil.parseDate(DATE_LONG_FORMATTER, dateString);
					break;
				case FORMAT_TIMESTAMP:
					parsed = DateUtil.parseDate(DATE_TIMESTAMP_FORMATTER, dateString);
					break;
				case FORMAT_SQL:
					parsed = DateUtil.parseDate(DATE_SQL_FORMATTER, dateString);
					break;
				case FORMAT_QUICKBOOKS:
					parsed = DateUtil.parseDate(DATE_QUICKBOOKS_FORMATTER, dateString);
					break;
				case FORMAT_CARD_EXP:
					parsed = DateUtil.parseDate(DATE_CARD_EXP_FORMATTER, dateString);
					break;
				case FORMAT_MEDIUM:
					parsed = DateUtil.parseDate(DATE_MEDIUM_FORMATTER, dateString);
					break;
				case FORMAT_ZULU:
					parsed = DateUtil.parseDate(DATE_ZULU_TIME_FORMATTER, dateString);
					break;
				case FORMAT_DATE_ONLY:
					parsed = DateUtil.parseDate(SQL_DATE_ONLY, dateString);
					break;
				case FORMAT_CARD_EXP_LONG:
					parsed = DateUtil.parseDate(DATE_CARD_EXP_LONG_FORMATTER, dateString);
					break;
				// Any format code not listed here, including FORMAT_SHORT, uses the short date
				// format.
				default:
					try{
						parsed = DateUtil.parseDate(DATE_SHORT_FORMATTER, dateString);
					} catch (DateTimeParseException ignore) {
						// The flex parser runs only when the configured short pattern fails. If it
						// also fails, its exception is the one reported.
						parsed = DateUtil.parseDate(DATE_SHORT_FLEX_PARSER, dateString);
					}
					break;
			}
		} catch (DateTimeParseException e){
			// The error index is clamped so the ParseException never carries a negative position.
			throw new ParseException(e.getMessage(), Math.max(e.getErrorIndex(), 0));
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parsed);
		// Two-digit years are moved into the 2000s. Year 15 becomes 2015, and year 99 becomes
		// 2099.
		if (calendar.get(Calendar.YEAR) < 100) {
			calendar.add(Calendar.YEAR, 2000);
		}
		return calendar.getTime();
	}

	/**
	 * parse and format both switch on these values. A new code needs a case in both switches, or
	 * it falls back to the short format.
	 */
	public static final int FORMAT_LONG = 1;
	public static final int FORMAT_SHORT = 2;
	public static final int FORMAT_TIMESTAMP = 3;
	public static final int FORMAT_SQL = 4;
	public static final int FORMAT_QUICKBOOKS = 5;
	public static final int FORMAT_CARD_EXP = 6;
	public static final int FORMAT_MEDIUM = 7;
	public static final int FORMAT_ZULU = 8;
	public static final int FORMAT_DATE_ONLY = 9;
	public static final int FORMAT_CARD_EXP_LONG = 10;

	/**
	 * Formats the date with the short date format.
	 *
	 * @param date
	 *            the date to be formatted
	 * @return date in string format or empty if the date is null
	 */
	public static String format(Date date) {
		return format(date, FORMAT_SHORT);
	}

	/**
	 * Formats the date with the specified format.
	 *
	 * @param date
	 *            the date to be formatted
	 * @param format
	 *            one of the FORMAT_ constants
	 * @return date in string format or empty if the date is null
	 */
	public static String format(Date date, int format) {
		String s;
		if (date == null) {
			return "";
		}
		switch (format) {
			case FORMAT_LONG:
				s = DateUtil.formatDate(DATE_LONG_FORMATTER, date);
				break;
			case FORMAT_TIMESTAMP:
				s = DateUtil.formatDate(DATE_TIMESTAMP_FORMATTER, date);
				break;
			case FORMAT_SQL:
				s = DateUtil.formatDate(DATE_SQL_FORMATTER, date);
				break;
			case FORMAT_QUICKBOOKS:
				s = DateUtil.formatDate(DATE_QUICKBOOKS_FORMATTER, date);
				break;
			case FORMAT_CARD_EXP:
				s = DateUtil.formatDate(DATE_CARD_EXP_FORMATTER, date);
				break;
			case FORMAT_MEDIUM:
				s = DateUtil.formatDate(DATE_MEDIUM_FORMATTER, date);
				break;
			case FORMAT_ZULU:
				s = DateUtil.formatDate(DATE_ZULU_TIME_FORMATTER, date);
				break;
			case FORMAT_DATE_ONLY:
				s = DateUtil.formatDate(SQL_DATE_ONLY, date);
				break;
			case FORMAT_CARD_EXP_LONG:
				s = DateUtil.formatDate(DATE_CARD_EXP_LONG_FORMATTER, date);
				break;
			default:
				s = DateUtil.formatDate(DATE_SHORT_FORMATTER, date);
				break;
		}
		return s;
	}

	public static Date getTodayNoTime() {
		return trimHoursMinutes(new Date());
	}

	/**
	 * Encodes using the ENCODING_METHOD constant.
	 * 
	 * @param bytes
	 *            to encode.
	 * @return the encoded bytes.
	 * @throws IOException
	 * @see Util#ENCODING_METHOD
	 */
	public static byte[] encodeBytes(byte[] bytes) throws IOException {
		if (bytes == null) {
			return null;
		}
		try (ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		     DataOutputStream out = new DataOutputStream(
				     MimeUtility.encode(byteOut, ENCODING_METHOD))) {
			out.write(bytes);
			// This flushes so the encoded bytes reach byteOut before it is read. Any failure is
			// rethrown as an IOException.
			out.flush();
			return byteOut.toByteArray();
		} catch(Exception e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	public static byte[] encodeBytes(byte[] bytes, String encodingMethod) throws IOException {
		if (bytes == null) {
			return null;
		}

		try {
			try (ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			     DataOutputStream out = new DataOutputStream(MimeUtility.encode(byteOut, encodingMethod))) {
				out.write(bytes);
				out.flush();
				return byteOut.toByteArray();
			}
		} catch (Exception e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	/**
	 * Decodes using the ENCODING_METHOD constant.
	 * 
	 * @param bytes
	 *            to decode.
	 * @return the decoded bytes.
	 * @throws IOException
	 * @see Util#ENCODING_METHOD
	 */
	public static byte[] decodeBytes(byte[] bytes) throws IOException {
		return decodeBytes(bytes, null);
	}

	public static byte[] decodeBytes(byte[] bytes, Cipher cipher)
			throws IOException {
		if (bytes == null) {
			return null;
		}
		// Empty input returns an empty array without creating a decoder.
		if (bytes.length == 0) {
			return new byte[0];
		}
		try (ByteArrayInputStream bytesIn = new ByteArrayInputStream(bytes);
		     InputStream decodedIn = MimeUtility.decode(bytesIn, ENCODING_METHOD);
		     DataInputStream in = new DataInputStream(decodedIn);
		     ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			int count;
			byte[] tempArray = new byte[1000];
			while ((count = in.read(tempArray)) >= 0) {
				baos.write(tempArray, 0, count);
			}
			if (cipher != null) {
				return cipher.doFinal(baos.toByteArray());
			}
			return baos.toByteArray();
		} catch(Exception e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	/**
	 * Returns the decrypted credit card number with all but the last four characters replaced by X.
	 * 
	 * @param encryptedCCNum
	 *            the encrypted CC number.
	 * @return the string safe to print.
	 */
	public static String getCCNum(String encryptedCCNum) {
		return getCCNum(encryptedCCNum, true);
	}

	/**
	 * Returns the credit card number, decrypted if needed, with all but the last four characters replaced by X.
	 * 
	 * @param ccNum
	 *            the CC number.
	 * @param encrypted
	 *            true if the CC number is encrypted.
	 * @return the string safe to print.
	 */
	public static String getCCNum(String ccNum, boolean encrypted) {
		String fullNum;
		if (encrypted) {
			Encryptor encryptor = Encryptor.getInstance();
			fullNum = encryptor.decrypt(ccNum);
		} else {
			fullNum = ccNum;
		}
		if (null == fullNum) {
			return "";
		} else if (fullNum.length() > 4) {
			// Masks all but the last four characters of the credit card number with 'X'
			StringBuilder sb = new StringBuilder(fullNum);
			// Masks all but the last four characters: "4111111111111111" becomes
			// "XXXXXXXXXXXX1111". A value of four characters or fewer is returned unmasked, and a
			// null decrypt result gives "".
			for (int i = 0; i < fullNum.length() - 4; i++) {
				sb.setCharAt(i, 'X');
			}
			fullNum = sb.toString();
		}
		return fullNum;
	}

	protected static Integer newGeneratedID;
	protected static Integer newGeneratedIDMax = -30000;

	public static int generateNewID() {
		// IDs count down from max + 20000 to max inclusive, then wrap. With the default of -30000
		// they run -10000, -10001, ... -30000, then -10000 again.
		if (newGeneratedID == null || newGeneratedID < newGeneratedIDMax) {
			newGeneratedID = (newGeneratedIDMax + 20000);
		}
		return newGeneratedID--;
	}

	public static void generateNewIDInit(int maxGenID) {
		newGeneratedIDMax = maxGenID;
		// The counter restarts at the top of the new range. For example, an argument of -50000
		// makes the next ID -30000.
		newGeneratedID = newGeneratedIDMax + 20000;
	}

	/**
	 * Helper method to the incrementStr method to determine if there is a consecutive digit group of characters in the
	 * string.
	 * 
	 * @return boolean true if it has a digit group, else false.
	 * @param str
	 *            the string with a digit group.
	 */
	public static boolean hasDigitGroup(String str) {
		StringBuilder sb = new StringBuilder(str);
		StringBuilder digitGroup = new StringBuilder(sb.length());
		Point pt = new Point();
		return findDigitGroupIDs(sb, digitGroup, pt);
	}

	/**
	 * Finds the last group of consecutive digits in the string. The digits are put into digitGroup, and the begin and
	 * end indexes into pt.x and pt.y.
	 * 
	 * @return boolean true if it has a digit group, else false.
	 * @param sb
	 *            the string to search.
	 * @param digitGroup
	 *            receives the digits found.
	 * @param pt
	 *            receives the begin and end indexes of the digit group.
	 */
	public static boolean findDigitGroupIDs(StringBuilder sb,
	                                        StringBuilder digitGroup, Point pt) {
		int beginID = -1;
		int endID = -1;
		// skip over non-digits
		for (int i = sb.length() - 1; i >= 0; i--) {
			if (Character.isDigit(sb.charAt(i))) {
				endID = i;
				break;
			}
		}
		if (endID == -1) {
			// doesn't have a group of digits
			return false;
		}

		// find the range of digit group
		digitGroup.delete(0, digitGroup.length());
		digitGroup.append(sb.charAt(endID));
		for (int i = endID - 1; i >= 0; i--) {
			if (!Character.isDigit(sb.charAt(i))) {
				beginID = i + 1;
				break;
			} else {
				digitGroup.insert(0, sb.charAt(i));
			}
		}
		if (beginID == -1) {
			// If there are no non-numeric chars before
			// then use the first character as the begin point
			beginID = 0;
		}
		// This cap keeps the parsed value within a long. Any 18-digit run, even 18 nines plus one,
		// fits, while 19 digits may not. With 20 digits, the first 2 are dropped and beginID moves
		// right by 2.
		int lenDiff = digitGroup.length() - 18;
		if (lenDiff > 0) {
			// the digit group is very large, but probably a group of digits
			// like a credit card number. Limit to interpreting the
			// last 18 digits as a number.
			StringBuilder sbTemp = new StringBuilder(digitGroup.toString()
					.substring(lenDiff));
			digitGroup.delete(0, digitGroup.length());
			digitGroup.append(sbTemp);
			beginID += lenDiff;
		}
		// pt.x is the first index and pt.y the last index, inclusive, of the rightmost digit run.
		// For "INV-00123x" that is x=4, y=8 and digitGroup "00123".
		pt.setLocation(beginID, endID);
		return true;
	}

	/**
	 * Static utility method to increment the last digit group of a string that can not be parsed. For example "123dd"
	 * will increment to "124dd". Leading zeros keep the length of the digit group.
	 * 
	 * @return String the incremented string.
	 * @param str
	 *            the string to be incremented.
	 */
	public static String incrementStr(String str) {
		StringBuilder sb = new StringBuilder(str);
		StringBuilder digitGroup = new StringBuilder(sb.length());
		Point pt = new Point();
		if (!findDigitGroupIDs(sb, digitGroup, pt)) {
			// the string does not contain a number, return it unchanged
			return str;
		}
		int beginID = pt.x;
		int endID = pt.y;

		// increment the number
		long i = Long.parseLong(digitGroup.toString());
		i++;
		// now put it back
		sb.delete(beginID, endID + 1);
		StringBuilder newDigitGroup = new StringBuilder(Long.toString(i));
		// This pads back to the original width so leading zeros survive. "A0099" becomes "A0100".
		// When the number outgrows the width, the string gets longer: "A9" becomes "A10".
		while (newDigitGroup.length() < digitGroup.length()) {
			newDigitGroup.insert(0, "0");
		}
		sb.insert(beginID, newDigitGroup.toString());

		return sb.toString();
	}

	/**
	 * Static utility method to decrement the last digit group of a string that can not be parsed. For example "123dd"
	 * will decrement to "122dd". The value does not go below zero, and leading zeros keep the length of the digit
	 * group.
	 * 
	 * @return String the decremented string.
	 * @param str
	 *            the string to be decremented.
	 */
	public static String decrementStr(String str) {
		StringBuilder sb = new StringBuilder(str);
		StringBuilder digitGroup = new StringBuilder(sb.length());
		Point pt = new Point();
		if (!findDigitGroupIDs(sb, digitGroup, pt)) {
			// the string does not contain a number, return it unchanged
			return str;
		}
		int beginID = pt.x;
		int endID = pt.y;

		// decrement the number
		long i = Long.parseLong(digitGroup.toString());
		// The value never goes below zero, so "A000" is returned unchanged. "A010" becomes "A009".
		if (i > 0) {
			i--;
		}
		// now put it back
		sb.delete(beginID, endID + 1);
		StringBuilder newDigitGroup = new StringBuilder(Long.toString(i));
		while (newDigitGroup.length() < digitGroup.length()) {
			newDigitGroup.insert(0, "0");
		}
		sb.insert(beginID, newDigitGroup.toString());

		return sb.toString();
	}

	/**
	 * Increments like an odometer: 'A'-'Y', 'a'-'y' and '0'-'8' step up and stop. 'Z', 'z' and '9'
	 * wrap and carry left. Other characters are skipped. "Az9" gives "Ba0", and "99" gives "100".
	 */
	public static String incrementAlphaStr(String txt) {
		String incrementedString = txt;
		// Now increment the section if possible
		char currentChar;
		boolean doingUpperCase = false;
		boolean doingNumeric = false;
		int i;
		// This works like an odometer from the right. Z, z and 9 wrap to A, a and 0 and carry
		// left, and any other letter or digit is bumped by one and stops the loop. "AZ" becomes
		// "BA".
		for (i = txt.length() - 1; i >= 0; --i) {
			// reset flags
			doingUpperCase = false;
			doingNumeric = false;
			currentChar = incrementedString.charAt(i);
			// upper case
			if (currentChar >= 'A' && currentChar <= 'Y') {
				// simply increment by one
				incrementedString = incrementedString.substring(0, i)
						+ (char) (currentChar + 1)
						+ incrementedString.substring(i + 1);
				doingUpperCase = true;
				break;
			} else if (currentChar >= 'a' && currentChar <= 'y') {
				// simply increment by one
				incrementedString = incrementedString.substring(0, i)
						+ (char) (currentChar + 1)
						+ incrementedString.substring(i + 1);
				break;
			} else if (currentChar >= '0' && currentChar <= '8') {
				// simply increment by one
				incrementedString = incrementedString.substring(0, i)
						+ (char) (currentChar + 1)
						+ incrementedString.substring(i + 1);
				doingNumeric = true;
				break;
			} else if (currentChar == 'Z') {
				// increment to next letter
				incrementedString = incrementedString.substring(0, i) + 'A'
						+ incrementedString.substring(i + 1);
				doingUpperCase = true;
			} else if (currentChar == 'z') {
				// increment to next letter
				incrementedString = incrementedString.substring(0, i) + 'a'
						+ incrementedString.substring(i + 1);
			} else if (currentChar == '9') {
				// increment to next number and keep going
				incrementedString = incrementedString.substring(0, i) + '0'
						+ incrementedString.substring(i + 1);
				doingNumeric = true;
			}
		}

		// The prefix type comes from the flags of the leftmost character only, because the flags
		// are reset on every pass. "Z9" becomes "AA0", "99" becomes "100", and "-Z" becomes "a-A".
		// An empty string returns "a".
		if (i == -1) {
			// nothing could be incremented in place, so the string
			// needs to be extended by one character
			if (doingNumeric) {
				// Add a 1 in front
				return '1' + incrementedString;
			}
			if (doingUpperCase) {
				// Add an A in front
				return 'A' + incrementedString;
			}
			// Otherwise we return a as the lead character
			return 'a' + incrementedString;
		}
		return incrementedString;
	}

	//////////////////////////////////////////////////
	//
	// General String Handling
	//
	//////////////////////////////////////////////////

	public static int numOfChars(String str, char ch) {
		int num = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == ch) {
				num++;
			}
		}
		return num;
	}

	public static String trunc(String str, int maxLength) {
		// A null str throws, and a negative maxLength past the check also throws.
		if (str.length() <= maxLength) {
			return str;
		}
		return str.substring(0, maxLength);
	}

	// returns only the digits 1,2,3,... and nothing else (no "."'s or ","'s)
	//   will return "0" on no parse
	public static String getNumbers(String str) {
		if (isEmpty(str)) {
			return "0";
		}
		StringBuilder sb = new StringBuilder();
		// Any digit anywhere is kept. "A1-2B3" becomes "123". A string with no digits gives "0".
		for (char sChar : str.trim().toCharArray()) {
			if (Character.isDigit(sChar)) {
				sb.append(sChar);
			}
		}
		if (sb.length() == 0) {
			return "0";
		}
		return sb.toString();
	}

	// returns the numbers up until the first non-numeric character
	//   will return "0" on no parse
	public static String getFirstNumbers(String str) {
		if (isEmpty(str)) {
			return "0";
		}
		StringBuilder sb = new StringBuilder();
		// Only leading digits after trimming are kept. "12ab34" becomes "12", and "ab12" becomes
		// "0".
		for (char sChar : str.trim().toCharArray()) {
			if (!Character.isDigit(sChar)) {
				break;
			}
			sb.append(sChar);
		}
		if (sb.length() == 0) {
			return "0";
		}
		return sb.toString();
	}

	public static final char QUOTE_CHAR = '"';

	// This method will wrap some block like RTF in quotes so
	// it can be passed in a csv file without messing up the
	// import with Excel.
	public static String csvWrap(String str) {
		// Blank input gives an empty string with no surrounding quotes.
		if (isEmpty(str)) {
			return "";
		}
		// put a quote on either side
		StringBuilder sb = new StringBuilder(str);
		// Each quote gets another quote inserted before it, and id += 2 steps past both so the new
		// quote is not matched again. a"b becomes "a""b".
		for (int id = 0; sb.indexOf("\"", id) >= 0; id += 2) {
			// wrap each quote with another quote so that
			// there will be no confusion
			id = sb.indexOf("\"", id);
			sb.insert(id, "\"");
		}
		return "\"" + sb.toString() + "\"";
	}

	public static String stripSurroundingQuotes(String str) {
		if (isEmpty(str)) {
			// Blank input is returned untrimmed. Any other input comes back trimmed, even when it
			// has no quotes.
			return str;
		}
		String tempString = str.trim();
		// only process what has quotes:
		if (tempString.charAt(0) != '"') {
			return tempString;
		}
		int len = tempString.length();
		int end = len;

		// a lone quote is only an opening quote
		if (len > 1 && tempString.charAt(len - 1) == '"') {
			end = len - 1;
		}

		// Doubled inner quotes are not collapsed. A lone opening quote gives an empty string.
		return (tempString.substring(1, end)).trim();
	}

	// add commas only when necessary, i.e. when there already is a string in the sb 
	public static void addCommaSeparatedString(StringBuilder sb,
	                                           String newString) {
		if (sb.length() > 0) {
			sb.append(", ");
		}
		sb.append(newString);
	}

	// check number of occurrences of a string in another
	public static int numOfOccurrences(String str, String searchStr) {
		// an empty search string would never advance the offset
		if (str == null || searchStr == null || searchStr.isEmpty()) {
			return 0;
		}
		int count = 0;
		int offset = 0;
		// Matches do not overlap. "aaa" counted for "aa" is 1.
		while (offset >= 0 && offset < str.length()) {
			offset = str.indexOf(searchStr, offset);
			if (offset >= 0) {
				count++;
				offset += searchStr.length();
			}
		}
		return count;
	}

	/**
	 * Converts each array in the list into a DefaultTableRowArray, using the given column as the id column.
	 * 
	 * @param list
	 * @param idColumn
	 * @return
	 */
	public static List<DefaultTableRowArray> convertToTableRowData(
			List<Object[]> list, int idColumn) {
		List<DefaultTableRowArray> newTableData = new ArrayList<>();

		for (Object[] objArray : list) {
			newTableData.add(new DefaultTableRowArray(objArray, idColumn));
		}
		return newTableData;
	}

	/**
	 * The ArrayList contains arrays with the first element being an Integer id value and the second element the item
	 * object. Each array is converted into a DefaultListItem.
	 * 
	 * @param list
	 * @return
	 */
	public static ArrayList<ListItem> convertToDefaultListItem(
			List<Object[]> list) {

		ArrayList<ListItem> newTableData = new ArrayList<>();
		for (Object[] objArray : list) {

			// Column 0 must hold a non-null Integer. Otherwise the cast or unboxing throws.
			int id = (Integer) objArray[0];
			Object obj = objArray[1];

			DefaultListItem item = new DefaultListItem(id, obj);
			newTableData.add(item);
		}

		return newTableData;
	}

	/**
	 * Converts each array in the list into a DefaultTableRowArray, using the given column as the id column.
	 * 
	 * @param list
	 * @param idColumn
	 * @return
	 */
	public static ArrayList<DefaultTableRowArray> convertToTableRowData( ArrayList<Object[]> list, int idColumn )
	{
		ArrayList<DefaultTableRowArray> newTableData = new ArrayList<DefaultTableRowArray>();

		for ( Object[] objArray : list )
		{
			DefaultTableRowArray dtra = new DefaultTableRowArray( objArray, idColumn );
			newTableData.add( dtra );
		}
		return newTableData;
	}

	/**
	 * The ArrayList contains arrays with the first element being an Integer id value and the second element the item
	 * object. Each array is converted into a DefaultListItem.
	 * 
	 * @param list
	 * @return
	 */
	public static ArrayList<ListItem> convertToDefaultListItem( ArrayList<Object[]> list )
	{
		ArrayList<ListItem> newTableData = new ArrayList<ListItem>();

		for ( Object[] objArray : list )
		{
			// Each array needs at least two elements, with an Integer at index 0. A null id fails
			// when unboxed.
			int id = (Integer) objArray[0];
			Object obj = objArray[1];
			DefaultListItem item = new DefaultListItem( id, obj );
			newTableData.add( item );
		}
		return newTableData;
	}

	/**
	 * Inserts a space before each upper case character or digit of a camel case string. If the neighbouring characters
	 * are also upper case or digits, no space is added, so acronyms stay together. A string that is all upper case is
	 * returned unchanged.
	 * 
	 * @param str
	 * @return
	 */
	public static String addSpacesToCamelBackStr(String str) {
		if (str == null || str.length() <= 1) {
			return str;
		}
		if (str.equals(str.toUpperCase(Locale.US))) {
			return str;
		}

		StringBuilder sb = new StringBuilder(str);
		char ch;
		// find indexes where spaces should be inserted
		for (int i = 1; i < sb.length(); i++) {
			ch = sb.charAt(i);

			if (Character.isUpperCase(ch) || Character.isDigit(ch)) {
				if (i + 1 < sb.length()) {
					// check to make sure the next char
					// isn't uppercase like the current char
					ch = sb.charAt(i + 1);
					// Inside an uppercase or digit run, no space is added until the run ends.
					// "HTTPServer" becomes "HTTP Server", and "Item2Name" becomes "Item 2 Name".
					if ((Character.isUpperCase(ch) || Character.isDigit(ch))
							&& !Character.isLowerCase(sb.charAt(i - 1))) {
						continue;
					}
				}
				// OK, Insert a space before
				if (Character.isLetterOrDigit(ch)// next is alphanumeric
						&& sb.charAt(i - 1) != ' ' // previous isn't a space
						&& i + 1 != sb.length()    // current isn't the last char
						&& (i + 1 >= sb.length() || sb.charAt(i + 1) != ' ')) { // next isn't space
					sb.insert(i, " ");
					i++; // we inserted a space, so skip past the current char
				}
			}
		}
		return sb.toString();
	}

	// single quotes are escaped by doubling them, optionally wrapping the string in single quotes
	public static String wrapStrForQuery(String str, boolean wrap) {
		// an easy way to replace one character with another
		if (wrap) {
			// Each single quote is doubled, which is how a quote is written inside an SQL string
			// literal. wrap adds the outer quotes.
			return "'" + StringUtils.replace(str, "'", "''") + "'";
		}
		return StringUtils.replace(str, "'", "''");
	}

	public static String readFileToString(File file) {
		try {
			// This decodes with the platform default charset. It returns null after logging any
			// read failure.
			return new String(Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			FBLogger.warn(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Takes a string and removes any white space on the sides of ":" chars.
	 *
	 * @param name
	 * @return
	 */
	public static String trimAroundColon(String name) {
		boolean foundColon = true;
		int offset = 0;

		if (name == null) {
			return name;
		}

		while (foundColon) {
			int index = name.indexOf(':', offset);
			if (index != -1) {
				String before;
				if (index == 0) {
					before = "";
				} else {
					before = name.substring(0, index);
					before = before.trim();
				}

				String after;
				if (index == name.length() - 1) {
					after = "";
				} else {
					after = name.substring(index + 1);
					after = after.trim();
				}

				name = before + ":" + after;
				// offset points just past the colon that was just handled, because the rebuilt
				// name always starts with before + ":". "a : b :c " becomes "a:b:c", and the outer
				// ends are trimmed as well.
				offset = name.indexOf((before + ":")) + before.length() + 1;
			} else {
				foundColon = false;
			}
		}
		return name;
	}

	public static boolean isEmpty(JTextField textField) {
		return textField.getText() == null || textField.getText().trim().isEmpty();
	}

	public static boolean isEmpty(String text) {
		// Whitespace-only text counts as empty. Most string helpers here depend on that.
		return text == null || text.isBlank();
	}

	public static boolean isEmpty(StringBuilder text) {
		return text == null || text.toString().trim().isEmpty();
	}

	public static boolean isEmpty(StringJoiner text) {
		return text == null || text.toString().trim().isEmpty();
	}

	public static boolean isEmpty(List list) {
		return list == null || list.isEmpty();
	}

	public static boolean isEmpty(Collection list) {
		return list == null || list.isEmpty();
	}

	public static boolean isEmpty(Set set) {
		return set == null || set.isEmpty();
	}

	public static boolean isEmpty(Map map) {
		return map == null || map.isEmpty();
	}

	public static boolean isEmpty(Object[] list) {
		return list == null || list.length == 0;
	}

	public static boolean isEmpty(byte[] bytes) {
		return bytes == null || bytes.length == 0;
	}

	public static boolean startsWithIgnoreCase(String data, String search) {
		// Locale.US keeps lowercasing independent of the default locale. Either argument being
		// null throws.
		return data.toLowerCase(Locale.US).startsWith(search.toLowerCase(Locale.US));
	}

	public static boolean endsWithIgnoreCase(String s, String suffix) {
		// This is null-safe and returns false, unlike startsWithIgnoreCase.
		if (s == null || suffix == null || suffix.length() > s.length()) {
			return false;
		}
		int i = s.length() - suffix.length();

		for (int j = 0; j < suffix.length(); j++) {
			if (Character.toLowerCase(s.charAt(i)) != Character.toLowerCase(suffix.charAt(j))) {
				return false;
			}
			i++;
		}
		return true;
	}

	/**
	 * This trims a string up to the requested number of characters.
	 * 
	 * @param text
	 * @param length
	 * @return
	 */
	public static String trimString(String text, int length) {
		if (text == null) {
			return null;
		}

		if (text.length() > length) {
			text = text.substring(0, length);
		}
		// The text is trimmed after cutting, so the result can be shorter than length.
		return text.trim();
	}

	/**
	 * Removes all occurrence of new line and return characters from the passed
	 * in String.
	 *
	 * @param oldString
	 *            the original String to remove new line and return characters
	 * @return a String that's passed in minus and new or return characters
	 */
	public static String removeReturnChars(String oldString) {
		if (oldString == null) {
			return oldString;
		}

		return oldString.replaceAll("\n", "").replaceAll("\r", "");
	}

	public static boolean stringContains(String str, String subStr) {
		// Matches whole items in a ", " separated list, the same form getStringWithComas and
		// addCommaSeparatedString build. "1, 12" contains "1" but not "2".
		for (String tempString : str.split(", ")) {
			if (tempString.equals(subStr)) {
				return true;
			}
		}
		return false;
	}

	public static boolean convertToBoolean(String input) {
		// "1" or "true" (any case) is true, anything else is false
		boolean value = false; // we default to false
		// A null input gives false.
		if ("1".equalsIgnoreCase(input) || "true".equalsIgnoreCase(input)) {
			value = true;
		}
		return value;
	}

	// verifies that we can talk to google
	public static boolean isNetworkActive() {
		try {
			// This blocks until a TCP connect on port 80 to a fixed public host succeeds or fails.
			// A DNS failure is an IOException too, so it returns false.
			Socket socket = new Socket("www.google.com", 80);
			socket.close();
			return true;
		} catch (IOException ignore) {
			return false;
		}
	}

	public static String postToUrl(URLConst url, List<NameValuePair> paramList) {
		try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
			HttpPost post = new HttpPost(url.getUrl());

			post.setEntity(new UrlEncodedFormEntity(paramList));

			// The handler reads the body inside execute. An empty entity gives "".
			return httpclient.execute(post, response -> {

				HttpEntity entity = response.getEntity();

				return entity != null ? EntityUtils.toString(entity) : "";
			});

		} catch (IOException e) {
			FBLogger.error(e.getMessage(), e);
			// The failure is rethrown unchecked, since this method declares no checked exceptions.
			throw new ExceptionMainFree(CodeObjectConst.BLANK, CodeErrorConst.FREE_MESSAGE, e,
			                            new Object[]{"Unable to connect to web server."});
		}
	}

	/**
	 * Connects to the specified url with the given parameters as query string,
	 * reads in the input stream and returns it as a String.
	 *
	 * @param url
	 *            String url to connect to
	 * @param params
	 *            Map of parameters to be set to the url
	 * @return the trimmed response text, or whatever was read before an error
	 */
	public static String getResponseFromUrl(String url,
	                                        Map<String, String> params) {
		StringBuilder urlBuilder = new StringBuilder(url);

		// Keys are appended as given, while values are URL-encoded, with spaces turned into '+'. A
		// null value throws before any connection is made. HashMap order decides the parameter
		// order.
		if (!params.isEmpty()) {
			urlBuilder.append("?");
		}

		boolean first = true;
		for (var entry : params.entrySet()) {
			if (!first) {
				urlBuilder.append("&");
			}
			urlBuilder.append(entry.getKey()).append("=").append(urlEncode(entry.getValue()));
			first = false;
		}

		StringBuilder response = new StringBuilder();
		try {

			// Spaces still left in the base URL or in keys are turned into %20 here.
			URL webSite = new URL(escapeUrl(urlBuilder.toString()));

			URLConnection urlConnection = webSite.openConnection();
			// Only the connect timeout is set, so a slow read can block without limit.
			urlConnection.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(15));
			try (BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
				String inputLine;
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine).append("\n");
				}
			}

		} catch (MalformedURLException e) {
			FBLogger.error("Unable to create url for integrated applications.", e);
		} catch (IOException e) {
			FBLogger.error("Stream is invalid.", e);
		} catch (Exception e) {
			FBLogger.error(e.getMessage(), e);
		}
		// Errors are only logged. Whatever was read before the failure is returned, with line
		// breaks turned into "\n" and the ends trimmed.
		return response.toString().trim();
	}

	public static String escapeUrl(String urlString) {
		return urlString.replaceAll(" ", "%20");
	}

	/**
	 * Allows for conditional checking to see whether a code path needs to be
	 * executed.
	 *
	 * @param featureKey
	 *            - the feature key. Will return if this feature should be rendered.
	 */
	public static boolean checkFeature(String featureKey) {
		// The setting check is a substring test, so key "ab" matches a listed "abc".
		// Boolean.getBoolean is true only when the system property equals "true", ignoring case.
		return isEmpty(featureKey) // if the featureKey is empty, return true
				|| Boolean.getBoolean(featureKey) // the system property is true
				|| EnvConst.FishbowlDev.getString().contains(featureKey);// is listed in the FishbowlDev setting
	}

	/**
	 * Is the current machine a fishbowl employee machine?
	 */
	public static boolean isFishbowlEmployee() {
		return EnvConst.FishbowlSupport.isSet() || EnvConst.FishbowlDev.isSet();
	}

	public static boolean isProvidedMySql() {
		String host = ServerProperties.getProperty(PropertyConst.DB_HOST.getName());
		String port = ServerProperties.getProperty(PropertyConst.DB_PORT.getName());
		String userName = ServerProperties.getProperty(PropertyConst.DB_USERNAME.getName());
		String password = ServerProperties.getProperty(PropertyConst.DB_PASSWORD.getName());
		Encryptor encryptor = Encryptor.getInstance();

		// True only when host, port and user name all equal their defaults, ignoring case, and the
		// stored password decrypts to the same text as the built-in one.
		return PropertyConst.DB_HOST.getDefaultValue().equalsIgnoreCase(host) &&
				PropertyConst.DB_PORT.getDefaultValue().equalsIgnoreCase(port) &&
				PropertyConst.DB_USERNAME.getDefaultValue().equalsIgnoreCase(userName) &&
				encryptor.decrypt(DbConfig.MY_PW).equalsIgnoreCase(encryptor.decrypt(password));
	}

	public static void logUpdate(String accountName, String licenseKey,
	                             String version, String type) {
		if (MASTER_FISHBOWL_ACCOUNT.equals(accountName)) {
			return; // don't post anything for master account
		}

		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("name", accountName);
		paramMap.put("lkey", licenseKey);
		paramMap.put("version", version);
		paramMap.put("os", System.getProperty("os.name") + " " +
				System.getProperty("os.arch"));
		paramMap.put("type", type);
		// The response is ignored, and failures are only logged inside getResponseFromUrl.
		Util.getResponseFromUrl(URLConst.FB_LOG_UPDATES.getUrl(), paramMap);
	}

	public static void logUpdate(String licenseKey, String version, String type) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("lkey", licenseKey);
		paramMap.put("version", version);
		paramMap.put("os", System.getProperty("os.name") + " " + System.getProperty("os.arch"));
		paramMap.put("type", type);
		// The response is ignored, and network failures are only logged by getResponseFromUrl.
		getResponseFromUrl(URLConst.FB_LOG_UPDATES.getUrl(), paramMap);
	}

	public static void logIndustry(String accountName, String licenseKey, String version,
	                               List<String> businessTypeList, String industryType) {
		if (MASTER_FISHBOWL_ACCOUNT.equals(accountName)) {
			return; // don't post anything for master account
		}

		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("name", accountName);
		paramMap.put("lkey", licenseKey);
		paramMap.put("version", version);
		paramMap.put("os", System.getProperty("os.name") + " " + System.getProperty("os.arch"));
		// A null businessTypeList throws here, before anything is sent.
		String businessTypes = String.join(", ", businessTypeList);
		paramMap.put("businessTypes", businessTypes);
		paramMap.put("industry", industryType);
		Util.getResponseFromUrl(URLConst.FB_LOG_CUSTOMER_INDUSTRY.getUrl(), paramMap);
	}

	/**
	 * Parse a file size in a human readable format. The string for file size
	 * should be something like 6KB or 21GB. Valid suffixes are K, KB, M, MB,
	 * G, GB.
	 *
	 * @param humanReadable
	 *            human readable string
	 * @return number of bytes, or -1 for an unknown suffix
	 */
	public static long parseFileSize(String humanReadable) {
		StringBuilder numbers = new StringBuilder();
		StringBuilder size = new StringBuilder();
		for (char character : humanReadable.toCharArray()) {
			if (Character.isDigit(character)) {
				numbers.append(character);
			} else {
				size.append(character);
			}
		}
		// A string with no digits throws NumberFormatException. Every non-digit, including spaces,
		// lowercase letters and '.', becomes part of the suffix, so "6 KB", "6kb" and "1.5GB" all
		// return -1.
		Long ret = Long.valueOf(numbers.toString());

		switch (size.toString()) {
			case "G":
			case "GB":
				// The factors are binary. 21GB is 21 * 1073741824 = 22548578304 bytes.
				return ret * GB_FACTOR;
			case "M":
			case "MB":
				return ret * MB_FACTOR;
			case "K":
			case "KB":
				return ret * KB_FACTOR;
			default:
				return -1;
		}
	}

	private static final long KB_FACTOR = 1024;
	private static final long MB_FACTOR = KB_FACTOR * KB_FACTOR;
	private static final long GB_FACTOR = MB_FACTOR * KB_FACTOR;

	/**
	 * Are we on a Fishbowl hosted machine?
	 *
	 * @return true if the FishbowlHosted setting is set.
	 */
	public static boolean isFishbowlHosted() {
		return EnvConst.FishbowlHosted.isSet();
	}

	/**
	 * Clones a {@link Serializable} fast and deep. Uses serialization to do
	 * this from Commons Lang.
	 *
	 * @param <T>
	 *            The type parameter extending {@link Serializable}
	 * @param obj
	 *            The object to clone
	 * @return The cloned object from the "old" object
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Serializable> T cloneObject(T obj) {
		// Every reachable field must be serializable, or Commons Lang throws
		// SerializationException.
		return (T) SerializationUtils.deserialize(SerializationUtils.serialize(obj));
	}

	public static String urlEncode(String s) {
		try {
			return URLEncoder.encode(s, StandardCharsets.UTF_8.name());
		} catch (UnsupportedEncodingException e) {
			FBLogger.error(e.getMessage(), e);
			return "";
		}
	}

	public static ObjectMapper getJsonObjectMapper() {
		// A new mapper is built on every call. Unknown JSON properties are ignored. With
		// DEFAULT_VIEW_INCLUSION off, properties without @JsonView are left out whenever a view is
		// active.
		return new Jackson2ObjectMapperBuilder()
				.featuresToDisable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
				                   MapperFeature.DEFAULT_VIEW_INCLUSION)
				.serializationInclusion(JsonInclude.Include.NON_NULL)     // Only include non-null properties in output
				.dateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")) // ISO 8601 format
				.propertyNamingStrategy(PropertyNamingStrategies.LOWER_CAMEL_CASE) // Property names in lower camel case
				.serializerByType(Quantity.class, new QuantityJsonParser.QuantitySerializer())
				.deserializerByType(Quantity.class, new QuantityJsonParser.QuantityDeSerializer())
				.serializerByType(Money.class, new MoneyJsonParser.MoneySerializer())
				.deserializerByType(Money.class, new MoneyJsonParser.MoneyDeserializer())
				.serializerByType(Percent.class, new PercentJsonParser.PercentSerializer())
				.deserializerByType(Percent.class, new PercentJsonParser.PercentDeserializer())
				.build();
	}

	/**
	 * Converts the 2 letter country code into a 3 letter country code.
	 *
	 * @param countryCode 2 letter iso country code
	 * @return three letter country code
	 */
	public static String convertTo3LetterCountryCode(String countryCode) {
		// "US" becomes "USA". An unknown code makes getISO3Country throw MissingResourceException.
		return Locale.of("en", countryCode).getISO3Country();
	}

	/**
	 * Compares the server Java version to the Java version of this JVM.
	 *
	 * @param serverJavaVersion String version of the server in the form 1.7.0.21 or 1.8.0_25.
	 * @return true on a version difference, false otherwise.
	 */
	public static boolean isJavaVersionMismatched(String serverJavaVersion) {
		return !getJavaMajorVersion(System.getProperty("java.version")).equals(getJavaMajorVersion(serverJavaVersion));
	}

	/**
	 * Determine the major java version from a version string.
	 *
	 * @param javaVersion String version in the form 1.7.0.21 or 1.8.0_25.
	 * @return String 8 || 9 || ...
	 */
	public static String getJavaMajorVersion(String javaVersion) {
		int index = javaVersion.indexOf(".");
		// "1.8.0_25" becomes "8", and "17.0.2" becomes "17".
		// "1.7.0.21" becomes "7", and "21" stays "21".
		if (index == -1) {
			return javaVersion; // A release with no dot is its major version.
		} else if (javaVersion.startsWith("1.")) {
			return getJavaMajorVersion(javaVersion.substring(2));
		} else {
			// Return the part before the first dot.
			return javaVersion.substring(0, index);
		}
	}

	public static Class<?> loadDynamically(String fullyQualifiedClassName, Path... paths)
			throws IOException, ClassNotFoundException {
		// Every path is checked before the loader is built, so a missing library fails with its
		// path in the message.
		for (Path path : paths) {
			if (!Files.exists(path)) {
				throw new IOException("Required library not found: " + path);
			}
		}

		URL[] urls = Arrays.stream(paths)
				.map(path -> {
					try {
						return path.toUri().toURL();
					} catch (MalformedURLException e) {
						throw new RuntimeException(e);
					}
				})
				.toArray(URL[]::new);

		ChildFirstClassLoader classLoader =
				new ChildFirstClassLoader(urls, Thread.currentThread().getContextClassLoader());

		// false leaves the class unlinked. It is linked when first used.
		return classLoader.loadClass(fullyQualifiedClassName, false);
	}
}
