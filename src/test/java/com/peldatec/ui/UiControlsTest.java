/*
 * Swing tests for the look-and-feel manager, the money, quantity and rate formatters, the money
 * table renderer and editor, the text-field decorators and a shared print dialog. Each test builds
 * real frames and does every Swing step through Gui.onEdt from the test thread, polling when it
 * has to wait for focus or a dialog. Code that shows a dialog runs on a CompletableFuture thread,
 * so the test can find the modal dialog, answer it, then read the result from the future. Global
 * state changed here (the look and feel, UIManager keys, the os.name property and the money
 * locales) is put back in finally blocks where the test restores it.
 */
package com.peldatec.ui;

import static com.peldatec.ui.Gui.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pagosoft.plaf.PgsButtonUI;
import com.pagosoft.plaf.PgsLookAndFeel;
import com.peldatec.util.LocalizedMoney;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalButtonUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import org.junit.jupiter.api.Test;

class UiControlsTest {

    /**
     * The alternate row color that is expected. The look-and-feel test checks that the manager
     * installs it, and the table test puts it into UIManager itself.
     */
    private static final Color STRIPE = new Color(227, 239, 254);

    @Test
    void loadsPgsWithOverridesAndAppliesItToTheFrame() throws Exception {
        JFrame frame = new JFrame();
        // Metal is installed first, so the button's later UI class shows that the new look reached
        // a component already in the frame.
        JButton button = onEdt(() -> {
            UIManager.setLookAndFeel(new MetalLookAndFeel());
            JButton b = new JButton("Save");
            frame.add(b);
            return b;
        });
        assertInstanceOf(MetalButtonUI.class, button.getUI());
        LookAndFeelManager manager = new LookAndFeelManager(frame);
        // loadLAF installs the look and feel and applyLookAndFeel updates the frame. The
        // PgsButtonUI check below depends on the second call.
        onEdt(() -> {
            manager.loadLAF();
            manager.applyLookAndFeel();
            return null;
        });
        assertInstanceOf(PgsLookAndFeel.class, UIManager.getLookAndFeel());
        assertInstanceOf(PgsButtonUI.class, button.getUI());
        assertEquals(STRIPE, UIManager.getColor("Table.alternateRowColor"));
        // The key holds an empty string, not null.
        assertEquals("", UIManager.get("MenuItem.checkIcon"));
        assertEquals(Boolean.FALSE, UIManager.get("Button.defaultButtonFollowsFocus"));
        // Every font resource in the defaults must have the face that DEFAULT_FONT resolves to.
        // The size 9 is only there to build a Font whose name can be compared.
        String face = new Font(LookAndFeelManager.DEFAULT_FONT, Font.PLAIN, 9).getFontName();
        for (Object key : Collections.list(UIManager.getDefaults().keys())) {
            if (UIManager.get(key) instanceof FontUIResource f) {
                assertEquals(face, f.getName(), key.toString());
            }
        }
    }

    @Test
    void failingLookAndFeelFallsBackToTheDefault() throws Exception {
        // os.name is shared by the whole JVM, so it is restored in finally and later tests see the
        // real value.
        String os = System.getProperty("os.name");
        System.setProperty("os.name", "Plan 9");
        try {
            // A SalesPoint on a system the code does not know gets the Windows look and feel,
            // missing here: an error dialog, then the default one.
            CompletableFuture<Void> salesPoint = CompletableFuture.runAsync(() -> new LookAndFeelManager(null).loadLAF(true));
            JDialog dialog = Gui.dialog();
            assertTrue(Gui.texts(dialog).contains("There was an error loading this Look and Feel."));
            Gui.press(dialog, "OK");
            // Once OK is pressed, loadLAF must finish within five seconds, or get throws
            // TimeoutException.
            salesPoint.get(5, TimeUnit.SECONDS);
        } finally {
            System.setProperty("os.name", os);
        }
        assertInstanceOf(PgsLookAndFeel.class, UIManager.getLookAndFeel());
    }

    /** Types the text into the field and tabs out of it; returns the field's value. */
    private static Object commit(JFormattedTextField field, String typed) throws Exception {
        // The field gets focus first so that transferFocus has focus to move. Losing focus commits
        // the text through the formatter.
        focus(field);
        onEdt(() -> {
            field.setText(typed);
            field.transferFocus();
            return null;
        });
        // Focus loss arrives as a later event, so the loop polls for up to two seconds until the
        // field has lost focus, then reads the value.
        for (int i = 0; i < 100 && onEdt(field::isFocusOwner); i++) {
            Thread.sleep(20);
        }
        return onEdt(field::getValue);
    }

