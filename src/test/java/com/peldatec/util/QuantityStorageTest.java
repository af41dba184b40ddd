/*
 * Sets the default locale to Germany in a static block, before any test runs, then checks that a
 * Quantity prints with a comma decimal yet comes back equal after serializeQuantity and
 * deserializeQuantity.
 */
package com.peldatec.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/** Quantity loads under a comma-decimal default locale: the build gives this class a JVM of its own. */
class QuantityStorageTest {

    static {
        Locale.setDefault(Locale.GERMANY);
    }

    @Test
    void storedValueReadsBackTheSameInACommaLocale() {
        Quantity quantity = new Quantity(1.5);
        assertEquals("1,5", quantity.toString());
        assertEquals(quantity, Quantity.deserializeQuantity(Quantity.serializeQuantity(quantity)));
    }
}
