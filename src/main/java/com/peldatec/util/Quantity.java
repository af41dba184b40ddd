package com.peldatec.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * quantity object that uses BigDecimal to hold the quantity.  Values are stored
 * to SCALE decimal places and compared and displayed to DISPLAY_DECIMALS places.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Quantity implements Serializable, Cloneable, Comparable {
    // SCALE is a compile-time constant, so these two are built with 9 places even though SCALE is
    // declared below them.
    public static final Quantity quantityZero = new Quantity(0.0);
    public static final Quantity quantityOne = new Quantity(1.0);
    public static final int PRECISION = 28;
    public static final int SCALE = 9;
    public static final int DISPLAY_DECIMALS = 5;
    // Entry i is 10 to the power i, so an index above 9 is out of range; displayDecimalFactor
    // reads cents[5] = 100000.
    private static final int[] cents = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};
    private static final String ERR_DIVIDE_BY_ZERO = "Dividing by Zero is not allowed";
    private static final String ERR_UOM_MISMATCH = "Quantities do not share the same UOM.";
    private static char decimalSeparatorSymbol;
    private static NumberFormat numberFormat;
    private static NumberFormat noGroupingNumberFormat;
    private static NumberFormat fullNoGroupingNumberFormat;

    static {
        // The separator and the two display formats follow the default locale as it is when the class
        // loads; later locale changes are not picked up.
        // The storage format always uses a dot, so stored text reads back in any locale.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.getDefault());

        numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(DISPLAY_DECIMALS);
        numberFormat.setMaximumIntegerDigits(19);
        decimalSeparatorSymbol = dfs.getMonetaryDecimalSeparator();
        noGroupingNumberFormat = NumberFormat.getInstance();
        noGroupingNumberFormat.setMaximumFractionDigits(DISPLAY_DECIMALS);
        noGroupingNumberFormat.setMaximumIntegerDigits(19);
        noGroupingNumberFormat.setGroupingUsed(false);
        fullNoGroupingNumberFormat = NumberFormat.getInstance(Locale.US);
        fullNoGroupingNumberFormat.setMaximumFractionDigits(SCALE);
        fullNoGroupingNumberFormat.setMaximumIntegerDigits(19);
        fullNoGroupingNumberFormat.setGroupingUsed(false);
    }

    protected BigDecimal quantity;
    private int uomID = 1;

    /**
     * quantity constructor
     *
     * @param quantity the actual value of quantity
     */
    public Quantity(BigDecimal quantity) {
        if (quantity == null) {
            this.quantity = getZero();
            return;
        }
        // A null value becomes zero at SCALE places; anything else is rounded HALF_UP to 9 places,
        // e.g. 1.0000000005 becomes 1.000000001.
        this.quantity = quantity.setScale(getScaleFactor(), RoundingMode.HALF_UP);
    }

    /**
     * quantity constructor
     *
     * @param quantity the actual value of quantity
     */
    public Quantity(double quantity) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 0.1 becomes 0.100000000
        // rather than its binary expansion.
        this.quantity = BigDecimal.valueOf(quantity).setScale(getScaleFactor(), RoundingMode.HALF_UP);
    }

    /**
     * quantity constructor
     *
     * @param quantity the actual value of quantity
     */
    public Quantity(long quantity) {
        this.quantity = BigDecimal.valueOf(quantity).setScale(getScaleFactor(), RoundingMode.HALF_UP);
    }

    /**
     * quantity constructor
     *
     * @param sQuantity the actual value of quantity in string format
     */
    public Quantity(String sQuantity) {
        boolean isNegative = false;

        if (sQuantity == null || sQuantity.length() <= 0) {
            quantity = getZero();
            return;
        }

        // Accounting style "(12.5)" means -12.5. A closing paren is required, and "(-5)" still
        // gives -5.
        if (sQuantity.startsWith("(")) {
            if (!sQuantity.endsWith(")"))
                throw new IllegalArgumentException("Invalid Quantity string = " + sQuantity);

            // Strip parens if present
            sQuantity = sQuantity.substring(1, sQuantity.length() - 1);
            isNegative = true;
        }

        // Strip negative sign if present
        if (sQuantity.startsWith("-")) {
            sQuantity = sQuantity.substring(1);
            isNegative = true;
        }

        // remove commas from Quantity string
        if (sQuantity.indexOf(',') != -1) {
            StringBuilder sb = new StringBuilder(sQuantity);
            int id;
            while ((id = sb.indexOf(",")) != -1) {
                sb.deleteCharAt(id);
            }
            sQuantity = sb.toString();
        }

        try {
            quantity = new BigDecimal(sQuantity).setScale(getScaleFactor(), RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            quantity = getZero();
            return;
        }

        if (isNegative)
            quantity = quantity.negate();
    }

    /**
     * no-arg constructor for subclasses
     */
    protected Quantity() {
    }

    protected final BigDecimal getZero() {
        return BigDecimal.valueOf(0, getScaleFactor());
    }

    public static String serializeQuantity(Quantity qty) {
        return qty.toStringStorageValue();
    }

    public static Quantity deserializeQuantity(String qty) {
        return new Quantity(qty);
    }

    public static int getScaleFactor() {
        // This value determines the number of decimal places stored and used in computations
        return SCALE;
    }

    public static int getDisplayScaleFactor() {
        return DISPLAY_DECIMALS;
    }

    /**
     * return the raw double value of this quantity
     *
     * @return the raw double value
     */
    public double doubleValue() {
        return quantity.doubleValue();
    }

    public double doubleDisplayValue() {
        return roundToDisplay().doubleValue();
    }

    public boolean equals(Object other) {
        return (other instanceof Quantity) && this.equals((Quantity) other);
    }

    public boolean equals(Quantity other) {
        if (other == null)
            return false;

        // A UOM mismatch throws instead of returning false.
        if (other.uomID != this.uomID) {
            throw new IllegalArgumentException(ERR_UOM_MISMATCH);
        }

        // Equality is judged at DISPLAY_DECIMALS, so 1.000001 equals 1.000004 because both round
        // to 1.00000.
        return this.roundToDisplay().compareTo(other.roundToDisplay()) == 0;
    }

    public boolean equals(int value) {
        Quantity otherValue = withUOM(new Quantity(value));
        return equals(otherValue);
    }

    public int hashCode() {
        // Hashed at DISPLAY_DECIMALS, as equals compares.
        return roundToDisplay().hashCode();
    }

    public Quantity add(Quantity other) {
        if (other.uomID != this.uomID)
            throw new IllegalArgumentException(ERR_UOM_MISMATCH);

        // Every result made from this quantity keeps its UOM; an int operand takes it too.
        return withUOM(new Quantity(quantity.add(other.quantity)));
    }

    public Quantity add(int value) {
        return add(withUOM(new Quantity(value)));
    }

    public Quantity subtract(Quantity other) {
        if (other.uomID != this.uomID)
            throw new IllegalArgumentException(ERR_UOM_MISMATCH);

        return withUOM(new Quantity(quantity.subtract(other.quantity)));
    }

    public Quantity subtract(int value) {
        return subtract(withUOM(new Quantity(value)));
    }

    public Quantity multiply(Quantity other) {
        if (other.uomID != this.uomID)
            throw new IllegalArgumentException(ERR_UOM_MISMATCH);

        // Two 9-place factors give an 18-place product; the constructor rounds it back to 9.
        BigDecimal result = quantity.multiply(other.quantity);
        return withUOM(new Quantity(result));
    }

    public Quantity multiply(double multiplier) {
        // The multiplier is rounded to 9 places before use, so any digits beyond that are lost.
        BigDecimal bigMultiplier = BigDecimal.valueOf(multiplier).setScale(getScaleFactor(), RoundingMode.HALF_UP);
        BigDecimal result = quantity.multiply(bigMultiplier);
        result = result.setScale(getScaleFactor(), RoundingMode.HALF_UP);

        return withUOM(new Quantity(result));
    }

    public Quantity divide(double divisor) {
        return divide(new Quantity(divisor));
    }

    public Quantity divide(Quantity divisor) {
        // ensure that divisor is not zero
        if (divisor.isZero())
            throw new IllegalArgumentException(ERR_DIVIDE_BY_ZERO);
        BigDecimal result = quantity.divide(divisor.bigDecimalValue(), getScaleFactor(), RoundingMode.HALF_UP);
        return withUOM(new Quantity(result));
    }

    public int compareTo(Object other) {
        return compareTo((Quantity) other);
    }

    public int compareTo(Quantity other) {
        if (other.uomID != this.uomID)
            throw new IllegalArgumentException(ERR_UOM_MISMATCH);

        // Ordering uses display-rounded values, so it agrees with equals(Quantity).
        return this.roundToDisplay().compareTo(other.roundToDisplay());
    }

    public boolean greaterThan(Quantity other) {
        if (other.uomID != this.uomID)
            throw new IllegalArgumentException(ERR_UOM_MISMATCH);

        return compareTo(other) > 0;
    }

    public boolean greaterThan(int value) {
        return greaterThan(withUOM(new Quantity(value)));
    }

    public boolean greaterThanOrEqualTo(Quantity other) {
        if (other.uomID != this.uomID)
            throw new IllegalArgumentException(ERR_UOM_MISMATCH);

        return compareTo(other) >= 0;
    }

    public boolean greaterThanOrEqualTo(int value) {
        return greaterThanOrEqualTo(withUOM(new Quantity(value)));
    }

    public boolean lessThan(Quantity other) {
        if (other.uomID != this.uomID)
            throw new IllegalArgumentException(ERR_UOM_MISMATCH);

        return compareTo(other) < 0;
    }

    public boolean lessThan(int value) {
        return lessThan(withUOM(new Quantity(value)));
    }

    public boolean lessThanOrEqualTo(Quantity other) {
        if (other.uomID != this.uomID)
            throw new IllegalArgumentException(ERR_UOM_MISMATCH);

        return compareTo(other) <= 0;
    }

    public boolean lessThanOrEqualTo(int value) {
        return lessThanOrEqualTo(withUOM(new Quantity(value)));
    }

    protected BigDecimal roundToDisplay() {
        return this.quantity.setScale(getDisplayScaleFactor(), RoundingMode.HALF_UP);
    }

    /**
     * round the quantity to value desired.
     * <p>
     * e.g.: quantity value is 1234567891234.123452
     * scale=2 returns 1234567891234.12
     * scale=0 returns 1234567891234
     * a negative scale is treated as 0
     * </p>
     *
     * @param decimals - scale factor of the BigDecimal
     * @return the scaled quantity
     */
    public Quantity round(int decimals) {
        if (decimals < 0) decimals = 0;

        // This relies on quantity holding exactly SCALE places. The constructor rescales the
        // result to 9 places, so round(2) of 1.234 gives 1.230000000.
        BigDecimal newValue = new BigDecimal(this.quantity.unscaledValue(), getScaleFactor());
        newValue = newValue.setScale(decimals, RoundingMode.HALF_UP);
        return withUOM(new Quantity(newValue));
    }

    /**
     * rounds quantity to a whole number
     *
     * @return the rounded quantity
     */
    public Quantity round() {
        return round(0);
    }

    /**
     * if the value is not an integer (not a whole number), set the return to an
     * integer next biggest value. Otherwise, set the return to the exact value
     *
     * @return the rounded up quantity
     */
    public Quantity roundUp() {
        // Integral is judged at display scale, so 2.000001 returns 2, not 3.
        if (this.isIntegral()) {
            return withUOM(new Quantity(this.roundToDisplay()));
        }

        // FLOOR plus one acts as a ceiling for negatives too: -1.5 gives -2 + 1 = -1.
        BigDecimal roundedValue = this.quantity.setScale(0, RoundingMode.FLOOR);
        roundedValue = roundedValue.add(BigDecimal.ONE);

        return withUOM(new Quantity(roundedValue));
    }

    public boolean isNegative() {
        return roundToDisplay().compareTo(getZero()) < 0;
    }

    public boolean isPositive() {
        // Zero counts as positive here.
        return roundToDisplay().compareTo(getZero()) >= 0;
    }

    public boolean isIntegral() {
        try {
            // toBigIntegerExact throws when any nonzero fraction remains after display rounding.
            this.roundToDisplay().toBigIntegerExact();
            return true;
        } catch (ArithmeticException e) {
            return false;
        }
    }

    public Quantity negate() {
        return withUOM(new Quantity(quantity.negate()));
    }

    /**
     * returns the String value of this quantity with commas
     *
     * @return String value with commas, formatted to DISPLAY_DECIMALS places
     */
    public String toString() {
        return numberFormat.format(roundToDisplay());
    }

    /**
     * returns the String value of this quantity without commas
     *
     * @return String value without commas, formatted to DISPLAY_DECIMALS places
     */
    public String toStringNoGrouping() {
        return noGroupingNumberFormat.format(roundToDisplay());
    }

    /**
     * returns the String value of this quantity for storage
     *
     * @return String value without commas, formatted to SCALE places
     */
    public String toStringStorageValue() {
        // Unlike toString, this keeps up to all 9 stored places and uses no grouping.
        return fullNoGroupingNumberFormat.format(quantity);
    }

    public Quantity clone() {
        return withUOM(new Quantity(quantity));
    }

    private Quantity withUOM(Quantity result) {
        result.uomID = uomID;
        return result;
    }

    protected int displayDecimalFactor() {
        return cents[DISPLAY_DECIMALS];
    }

    public Quantity abs() {
        return withUOM(new Quantity(quantity.abs()));
    }

    public boolean isZero() {
        return roundToDisplay().compareTo(getZero()) == 0;
    }

    public static char getDecimalSeparatorSymbol() {
        return decimalSeparatorSymbol;
    }

    public int getUOMID() {
        return uomID;
    }

    public void setUOMID(int uomID) {
        this.uomID = uomID;
    }

    public int intValue() {
        // The fraction is truncated toward zero after display rounding, e.g. -2.7 gives -2.
        return roundToDisplay().intValue();
    }

    public BigDecimal bigDecimalValue() {
        return quantity;
    }

    public static Quantity min(Quantity qty1, Quantity qty2) {
        // When the two are equal at display scale, qty2 is returned.
        if (qty1.lessThan(qty2)) return qty1;
        return qty2;
    }
}