    @Test
    void moneyAndQuantityFieldsEvaluateWhatIsTyped() throws Exception {
        JFormattedTextField money = new JFormattedTextField(new MoneyFormatter());
        JFormattedTextField quantity = new JFormattedTextField(new QuantityFormatter());
        JFrame frame = show(money, quantity);
        // The values are compared with compareTo, so only the amounts must match. The expression
        // 2*3.5 is evaluated to 7 and shown again as $7.00 in the US locale.
        assertEquals(0, new Money(7).compareTo(commit(money, "2*3.5")));
        assertEquals("$7.00", money.getText());
        assertEquals(0, new Money(1234.5).compareTo(commit(money, "$1,234.50")));
        // The parentheses mark a negative amount: (1.50) commits as -1.5.
        assertEquals(0, new Money(-1.5).compareTo(commit(money, "(1.50)")));
        // An empty field commits as null.
        assertEquals(null, commit(money, ""));
        // The Money locale is global, so it is reset to US in finally. Under the German locale the
        // expression 10*3 still evaluates to 30.
        Money.setLocale(Locale.GERMANY);
        try {
            assertEquals(0, new Money(30).compareTo(commit(money, "10*3")));
        } finally {
            Money.setLocale(Locale.US);
        }
        // The grouping comma is accepted inside an expression, so 1,000*2 gives 2000. The (3)
        // below becomes -3 and is shown again with a plain minus sign.
        assertEquals(new Quantity(2000), commit(quantity, "1,000*2"));
        assertEquals(new Quantity(-3), commit(quantity, "(3)"));
        assertEquals("-3", quantity.getText());
        frame.dispose();
    }

    @Test
    void rateFieldReplacesDisallowedZeroAndNegative() throws Exception {
        RateFormatter rate = new RateFormatter();
        JFormattedTextField field = new JFormattedTextField(rate);
        JFrame frame = show(field);
        // The value keeps every digit, while the text shows six decimals: 1.23456789 is displayed
        // as 1.234568.
        assertEquals(1.23456789, commit(field, "1.23456789"));
        assertEquals("1.234568", field.getText());
        // While zero and negatives are not allowed, both 0 and -2 commit as 1.0.
        assertEquals(1.0, commit(field, "0"));
        assertEquals(1.0, commit(field, "-2"));
        rate.setAllowZero(true);
        rate.setAllowNegative(true);
        assertEquals(0.0, commit(field, "0"));
        assertEquals(-2.0, commit(field, "-2"));
        rate.setAllowNegative(false);
        // setValue also goes through the formatter. With negatives disallowed again, -2.0 is
        // displayed as 1.0.
        onEdt(() -> {
            field.setValue(-2.0);
            return null;
        });
        assertEquals("1.0", field.getText());
        frame.dispose();
    }

