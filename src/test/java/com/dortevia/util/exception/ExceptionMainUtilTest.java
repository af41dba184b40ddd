/*
 * Checks how ExceptionMainUtil builds a message from an object and an error code. Parameters fill
 * the numbered placeholders after the object label, unfilled placeholders are removed, and free
 * text with a stray brace comes back unchanged. It also checks the fix-message lookup, the
 * last-query record, which reading clears, and stack trace text, using a real ExceptionMainFree
 * thrown by multiplying Money by null.
 */
package com.dortevia.util.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class ExceptionMainUtilTest {

    @Test
    void errorMessageFillsLabelAndParametersAndStripsUnfilled() {
        // {0} becomes the object label Money and {1} the first parameter, X1.
        assertEquals("Money X1 was not found.",
                ExceptionMainUtil.getErrorMessage(CodeObjectConst.MONEY, CodeErrorConst.NOT_FOUND, "X1"));
        // "{0} {1} was not found." without {1}: the placeholder goes and the double space collapses.
        assertEquals("Money was not found.",
                ExceptionMainUtil.getErrorMessage(CodeObjectConst.MONEY, CodeErrorConst.NOT_FOUND));
        // "There is no unit of measure conversion between {1} and {2} for {0}." with only {1} given.
        assertEquals("There is no unit of measure conversion between ea and for Money.",
                ExceptionMainUtil.getErrorMessage(CodeObjectConst.MONEY, CodeErrorConst.UOM_CONV_MISSING_TO_AND_FROM, "ea"));
    }

    @Test
    void freeTextWithUnclosedBraceEnds() {
        // A '{' with no '}' after it used to loop forever, growing the text.
        String msg = assertTimeoutPreemptively(Duration.ofSeconds(5), () -> ExceptionMainUtil.getErrorMessage(
                CodeObjectConst.MONEY, CodeErrorConst.FREE_MESSAGE, "bad json {\"a\": 1"));
        assertEquals("bad json {\"a\": 1", msg);
    }

    @Test
    void fixMessageAndLastSql() {
        // An unknown code gives an empty string, not null or an exception.
        assertEquals("", ExceptionMainUtil.getFixMessage(99999));
        assertTrue(!ExceptionMainUtil.getFixMessage(CodeErrorConst.MONEY_MULTIPLY.getCode()).isEmpty());

        ExceptionMainUtil.logJPQL("select p from Part p where p.num = ?1", "A1");
        // The logged query and its parameters are joined with " | parameters: ".
        assertEquals("select p from Part p where p.num = ?1 | parameters: A1", ExceptionMainUtil.getLastSQL());
        // The first read consumed the record, so a second read is empty.
        assertEquals("", ExceptionMainUtil.getLastSQL());
    }

    @Test
    void moneyMultiplyNullAndStackTrace() {
        // Casting null to Quantity selects the multiply overload that takes a quantity.
        ExceptionMainFree e = assertThrows(ExceptionMainFree.class, () -> new Money(1).multiply((Quantity) null));
        assertEquals(CodeErrorConst.MONEY_MULTIPLY, e.getCodeErr());
        assertEquals(CodeObjectConst.MONEY, e.getCodeObj());
        assertEquals("Money can only be multiplied by a quantity.", e.getMessage());

        String trace = ExceptionMainUtil.getStackTrace(new IllegalStateException("outer", e));
        // The trace follows Throwable's standard layout: the outer exception's line, then its
        // frames as tab and "at", and further down the cause's own header line.
        assertTrue(trace.startsWith("java.lang.IllegalStateException: outer\n\tat "));
        assertTrue(trace.contains("\n" + ExceptionMainFree.class.getName() + ": " + e.getMessage() + "\n"));
        // A null throwable gives an empty string.
        assertEquals("", ExceptionMainUtil.getStackTrace(null));
    }
}
