// Stand-in for com.jdc.components.ListItem (a UI components library no public registry serves):
// an entry of a list or combo box.
package com.jdc.components;

public interface ListItem {
}
