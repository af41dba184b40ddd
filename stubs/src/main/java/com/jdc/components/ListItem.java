// Stand-in for com.jdc.components.ListItem (a UI components library no public registry serves):
// an entry of a list or combo box that pairs an id with the object shown.
package com.jdc.components;

public interface ListItem {

	int getId();

	Object getObject();
}
