// Stand-in for com.jdc.components.DefaultListItem (a UI components library no public registry
// serves): a ListItem holding an id and an object.
package com.jdc.components;

public class DefaultListItem implements ListItem {

	private final int id;
	private final Object object;

	public DefaultListItem(int id, Object object) {
		this.id = id;
		this.object = object;
	}
}
