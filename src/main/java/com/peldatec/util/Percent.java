package com.peldatec.util;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * A Percent is essentially a Quantity, but displayed in String format with the percent symbol.
 *
 */
public class Percent extends Quantity {
	
	/**
	 * Formatter to be used to display Percent values.
	 */
	private static NumberFormat percentFormat;
	
	/**
	 * Percent symbol to be used to display percent values.
	 */
	private static char percentSymbol = '%';
	
	/**
	 * Assigned in the static block, after percentFormat, because toString uses that formatter.
	 */
	public final static Percent percentZero;

	/**
	 * Defaults to false, so toString shows the value rounded for display unless this is set.
	 */
	private boolean showFiveDecimals;
	
	static {
		// Uses the JVM default locale, so Money.setLocale has no effect here. A stored 0.125
		// prints as "12.5%".
		percentFormat = NumberFormat.getPercentInstance(Locale.getDefault());
		percentFormat.setMaximumFractionDigits(5);
		percentFormat.setMaximumIntegerDigits(19);
		// get the locale percent symbol
		DecimalFormatSymbols pfs = new DecimalFormatSymbols(Locale.getDefault());
		percentSymbol = pfs.getPercent();
		
		percentZero = new Percent(0);
	}
	
	/**
	 * Construct a Percent object from a BigDecimal.
	 * @param percent the <code>BigDecimal</code> value for the Percent object.
	 */
	public Percent(BigDecimal percent) {
		super(percent);
	}

	/**
	 * Construct a Percent object from a double.
	 * @param percent the <code>double</code> value for the Percent object.
	 */
	public Percent(double percent) {
		super(percent);
	}

	/**
	 * Construct a Percent object from a long.
	 * @param percent the <code>long</code> value for the Percent object.
	 */
	public Percent(long percent) {
		super(percent);
	}
	
	/**
	 * Construct a Percent object from a String, whereby '%' is optional.
	 * @param sPercent the <code>String</code> value for the Percent object.
	 */
	public Percent(String sPercent) {
		boolean isNegative = false;
		// Blank input gives zero.
		if (Util.isEmpty(sPercent)) {
			this.quantity = getZero();
			return;
		}
		if (sPercent.startsWith("(")) {
			if (!sPercent.endsWith(")")) {
				// Unlike Money, an unclosed parenthesis throws instead of being tolerated.
				throw new IllegalArgumentException("Invalid Percent string = " + sPercent);
			} else {
				sPercent = sPercent.substring(1, sPercent.length() - 1);
			}
			isNegative = true;
		}
		
		if (sPercent.startsWith("-")) {
			sPercent = sPercent.substring(1);
			isNegative = true;
		}
		
		// The percent sign is accepted at either end, and both are removed when both are present.
		if (sPercent.startsWith(String.valueOf(percentSymbol))) {
			sPercent = sPercent.substring(1);
		}
		if (sPercent.endsWith(String.valueOf(percentSymbol))) {
			sPercent = sPercent.substring(0, sPercent.length() - 1);
		}
		// Only commas are removed, whatever the locale.
		if (sPercent.indexOf(',') != -1) {
			// Remove grouping chars
			StringBuilder sb = new StringBuilder(sPercent);
			int id;
			while ((id = sb.indexOf(",")) != -1) {
				sb.deleteCharAt(id);
			}
			sPercent = sb.toString();
		}

		try {
			// The input is a percentage, so "12.5" is stored as 0.125. It is rounded to the scale
			// before dividing by 100, so the stored value can have up to two more decimals than
			// the scale.
			this.quantity = new BigDecimal(sPercent).setScale(getScaleFactor(), BigDecimal.ROUND_HALF_UP);
			this.quantity = this.quantity.divide(new BigDecimal(100));
		} catch (NumberFormatException nfe) {
			throw new IllegalArgumentException("Invalid Percent string = " + sPercent, nfe);
		}
		
		if (isNegative) {
			quantity = quantity.negate();
		}
	}

	public Percent(double percent, boolean showFiveDecimals) {
		this(percent);
		// The flag is set after the main constructor has stored the value.
		this.showFiveDecimals = showFiveDecimals;
	}

	public Percent(String sPercent, boolean showFiveDecimals) {
		this(sPercent);
		this.showFiveDecimals = showFiveDecimals;
	}
	
