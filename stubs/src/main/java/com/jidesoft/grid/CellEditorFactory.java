// Stand-in for JIDE Grids' com.jidesoft.grid.CellEditorFactory (commercial, not in jide-oss or any
// public registry): a factory that makes a new cell editor on each call.
package com.jidesoft.grid;

import javax.swing.CellEditor;

public interface CellEditorFactory {

	CellEditor create();
}
