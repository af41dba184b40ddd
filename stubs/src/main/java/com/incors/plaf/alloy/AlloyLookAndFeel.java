// Stand-in for the Alloy look and feel (com.incors.plaf.alloy.AlloyLookAndFeel), which no public
// registry serves. Built on Metal: the theme given to setTheme becomes Metal's current theme.
package com.incors.plaf.alloy;

import java.util.Properties;

import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public class AlloyLookAndFeel extends MetalLookAndFeel {

	private static final Properties PROPERTIES = new Properties();

	/**
	 * Stores a setting of the look and feel, such as "alloy.licenseCode".
	 */
	public static void setProperty(String key, String value) {
		PROPERTIES.setProperty(key, value);
	}

	/**
	 * Makes the theme the one whose colours the defaults are built from when this look and feel
	 * is installed.
	 *
	 * @param theme the theme
	 * @param reinstall kept for the caller's signature; the theme always applies at install
	 */
	public void setTheme(MetalTheme theme, boolean reinstall) {
		setCurrentTheme(theme);
	}
}