	/**
	 * Sets whether to display 5 decimals or rounded for this Percent
	 * instance.
	 * 
	 * @param showFiveDecimals if the value is 5 decimals, <code>true</code>
	 *         invokes toString() by calling bigDecimalValue(), where
	 *         <code>false</code> calls super.roundToDisplay(), which
	 *         is typically what is used to display a Money or Quantity.
	 */
	public void setShowFiveDecimals(boolean showFiveDecimals) {
		this.showFiveDecimals = showFiveDecimals;
	}
	
	/**
	 * Add a specified Percent object to this Percent object ('this') and return 
	 * the result as a new Percent object.
	 * @param other the Percent object to be added to 'this'.
	 * @return the new Percent object containing the sum of 'this' and <code>other</code>.
	 */
	public Percent add(Percent other) {
		Quantity q = super.add(other);
		// Results of arithmetic are new Percents with showFiveDecimals false, whatever the
		// operands had.
		return new Percent(q.bigDecimalValue());
	}
	
	/**
	 * Add a specified <code>int</code> value to this <code>Percent</code> object ('this') and return 
	 * the result as a new <code>Percent</code> object.
	 * @param other the <code>int</code> value to be added to 'this'.
	 * @return the new <code>Percent</code> object containing the sum of 'this' and <code>other</code>.
	 */
	public Percent add(int other) {
		Quantity q = super.add(other);
		return new Percent(q.bigDecimalValue());
	}


	/**
	 * Subtract a specified Percent object from this <code>Percent</code> object ('this') and return 
	 * the result as a new Percent object.
	 * @param other the Percent object to be subtracted from 'this'.
	 * @return the new Percent object containing the difference of 'this' and <code>other</code>.
	 */
	public Percent subtract(Percent other) {
		Quantity q = super.subtract(other);
		return new Percent(q.bigDecimalValue());
	}
	
	/**
	 * Divide this Percent object by a <code>double</code> value and return the 
	 * result as a new Percent object containing the quotient.
	 * @param divisor <code>double</code> value to use as the divisor.
	 * @return the new Percent object containing the quotient.
	 */
	public Percent divide(double divisor) {
		Quantity q = super.divide(divisor);
		return new Percent(q.bigDecimalValue());
	}
	
	/**
	 * Multiply this <code>Percent</code> object ('this') with a specified <code>Percent</code> object and return 
	 * the result as a new <code>Percent</code> object.
	 * @param other the <code>Percent</code> object to be multiplied against 'this'.
	 * @return the new <code>Percent</code> object containing the product of 'this' and <code>other</code>.
	 */
	public Percent multiply(Percent other) {
		Quantity q = super.multiply(other);
		return new Percent(q.bigDecimalValue());
	}
	
	/**
	 * Multiply this <code>Percent</code> object ('this') with a specified <code>double</code> value and return 
	 * the result as a new <code>Percent</code> object.
	 * @param other the <code>double</code> value to be multiplied against 'this'.
	 * @return the new <code>Percent</code> object containing the product of 'this' and <code>other</code>.
	 */
	public Percent multiply(double other) {
		Quantity q = super.multiply(other);
		return new Percent(q.bigDecimalValue());
	}

	
	/**
	 * Negate this <code>Percent</code> object ('this') and return the negated <code>Percent</code> object.
	 * Negating a Percent will turn a positive value into negative, and a negative value into positive.
	 * @return a new <code>Percent</code> object containing the negated value of <code>this</code>.
	 */
	public Percent negate() {
		Quantity q = super.negate();
		return new Percent(q.bigDecimalValue());
	}

	/**
	 * Return the <code>String</code> representation of <code>this</code>,
	 * i.e. the number with two decimal places (unless percent has had 
	 * setShowFiveDecimals() called). The <code>Percent</code> is followed 
	 * by the locale % symbol.
	 * @return <code>String</code> the String value to be returned.
	 */
	public String toString() {
		if (showFiveDecimals) {
			// The unrounded value is passed, but the formatter still cuts it to 5 fractional
			// digits of the percentage.
			return percentFormat.format(this.bigDecimalValue());
		} else {
			return percentFormat.format(super.roundToDisplay());
		}
	}

	public Percent clone() {
		// The showFiveDecimals flag is not copied to the clone.
		return new Percent(super.clone().bigDecimalValue());
	}
}
