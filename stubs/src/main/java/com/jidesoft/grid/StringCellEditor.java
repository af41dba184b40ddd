// Stand-in for JIDE Grids' com.jidesoft.grid.StringCellEditor (commercial, not in jide-oss or any
// public registry): a table cell editor that edits the cell's text in the protected _textField.
package com.jidesoft.grid;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class StringCellEditor extends AbstractCellEditor implements TableCellEditor {

	protected JTextField _textField;

	public StringCellEditor() {
		_textField = new JTextField();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		_textField.setText(value == null ? "" : value.toString());
		return _textField;
	}

	@Override
	public Object getCellEditorValue() {
		return _textField.getText();
	}
}
