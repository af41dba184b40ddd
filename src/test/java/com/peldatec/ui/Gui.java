/*
 * Test helpers that run work on the Swing event thread, wait for a modal dialog to show, read the
 * texts of its labels and buttons, and click a button or close the window. The code that shows a
 * dialog usually runs on a background thread in the test. So dialog() polls from the test thread,
 * while press() queues the click without waiting and lets the blocked caller return. all()
 * flattens the component tree depth-first, and texts(), press() and named() all search that list.
 */
package com.peldatec.ui;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** Drives Swing components from tests: work on the event thread, find and answer modal dialogs. */
public final class Gui {

    private Gui() {
    }

    /**
     * Blocks the caller until the work has run on the event thread, so it must not be called from
     * that thread. A checked exception is wrapped in IllegalStateException inside the task, and
     * invokeAndWait then rethrows it as an InvocationTargetException. The AtomicReference carries
     * the result out of the lambda.
     */
    public static <T> T onEdt(Callable<T> work) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(work.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return result.get();
    }

    /** Waits up to 5 s for a showing modal dialog. */
    public static JDialog dialog() throws Exception {
        // 250 tries with a 20 ms sleep between them give the five seconds. Only the first showing
        // JDialog among all windows is taken.
        for (int i = 0; i < 250; i++) {
            JDialog d = onEdt(() -> (JDialog) Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof JDialog && w.isShowing()).findFirst().orElse(null));
            if (d != null) {
                // A JOptionPane resets its value when its COMPONENT_SHOWN event is handled: let
                // that event through before anything is pressed.
                Thread.sleep(100);
                // This empty task returns only after every event queued before it has been
                // handled, including that shown event.
                onEdt(() -> null);
                return d;
            }
            Thread.sleep(20);
        }
        // This always fails the test with the message, so the return below is never reached.
        assertNotNull(null, "no dialog shown");
        return null;
    }

    /** The title, then the text of every label and button of the window, top to bottom. */
    public static List<String> texts(JDialog d) throws Exception {
        return onEdt(() -> {
            List<String> texts = new ArrayList<>(List.of(d.getTitle()));
            for (Component c : all(d)) {
                // Labels with null text are skipped, but a button's text is added as it is.
                if (c instanceof JLabel l && l.getText() != null) {
                    texts.add(l.getText());
                } else if (c instanceof AbstractButton b) {
                    texts.add(b.getText());
                }
            }
            return texts;
        });
    }

    /** Clicks the button with this text, or closes the window when text is null. */
    public static void press(JDialog d, String text) {
        // The click is queued and press returns at once. The caller sees the result through the
        // code that showed the dialog. If no button matches, orElseThrow throws on the event
        // thread, not in the test.
        SwingUtilities.invokeLater(() -> {
            if (text == null) {
                d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
            } else {
                all(d).stream().filter(c -> c instanceof AbstractButton b && text.equals(b.getText()))
                        .map(AbstractButton.class::cast).findFirst().orElseThrow().doClick();
            }
        });
    }

    /**
     * Each parent is listed before its children, so the order follows the containment tree from
     * top to bottom. For a dialog this walk starts at its root pane and reaches everything below
     * it.
     */
    public static List<Component> all(Container parent) {
        List<Component> list = new ArrayList<>();
        for (Component c : parent.getComponents()) {
            list.add(c);
            if (c instanceof Container child) {
                list.addAll(all(child));
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Component> T named(Container parent, String name) {
        return (T) all(parent).stream().filter(c -> name.equals(c.getName())).findFirst().orElseThrow();
    }
}
