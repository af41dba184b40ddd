/*
 * Chooses and installs a Swing look and feel, then applies shared UIManager overrides for key
 * bindings, colours and fonts. The constructor keeps the frame and installs the JIDE default look
 * and feel with its extension. loadLAF then picks a numeric id, installs the matching look and
 * feel and applies the overrides. applyLookAndFeel must come after it so that the frame's existing
 * components pick up the new defaults. All state apart from the frame lives in UIManager and
 * system properties, so every change applies to the whole application.
 */
package com.peldatec.ui;

import com.dortevia.util.logging.FBLogger;
import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.incors.plaf.alloy.themes.glass.GlassTheme;
import com.jidesoft.dialog.JideOptionPane;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.jidesoft.plaf.office2003.Office2003Painter;
import com.jidesoft.plaf.office2003.Office2003Theme;
import com.pagosoft.plaf.PgsLookAndFeel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LookAndFeelManager {
    /**
     * The ids are multiples of ten. loadLAF rounds any id down to its tens, so an id of 57 would
     * select LF_PGS.
     */
    public static final int LF_OFFICE = 30;
    public static final int LF_PGS = 50;
    public static final int LF_ALLOY = 80;
    public static final int LF_ATOM = 120;
    private static final Logger LOGGER = FBLogger.getLogger(LookAndFeelManager.class);
    public static final String DEFAULT_FONT = "Open Sans";


    private Frame frame;

    public LookAndFeelManager(Frame frame) {
        this.frame = frame;
        init();
    }

    private void init() {
        // Runs once per manager, before any loadLAF call.
        AlloyLookAndFeel.setProperty("alloy.licenseCode", "YOUR_ALLOY_LICENSE_CODE");
        LookAndFeelFactory.installDefaultLookAndFeelAndExtension();
    }


    /**
     * The starting value and every named operating-system branch all give LF_PGS. LF_ATOM is
     * returned only for a sales point on a system whose lower-cased name contains none of 'win',
     * 'nix', 'nux' or 'mac'.
     */
    private int getDefaultLAFID(final boolean isSalesPoint) {
        int lafId = LF_PGS;
        if (System.getProperty("os.name").toLowerCase(Locale.US).contains("win"))
            lafId = LF_PGS;
        else if (System.getProperty("os.name").toLowerCase(Locale.US).contains("nix")
                || System.getProperty("os.name").toLowerCase(Locale.US).contains("nux"))
            lafId = LF_PGS;
        else if (System.getProperty("os.name").toLowerCase(Locale.US).contains("mac"))
            lafId = LF_PGS;
        else if (isSalesPoint)
            lafId = LF_ATOM;

        return lafId;
    }

    public void loadLAF() {
        loadLAF(false);
    }

    public void loadLAF(final boolean isSalesPoint) {
        // Both public entry points go through the default id, and the no-argument form is the
        // non-sales-point case.
        loadLAF(getDefaultLAFID(isSalesPoint));
    }

    private void loadLAF(int lafID) {
        try {

            // Ids below 10 round to zero and would otherwise fall into the Alloy default branch,
            // so they are replaced by the non-sales-point default.
            if (lafID < 10) {
                lafID = getDefaultLAFID(false);
            }
            // Integer division drops the units digit, so 57 / 10 * 10 is 50, which is LF_PGS. Any
            // tens value without its own case, including LF_ALLOY's 80, reaches the default Alloy
            // branch.
            final int realID = (lafID / 10) * 10;
            switch (realID) {
                case LF_OFFICE:
                    System.setProperty("shadingtheme", "false");
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                    // The JIDE extension is installed on top of the look and feel set just before
                    // it, and the argument selects JIDE's style.
                    LookAndFeelFactory.installJideExtension(3);
                    final int officeDefaultTheme = 0;
                    // The painter's theme list is copied and its first entry is applied by name.
                    // An empty list throws here, and the catch below handles it.
                    final ArrayList<Office2003Theme> themes = new ArrayList<Office2003Theme>(((Office2003Painter) Office2003Painter.getInstance()).getAvailableThemes());
                    final Office2003Theme theme = themes.get(officeDefaultTheme);
                    ((Office2003Painter) Office2003Painter.getInstance()).setColorName(theme.getThemeName());
                    break;
                case LF_PGS:
                    System.setProperty("shadingtheme", "false");
                    PgsLookAndFeel.setAsLookAndFeel();
                    // Runs after PGS has filled the UIManager defaults. setUIFont keeps each
                    // entry's own style and size and takes only the font name from this font.
                    setUIFont(new FontUIResource(new Font(DEFAULT_FONT, Font.PLAIN, 9)));
                    UIManager.getDefaults().put("MenuItem.checkIcon", "");
                    break;
                case LF_ATOM:
                    System.setProperty("shadingtheme", "false");
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
                    LookAndFeelFactory.installJideExtension(7);
                    // One light blue is put under the background keys of panels, buttons, toolbars
                    // and similar components.
                    final Color atom = new Color(206, 224, 246);
                    UIManager.put("Panel.background", atom);
                    UIManager.put("CheckBox.background", atom);
                    UIManager.put("OptionPane.background", atom);
                    UIManager.put("RadioButton.background", atom);
                    UIManager.put("RadioButton.background", atom);
                    UIManager.put("ScrollPane.background", atom);
                    UIManager.put("Button.background", atom);
                    UIManager.put("ToolBar.background", atom);
                    UIManager.put("Slider.background", atom);
                    break;

                default:
                    System.setProperty("shadingtheme", "true");
                    final AlloyLookAndFeel alloyLnF = new AlloyLookAndFeel();
                    alloyLnF.setTheme(new GlassTheme(), true);
                    UIManager.setLookAndFeel(alloyLnF);
                    LookAndFeelFactory.installJideExtension(1);
            }
            // These run after the switch, so the input maps fetched in overrideUISettings are
            // those of the newly installed look and feel.
            overrideUISettings();
            overrideColors();
        } catch (final Exception e) {
            // Any exception from installing the look and feel or applying the overrides is logged
            // and then shown in a dialog with no parent frame.
            LOGGER.log(Level.ERROR, e.getMessage(), e);
            JideOptionPane.showMessageDialog(null,
                    "There was an error loading this Look and Feel.", "Error", JideOptionPane.ERROR_MESSAGE);
            // Falls back to the default id for a non-SalesPoint.
            // The default is not tried again when it is the one that failed.
            if (lafID != getDefaultLAFID(false))
                loadLAF();
        }
    }

    private void overrideUISettings() {
        try {
            // These input maps come from the look-and-feel defaults, so changing them in place
            // affects every JIDE button and table that uses them. Mapping a keystroke to 'none'
            // gives it an action name with no action behind it. A null map means the look and feel
            // defines none, and it is skipped.
            final InputMap imButton = (InputMap) UIManager.get("JideButton.focusInputMap");
            if (imButton != null) {
                imButton.put(KeyStroke.getKeyStroke("ENTER"), "none");
                imButton.put(KeyStroke.getKeyStroke("released ENTER"),
                        "none");
            }
            // With this set to false, a root pane's default button stays put and does not move to
            // whichever button has focus.
            UIManager.getDefaults().put("Button.defaultButtonFollowsFocus", Boolean.FALSE);

            final InputMap imTable = (InputMap) UIManager.get("Table.ancestorInputMap");

            if (imTable != null) {
                // Removes the table's shift+ctrl up and down bindings for both the main arrows and
                // the keypad arrows.
                imTable.put(KeyStroke.getKeyStroke("shift ctrl pressed DOWN"), "none");
                imTable.put(KeyStroke.getKeyStroke("shift ctrl pressed KP_DOWN"), "none");
                imTable.put(KeyStroke.getKeyStroke("shift ctrl pressed UP"), "none");
                imTable.put(KeyStroke.getKeyStroke("shift ctrl pressed KP_UP"), "none");
            }
            // The ToolTipUI key names a UI delegate class, so tooltips use Metal's delegate
            // whichever look and feel is active.
            UIManager.getDefaults().put("ToolTipUI",
                    "javax.swing.plaf.metal.MetalToolTipUI");
        } catch (final Exception e) {
            LOGGER.log(Level.ERROR, e.getMessage(), e);
        }
    }

    private void overrideColors() {
        // These values are put after the look and feel is installed. Among them is
        // Table.alternateRowColor, the stripe colour that LocalizedMoneyTableCellRenderer uses for
        // unselected odd rows.
        final Color iconTitleBorderBlue = new Color(185, 201, 223);
        final Color zebraStripeBlue = new Color(227, 239, 254);
        final Color steelBlue = new Color(78, 99, 119);
        UIManager.put("Tree.background", Color.WHITE);
        UIManager.put("Viewport.background", Color.WHITE);
        UIManager.put("IconTitleBorder.background", iconTitleBorderBlue);
        UIManager.put("Table.focusCellHighlightBorder", BorderFactory.createLineBorder(new Color(255, 173, 85), 2));
        UIManager.put("FBLink.foreground", Color.BLUE);
        UIManager.put("FBLink.disabledForeground", Color.DARK_GRAY);
        UIManager.put("ComboBox.disabledBackground", Color.WHITE);
        UIManager.put("ComboBox.disabledForeground", Color.DARK_GRAY);
        UIManager.put("TitlePanel.background", steelBlue);
        UIManager.put("TitlePanel.foreground", Color.WHITE);
        UIManager.put("Table.background", Color.WHITE);
        UIManager.put("Table.alternateRowColor", zebraStripeBlue);
        UIManager.put("Table.gridColor", new Color(194, 194, 194));
        UIManager.put("ScrollBar.thumb", iconTitleBorderBlue);
        UIManager.put("ScrollBar.thumbHighlight", iconTitleBorderBlue);
        UIManager.put("ScrollBar.track", ColorUIResource.white);
        UIManager.put("ScrollBar.trackHighlight", ColorUIResource.white);

        final Color selectedAndMouseoverColor = new Color(211, 219, 222);
        UIManager.put("JideButton.selectedBackground", selectedAndMouseoverColor);
        UIManager.put("JideButton.focusedBackground", selectedAndMouseoverColor);
        UIManager.put("JideButton.selectedAndFocusedBackground", selectedAndMouseoverColor);
        UIManager.put("JideButton.borderColor", Color.GRAY);

        // auto-hide drag handles image highlight color
        UIManager.put("JideButton.shadow", Color.GRAY);
        UIManager.put("JideButton.highlight", Color.GRAY);
        UIManager.put("JideButton.light", Color.GRAY);
        UIManager.put("JideButton.shadow", Color.LIGHT_GRAY);

        UIManager.put("DockableFrame.activeTitleBackground", new Color(240, 240, 240));
        UIManager.put("TextArea.inactiveForeground", new Color(100, 100, 100));
        UIManager.put("TextField.inactiveForeground", new Color(100, 100, 100));
        UIManager.put("FormattedTextField.inactiveForeground", new Color(100, 100, 100));

        UIManager.put("Button.gradientStart", zebraStripeBlue);
        UIManager.put("Button.gradientEnd", zebraStripeBlue);
        UIManager.put("glow", iconTitleBorderBlue);
    }

    /**
     * Walks every defaults key and replaces each FontUIResource value with one that uses f's font
     * name and the old entry's style and size. For example, a 12pt bold entry stays 12pt bold in
     * the new face. Values that are plain Font objects are left unchanged.
     */
    private void setUIFont(FontUIResource f) {
        Enumeration keys = UIManager.getDefaults().keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            if (value != null && value instanceof FontUIResource) {
                FontUIResource resource = (FontUIResource) value;
                FontUIResource newFont = new FontUIResource(f.getFontName(), resource.getStyle(), resource.getSize());
                UIManager.put(key, newFont);

            }
        }
    }

    /**
     * Only this frame's component tree is refreshed. Other open windows keep their old UI
     * delegates until they are refreshed too.
     */
    public void applyLookAndFeel() {
        SwingUtilities.updateComponentTreeUI(frame);
    }
}
