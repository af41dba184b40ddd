/*
 * Converts text in a formatted field to a Quantity and back. stringToValue strips grouping
 * symbols, evaluates the text as arithmetic and builds a Quantity from the result; if evaluation
 * fails, it falls back to the raw text. valueToString shows a Quantity's toString and blanks
 * anything else, including null.
 */
package com.peldatec.ui;

import com.peldatec.util.Quantity;
import com.peldatec.util.StringUtil;
import com.peldatec.util.Util;

import java.text.ParseException;

import javax.swing.JFormattedTextField;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

public class QuantityFormatter extends JFormattedTextField.AbstractFormatter {
	
	public QuantityFormatter() {
		super();
	}
	
	public Object stringToValue(String text) throws ParseException {		
		if (Util.isEmpty(text))
			return null;

		// Parenthesized text skips the arithmetic step, so the parentheses are not read as
		// grouping.
		if (text.startsWith("(") && text.endsWith(")")) {// handle negative quantities first
			return new Quantity(text.trim());
		}
		String preText = text;
		try {
		  text = StringUtil.removeGroupingSymbol(text);
			Expression expression = new ExpressionBuilder(text).build();
			// For example, '2*3' becomes '6.0', the double's Java text, before it reaches
			// Quantity. Both paths trim the text before building the Quantity.
			text = String.valueOf(expression.evaluate());
		} catch(Exception ignore) {
			text = preText;
		}
		return new Quantity(text.trim());
	}
	
	public String valueToString(Object value) throws ParseException {		
				
		if(value != null && value instanceof Quantity) {
			return value.toString();
		}
		return "";
	}
}
