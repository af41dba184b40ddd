/*
 * Checks the money value types from the caller's side: Money parsing, display forms, arithmetic,
 * half-up rounding, five-decimal equality and allocation; Quantity parsing, rounding and
 * unit-of-measure checks; Percent conversion between fraction and percentage; LocalizedMoney
 * parsing and ordering per locale; and how RoundingRule combines a rounding type, a step, a
 * plus/minus flag and an adjustment. Every test builds fresh values. The only shared state is
 * Money's static locale, which localizedMoney changes and then restores in a finally block so the
 * other tests keep US formatting.
 */
package com.peldatec.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;


import java.math.BigDecimal;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** Money, Quantity, Percent, LocalizedMoney and RoundingRule (US money locale). */
class MoneyTest {

    @Test
    void moneyArithmeticAndDisplay() {
        // The symbol and grouping are stripped, giving 1234.5. Display forms pad to two decimals,
        // while the storage form keeps only the digits held.
        Money m = new Money("$1,234.5");
        assertEquals("$1,234.50", m.toString());
        assertEquals("$1234.50", m.toStringNoGrouping());
        assertEquals("1,234.50", m.toStringNoSymbol());
        assertEquals("1234.50", m.toStringNoSymbolNoGrouping());
        assertEquals("1,234.50 USD", m.toFullStringWithCode());
        // toFullString shows five decimals, so 1.234564 rounds half up to 1.23456.
        assertEquals("$1.23456", new Money(1.234564).toFullString());
        assertEquals("1234.5", m.toStringStorageValue());
        assertEquals("-$1.50", new Money(-1.5).toString());
        // 1234.5 + 5.5 = 1240, compared through Money.equals rather than as text.
        assertEquals(new Money(1240), m.add(new Money(5.5)));
        assertEquals(new Money(4.5), new Money(3).multiply(new Quantity(1.5)));
        // Division keeps nine decimals in storage, so 10 / 3 gives 3.333333333.
        assertEquals("3.333333333", new Money(10).divide(3).toStringStorageValue());
        // Money divided by Money gives a plain double ratio: 1 / 4 = 0.25.
        assertEquals(0.25, new Money(1).divide(new Money(4)));
        assertTrue(new Money(2).greaterThan(1) && new Money(1).lessThan(1.5));
    }

    @Test
    void moneyParsesAccountingAndGroupedText() {
        assertEquals(-1.5, new Money("(1.50)").doubleValue());
        // A minus sign inside the parentheses still yields a negative amount, not a double
        // negation.
        assertEquals(-5, new Money("(-5)").doubleValue());
        assertEquals(-1.5, new Money("-1.50").doubleValue());
        assertEquals(1234.56, new Money("1,234.56").doubleValue());
        // Unparseable or empty text gives zero instead of throwing.
        assertTrue(new Money("abc").isZero());
        assertTrue(new Money("").isZero());
    }

    @Test
    void moneyRoundsHalfUpAndComparesAtFiveDecimals() {
        // 2.125 shows as $2.13, so display rounds half up, not half even.
        assertEquals("$2.13", new Money(2.125).toString());
        // The double literal 1.005 sits just below 1.005 in binary, yet round() must still give
        // 1.01.
        assertEquals("1.01", new Money(1.005).round().toStringStorageValue());
        // Equality works at five decimals. 1.000004 rounds to 1.00000 and matches 1, while
        // 1.000005 rounds half up to 1.00001 and does not.
        assertEquals(new Money(1), new Money(1.000004));
        assertFalse(new Money(1).equals(new Money(1.000005)));
        // 0.000004 rounds to zero at five decimals, so isZero holds.
        assertTrue(new Money(0.000004).isZero());
        Money step = new Money(0.05);
        // With a 0.05 step, 1.23 goes to 1.25. A negative rounds by its size, so -1.27 goes to
        // -1.25.
        assertEquals(new Money(1.25), new Money(1.23).roundToNearest(step));
        assertEquals(new Money(-1.25), new Money(-1.27).roundToNearest(step));
        assertEquals(new Money(1.25), new Money(1.27).roundDownToNearest(step));
        assertEquals(new Money(1.30), new Money(1.27).roundUpToNearest(step));
        // A value already on a step stays put when rounded up. For a negative, rounding up moves
        // away from zero: -1.27 becomes -1.30.
        assertEquals(new Money(1.25), new Money(1.25).roundUpToNearest(step));
        assertEquals(new Money(-1.30), new Money(-1.27).roundUpToNearest(step));
        // equal amounts hash alike, also where one rounds up to the other
        Money midpoint = new Money(new BigDecimal("1.000015"));
        // 1.000015 rounds half up to 1.00002 at five decimals, so the two amounts are equal and
        // must share a hash code.
        assertEquals(new Money(new BigDecimal("1.00002")), midpoint);
        assertEquals(new Money(new BigDecimal("1.00002")).hashCode(), midpoint.hashCode());
    }

    @Test
    void moneyAllocates() {
        // allocate splits in proportion to the ratios: 1:3 of 100 gives 25 and 75.
        assertArrayEquals(new Money[] {new Money(25), new Money(75)}, new Money(100).allocate(new long[] {1, 3}));
        // ratios summing to zero split evenly; the sign is kept
        assertArrayEquals(new Money[] {new Money(-5), new Money(-5)}, new Money(-10).allocate(new long[] {0, 0}));
    }

    @Test
    void moneyErrors() {
        // Division is refused both for zero and for an amount that is zero at five decimals, such
        // as 0.000004.
        assertThrows(IllegalArgumentException.class, () -> new Money(1).divide(0.0));
        assertThrows(IllegalArgumentException.class, () -> new Money(1).divide(new Money(0.000004)));
    }

