package com.peldatec.ui;

import com.peldatec.util.Money;
import com.peldatec.util.StringUtil;

import java.math.BigDecimal;
import java.text.ParseException;

import javax.swing.JFormattedTextField;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

public class MoneyFormatter extends JFormattedTextField.AbstractFormatter {
	private boolean		showMaxDecimals = false;
	
	
	
    public MoneyFormatter() {
		super();
	}

	
	public MoneyFormatter(boolean showMaxDecimals) {
		super();
		this.showMaxDecimals = showMaxDecimals;
	}

	
	public void setShowMaxDecimals(boolean showMaxDecimals) {
		this.showMaxDecimals = showMaxDecimals;
	}
	
	public boolean isShowMaxDecimals() {
		return showMaxDecimals;
	}

	/**
	 * Parses <code>text</code> returning an arbitrary Object. Some
	 * formatters may return null.
	 *
	 * @throws ParseException if there is an error in the conversion
	 * @param text String to convert
	 * @return Object representation of text
	 */
	public Object stringToValue(String text) throws ParseException {		
		// Empty text gives null, which clears the field's value.
		if (text == null || text.length() == 0)
			return null;

		// Parenthesized amounts go straight to Money, before arithmetic parsing could read the
		// parentheses as grouping.
		if (text.startsWith("(") && text.endsWith(")")) {// handle negative amounts first
			return new Money(text);
		}
		String preText = text;
		try {
		  // A null locale is passed here, unlike the renderer's editor, which passes its
		  // configured locale.
		  text = StringUtil.removeGroupingAndSymbol(text, null);
			Expression expression = new ExpressionBuilder(text).build();
			// Typed arithmetic is evaluated, e.g. "10*3" becomes "30.0". Any failure keeps the
			// original text for Money to parse.
			text = String.valueOf(expression.evaluate());
			// That is Java's number text, read as such: in Money's locale '.' may group.
			return new Money(new BigDecimal(text));
		} catch(Exception ignore) {
			text = preText;
		}
		return new Money(text);
	}

	/**
	 * Returns the string value to display for <code>value</code>.
	 *
	 * @throws ParseException if there is an error in the conversion
	 * @param value Value to convert
	 * @return String representation of value
	 */
	public String valueToString(Object value) throws ParseException {		
		String mStr = "";
		
		if(value == null)
			return mStr;
		
		// Values that are not Money display as an empty string.
		if(value instanceof Money) {
			Money money = (Money) value;
			// With showMaxDecimals set, every stored decimal is shown rather than the default
			// display form.
			if (showMaxDecimals) {
				mStr = money.toFullString();
			} else {
				mStr = money.toString();
			}
		}
		return mStr;
	}
	
}