    @Test
    void moneyColumnStripesRowsAndEditsExpressions() throws Exception {
        // The stripe color is put into UIManager here, so this test does not depend on another
        // test having installed the look and feel.
        UIManager.put("Table.alternateRowColor", STRIPE);
        LocalizedMoneyTableCellRenderer renderer = new LocalizedMoneyTableCellRenderer();
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{money(1)}, {money(2)}, {money(3)}},
                new Object[] {"Amount"});
        JTable table = onEdt(() -> {
            JTable t = new JTable(model);
            t.getColumnModel().getColumn(0).setCellRenderer(renderer);
            // The editor for the column comes from the renderer's create().
            t.getColumnModel().getColumn(0).setCellEditor((TableCellEditor) renderer.create());
            // Row 2 is selected, so it renders with the selection colors while rows 0 and 1 show
            // the plain and striped backgrounds.
            t.setRowSelectionInterval(2, 2);
            return t;
        });
        // Keys reach only a showing editor.
        JFrame frame = onEdt(() -> {
            JFrame f = new JFrame();
            f.add(table);
            f.pack();
            f.setVisible(true);
            return f;
        });
        // One label paints every cell, so each cell is read right after it is prepared.
        List<Color> backgrounds = onEdt(() -> List.of(table.prepareRenderer(renderer, 0, 0).getBackground(),
                table.prepareRenderer(renderer, 1, 0).getBackground()));
        // Row 0 keeps the table background and row 1 gets the stripe.
        assertEquals(List.of(table.getBackground(), STRIPE), backgrounds);
        JLabel selected = onEdt(() -> (JLabel) table.prepareRenderer(renderer, 2, 0));
        assertEquals(table.getSelectionBackground(), selected.getBackground());
        assertEquals(table.getSelectionForeground(), selected.getForeground());
        // The selected cell shows its US-formatted amount, aligned right.
        assertEquals("$3.00", selected.getText());
        assertEquals(SwingConstants.RIGHT, selected.getHorizontalAlignment());

        // Each edit replaces cell (0,0). 10*3 is stored as a LocalizedMoney that prints as $30.00,
        // and (1.50) as -$1.50.
        assertEquals("$30.00", edit(table, "10*3").toString());
        assertEquals("-$1.50", edit(table, "(1.50)").toString());
        // With the locale set to Germany, the editor reads 1.234,50 with a dot for grouping and a
        // comma for decimals. The locale is reset to US in finally.
        LocalizedMoneyTableCellRenderer.setMoneyLocale(Locale.GERMANY);
        try {
            assertEquals(0, new Money(-1234.5).compareTo(((LocalizedMoney) edit(table, "(1.234,50)")).getMoney()));
            assertEquals(0, new Money(3.5).compareTo(((LocalizedMoney) edit(table, "7/2")).getMoney()));
        } finally {
            LocalizedMoneyTableCellRenderer.setMoneyLocale(Locale.US);
            frame.dispose();
        }
    }

    private static LocalizedMoney money(double amount) {
        return new LocalizedMoney(new Money(amount), Locale.US);
    }

    /** Types text into the first cell's editor, presses Enter, returns what the table then holds. */
    private static Object edit(JTable table, String typed) throws Exception {
        // The whole edit runs in one event-thread task. Enter ends the edit, so the cell already
        // holds the committed value when it is read at the end.
        return onEdt(() -> {
            table.editCellAt(0, 0);
            JTextField editor = (JTextField) table.getEditorComponent();
            editor.setText(typed);
            editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            return assertInstanceOf(LocalizedMoney.class, table.getValueAt(0, 0));
        });
    }

    /**
     * The extra field at the end gives focus somewhere to go when a tested field transfers it.
     */
    private static JFrame show(JTextField... fields) throws Exception {
        return onEdt(() -> {
            JFrame f = new JFrame();
            f.setLayout(new GridLayout(0, 1));
            for (JTextField field : fields) {
                f.add(field);
            }
            f.add(new JTextField("next"));
            f.pack();
            f.setVisible(true);
            return f;
        });
    }

    /** Asks for focus until the field has it, as a click would give it. */
    private static void focus(JTextField field) throws Exception {
        // The request is repeated because focus may be refused until the frame is active: up to
        // 100 tries, 20 ms apart.
        for (int i = 0; i < 100 && !onEdt(field::isFocusOwner); i++) {
            onEdt(field::requestFocusInWindow);
            Thread.sleep(20);
        }
    }

    @Test
    void arrowAndPlusKeysStepTheTrailingNumber() throws Exception {
        // The trailing number keeps its four-digit width when it steps: 0099 goes up to 0100.
        JTextField field = new JTextField("PO-0099");
        Decorators.addIncDec(field);
        JFrame frame = show(field);
        focus(field);
        // All four keys run in one event-thread task, and the text is recorded after each one. Up,
        // '+' and '=' each add one and down takes one away: 0100, 0101, 0102, then 0101.
        String[] seen = onEdt(() -> new String[] {key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED),
                key(field, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '+'),
                key(field, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '='),
                key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED)});
        frame.dispose();
        assertEquals(List.of("PO-0100", "PO-0101", "PO-0102", "PO-0101"), List.of(seen));
    }

    private static String key(JTextField field, int id, int code, char c) {
        field.dispatchEvent(new KeyEvent(field, id, System.currentTimeMillis(), 0, code, c));
        return field.getText();
    }

    @Test
    void autoSelectSelectsTheTextOnFocus() throws Exception {
        JTextField plain = new JTextField("first");
        JTextField auto = new JTextField("SO-1234");
        Decorators.makeAutoSelect(auto);
        JFrame frame = show(plain, auto);
        try {
            // Focusing the plain field first makes the auto field gain focus from another field.
            focus(plain);
            focus(auto);
            // The selection may arrive in a later event, so the loop polls for up to a second.
            for (int i = 0; i < 50 && onEdt(auto::getSelectedText) == null; i++) {
                Thread.sleep(20);
            }
            assertEquals("SO-1234", onEdt(auto::getSelectedText));
            // The field without the decorator gets no selection.
            assertEquals(null, onEdt(plain::getSelectedText));
        } finally {
            frame.dispose();
        }
    }

    @Test
    void printPreviewNoThanksReturnsThePressedButton() throws Exception {
        // The dialog blocks its caller, so it runs on a pool thread and the pressed button is read
        // from the future.
        CompletableFuture<Integer> answer = CompletableFuture.supplyAsync(
                () -> SharedDialogs.showPrintPreviewNoThanks(null, SharedDialogs.PICKING_MSG, SharedDialogs.PICKING_TITLE));
        JDialog dialog = Gui.dialog();
        assertEquals(List.of(SharedDialogs.PICKING_TITLE, SharedDialogs.PICKING_MSG, "Print", "Preview", "No Thanks"),
                Gui.texts(dialog).stream().filter(t -> !t.isEmpty()).toList());
        List<Integer> mnemonics = onEdt(() -> Gui.all(dialog).stream().filter(c -> c instanceof JButton)
                .map(c -> ((JButton) c).getMnemonic()).toList());
        // The mnemonics are in button order: P for Print, R for Preview, N for No Thanks.
        assertEquals(List.of(KeyEvent.VK_P, KeyEvent.VK_R, KeyEvent.VK_N), mnemonics);
        Gui.press(dialog, "Preview");
        assertEquals(SharedDialogs.SD_PREVIEW, answer.get(5, TimeUnit.SECONDS));

        answer = CompletableFuture.supplyAsync(() -> SharedDialogs.showPrintPreviewNoThanks(null, "m", "t"));
        // Closing the window without pressing a button gives -1.
        Gui.press(Gui.dialog(), null);
        assertEquals(-1, answer.get(5, TimeUnit.SECONDS));
    }
}
