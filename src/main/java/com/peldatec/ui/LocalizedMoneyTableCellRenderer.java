/*
 * Renders table cells as right-aligned text taken from each value's toString, and supplies an
 * editor that turns typed text into LocalizedMoney. One static locale is shared by every renderer
 * and editor; the constructor only reassigns its current value, which starts as US. The editor
 * first strips grouping and currency symbols and evaluates the text as arithmetic. If that fails,
 * it passes the raw typed text to LocalizedMoney.
 */
package com.peldatec.ui;

import com.peldatec.util.LocalizedMoney;
import com.peldatec.util.Money;
import com.peldatec.util.StringUtil;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.StringCellEditor;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.Locale;

import javax.swing.CellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * Renderer for localized money
 */
public class LocalizedMoneyTableCellRenderer extends JLabel implements TableCellRenderer,
		CellEditorFactory  {
	
	private static Locale locale = Locale.US;

	public LocalizedMoneyTableCellRenderer() {
		super();
		setMoneyLocale(locale);
		setHorizontalAlignment(SwingConstants.RIGHT);
		setOpaque(true);
	}
	
	
	/**
	 * A single label is reused for every cell, so each call must set colours, text and font again.
	 * Unselected odd rows take Table.alternateRowColor, which LookAndFeelManager puts into
	 * UIManager. A null value shows as empty text.
	 */
	public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus, int row, int col)
	{
		if (isSelected) {
			setForeground(jtable.getSelectionForeground());
			setBackground(jtable.getSelectionBackground());
		} else {
			setForeground(jtable.getForeground());
			if (row % 2 != 0)
				setBackground(UIManager.getColor("Table.alternateRowColor"));
			else
				setBackground(jtable.getBackground());
		}

		if (value!=null) {
			setText(value.toString());
		} else {
			setText("");
		}
				
	    setFont(jtable.getFont());

	    return this;
		
	}
	
	/**
	 * Each call builds a new editor, which reads the shared static locale when its value is taken.
	 */
	public CellEditor create() {
		return new LocalizedMoneyCellEditor();
	}
	
	private class LocalizedMoneyCellEditor extends StringCellEditor {
		public Object getCellEditorValue() {
			String text = _textField.getText();
			// Parenthesized text goes straight to LocalizedMoney, before arithmetic parsing could read the
			// parentheses as grouping.
			if (text.startsWith("(") && text.endsWith(")")) { // handle negative amounts first
				return new LocalizedMoney(text, locale);
			}
			// For example, '10*3' evaluates to 30.0, and BigDecimal reads that text exactly. Any
			// failure while stripping, building or evaluating restores the typed text and leaves
			// the parsing to LocalizedMoney.
			String preText = text;
			try {
			  text = StringUtil.removeGroupingAndSymbol(text, locale);
				final Expression expression = new ExpressionBuilder(text).build();
				text = String.valueOf(expression.evaluate());
				// That is Java's number text, read as such: in the column's locale '.' may group.
				return new LocalizedMoney(new Money(new BigDecimal(text)), locale);
			}catch(Exception ignore) {
				text = preText;
			}
			return new LocalizedMoney(text, locale);
		}
	}
	
	/**
	 * Sets locale for Money formatting
	 * 
	 * @param moneyLocale
	 *            Locale
	 */
	public static void setMoneyLocale(final Locale moneyLocale) {
		locale = moneyLocale;
	}
	
	public static Locale getMoneyLocale() {
		return locale;
	}
	
}
