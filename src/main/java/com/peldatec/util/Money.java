package com.peldatec.util;

import com.dortevia.util.exception.CodeErrorConst;
import com.dortevia.util.exception.CodeObjectConst;
import com.dortevia.util.exception.ExceptionMainFree;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

/**
 * Class to manage money values. This class is immutable.
 *
 */
public class Money implements Serializable, Cloneable, Comparable {

	/**
	 * Zero-value Money.
	 */
	public static final Money moneyZero;
	/**
	 * Value for storing precision.
	 */
	public static final int PRECISION = 28;
	/**
	 * Value for storing scale.
	 */
	public static final int SCALE = 9;
	
	/**
	 * Equality, ordering, the sign and zero checks, and longValue all work at this many decimals.
	 * It indexes cents, so it must stay between 0 and 9.
	 */
	public static final int DISPLAY_DECIMALS = 5;
	
	/**
	 * Powers of ten from 10^0 to 10^9, indexed by a count of decimals; cents[5] is 100000.
	 */
	private final static int[] cents = {1,10,100,1000,10000,100000,1000000,10000000,100000000,1000000000};
	private static final String ERR_DIVIDE_BY_ZERO = "Dividing by Zero is not allowed";
	
	private static Locale locale = Locale.US;
	
	private static String currencySymbol;
	private static char decimalSeparatorSymbol;
	
	private static NumberFormat currencyFormat;
	private static NumberFormat currencyFormatNoGrouping;
	private static NumberFormat currencyFormatDisplayedDecimals;
	private static NumberFormat currencyFormatNoGroupingDisplayedDecimals;
	private static NumberFormat numberFormat;
	private static NumberFormat numberFormatNoGrouping;
	private static NumberFormat numberFormatNoSymbol;
	private static NumberFormat numberFormatNoSymbolNoGrouping;
	/**
	 * Built once for Locale.US and never rebuilt by init(), so its output keeps a dot decimal and
	 * stays parseable by BigDecimal after setLocale. compareTo depends on that.
	 */
	private static NumberFormat numberFormatNoSymbolNoGroupingDotIsDecimal = NumberFormat.getInstance(Locale.US);
	private static NumberFormat numberFormatNoSymbolNoGroupingNoDecimals;
	
	static {
		// Static initializers and this block run in textual order, so locale and this formatter
		// already exist when init() runs. Moving the block above their declarations would leave
		// them null here.
		numberFormatNoSymbolNoGroupingDotIsDecimal.setGroupingUsed(false);
		numberFormatNoSymbolNoGroupingDotIsDecimal.setMaximumFractionDigits(getScaleFactor());
		// The integer part is limited to 19 digits (28 - 9). Larger magnitudes lose their leading
		// digits when formatted.
		numberFormatNoSymbolNoGroupingDotIsDecimal.setMaximumIntegerDigits(PRECISION-SCALE);
		numberFormatNoSymbolNoGroupingDotIsDecimal.setMinimumFractionDigits(2);
		
		init();
		// Money(0) resolves to the long constructor, which uses no formatter.
		moneyZero = new Money(0);
	}
	
	/**
	 * Rebuilds every locale-dependent formatter and symbol. It runs at class load and on each
	 * setLocale, replacing the shared static instances.
	 */
	private static void init() {
		currencyFormat = NumberFormat.getCurrencyInstance(locale);
		currencyFormatNoGrouping = NumberFormat.getCurrencyInstance(locale);
		currencyFormatNoGrouping.setGroupingUsed(false);

		currencyFormatDisplayedDecimals = NumberFormat.getCurrencyInstance(locale);
		// Up to 5 decimals. The minimum stays the currency default for the locale.
		currencyFormatDisplayedDecimals.setMaximumFractionDigits(getDisplayScaleFactor());
		currencyFormatDisplayedDecimals.setMaximumIntegerDigits(PRECISION-SCALE);

		currencyFormatNoGroupingDisplayedDecimals = NumberFormat.getCurrencyInstance(locale);
		currencyFormatNoGroupingDisplayedDecimals.setGroupingUsed(false);
		currencyFormatNoGroupingDisplayedDecimals.setMaximumFractionDigits(getDisplayScaleFactor());
		currencyFormatNoGroupingDisplayedDecimals.setMaximumIntegerDigits(PRECISION-SCALE);
		
		numberFormat = NumberFormat.getInstance(locale);
		
		numberFormatNoSymbol = NumberFormat.getInstance(locale);
		// Exactly two decimals. Grouping on this instance is switched per call by
		// getStringNoSymbol.
		numberFormatNoSymbol.setMaximumFractionDigits(2);
		numberFormatNoSymbol.setMinimumFractionDigits(2);
		numberFormatNoSymbol.setMaximumIntegerDigits(PRECISION-SCALE);
		
		numberFormatNoGrouping = NumberFormat.getInstance(locale);
		numberFormatNoGrouping.setMaximumFractionDigits(SCALE);
		numberFormatNoGrouping.setMaximumIntegerDigits(PRECISION-SCALE);
		numberFormatNoGrouping.setGroupingUsed(false);
		
		numberFormatNoSymbolNoGrouping = NumberFormat.getInstance(locale);
		numberFormatNoSymbolNoGrouping.setGroupingUsed(false);
		numberFormatNoSymbolNoGrouping.setMaximumFractionDigits(getScaleFactor());
		numberFormatNoSymbolNoGrouping.setMaximumIntegerDigits(PRECISION-SCALE);
		numberFormatNoSymbolNoGrouping.setMinimumFractionDigits(2);
		
		numberFormatNoSymbolNoGroupingNoDecimals = NumberFormat.getInstance(locale);
		numberFormatNoSymbolNoGroupingNoDecimals.setGroupingUsed(false);
		numberFormatNoSymbolNoGroupingNoDecimals.setMaximumFractionDigits(getScaleFactor());
		numberFormatNoSymbolNoGroupingNoDecimals.setMaximumIntegerDigits(PRECISION-SCALE);
		// A whole amount prints with no decimal point, but a fractional part still shows up to 9
		// digits.
		numberFormatNoSymbolNoGroupingNoDecimals.setMinimumFractionDigits(0);
				
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(locale);
		currencySymbol = dfs.getCurrencySymbol();
		// The monetary separator, which some locales set apart from the plain decimal separator.
		decimalSeparatorSymbol = dfs.getMonetaryDecimalSeparator();
	}
	
