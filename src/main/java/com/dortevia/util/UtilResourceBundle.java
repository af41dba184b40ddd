package com.dortevia.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Wrapper around a ResourceBundle and a Spring message source. Messages are
 * taken from the message source when it could be loaded, otherwise from the
 * ResourceBundle. Placeholders are replaced using the value array.
 */
public final class UtilResourceBundle {
	private ResourceBundle bundle = null;
	private ApplicationContext context;

	public UtilResourceBundle() {
		try {
			// A load failure leaves context null, so all lookups fall back to the bundle.
			context = new ClassPathXmlApplicationContext("messageSource.xml");
		} catch (Exception ignore) {
		}
	}

	public UtilResourceBundle(ResourceBundle bundle) {
		this();
		this.bundle = bundle;
	}

	public UtilResourceBundle(String bundle) {
		this(ResourceBundle.getBundle(bundle));
	}

	public ResourceBundle getBundle() {
		return bundle;
	}

	public String getString(String message, Object... values) {
		if (context != null) {
			// When the message source is loaded, the bundle is never consulted.
			return getString(message, Locale.getDefault(), values);
		} else {
			return getBundleString(message, values);
		}
	}

	public String getString(String message, Locale locale, Object... values) {
		return context != null ? context.getMessage(message, values, locale) : getBundleString(message, values);
	}

	private String getBundleString(String message, Object... values) {
		// retrieve the string
		String strMsg = bundle.getString(message);

		// if there are no parameter to replace, just return the string
		if (values.length < 1) {
			return strMsg;
		}

		// format the string by replacing the parameters and removing any
		// parameters that did not get replaced
		MessageFormat msg = new MessageFormat("");
		msg.applyPattern(strMsg);

		int start;
		int end;
		String finalMsg = msg.format(values);
		// MessageFormat leaves "{1}" in place when only one value is passed. Such leftovers are
		// cut out, and the double space this leaves is collapsed below. For example, "Open {1}
		// file." with one value gives "Open file.".
		// A '{' with no '}' after it stays.
		while (finalMsg.contains("{")) {
			start = finalMsg.indexOf('{');
			end = finalMsg.indexOf('}', start);
			if (end < 0) {
				break;
			}
			finalMsg = finalMsg.substring(0, start) + finalMsg.substring(end + 1);
		}

		// if there is a double space or ends with "..", clean up the string
		finalMsg = finalMsg.replaceAll("  ", " ");
		// Only one dot is removed, so "Done..." becomes "Done..".
		if (finalMsg.endsWith("..")) {
			finalMsg = finalMsg.substring(0, finalMsg.length() - 1);
		}
		return finalMsg;
	}

}
