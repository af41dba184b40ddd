package com.dortevia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.peldatec.util.FbiMessage;
import com.peldatec.util.UtilFbiMessage;

import org.junit.jupiter.api.Test;

class FbiExceptionTest {

    @Test
    void exceptionKeepsMessageId() {
        IllegalStateException cause = new IllegalStateException();
        FbiException e = new FbiException(FbiMessage.PART_NOT_FOUND, cause);
        assertEquals(FbiMessage.PART_NOT_FOUND.getId(), e.getStatusCode());
        assertSame(FbiMessage.PART_NOT_FOUND, e.getFbiMessage());
        assertSame(cause, e.getCause());

        // A plain text exception is a GENERAL one.
        assertEquals(FbiMessage.GENERAL.getId(), new FbiException("boom").getStatusCode());

        FbiRuntimeException r = new FbiRuntimeException(FbiMessage.NOT_FOUND, "gone");
        assertEquals(1011, r.getStatusCode());
        assertEquals("gone", r.getMessage());
    }

    @Test
    void lookupsFallBackToUnknownAndFormatFillsMarkers() {
        assertSame(FbiMessage.PART_NOT_FOUND, FbiMessage.getFbiMessage(2000));
        assertSame(FbiMessage.UNKNOWN, FbiMessage.getFbiMessage(1005));
        assertEquals(FbiMessage.UNKNOWN.getMessage(), FbiMessage.getMessage(-1));
        assertEquals("Was not able to find the part P-1.", UtilFbiMessage.formatMessage(FbiMessage.PART_NOT_FOUND, "P-1"));
    }
}