	/**
	 * The amount, stored at the storage scale.
	 */
	private BigDecimal amount;
	
	/**
	 * Construct a new Money object from a bigDecimal.
	 * @param amount the <code>BigDecimal</code> value for the money amount.
	 */
	public Money(BigDecimal amount) {
		// A null amount becomes zero at the storage scale rather than throwing.
		if (amount == null) {
			this.amount = getZero();
		} else {
			// Every amount is kept at scale 9, rounded half up. For example, 1.0000000005 becomes
			// 1.000000001.
			this.amount = amount.setScale(getScaleFactor(), BigDecimal.ROUND_HALF_UP);
		}
	}
	
	/**
	 * Construct a new Money object from a double.
	 * @param amount the <code>double</code> value for the money amount.
	 */
	public Money(double amount) {
		// Boxed so that the Double constructor's conversion path is used.
		this(new Double(amount));
	}

	/**
	 * Construct a new Money object from a Double.
	 * @param amount the <code>Double</code> value for the money amount.
	 */
	public Money(Double amount) {
		if (amount == null) {
			this.amount = getZero();
		} else {
			// since certain double values cannot be represented exactly in base 2, we need to do this using Double.toString()
			this.amount = BigDecimal.valueOf(amount.doubleValue()).setScale(getScaleFactor(), BigDecimal.ROUND_HALF_UP);
		}
	}

	/**
	 *  Construct a new Money object from a long.
	 * @param amount the <code>long</code> value for the money amount.
	 */
	public Money(long amount) {
		// A long converts exactly; the only change is the scale, now 9.
		this.amount = BigDecimal.valueOf(amount).setScale(getScaleFactor(), BigDecimal.ROUND_HALF_UP);
	}
	
	/**
	 * Construct a new Money object from a formatted String value containing the money amount.  For example this constructor
	 * will correctly parse the the String "$4,945.00" to assign the value, etc.
	 * @param sAmount the <code>String</code> value for the money amount.
	 */
	public Money(String sAmount) {
		boolean isNegative = false;
		// Blank input gives zero and no sign handling.
		if (Util.isEmpty(sAmount)) {
			amount = getZero();
			return;
		}
		// Accounting parentheses mark a negative. If the closing parenthesis is missing, only the
		// opening one is removed.
		if (sAmount.startsWith("(")) {
			if (!sAmount.endsWith(")")) {
				sAmount = sAmount.substring(1);
			} else {
				sAmount = sAmount.substring(1, sAmount.length() - 1);
			}
			isNegative = true;
		}
		// A minus inside parentheses keeps the value negative; "(-5)" is -5, not 5.
		if (sAmount.startsWith("-")) {
			sAmount = sAmount.substring(1);
			isNegative = true;
		}
		
		double dAmount;
		try {
			// NumberFormat.parse reads from the start and may stop before the end, so trailing
			// text is ignored. For example, "$12.50abc" gives 12.5. Input without the locale
			// currency pattern throws and falls through to the plain-number path.
			dAmount = currencyFormat.parse(sAmount).doubleValue();
		} catch (ParseException e) {
			try {
				if (sAmount.startsWith(currencySymbol)) {
					sAmount = sAmount.substring(currencySymbol.length());
				}
				sAmount = removeGrouping(sAmount);
				// Every path goes through a double, so only about 15 to 17 significant digits
				// survive.
				dAmount = Double.valueOf(sAmount).doubleValue();
			} catch (NumberFormatException nfe) {
				// Unparseable text gives zero, not an exception.
				amount = getZero();
				return;
			}
		}
		try {
			// BigDecimal.valueOf rejects NaN and infinite doubles with NumberFormatException, and
			// those also give zero.
			amount = BigDecimal.valueOf(dAmount).setScale(getScaleFactor(), BigDecimal.ROUND_HALF_UP);
		} catch (NumberFormatException nfe) {
			amount = getZero();
			return;
		}
		
		// The sign is applied last, after rounding, so "-1.5" and "(1.5)" both give -1.500000000.
		if (isNegative) {
			amount = amount.negate();
		}
	}
	
	/**
	 * Returns the <code>Locale</code> value for the Money class.
	 * @return the <code>Locale</code> value for the Money class.
	 */
	public static Locale getLocale() {
		return locale;
	}
	
	/**
	 * Sets the locale to be used by the Money class, initializing all associated <code>NumberFormat</code> instances.
	 * @param locale the <code>Locale</code> value to be used.
	 */
	public static void setLocale(Locale locale) {
		// Only later formatting and parsing change. Stored amounts carry no currency and stay as
		// they are.
		Money.locale = locale;
		init();
	}
	
