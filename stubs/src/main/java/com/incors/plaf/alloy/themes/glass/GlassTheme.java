// Stand-in for the Alloy glass theme (com.incors.plaf.alloy.themes.glass.GlassTheme), which no
// public registry serves. A Metal theme with light blue-grey glass colours.
package com.incors.plaf.alloy.themes.glass;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class GlassTheme extends DefaultMetalTheme {

	private static final ColorUIResource PRIMARY1 = new ColorUIResource(78, 99, 119);
	private static final ColorUIResource PRIMARY2 = new ColorUIResource(163, 184, 204);
	private static final ColorUIResource PRIMARY3 = new ColorUIResource(206, 224, 246);

	@Override
	protected ColorUIResource getPrimary1() {
		return PRIMARY1;
	}

	@Override
	protected ColorUIResource getPrimary2() {
		return PRIMARY2;
	}

	@Override
	protected ColorUIResource getPrimary3() {
		return PRIMARY3;
	}
}
