/*
 * Hands a message's text to java.text.MessageFormat and returns the result.
 */
package com.peldatec.util;

import java.text.MessageFormat;

/**
 * Fills the {0}, {1} markers of an FbiMessage text.
 */
public final class UtilFbiMessage {

    private UtilFbiMessage() {}

    /**
     * Formats the message text with the given values. Markers without a value stay as they are,
     * and doubled quotes become single ones.
     *
     * @param fbiMessage message
     * @param values values for the markers
     * @return formatted text
     */
    public static String formatMessage(FbiMessage fbiMessage, Object... values) {
        // MessageFormat uses the default locale and its quoting rules. With the single value 1234,
        // "{0} of {1}" becomes "1,234 of {1}" in an English locale. A lone single quote starts
        // literal text, and markers inside it are not filled.
        return MessageFormat.format(fbiMessage.getMessage(), values);
    }
}