	/**
	 * Returns a zero <code>BigDecimal</code> at the storage scale of <code>Money</code>.
	 * @return a zero <code>BigDecimal</code> with the scale of {@link #getScaleFactor()}.
	 */
	protected BigDecimal getZero() {
		// Scale 9 matters because BigDecimal.equals also compares scale; divide(double) relies on
		// this in its zero check.
		return BigDecimal.valueOf(0, getScaleFactor());
	}
	
	/**
	 * The locale number parse reads only a leading number and returns Number.toString. For
	 * example, "4,945" becomes "4945" and "12abc" becomes "12". Only when that parse fails are
	 * commas stripped directly, whatever the locale.
	 */
	protected static String removeGrouping(String sAmount) {
		try {
			return numberFormat.parse(sAmount).toString();
		} catch (ParseException pe) {
		}
		
		if (sAmount.indexOf(',') != -1) {
			// Remove grouping chars
			StringBuilder sb = new StringBuilder(sAmount);
			int id;
			while ((id = sb.indexOf(",")) != -1) {
				sb.deleteCharAt(id);
			}
			sAmount = sb.toString();
		}
		return sAmount;
	}
	
	/**
	 * Gets the long representation of the amount represented by this Money object.
	 * @return a <code>long</code> value representing the amount of this Money object.
	 */
	public long longValue() {
		// Counts units of 0.00001, with the fraction cut toward zero; 1.234567 gives 123456.
		// Amounts above about 92233720368547 do not fit in a long and keep only the low 64 bits.
		return amount.multiply(BigDecimal.valueOf(displayDecimalFactor())).longValue();
	}
	
	/**
	 * Gets the scale factor of this <code>Money</code> object.
	 * @return a <code>int</code> value representing the scale factor to be used with <code>BigDecimal</code> objects.
	 */
	public static int getScaleFactor() {
		return SCALE;
	}
	
	/**
	 * Gets the scale factor of this <code>Money</code> object for display purposes.
	 * @return a <code>int</code> value representing the scale factor to be used with <code>BigDecimal</code> objects.
	 * @see #getScaleFactor()
	 */
	public static int getDisplayScaleFactor() {
		return DISPLAY_DECIMALS;
	}
	
	/**
	 * Gets the double representation of the amount represented by this Money object.
	 * @return a <code>double</code> value representing the amount of this Money object.
	 */
	public double doubleValue() {
		return amount.doubleValue();
	}

	// -- equals, hashCode, compareTo functions

	/**
	 * Test whether this Money object ('this') is equal to another object.  The 
	 * equality comparison is done in a method-specific way; in this case, the 
	 * equality test does not attempt to take possible cross-class properties 
	 * into account.
	 * This method is "symmetric and transitive": for any non-null references 
	 * x and y, x.equals(y) should return true if and only if y.equals(x) returns
	 * true. Also, if x.equals(y) is true and y.equals(z) is also true, then 
	 * x.equals(z) should also be true.
	 * @param other Object - Object to be compared for equality with 'this'.
	 * @return <code<true</code> if and only if the specified Object is equal 
	 * to this Money object.
	 */
	public boolean equals(Object other) {
		// Any non-Money, including null, is unequal.
		return (other instanceof Money && equals((Money)other));
	}
	
	/**
	 * Test whether this Money object ('this') is equal to another Money object.  The 
	 * equality comparison is done in a method-specific way as shown below.  In
	 * general this method tests the value of the variables in each Money object
	 * for equality.
	 * <pre>
	 * other - (Money) Money variable to be compared for equality with 'this'.
	 * </pre>
	 * @return <code<true</code> if the java type <code>Money</code> variable, <code>other</code> is equal 
	 * in value to this Money object.
	 */
	public boolean equals(Money other) {
		// Compared after rounding both sides to 5 decimals. 1.000004 equals 1, but 1.000005 does
		// not.
		return (other != null && roundToDisplay().compareTo(other.roundToDisplay()) == 0);
	}

	/**
	 * Test whether this Money object ('this') is equal to the Money representing an <code>int</code> value.
	 * <pre>
	 * value - (int) value to be compared for equality with 'this'.
	 * </pre>
	 * @return <code<true</code> if the <code>Money</code> representing <code>value</code> is equal 
	 * in value to this Money object.
	 */
	public boolean equals(int value) {
		// The int widens to the long constructor.
		Money otherValue = new Money(value);
		return equals(otherValue);
	}

	/**
	 * Determine the hash code to use for this object.  The hash code for this 
	 * object results from the exclusive OR of the upper 32 bits of the 
	 * <code>long</code> value rounded as <code>equals</code> rounds it with the 
	 * lower 32 bits of that <code>long</code> value.
	 * @return int hash code for this Money object determined as described 
	 * above.
	 */
	public int hashCode() {
		// Folds the units of 0.00001, rounded half up as equals rounds them, into 32 bits the same way
		// Long.hashCode does; 1.25 gives 125000.
		return Long.hashCode(roundToDisplay().unscaledValue().longValue());
	}

	// -- addition, subtraction, multiplication, division functions

	/**
	 * Add a specified <code>Money</code> object to this <code>Money</code> object ('this') and return 
	 * the result as a new <code>Money</code> object.
	 * @param other the <code>Money</code> object to be added to 
	 * 'this'.
	 * @return the new <code>Money</code> object containing the sum of 
	 * 'this' and <code>other</code>.
	 */
	public Money add(Money other) {
		// A null argument throws NullPointerException.
		return new Money(amount.add(other.amount));
	}

