package com.dortevia.util.exception;

import com.dortevia.util.logging.FBLogger;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Common functionality for exception handling.
 *
 */
public final class ExceptionMainUtil {

    /**
     * The bundles load once, at class initialization. If one is absent, ResourceBundle throws
     * MissingResourceException and the class fails to initialize.
     */
    private static ResourceBundle resourceError = ResourceBundle.getBundle("CodeError");
    private static ResourceBundle resourceObject = ResourceBundle.getBundle("CodeObject");
    private static ResourceBundle resourceFix = ResourceBundle.getBundle("CodeFix");
    private static final Logger LOGGER = FBLogger.getLogger(ExceptionMainUtil.class);

    private ExceptionMainUtil() {
    }

    /**
     * Get error resource.
     *
     * @return Resource bundle.
     */
    public static ResourceBundle getResourceError() {
        return resourceError;
    }

    /**
     * Get object resource.
     *
     * @return Resource bundle.
     */
    public static ResourceBundle getResourceObject() {
        return resourceObject;
    }

    /**
     * Get fix resource.
     *
     * @return Resource bundle.
     */
    public static ResourceBundle getResourceFix() {
        return resourceFix;
    }

    /**
     * Constructs an extended stack trace.
     *
     * @param exception original exception
     * @return extended stack trace
     */
    public static String getStackTrace(final Throwable exception) {
        // A null throwable yields an empty string.
        if (exception == null) {
            return "";
        } else {
            StringBuilder stack = new StringBuilder(exception.toString());
            stack.append("\n");
            for (StackTraceElement stackTraceElement : exception.getStackTrace()) {
                stack.append("\tat ").append(stackTraceElement.toString()).append("\n");
            }

            // Each cause is appended recursively after the frames, starting with its own toString
            // line and listing all of its frames.
            Throwable ourCause = exception.getCause();
            if (ourCause != null) {
                stack.append(getStackTrace(ourCause));
            }

            return stack.toString();
        }
    }

    public static String getErrorMessage(final CodeObjectConst codeObj, final CodeErrorConst codeErr, final Object... parameters) {
        // Both keys must exist, or ResourceBundle.getString throws MissingResourceException.
        String strObj = resourceObject.getString(codeObj.getRSCode());
        String strMsg = resourceError.getString(codeErr.getRSCode());
        MessageFormat msg = new MessageFormat("");
        msg.applyPattern(strMsg);

        // The object name is always argument {0}, and caller parameters start at {1}. With two
        // parameters, values has three entries.
        Object[] values = new Object[parameters.length + 1];
        values[0] = strObj;
        System.arraycopy(parameters, 0, values, 1, parameters.length);

        String finalMsg = msg.format(values);

        // Strip any placeholders that were left unfilled
        int start;
        int end;
        // MessageFormat leaves a placeholder with no argument as literal text such as "{2}". Each
        // one is cut out with its braces, leftmost first. A '{' with no '}' after it stays.
        while (finalMsg.contains("{")) {
            start = finalMsg.indexOf('{');
            end = finalMsg.indexOf('}', start);
            if (end < 0) {
                break;
            }
            finalMsg = finalMsg.substring(0, start) + finalMsg.substring(end + 1);
        }

        // Collapses the double space a removed placeholder leaves. This is a single pass, so three
        // spaces become two.
        finalMsg = finalMsg.replaceAll("  ", " ");

        // Example: "done.." becomes "done.".
        if (finalMsg.endsWith("..")) {
            finalMsg = finalMsg.substring(0, finalMsg.length() - 1);
        }

        // Example: "Saved {1}." becomes "Saved ." and then "Saved.".
        if (finalMsg.endsWith(" .")) {
            finalMsg = finalMsg.substring(0, finalMsg.length() - 2) + ".";
        }

        return finalMsg;
    }

    /**
     * Retrieve a fix message.
     *
     * @param fixId Error number to retrieve a fix for.
     * @return Fix or empty if not found.
     */
    public static String getFixMessage(final int fixId) {
        String msg = "";
        try {
            // Any failure, including a missing key, returns the empty string.
            msg = resourceFix.getString(Integer.toString(fixId));
        } catch (Exception e) {
            // Do nothing.
        }
        return msg;
    }

    public static void logJPQL(final String query, final String... parameters) {
        StringBuilder logString = new StringBuilder(query);

        // The separator appears only when parameters are given.
        if (parameters.length > 0) {
            logString.append(" | parameters:");
        }
        for (String parameter : parameters) {
            logString.append(" ").append(parameter);
        }

        LOGGER.log(Level.INFO, logString.toString());

        setLastSQL(logString.toString());
    }

    public static void setLastSQL(final String sql) {
        // Stored per thread name, so threads that share a name overwrite each other's value.
        System.setProperty("FB_LAST_SQL:" + Thread.currentThread().getName(), sql);
    }

    public static String getLastSQL() {
        String lastSQL = System.getProperty("FB_LAST_SQL:" + Thread.currentThread().getName());
        // Reading clears the value: a second call returns "", and a call before any set returns
        // null.
        setLastSQL("");
        return lastSQL;
    }
}