    @Test
    void quantity() {
        // Parentheses make the quantity negative. Quantity prints without padding decimals, so
        // -1234.5 keeps one digit.
        Quantity q = new Quantity("(1,234.5)");
        assertEquals("-1,234.5", q.toString());
        assertEquals("-1234.5", q.toStringNoGrouping());
        assertEquals("1.23", new Quantity(1.234).round(2).toStringStorageValue());
        // roundUp is a ceiling, so -1.5 becomes -1. 2.000001 gives 2 rather than 3, so an excess
        // that small is not counted.
        assertEquals(new Quantity(-1), new Quantity(-1.5).roundUp());
        assertEquals(new Quantity(2), new Quantity(2.000001).roundUp());
        assertEquals(new Quantity(3.5), new Quantity(7).divide(2));
        // An unclosed parenthesis throws, whereas bad Money text quietly becomes zero.
        assertThrows(IllegalArgumentException.class, () -> new Quantity("(5"));
        assertThrows(IllegalArgumentException.class, () -> new Quantity(1).divide(0));
        Quantity other = new Quantity(1);
        // other carries UOM 2, unlike a fresh Quantity, so adding the two is rejected.
        other.setUOMID(2);
        assertThrows(IllegalArgumentException.class, () -> new Quantity(1).add(other));
        // results and clones keep the UOM
        assertEquals(other, other.clone());
        assertTrue(other.add(other).greaterThan(other));
        assertTrue(other.add(1).greaterThan(0));
        assertEquals(other, other.multiply(1.0));
        // 1.000001 and 1.000004 must hash alike, so hashing ignores differences that small.
        assertEquals(new Quantity(1.000001).hashCode(), new Quantity(1.000004).hashCode());
    }

    @Test
    void percent() {
        // The text percentage is held as a fraction: 12.5% is 0.125. Adding 0.1 gives 0.225, which
        // prints as 22.5%.
        Percent p = new Percent("12.5%");
        assertEquals(0.125, p.doubleValue());
        assertEquals("12.5%", p.toString());
        assertEquals("22.5%", p.add(new Percent(0.1)).toString());
        assertEquals("-5%", new Percent("(5)").toString());
        // With the true flag the percentage keeps five decimals (12.34568%); without it, three
        // (12.346%).
        assertEquals("12.34568%", new Percent(0.123456789, true).toString());
        assertEquals("12.346%", new Percent(0.123456789).toString());
        assertThrows(IllegalArgumentException.class, () -> new Percent("(5"));
        // A stray character before the percent sign is rejected, not ignored.
        assertThrows(IllegalArgumentException.class, () -> new Percent("12.5x%"));
    }

    @Test
    void localizedMoney() {
        // Each LocalizedMoney parses by its own locale. German "1.234,5" is 1234.5, so it equals
        // and compares level with the US "$1,234.50".
        LocalizedMoney us = new LocalizedMoney("$1,234.50", Locale.US);
        assertEquals("$1,234.50", us.toString());
        assertEquals("1234.50", us.toStringNoSymbolNoGrouping());
        assertEquals(-12.5, new LocalizedMoney("(12.50)", Locale.US).getMoney().doubleValue());
        LocalizedMoney de = new LocalizedMoney("1.234,5", Locale.GERMANY);
        assertEquals(us, de);
        assertEquals(0, us.compareTo(de));
        // In German formatting the decimal separator is a comma.
        assertTrue(new LocalizedMoney(new Money(1.5), Locale.GERMANY).toString().startsWith("1,50"));
        // Money's locale is static and shared by the whole class, so the earlier value is saved
        // here and put back in finally.
        Locale earlier = Money.getLocale();
        Money.setLocale(Locale.GERMANY);
        try {
            // compareTo orders by amount. As German text, "1.250,40" would sort before "19,99",
            // because '.' comes before '9'.
            assertEquals(1, new LocalizedMoney(new Money("1250.40")).compareTo(new LocalizedMoney(new Money("19.99"))));
        } finally {
            Money.setLocale(earlier);
        }
    }

    @Test
    void roundingRuleEachTypeWithPlusMinus() {
        Money cent = new Money(0.01);
        // A rule built with no arguments leaves 3.333 unchanged.
        assertEquals(new Money(3.333), new RoundingRule().round(new Money(3.333)));
        // Rounding to the nearest 0.05 gives 1.25. The false flag then adds the one-cent
        // adjustment, giving 1.26.
        assertEquals(new Money(1.26), new RoundingRule(RoundingRule.RR_ROUND_TO_NEAREST, new Money(0.05), false, cent).round(new Money(1.23)));
        // Rounding 4.2 up to the nearest 1 gives 5. The true flag subtracts the cent, giving 4.99.
        assertEquals(new Money(4.99), new RoundingRule(RoundingRule.RR_ROUND_UP_TO_NEAREST, new Money(1), true, cent).round(new Money(4.2)));
        // Rounding 4.7 down gives 4, and adding the cent gives 4.01.
        assertEquals(new Money(4.01), new RoundingRule(RoundingRule.RR_ROUND_DOWN_TO_NEAREST, new Money(1), false, cent).round(new Money(4.7)));
        // a result below zero is clamped to zero
        assertTrue(new RoundingRule(RoundingRule.RR_ROUND_DOWN_TO_NEAREST, new Money(1), true, cent).round(new Money(0.5)).isZero());
        // an unknown type does not round but still adjusts
        assertEquals(new Money(9.99), new RoundingRule(7, new Money(1), true, cent).round(new Money(10)));
    }
}