	/**
	 * Add all the <code>Money</code> objects of a list to this <code>Money</code> object ('this').
	 * @param moneyList the <code>Money</code> objects to be added to 'this'.
	 * @return the new <code>Money</code> object containing the sum.
	 */
	public Money add(List<Money> moneyList) {
		// The list is summed first and then added to this. An empty list returns a new Money equal
		// to this, and a null element throws NullPointerException.
		Money totalAmount = Money.moneyZero;
		for (Money money : moneyList) {
			totalAmount = totalAmount.add(money);
		}
		return add(totalAmount);
	}

	/**
	 * Add a specified <code>int</code> value to this <code>Money</code> object ('this') and return 
	 * the result as a new <code>Money</code> object.
	 * @param value the <code>int</code> object to be added to 'this'.
	 * @return the new <code>Money</code> object containing the sum of 'this' and <code>value</code>.
	 */
	public Money add(int value) {
		return add(new Money(value));
	}

	/**
	 * Subtract a specified <code>Money</code> object from this <code>Money</code> object ('this') and return 
	 * the result as a new <code>Money</code> object.
	 * @param other the <code>Money</code> object to be subtracted from 'this'.
	 * @return the new <code>Money</code> object containing the difference of 'this' and <code>other</code>.
	 */
	public Money subtract(Money other) {
		return new Money(amount.subtract(other.amount));
	}

	/**
	 * Subtract a specified <code>int</code> value from this <code>Money</code> object ('this') and return 
	 * the result as a new <code>Money</code> object.
	 * @param value the <code>int</code> object to be subtracted from 'this'.
	 * @return the new <code>Money</code> object containing the difference of 'this' and <code>value</code>.
	 */
	public Money subtract(int value) {
		return subtract(new Money(value));
	}

	/**
	 * Multiply this <code>Money</code> object ('this') with a specified <code>Money</code> object and return 
	 * the result as a new <code>Money</code> object.
	 * @param other the <code>Money</code> object to be multiplied against 'this'.
	 * @return the new <code>Money</code> object containing the product of 'this' and <code>other</code>.
	 */
	public Money multiply(Money other) {
		// The product has scale 18; the constructor rounds it back to 9 decimals, half up.
		BigDecimal result = amount.multiply(other.amount);
		return new Money(result);
	}

	/**
	 * Multiply this <code>Money</code> object ('this') with a specified <code>double</code> value and return 
	 * the result as a new <code>Money</code> object.
	 * @param multiplier the <code>double</code> object to be multiplied against 'this'.
	 * @return the new <code>Money</code> object containing the product of 'this' and <code>multiplier</code>.
	 */
	public Money multiply(double multiplier) {
		return multiply(new Quantity(multiplier));
	}

	/**
	 * Multiply this <code>Money</code> object ('this') with a specified Quantity, and return the product as a 
	 * new <code>Money</code> object.
	 * If the quantity param has decimal portion, <code>equals(moneyZero)</code> may return 
	 * <code>true</code> even though the unrounded result is not zero.
	 * @param other the <code>Quantity</code> object to be multiplied against 'this'.
	 * @return the new <code>Money</code> object containing the product of 'this' and <code>other</code>.
	 */
	public Money multiply(Quantity other) {
		if (other == null) {
			// A null Quantity is reported through ExceptionMainFree rather than
			// NullPointerException.
			throw new ExceptionMainFree(CodeObjectConst.MONEY, CodeErrorConst.MONEY_MULTIPLY, other);
		}
		return new Money(amount.multiply(other.bigDecimalValue()));
	}

	/**
	 * Divide this <code>Money</code> object ('this') into the provided <code>double</code> value and return 
	 * the result as a new <code>Money</code> object.
	 * @param divisor the <code>double</code> value to use as the divisor.
	 * @return the new <code>Money</code> object containing the quotient.
	 */
	public Money divide(double divisor) {
		// The divisor is rounded to 9 decimals first, so anything below 0.0000000005 in magnitude
		// counts as zero and is rejected. NaN or infinite divisors make BigDecimal.valueOf throw
		// NumberFormatException.
		BigDecimal bigDivisor = BigDecimal.valueOf(divisor).setScale(getScaleFactor(), BigDecimal.ROUND_HALF_UP);
		// equals is scale-sensitive, and this works because both sides have scale 9.
		if (bigDivisor.equals(getZero())) {
			throw new IllegalArgumentException(ERR_DIVIDE_BY_ZERO);
		}
		// 10 / 3 gives 3.333333333.
		BigDecimal result = amount.divide(bigDivisor, getScaleFactor(), BigDecimal.ROUND_HALF_UP);
		return new Money(result);
	}

	/**
	 * Divide this <code>Money</code> object ('this') into the provided <code>Money</code> object and return 
	 * the result as a new <code>Money</code> object.
	 * @param other the <code>Money</code> value to use as the divisor.
	 * @return the new <code>double</code> value containing the quotient.
	 */
	public double divide(Money other) {
		// isZero rounds to 5 decimals, so a divisor such as 0.000004 is rejected even though it is
		// not exactly zero.
		if (other.isZero()) {
			throw new IllegalArgumentException(ERR_DIVIDE_BY_ZERO);
		}
		BigDecimal otherAmount = other.amount;

		// Rounded to 9 decimals before conversion to double.
		BigDecimal result = amount.divide(otherAmount, getScaleFactor(), BigDecimal.ROUND_HALF_UP);
		return result.doubleValue();
	}

