// Stand-in for com.jdc.components.DefaultTableRowArray (a UI components library no public
// registry serves): one table row holding its cell values, with one column naming the row's id.
package com.jdc.components;

public class DefaultTableRowArray {

	private final Object[] data;
	private final int idColumn;

	public DefaultTableRowArray(Object[] data, int idColumn) {
		this.data = data;
		this.idColumn = idColumn;
	}
}
