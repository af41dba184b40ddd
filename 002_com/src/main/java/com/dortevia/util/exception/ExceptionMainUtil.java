package com.dortevia.util.exception;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.logging.Logger;

public final class ExceptionMainUtil {
	private static ResourceBundle resourceError;
	private static ResourceBundle resourceObject;
	private static ResourceBundle resourceFix;
	private static final Logger LOG = Logger.getLogger("Repository");

	static {
		resourceError = ResourceBundle.getBundle("ExceptionMainErr");
		resourceObject = ResourceBundle.getBundle("ExceptionMainObj");
		resourceFix = ResourceBundle.getBundle("ExceptionMainFix");
	}

	private ExceptionMainUtil() {
	}

	public static ResourceBundle getResourceError() {
		return resourceError;
	}

	public static ResourceBundle getResourceObject() {
		return resourceObject;
	}

	public static ResourceBundle getResourceFix() {
		return resourceFix;
	}

	public static String getStackTrace(Throwable exception) {
		if (exception == null) {
			return "";
		}
		StringBuilder stack = new StringBuilder(exception.toString());
		stack.append("\n");
		for (StackTraceElement stackTraceElement : exception.getStackTrace()) {
			stack.append("\tat ").append(stackTraceElement.toString()).append("\n");
		}
		Throwable ourCause = exception.getCause();
		if (ourCause != null) {
			stack.append(getStackTrace(ourCause));
		}
		return stack.toString();
	}

	public static String getErrorMessage(CodeObjectConst codeObj, CodeErrorConst codeErr, Object... parameters) {
		String strObj = resourceObject.getString(codeObj.getRSCode());
		String strMsg = resourceError.getString(codeErr.getRSCode());
		MessageFormat msg = new MessageFormat("");
		msg.applyPattern(strMsg);
		// The object name fills {0}; caller parameters start at {1}.
		Object[] values = new Object[parameters.length + 1];
		values[0] = strObj;
		System.arraycopy(parameters, 0, values, 1, parameters.length);
		String finalMsg = msg.format(values);
		int start, end;
		// strip placeholders that were left unfilled
		while (finalMsg.contains("{")) {
			start = finalMsg.indexOf('{');
			end = finalMsg.indexOf('}', start);
			if (end < 0) {
				break;
			}
			finalMsg = finalMsg.substring(0, start) + finalMsg.substring(end + 1);
		}
		finalMsg = finalMsg.replaceAll("  ", " ");
		return finalMsg;
	}

	/**
	 * A missing key gives "" instead of an exception.
	 */
	public static String getFixMessage(int code) {
		try {
			return resourceFix.getString(Integer.toString(code));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Logs the query at FINE and also stores it as this thread's last SQL, so getLastSQL sees it
	 * even when FINE logging is off.
	 */
	public static void logJPQL(String query, String... parameters) {
		StringBuilder logString = new StringBuilder(query);
      if (parameters.length > 0) {
         logString.append(" | parameters:");
      }
		for (String parameter : parameters) {
			logString.append(" ").append(parameter);
		}
		LOG.fine(logString.toString());
		setLastSQL(logString.toString());
	}

	public static void setLastSQL(String sql) {
		// The slot is keyed by thread name, so threads sharing a name share one slot.
		System.setProperty("FB_LAST_SQL:" + Thread.currentThread().getName(), sql);
	}

	/**
	 * Reads and then clears the slot, so a second call returns "", and a call before any set
	 * returns null.
	 */
	public static String getLastSQL() {
		String lastSQL = System.getProperty("FB_LAST_SQL:" + Thread.currentThread().getName());
		setLastSQL("");
		return lastSQL;
	}
}
