/*
 * Checks UtilResourceBundle's message lookup. Message 100 gets its two values filled in with or
 * without a locale, and a wrapper built on one bundle still finds a key through its message
 * source. When the message source cannot load, the wrapper falls back to the bundle it was given.
 */
package com.dortevia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.Locale;
import java.util.ResourceBundle;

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

    @Test
    void bundleServesWhenTheMessageSourceCannotLoad() {
        ResourceBundle bundle = ResourceBundle.getBundle("CodeError");
        // Saves the context class loader so finally restores it; the empty loader is only in place
        // while the wrapper is built, which this test takes as the moment the message source
        // loads.
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        // a class loader that finds no messageSource.xml
        thread.setContextClassLoader(new ClassLoader(null) { });
        UtilResourceBundle messages;
        try {
            messages = new UtilResourceBundle(bundle);
        } finally {
            thread.setContextClassLoader(loader);
        }
        // With the message source unavailable, the text comes from the CodeError bundle passed in
        // and is still filled with both values.
        assertEquals("An unknown error occurred with Money. Try again.", messages.getString("100", Locale.US, "Money", "Try again."));
        // A value holding an unclosed '{' must come through unchanged, and the call must end;
        // assertTimeoutPreemptively stops it after five seconds otherwise.
        assertEquals("An unknown error occurred with Money. {x",
                assertTimeoutPreemptively(Duration.ofSeconds(5), () -> messages.getString("100", "Money", "{x")));
    }
}
