/*
 * Checks UtilReports' shared value store and decimal formatting. Adding under a comma-separated
 * key also adds to every shorter prefix of it, and resetting a key clears that key and the keys
 * under it but leaves the keys above it.
 */
package com.dortevia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UtilReportsTest {

    @Test
    void valuesRollUpAndResetByPrefix() {
        // Adding 2 under r1,b,c also adds it to r1,b and r1; adding 1 under r1,b then brings both
        // r1,b and r1 to 3.
        UtilReports.addToValues("r1,b,c", 2.0);
        UtilReports.addToValues("r1,b", 1.0);
        // A null amount adds nothing, so r1 stays at 3.
        UtilReports.addToValues("r1,x", null);
        assertEquals(2.0, UtilReports.getValue("r1,b,c"));
        assertEquals(3.0, UtilReports.getValue("r1,b"));
        assertEquals(3.0, UtilReports.getValue("r1"));

        UtilReports.resetValues("r1,b");
        assertEquals(0.0, UtilReports.getValue("r1,b,c"));
        assertEquals(0.0, UtilReports.getValue("r1,b"));
        assertEquals(3.0, UtilReports.getValue("r1"));
    }

    @Test
    void formattedDecimalRoundsHalfUpWithUsGrouping() {
        assertEquals("1,234.13", UtilReports.getFormattedDecimalValue(1234.125, "0.00"));
        assertEquals("0", UtilReports.getFormattedDecimalValue(null, "#"));
    }
}
