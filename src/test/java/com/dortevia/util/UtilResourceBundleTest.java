package com.dortevia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class UtilResourceBundleTest {

    @Test
    void messageSourceFillsValuesWithAndWithoutLocale() {
        UtilResourceBundle messages = new UtilResourceBundle();
        String expected = "An unknown error occurred with Money. Try again.";
        assertEquals(expected, messages.getString("100", "Money", "Try again."));
        assertEquals(expected, messages.getString("100", Locale.US, "Money", "Try again."));
        // the message source covers every bundle it names, whatever bundle the wrapper was given
        assertEquals("System", new UtilResourceBundle("CodeError").getString("50101"));
    }
}