	/**
	 * Divide this <code>Money</code> object ('this') into the provided 
	 * <code>Quantity</code> object, and return the quotient as a new 
	 * <code>double</code> object.
	 * <br>NOTE: the decimal portion of the new double value may not be 
	 * accurate.
	 * @param other the <code>Quantity</code> value to use as the divisor.
	 * @return the new <code>double</code> value containing the quotient.
	 */
	public double divide(Quantity other) {
		// A null Quantity throws NullPointerException.
		return divide(other.doubleValue()).doubleValue();
	}
	
	// -- comparison functions

	/**
	 * Compares two <code>Money</code> objects for numerical equality.
	 * @param other Object - <code>Money</code> to be compared for equality 
	 * with 'this'.
	 * @return int value of 0 if this quantity is == other quantity; a
	 * value less than 0 if this quantity is < other quantity; and a 
	 * value greater than 0 if this quantity is > other quantity.
	 */
	public int compareTo(Object other) {
		// A non-Money argument throws ClassCastException.
		return compareTo((Money)other);
	}
	
	/**
	 * Compares another <code>Money</code> object for numerical equality.
	 * @param other <code>Money</code> - Money object to be compared for 
	 * equality with 'this'.
	 * @return int value of 0 if this quantity is == other quantity; a
	 * value less than 0 if this quantity is < other quantity; and a 
	 * value greater than 0 if this quantity is > other quantity.
	 */
	public int compareTo(Money other) {
		// Both sides are rounded to 5 decimals, which keeps ordering in line with equals. Going
		// through the fixed US formatter keeps the strings readable by BigDecimal under any
		// locale.
		return new BigDecimal(toFullStringNoSymbolNoGroupingDotIsDecimal()).compareTo(new BigDecimal(other.toFullStringNoSymbolNoGroupingDotIsDecimal()));
	}

	/**
	 * Compare two <code>Money</code> objects, where true indicates that 'this' object is assigned a value 
	 * greater than the <code>other</code> object.  Otherwise a value of false is returned.
	 * @param other <code>Money</code> object to be used in comparison to 'this'.
	 * @return <code>true</code> if this <code>Money</code> is greater than <code>other</code>, otherwise <code>false</code>.
	 */
	public boolean greaterThan(Money other) {
		return (compareTo(other) > 0);
	}

	/**
	 * Compare a <code>Money</code> object to an <code>int</code> value where true indicates that <code>Money</code> 
	 * represents a greater value than the <code>Money</code> representing the <code>int</code> value.
	 * Otherwise a value of false is returned.
	 * @param value <code>int</code> object to be used in comparison to 'this'.
	 * @return <code>true</code> if this <code>Money</code> is greater than the <code>Money</code> representing <code>value</code>, otherwise <code>false</code>.
	 */
	public boolean greaterThan(int value) {
		return greaterThan(new Money(value));
	}

	/**
	 * Compare a <code>Money</code> object to a <code>double</code> value where true indicates that <code>Money</code> 
	 * represents a greater value than the <code>Money</code> representing the <code>double</code> value.
	 * Otherwise a value of false is returned.
	 * @param value <code>double</code> object to be used in comparison to 'this'.
	 * @return <code>true</code> if this <code>Money</code> is greater than the <code>Money</code> representing <code>value</code>, otherwise <code>false</code>.
	 */
	public boolean greaterThan(double value) {
		return greaterThan(new Money(value));
	}

	/**
	 * Compare two <code>Money</code> objects, where true indicates that 'this' object is assigned a value 
	 * greater than or equal to the <code>other</code> object.  Otherwise a value of false is returned.
	 * @param other <code>Money</code> object to be used in comparison to 'this'.
	 * @return <code>true</code> if this <code>Money</code> is greater than or equal to <code>other</code>, otherwise <code>false</code>.
	 */
	public boolean greaterThanOrEqualTo(Money other) {
		return (compareTo(other) >= 0);
	}

	/**
	 * Compare a <code>Money</code> object to an <code>int</code> value where true indicates that <code>Money</code> 
	 * represents a greater value than, or is equal to the <code>Money</code> representing the <code>int</code> value.
	 * Otherwise a value of false is returned.
	 * @param value <code>int</code> object to be used in comparison to 'this'.
	 * @return <code>true</code> if this <code>Money</code> is greater than or equal to the <code>Money</code> representing <code>value</code>, otherwise <code>false</code>.
	 */
	public boolean greaterThanOrEqualTo(int value) {
		return greaterThanOrEqualTo(new Money(value));
	}

	/**
	 * Compare two <code>Money</code> objects, where true indicates that 'this' object is assigned a value 
	 * less than the <code>other</code> object.  Otherwise a value of false is returned.
	 * @param other <code>Money</code> object to be used in comparison to 'this'.
	 * @return <code>true</code> if this <code>Money</code> is less than <code>other</code>, otherwise <code>false</code>.
	 */
	public boolean lessThan(Money other) {
		return (compareTo(other) < 0);
	}

	/**
	 * Compare a <code>Money</code> object to a <code>double</code> value where true indicates that <code>Money</code> 
	 * represents a lesser value than the <code>Money</code> representing the <code>double</code> value.
	 * Otherwise a value of false is returned.
	 * @param value <code>double</code> object to be used in comparison to 'this'.
	 * @return <code>true</code> if this <code>Money</code> is less than the <code>Money</code> representing <code>value</code>, otherwise <code>false</code>.
	 */
	public boolean lessThan(double value) {
		return lessThan(new Money(value));
	}

