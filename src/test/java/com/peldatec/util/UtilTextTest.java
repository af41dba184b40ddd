/*
 * Covers Util's string helpers: incrementing digit runs and alphanumeric counters, quoting,
 * trimming, camel-case splitting, file sizes and number extraction, Java version parsing and card
 * masking. It also covers StringUtil, EmailUtil and ExceptionUtil. The tests share no state;
 * Encryptor only produces encrypted inputs.
 */
package com.peldatec.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldatec.security.Encryptor;
import com.peldatec.ui.EmailUtil;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class UtilTextTest {

	@Test
	void incrementAndDecrementTheLastDigitGroup() {
		// The last run of digits is incremented with its width kept, so 0099 becomes 0100 and the
		// x suffix stays. 9 grows to 10, and text without digits comes back unchanged.
		assertEquals("INV-0100x", Util.incrementStr("INV-0099x"));
		assertEquals("A10", Util.incrementStr("A9"));
		assertEquals("abc", Util.incrementStr("abc"));
		// only the last 18 digits of a long run are counted
		assertEquals("12345678901234567891", Util.incrementStr("12345678901234567890"));
		assertEquals("A009", Util.decrementStr("A010"));
		// Decrementing stops at zero and does not wrap.
		assertEquals("A000", Util.decrementStr("A000"));
	}

	@Test
	void incrementAlphaStrCarriesLikeAnOdometer() {
		// In Az9, the 9 wraps to 0 and carries, z wraps and carries, and A becomes B. A carry past
		// the front adds a character, so Z9 becomes AA0. A non-alphanumeric character is passed
		// over: -Z becomes a-A.
		assertEquals("Ba0", Util.incrementAlphaStr("Az9"));
		assertEquals("100", Util.incrementAlphaStr("99"));
		assertEquals("AA0", Util.incrementAlphaStr("Z9"));
		assertEquals("a-A", Util.incrementAlphaStr("-Z"));
	}

	@Test
	void quotingAndTrimming() {
		// Spaces go only at the ends and beside each colon.
		assertEquals("a:b:c", Util.trimAroundColon(" a : b :c "));
		assertEquals("a:a:a", Util.trimAroundColon("a: a :a"));
		String wrapped = Util.csvWrap("a\"b");
		// csvWrap doubles inner double quotes and wraps the result in quotes. Blank input gives an
		// empty string.
		assertEquals("\"a\"\"b\"", wrapped);
		assertEquals("", Util.csvWrap(" "));
		// doubled inner quotes are left doubled
		assertEquals("a\"\"b", Util.stripSurroundingQuotes(wrapped));
		assertEquals("x y", Util.stripSurroundingQuotes(" \"x y\" "));
		assertEquals("", Util.stripSurroundingQuotes("\""));
		// With true, single quotes are doubled and the value is wrapped in single quotes.
		assertEquals("'O''Brien'", Util.wrapStrForQuery("O'Brien", true));
		// The text is cut to 5 characters, giving " abc ", and then trimmed to "abc".
		assertEquals("abc", Util.trimString(" abc def", 5));
	}

	@Test
	void camelBackGetsSpacesButAcronymsStayTogether() {
		assertEquals("camel Back String", Util.addSpacesToCamelBackStr("camelBackString"));
		// In a capital run followed by lowercase, the split falls before the last capital. Digits
		// are set apart, and an all-capital word stays whole.
		assertEquals("HTTP Server", Util.addSpacesToCamelBackStr("HTTPServer"));
		assertEquals("Item 2 Name", Util.addSpacesToCamelBackStr("Item2Name"));
		assertEquals("ABC", Util.addSpacesToCamelBackStr("ABC"));
	}

	@Test
	void fileSizesAndNumbers() {
		// Units are binary: 21GB is 21 × 2^30 and 6KB is 6144. A space before the unit gives -1,
		// and a missing number throws.
		assertEquals(21L << 30, Util.parseFileSize("21GB"));
		assertEquals(3L << 20, Util.parseFileSize("3M"));
		assertEquals(6144, Util.parseFileSize("6KB"));
		assertEquals(-1, Util.parseFileSize("6 KB"));
		assertThrows(NumberFormatException.class, () -> Util.parseFileSize("KB"));
		// Short text is padded on the left with the fill character. Long text keeps its first
		// characters. A '\0' fill adds no padding.
		assertEquals("**123", Util.getMaxStringByWidth("123", 5, '*'));
		assertEquals("1234", Util.getMaxStringByWidth("123456", 4, '*'));
		assertEquals("12", Util.getMaxStringByWidth("12", 4, '\0'));
		assertEquals("123", Util.getNumbers("A1-2B3"));
		assertEquals("12", Util.getFirstNumbers("12ab34"));
		assertEquals("0", Util.getFirstNumbers("ab12"));
		// Occurrences are counted without overlap, so "aa" appears once in "aaa".
		assertEquals(1, Util.numOfOccurrences("aaa", "aa"));
		// stringContains matches whole comma-separated items, so "2" is not found inside "12".
		assertTrue(Util.stringContains("1, 12", "12"));
		assertFalse(Util.stringContains("1, 12", "2"));
	}

	@Test
	void javaMajorVersionOfLegacyAndDotlessReleases() {
		assertEquals("21", Util.getJavaMajorVersion("21"));
		// For the legacy "1.x" form the second number is the major version; otherwise it is the
		// first.
		assertEquals("7", Util.getJavaMajorVersion("1.7.0.21"));
		assertEquals("8", Util.getJavaMajorVersion("1.8.0_25"));
		assertEquals("17", Util.getJavaMajorVersion("17.0.2"));
	}

	@Test
	void ccNumberIsDecryptedAndMasked() {
		Encryptor encryptor = Encryptor.getInstance();
		// The stored value is decrypted and everything but the last four digits is masked. "123"
		// comes back unmasked. With false the text is taken as is, and 12345 keeps its last four.
		assertEquals("XXXXXXXXXXXX1111", Util.getCCNum(encryptor.encrypt("4111111111111111")));
		assertEquals("123", Util.getCCNum(encryptor.encrypt("123")));
		assertEquals("X2345", Util.getCCNum("12345", false));
	}

	@Test
	void stringUtilRemovesGroupingAndCurrency() {
		assertEquals("1234567.89", StringUtil.removeGroupingSymbol("1,234,567.89"));
		// With a null locale only the symbol and spaces go; the comma stays. With the German
		// locale the dots and the euro sign go, and the comma decimal stays.
		assertEquals("1,234.50", StringUtil.removeGroupingAndSymbol(" $1,234.50 ", null));
		assertEquals("1234,50", StringUtil.removeGroupingAndSymbol("1.234,50 \u20ac", Locale.GERMANY));
	}

	@Test
	void emailValidation() {
		assertTrue(EmailUtil.validateEmail("a@b.com"));
		// An empty address counts as valid.
		assertTrue(EmailUtil.validateEmail(""));
		assertFalse(EmailUtil.validateEmail("a@b"));
		assertFalse(EmailUtil.validateEmail("a@@b.com"));
		// The addresses are split on semicolons, and the number passed limits how many are
		// allowed: two pass with 2 but fail with 1.
		assertTrue(EmailUtil.validateEmails("a@b.com;c@d.org", 2));
		assertFalse(EmailUtil.validateEmails("a@b.com;c@d.org", 1));
		assertFalse(EmailUtil.validateEmails("a@b.com;bad"));
	}

	@Test
	void exceptionUtilSearchesCausesAndRethrowsWithContext() {
		Exception e = new RuntimeException("outer", new IllegalStateException("Deadlock found"));
		// contains searches the whole cause chain and ignores case.
		assertTrue(ExceptionUtil.contains(e, "deadlock"));
		assertFalse(ExceptionUtil.contains(e, "timeout"));
		IllegalStateException cause = new IllegalStateException("boom");
		Exception thrown = assertThrows(Exception.class, () -> ExceptionUtil.rethrow(cause, "ctx"));
		// rethrow prefixes the context to the cause's toString and keeps the cause's stack trace.
		assertEquals("ctx: java.lang.IllegalStateException: boom", thrown.getMessage());
		assertEquals(cause.getStackTrace()[0], thrown.getStackTrace()[0]);
	}
}
