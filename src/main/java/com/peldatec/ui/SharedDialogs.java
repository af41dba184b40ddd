/*
 * Shows shared confirmation dialogs built on JOptionPane, here a Print / Preview / No Thanks
 * choice. The public method supplies the button labels and mnemonic keys. showOptionDialog shows a
 * modal dialog and flattens the dialog's component tree to give each button with a matching label
 * its mnemonic. It then maps the chosen label back to its index. The SD_ constants are those
 * indexes, so they must follow the label order.
 */
package com.peldatec.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * The SharedDialogs class is intended to contain shared dialogs
 * to ensure consistency across the entire application. Feel free to add additional dialogs as needed.
 */


public class SharedDialogs {

  private SharedDialogs() {
  }

  public static final String PACKING_MSG = "Print Packing List for this Shipment?";
  public static final String PACKING_TITLE = "Print Packing List";

  public static final String UPS_LABEL_TITLE = "Print UPS Label";
  public static final String UPS_LABEL_MSG = "UPS Shipment created.\nDo you want to print the label?";
  public static final String UPS_RETURN_LABEL_MSG = "Would you like to print the return label?";

  public static final String PICKING_MSG = "Would you like to print a pick list now?";
  public static final String PICKING_TITLE = "Print Pick List";

  /** return int representing user selection */
  public static final int SD_PRINT    = 0;
  public static final int SD_PREVIEW  = 1;
  /**
   * Closing the dialog without pressing a button yields -1 instead of any of these.
   */
  public static final int SD_NO_THANKS = 2;

  /**
   * Labels and mnemonics are parallel arrays, so the keys P, R and N go to Print, Preview and No
   * Thanks.
   */
  public static int showPrintPreviewNoThanks(Component parentComponent, String msg, String title) {
    String[] possibleValues = {"Print","Preview","No Thanks"};
    int[] mnemonics = new int[] {KeyEvent.VK_P,KeyEvent.VK_R, KeyEvent.VK_N};
    return showOptionDialog(parentComponent, msg, title, // msg
        JOptionPane.DEFAULT_OPTION, // option type
        JOptionPane.INFORMATION_MESSAGE, // message type
        null, // icon
        possibleValues, // buttons
        possibleValues[SD_PRINT], //initial value
        mnemonics);

  }

  /**
   * Blocks until the modal dialog closes. mnemonics must be at least as long as options, because a
   * matched option index is used to read it.
   */
  private static int showOptionDialog(Component parentComponent, Object message,
                              String title, int optionType,
                              int messageType, Icon icon, String[] options,
                              String initialValue, int[] mnemonics) throws HeadlessException {
      JOptionPane pane = new JOptionPane(message, optionType,
                                         messageType, icon,
                                         options, initialValue);

      JDialog dialog = pane.createDialog(parentComponent, title);

      addMnemonicsToButtons(dialog, options, mnemonics);

      dialog.setVisible(true);
      // The user's choice stays in the pane after dispose and is read below.
      dialog.dispose();

      int result = -1;
      Object selectedValue = pane.getValue();

      // An Integer close code is returned unchanged. A clicked label becomes its index: "Preview"
      // matches options[1], giving 1, which equals SD_PREVIEW. A null or unmatched value leaves
      // -1.
      if (selectedValue != null) {
          if (selectedValue instanceof Integer) {
              result = ((Integer)selectedValue).intValue();
          }
          else if (selectedValue instanceof String) {
              String selectedStr = (String) selectedValue;
              for (int i=0; i < options.length; i++) {
                  if (selectedStr.equals(options[i])) {
                      result = i;
                      break;
                  }
              }
          }
      }
      return result;
  }

  /**
   * Buttons are matched by their text, and the first match wins. A null text is treated as empty
   * so equals can run, and a button matching no label is left unchanged.
   */
  private static void addMnemonicsToButtons(Component parentComponent, String[] text, int[] mnemonic) {

      // Now add mnemonics to buttons
      Component[] allComponents = getAllSubComponents(parentComponent);
      for (Component aComponent:allComponents){
            if (aComponent instanceof AbstractButton) {
              AbstractButton button = (AbstractButton)aComponent;
              String btnText = button.getText();
              if (btnText == null)
                        btnText = "";
                    int textCount = text.length;
                    for (int j=0; j < textCount; j++) {
                        if (btnText.equals(text[j])) {
                            button.setMnemonic(mnemonic[j]);
                            break;
                        }
                    }
              }
      }

  }
  /** return a flat list of components in the parent. */
  private static Component[] getAllSubComponents(Component parent){
        List<Component> list = new ArrayList<>();
        addSubComponentsToList(parent, list);
        int count = list.size();
        Component[] children = new Component[count];
        for (int i=0;i<count;i++){
            children[i] = list.get(i);
        }
        list.clear();
        return children;
  }

  /**
   * Adds each child before descending into it, so the list is in pre-order. The start component
   * itself is never added, and a null or non-Container start adds nothing.
   */
  private static void addSubComponentsToList(Component parent, List<Component>  list) {
        if ( parent==null)
            return;
        if ( parent  instanceof Container) {
            Component[] children = ((Container)parent).getComponents();
            for (Component child:children){
                list.add(child);
                if (child instanceof Container)
                    addSubComponentsToList(child, list);
            }
        }
  }

}
