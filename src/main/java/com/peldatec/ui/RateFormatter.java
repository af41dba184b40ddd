/*
 * Converts rate text to a Double and Doubles back to text, using a NumberFormat that is created on
 * first use with US conventions. Values that the zero and negative flags disallow are replaced by
 * 1. The decimal count sets the rounding scale on output, and the format's maximum fraction digits
 * is kept one higher, so formatting never cuts the rounded value further. setNumberFormat replaces
 * the format, and a later setDecimalCount changes the digits of that replacement.
 */
package com.peldatec.ui;

import com.peldatec.util.Quantity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JFormattedTextField;

public class RateFormatter extends JFormattedTextField.AbstractFormatter {

	private int	decimalCount	= 6;

	private NumberFormat	numberFormat;

	private boolean	allowZero		= false;

	private boolean	allowNegative	= false;

	public Object stringToValue(String text) throws ParseException {

		if (text != null && text.length() > 0) {
			// The text is parsed twice, once to test it and once to return it. With both flags
			// false, '0' and '-2' return 1.0 while '2.5' returns 2.5. NumberFormat.parse stops at
			// the first character it cannot use, so '2.5x' gives 2.5, and text with no leading
			// number throws ParseException.
			final Quantity checkRate = new Quantity(getNumberFormat().parse(text.trim()).doubleValue());
			if ((allowZero && checkRate.isZero()) || checkRate.greaterThan(Quantity.quantityZero) || (allowNegative && checkRate.lessThan(Quantity.quantityZero))) {
				return getNumberFormat().parse(text.trim()).doubleValue();
			} else
				return 1D;
		}
		return null;
	}

	public String valueToString(Object value) throws ParseException {

		if (value instanceof java.lang.Double) {
			final BigDecimal bd = new BigDecimal(((Double) value).doubleValue());
			// && binds tighter than ||, so this reads as (negative and negatives not allowed) or
			// (zero and zero not allowed), and such values show as '1.0'. Otherwise, with a
			// decimal count of 6, 0.1234567 rounds half-up to 0.123457, and trailing zeros are
			// stripped, so 2.5 shows as '2.5'. Anything that is not a Double gives an empty
			// string.
			if (bd.compareTo(BigDecimal.ZERO) < 0 && !allowNegative || (bd.compareTo(BigDecimal.ZERO) == 0 && !allowZero))
				return "1.0";
			else
				return getNumberFormat().format(bd.setScale(decimalCount, RoundingMode.HALF_UP).stripTrailingZeros());
		}
		return "";
	}

	/**
	 * @return the decimalCount
	 */
	public int getDecimalCount() {
		return decimalCount;
	}

	/**
	 * @param decimalCount
	 *            the decimalCount to set
	 */
	public void setDecimalCount(int decimalCount) {
		this.decimalCount = decimalCount;
		// If no format exists yet, getNumberFormat first creates the default one, and it is then
		// given the same digit limit.
		getNumberFormat().setMaximumFractionDigits(decimalCount + 1);
	}

	/**
	 * @return the numberFormat
	 */
	public NumberFormat getNumberFormat() {
		// The format is created on first use, so a format passed to setNumberFormat before that is
		// kept. The default US format reads '.' as the decimal point and ',' as grouping.
		if (numberFormat == null) {
			numberFormat = NumberFormat.getInstance(Locale.US);
			numberFormat.setMaximumFractionDigits(decimalCount + 1);
		}
		return numberFormat;
	}

	/**
	 * @param numberformat
	 *            the numberFormat to set
	 */
	public void setNumberFormat(NumberFormat numberformat) {
		this.numberFormat = numberformat;
	}

	/**
	 * @return the allowZero
	 */
	public boolean isAllowZero() {
		return allowZero;
	}

	/**
	 * @param allowZero
	 *            the allowZero to set
	 */
	public void setAllowZero(boolean allowZero) {
		this.allowZero = allowZero;
	}

	/**
	 * @return the allowNegative
	 */
	public boolean isAllowNegative() {
		return allowNegative;
	}

	/**
	 * @param allowNegative
	 *            the allowNegative to set
	 */
	public void setAllowNegative(boolean allowNegative) {
		this.allowNegative = allowNegative;
	}
}
