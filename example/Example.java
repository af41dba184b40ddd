/*
 * Runs the demos in order on the main thread and prints each result, then hands the window setup
 * to the Swing event thread and waits for it. The first error demo catches an exception thrown by
 * a bad call. The second builds one directly from two codes and never throws it. An optional first
 * argument gives a number of seconds after which the window closes itself, so the program can end
 * without anyone watching.
 */
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.dortevia.util.PnlVersioning;
import com.dortevia.util.exception.CodeErrorConst;
import com.dortevia.util.exception.CodeObjectConst;
import com.dortevia.util.exception.ExceptionMainFree;
import com.peldatec.ui.LookAndFeelManager;
import com.peldatec.util.Money;
import com.peldatec.util.Quantity;
import com.peldatec.util.Util;

/**
 * The library's start: a short example of a calling program. It formats a Money, parses and
 * formats a date, builds an error message, and shows the update panel in a window.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Money total = new Money(new BigDecimal("1234.5")).multiply(3);
        System.out.println("Money: " + total);

        Date date = Util.parse("12/31/2026");
        System.out.println("Date: " + Util.format(date, Util.FORMAT_LONG) + " / " + Util.format(date, Util.FORMAT_SQL));

        try {
            // The cast picks the multiply overload that takes a Quantity; only ExceptionMainFree
            // is caught here, so any other exception ends main.
            new Money(1).multiply((Quantity) null);
        } catch (ExceptionMainFree e) {
            System.out.println("Error: " + e.getMessage());
        }
        System.out.println("Error: " + new ExceptionMainFree(CodeObjectConst.PART, CodeErrorConst.NOT_FOUND).getMessage());

        // Swing components must be created on the event dispatch thread; invokeAndWait blocks main
        // until the block has run, and an exception inside it comes out of main as an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame("Updates");
            new LookAndFeelManager(frame).loadLAF();
            PnlVersioning panel = new PnlVersioning("LICENSE-KEY");
            panel.setHeader("A new version is available");
            panel.setInstalledVersion("2026.1.20260101");
            panel.setAvailableVersionList(new ArrayList<>(Arrays.asList("2026.3.20261201", "2026.2.20260601")));
            frame.add(panel);
            frame.pack();
            frame.setLocationRelativeTo(null);
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.setVisible(true);
            if (args.length > 0) { // close after that many seconds, as under Xvfb
                // The argument is in seconds and Timer takes milliseconds, so "5" gives 5000; an
                // argument that is not a number throws NumberFormatException inside the block.
                new javax.swing.Timer(Integer.parseInt(args[0]) * 1000, e -> frame.dispose()).start();
            }
            System.out.println("Window: " + frame.getTitle() + " showing PnlVersioning, force download: " + panel.hasForceDownload());
        });
    }
}
