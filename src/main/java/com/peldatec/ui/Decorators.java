/*
 * Attaches keyboard and focus behaviour to existing Swing components through static helpers on a
 * class that cannot be instantiated. addIncDec binds keystrokes in the component's focused input
 * map to named actions, and those actions rewrite the component's text through Util.
 * makeAutoSelect adds a focus listener that posts synthetic key presses to the system event queue.
 * Calling makeAutoSelect twice on one component registers two listeners, while a second addIncDec
 * call only replaces the same bindings.
 */
package com.peldatec.ui;

import com.peldatec.util.Util;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * Methods to decorate/modify swing components.
 */
public final class Decorators {
    private Decorators() {
        // private constructor to prevent instantiation
    }

    /**
     * Allows increment/decrement on numeric text-based components.
     */
    public static void addIncDec(final JTextComponent c) {
        AbstractAction incAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                c.setText(Util.incrementStr(c.getText()));
            }
        };

        AbstractAction decAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                c.setText(Util.decrementStr(c.getText()));
            }
        };

        // The input map sends '=', '+' and the up arrow to the IncrementField name, and the action
        // map links that name to incAction. getInputMap() is the map used while the component has
        // focus. There is no '-' binding, so only the down arrow decrements.
        c.getInputMap().put(KeyStroke.getKeyStroke('='), "IncrementField");
        c.getInputMap().put(KeyStroke.getKeyStroke('+'), "IncrementField");
        c.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
                "IncrementField");
        c.getActionMap().put("IncrementField", incAction);

        c.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
                "DecrementField");
        c.getActionMap().put("DecrementField", decAction);

    }

    /**
     * Selects the whole text of a component when it gains focus, by posting HOME and shift+END key presses.
     */
    public static void makeAutoSelect(Component component) {
        component.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent fe) {
                Date date = new Date();
                EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
                // Both events share one timestamp. HOME moves the caret to the start, and
                // shift+END then extends the selection to the end, so the order of the two posts
                // matters. Posting queues them behind the focus event being handled.
                eventQueue.postEvent(new KeyEvent(fe.getComponent(), KeyEvent.KEY_PRESSED, date.getTime(), 0, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED));
                eventQueue.postEvent(new KeyEvent(fe.getComponent(), KeyEvent.KEY_PRESSED, date.getTime(), KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
            }

            public void focusLost(FocusEvent e) {
            }
        });
    }
}