	/**
	 * Compare a <code>Money</code> object to an <code>int</code> value where true indicates that <code>Money</code> 
	 * represents a lesser value than the <code>Money</code> representing the <code>int</code> value.
	 * Otherwise a value of false is returned.
	 * @param value <code>int</code> object to be used in comparison to 'this'.
	 * @return <code>true</code> if this <code>Money</code> is less than the <code>Money</code> representing <code>value</code>, otherwise <code>false</code>.
	 */
	public boolean lessThan(int value) {
		return lessThan(new Money(value));
	}

	/**
	 * Compare two <code>Money</code> objects, where true indicates that 'this' object is assigned a value 
	 * less than or equal to the <code>other</code> object.  Otherwise a value of false is returned.
	 * @param other <code>Money</code> object to be used in comparison to 'this'.
	 * @return <code>true</code> if this <code>Money</code> is less than or equal to <code>other</code>, otherwise <code>false</code>.
	 */
	public boolean lessThanOrEqualTo(Money other) {
		return (compareTo(other) <= 0);
	}

	/**
	 * Compare a <code>Money</code> object to an <code>int</code> value where true indicates that <code>Money</code> 
	 * represents a lesser value than, or is equal to the <code>Money</code> representing the <code>int</code> value.
	 * Otherwise a value of false is returned.
	 * @param value <code>int</code> object to be used in comparison to 'this'.
	 * @return <code>true</code> if this <code>Money</code> is less than or equal to the <code>Money</code> representing <code>value</code>, otherwise <code>false</code>.
	 */
	public boolean lessThanOrEqualTo(int value) {
		return lessThanOrEqualTo(new Money(value));
	}

	// -- miscellaneous commands
	
