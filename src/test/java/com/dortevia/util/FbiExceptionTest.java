/*
 * Checks the message lookups: a code with a defined message maps to its constant, codes with none,
 * such as 1005 or -1, fall back to UNKNOWN, and formatting fills the tracking message's two
 * markers with the arguments in order.
 */
package com.dortevia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.peldatec.util.FbiMessage;
import com.peldatec.util.UtilFbiMessage;

import org.junit.jupiter.api.Test;

class FbiExceptionTest {

    @Test
    void lookupsFallBackToUnknownAndFormatFillsMarkers() {
        assertSame(FbiMessage.PART_NOT_FOUND, FbiMessage.getFbiMessage(2000));
        assertSame(FbiMessage.UNKNOWN, FbiMessage.getFbiMessage(1005));
        assertEquals(FbiMessage.UNKNOWN.getMessage(), FbiMessage.getMessage(-1));
        assertEquals("The tracking 'Lot-7' was not found in location 'Main' or is committed to another order.",
                UtilFbiMessage.formatMessage(FbiMessage.TRACKING_NOT_FOUND, "Lot-7", "Main"));
    }
}