	/**
	 * Round this <code>Money</code> object ('this') to the nearest legal (display) amount and return the new 
	 * rounded <code>BigDecimal</code> object.
	 * @return the new rounded <code>BigDecimal</code> object.
	 */
	protected BigDecimal roundToDisplay() {
		// Half up rounds away from zero: 2.1234550 gives 2.12346 and -2.1234550 gives -2.12346.
		return amount.setScale(getDisplayScaleFactor(), BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Returns a new <code>Money</code> object that is this value rounded to 2 decimal places.
	 * @return <code>Money</code> the Money representing the rounded object.
	 */
	public Money round() {
		// This rebuilds the same value only because amount always has scale 9. A different scale
		// would move the decimal point.
		BigDecimal newValue = new BigDecimal(amount.unscaledValue(), getScaleFactor());
		// 1.005 becomes 1.01. The constructor then stores it back at scale 9.
		newValue = newValue.setScale(2, BigDecimal.ROUND_HALF_UP);
		return new Money(newValue);
	}
	
	/**
	 * Test whether this Money is negative after rounding to the display decimals.
	 * A Money value of zero returns false.
	 * @return <code>true</code> if this Money object, rounded for display, represents an amount 
	 * less than zero; otherwise <code>false</code>.
	 */
	public boolean isNegative() {
		// must round before checking for negative 
		return (roundToDisplay().compareTo(getZero()) < 0);
	}

	/**
	 * Test whether this Money is positive, including zero, after rounding to the display decimals.
	 * A Money value of zero (0.0) will return true.
	 * @return <code>true</code> if this Money object, rounded for display, represents an amount 
	 * greater than or equal to zero; otherwise <code>false</code>.
	 */
	public boolean isPositive() {
		// must round before checking for positive 
		return (roundToDisplay().compareTo(getZero()) >= 0);
	}

	/**
	 * Test whether this Money, rounded to the display decimals, has no fractional part.
	 * A Money value of zero (0.0) will return true.
	 * @return <code>true</code> if this Money object, rounded for display, is a whole 
	 * number; otherwise <code>false</code>.
	 */
	public boolean isIntegral() {
		try {
			// Trailing zeros are allowed, so 3.00000 passes. 2.999996 also passes, because it
			// rounds to 3.00000 first.
			roundToDisplay().toBigIntegerExact();
			return true;
		} catch (ArithmeticException e) {
			return false;
		}
	}
	
	/**
	 * Negate this <code>Money</code> object ('this') and return the negated <code>Money</code> object.
	 * Negating a Money will turn a positive value into negative, and a negative value into positive.
	 * @return a new <code>Money</code> object containing the negated value of <code>this</code>.
	 */
	public Money negate() {
		return new Money(amount.negate());
	}
	
	/**
	 * Allocate this <code>Money</code> object ('this') into an array of <code>Money</code> objects proportionally
	 * to the corresponding units specified in <code>ratios<code> and return the new array of
	 * <code>Money</code> objects.  Any positive value remaining after allocation is added
	 * to the last position of the array.
	 * @param ratios array of long values denoting the ratios into which
	 * 'this' is to be divided and allocated.  If the ratios sum to zero, this
	 * <code>Money</code> object is allocated evenly across all positions of the <code>Money</code> array.
	 * @return new array of <code>Money</code> objects; the array is of the same length as <code>ratios</code>.
	 */
	public Money[] allocate(long[] ratios) {
		long total = 0;
		for (int i = 0; i < ratios.length; i++) {
			total += ratios[i];
		}

		BigDecimal bdNewValue = amount;
		// The sign is judged after rounding to 5 decimals. The split is done on the magnitude so
		// that the leftover rule works the same for negative amounts.
		boolean negative = isNegative();
		if (negative) {
			bdNewValue = bdNewValue.negate();
		}
		// The remainder starts at the full magnitude, and each share is taken from it.
		Money remainder = new Money(bdNewValue);
		Money[] results = new Money[ratios.length];
		
		// Ratios that sum to zero mean an even split.
		if (total == 0) {
			for (int i = 0; i < results.length; i++) {
				// Rounding mode 4 is BigDecimal.ROUND_HALF_UP.
				results[i] = new Money(bdNewValue.divide(BigDecimal.valueOf(results.length), getScaleFactor(), 4));
				remainder = remainder.subtract(results[i]);
			}
		} else {
			for (int i = 0; i < results.length; i++) {
				BigDecimal bdRatio = BigDecimal.valueOf(ratios[i]);
				BigDecimal bdTotal = BigDecimal.valueOf(total);
				// Multiplying before dividing keeps precision; 100 with ratio 1 of total 3 gives
				// 33.333333333.
				BigDecimal r = bdNewValue.multiply(bdRatio).divide(bdTotal, getScaleFactor(), 4);
				results[i] = new Money(r);
				remainder = remainder.subtract(results[i]);
			}
		}
		
		// greaterThan compares at 5 decimals, so a leftover below 0.000005 is not added. For
		// example, 10 split evenly three ways leaves 0.000000001 unassigned. A negative leftover,
		// which half-up rounding can produce, is never taken back. A non-zero amount therefore
		// needs at least one ratio.
		if (remainder.greaterThan(0)) {
			int lastIndex = results.length - 1;
			results[lastIndex] = results[lastIndex].add(remainder);
		}
		// Signs are restored only after the leftover is placed, so it goes on the last share for
		// negative amounts too.
		if (negative) {
			for (int i = 0; i < results.length; i++) {
				results[i] = results[i].negate();
			}
		}
		return results;
	}
	
	/**
	 * Return the <code>String</code> representation of <code>this</code>,
	 * i.e. the number with two decimal places.
	 * @return <code>String</code> the String value to be returned.
	 */
	public String toString() {
		// The value is rounded half up to the formatter's own decimals (2 for the US) before
		// formatting, so the formatter's HALF_EVEN default never applies. 2.125 prints as $2.13.
		BigDecimal roundedAmount = amount.setScale(currencyFormat.getMaximumFractionDigits(), BigDecimal.ROUND_HALF_UP);
		return currencyFormat.format(roundedAmount);
	}

	/**
	 * Return the <code>String</code> representation of <code>this</code> used for storage,
	 * i.e. the number with up to the storage scale of decimal places, without currency symbol or grouping.
	 * @return <code>String</code> the String value to be returned.
	 */
	public String toStringStorageValue() {
		// All 9 stored decimals, with trailing zeros dropped and the locale decimal separator; 1.5
		// gives "1.5".
		return numberFormatNoGrouping.format(amount);
	}

	/**
	 * Return the <code>String</code> representation of <code>this</code>,
	 * i.e. the number with two decimal places, without using the locale group to separate thousands.
	 * @return <code>String</code> the String value to be returned.
	 */
	public String toStringNoGrouping() {
		// Rounded to 5 decimals here. The cut to the currency's digits is then done by the
		// formatter's own rounding mode.
		return currencyFormatNoGrouping.format(roundToDisplay());
	}
	
	private String getStringNoSymbol(boolean grouping) {
		// Grouping is set on the shared formatter on every call, so the result never depends on
		// the previous caller's setting.
		numberFormatNoSymbol.setGroupingUsed(grouping);
		return numberFormatNoSymbol.format(roundToDisplay());
	}

	/**
	 * Return the <code>String</code> representation of <code>this</code>,
	 * i.e. the number with two decimal places, without using the currency symbol.
	 * @return <code>String</code> the String value to be returned.
	 */
	public String toStringNoSymbol() {
		return getStringNoSymbol(true);
	}

	/**
	 * Return the <code>String</code> representation of <code>this</code>,
	 * i.e. the number with two decimal places, without using the currency symbol 
	 * and without using the locale digit separator.
	 * @return <code>String</code> the String value to be returned.
	 */
	public String toStringNoSymbolNoGrouping() {
		return getStringNoSymbol(false);
	}

	/**
	 * Return the <code>String</code> representation of <code>this</code>,
	 * i.e. the number with all available decimal places.
	 * @return <code>String</code> the String value to be returned.
	 */
	public String toFullString() {
		// Up to 5 decimals. The currency minimum still applies, so 1.5 gives "$1.50" and 1.23456
		// gives "$1.23456".
		return currencyFormatDisplayedDecimals.format(roundToDisplay());
	}

	/**
	 * Return the <code>String</code> representation of <code>this</code>,
	 * i.e. the number with two decimal places, without using the currency symbol,
	 * and with the locale currency code.
	 * @return <code>String</code> the String value to be returned.
	 */
	public String toFullStringWithCode() {
		// For the US, this looks like "1,234.50 USD".
		String money = getStringNoSymbol(true);
		return money + " " + currencyFormat.getCurrency().getCurrencyCode();
	}

	/**
	 * Return the <code>String</code> representation of <code>this</code>,
	 * i.e. the number with all available decimal places, without using the locale digit separator.
	 * @return <code>String</code> the String value to be returned.
	 */
	public String toFullStringNoGrouping() {
		return currencyFormatNoGroupingDisplayedDecimals.format(roundToDisplay());
		
	}

	/**
	 * Return the <code>String</code> representation of <code>this</code>,
	 * i.e. the number with all available decimal places, without using the currency symbol 
	 * and without using the locale digit separator.
	 * @return <code>String</code> the String value to be returned.
	 */
	public String toFullStringNoSymbolNoGrouping() {
		return numberFormatNoSymbolNoGrouping.format(roundToDisplay());
		
	}
	
	/**
	 * Always a dot decimal with no grouping and at least two decimals; 1234.5 gives "1234.50".
	 * compareTo parses this string.
	 */
	public String toFullStringNoSymbolNoGroupingDotIsDecimal() {
		return numberFormatNoSymbolNoGroupingDotIsDecimal.format(roundToDisplay());
		
	}
	
	/**
	 * 12 gives "12", and 12.5 gives "12.5".
	 */
	public String toFullStringNoSymbolNoGroupingNoDecimal() {
		return numberFormatNoSymbolNoGroupingNoDecimals.format(roundToDisplay());
		
	}

	/**
	 * Clone an existing <code>Money</code> object by returning a new <code>Money</code> object containing
	 * the same value.
	 * @return the new <code>Money</code> object.
	 */
	public Money clone() {
		// Builds a new instance instead of calling Object.clone.
		return new Money(amount);
	}

	/**
	 * Returns an <code>integer</code> factor that moves the decimal point right by the number of display decimals.
	 * For example this method returns 100000, so a value of 1.25 is represented as 125000.
	 * @return an <code>integer</code> representing the decimal move number.
	 */
	protected int displayDecimalFactor() {
		return cents[DISPLAY_DECIMALS];
	}

	/**
	 * @return the absolute value of this <code>Money</code>.
	 */
	public Money abs() {
		return new Money(amount.abs());
	}
	
	/**
	 * Return <code>true</code> if this <code>Money</code> is zero, keeping in mind that it does not need to match
	 * exactly, only enough that it displays as 0.
	 * @return <code>true</code> if this <code>Money</code> displays as 0, otherwise <code>false</code>.
	 */
	public boolean isZero() {
		// 0.000004 counts as zero, and 0.000005 does not.
		return (roundToDisplay().compareTo(getZero()) == 0);
	}
	
	public static String getCurrencySymbol() {
		return currencySymbol;
	}
	
	public static char getDecimalSeparatorSymbol() {
		return decimalSeparatorSymbol;
	}
	
	/**
	 * Rounds this amount to the nearest roundToAmount
	 * @param roundToAmount the amount to round to a multiple of
	 * @return the rounded <code>Money</code>
	 */
	public Money roundToNearest(Money roundToAmount)
	{
		// Works in whole units of 0.00001 from longValue, which cuts toward zero. roundToAmount
		// must be at least 0.00001 in magnitude, because its longValue is the step.
		long newValue = longValue();
		boolean negative = (newValue < 0);
		if (negative) {
			newValue = -newValue;
		}
		
	    // Adding half a step and then flooring rounds the magnitude half up. With 1.23 and step
	    // 0.05: 123000 + 2500 = 125500, 125500 / 5000 = 25.1, floor 25, times 5000 = 125000, which
	    // is 1.25.
	    newValue += roundToAmount.divide(2).longValue();
	    
	    // Double division is exact while the counts stay below 2^53.
	    double temp = java.lang.Math.floor((double)newValue/roundToAmount.longValue());
	    temp *= roundToAmount.longValue();
	     	    
	    newValue = Math.round(temp);
	    
	    if (negative) {
	    	newValue = -newValue;
	    }
	    
	    BigInteger bigInt = new BigInteger(Long.toString(newValue));
	    // The unit count is rebuilt at scale 5, so 125000 becomes 1.25000.
	    return new Money(new BigDecimal(bigInt, getDisplayScaleFactor()));
	}

	/**
	 * Rounds this amount down to the nearest roundToAmount
	 * @param roundToAmount the amount to round to a multiple of
	 * @return the rounded <code>Money</code>
	 */
	public Money roundDownToNearest(Money roundToAmount)
	{
		long newValue = longValue();
		boolean negative = (newValue < 0);
		if (negative) {
			newValue = -newValue;
		}
		
	    // Flooring the magnitude moves toward zero; -1.27 with step 0.05 gives -1.25.
	    double temp = Math.floor((double)newValue/roundToAmount.longValue());
	    temp *= roundToAmount.longValue();
	     	    
	    newValue = Math.round(temp);
	    
	    if (negative) {
	    	newValue = -newValue;
	    }
	    
	    BigInteger bigInt = new BigInteger(Long.toString(newValue));
	    return new Money(new BigDecimal(bigInt, getDisplayScaleFactor()));
	}

	/**
	 * Rounds this amount up to the nearest roundToAmount
	 * @param roundToAmount the amount to round to a multiple of
	 * @return the rounded <code>Money</code>
	 */
	public Money roundUpToNearest(Money roundToAmount)
	{
		Money newValue = roundDownToNearest(roundToAmount);
		// The check is at 5 decimals, so an exact multiple stays as it is. With step 0.05, 1.27
		// becomes 1.25 + 0.05 = 1.30.
		// A negative amount moves away from zero: -1.27 becomes -1.25 - 0.05 = -1.30.
		if (!this.equals(newValue))
		{
			newValue = isNegative() ? newValue.subtract(roundToAmount) : newValue.add(roundToAmount);
		}
		return newValue;
	}

	/**
	 * The stored value at scale 9. BigDecimal is immutable.
	 */
	public BigDecimal bigDecimalValue() {
		return amount;
	}
}
