/*
 * Helpers for rewrapping an exception with added context and for searching an exception's cause
 * chain for text.
 */
package com.peldatec.util;

import java.util.Locale;

/**
 * <p>
 * Description: This class is a utility for managing java Exceptions
 * </p>
 */

public final class ExceptionUtil {

  private ExceptionUtil() {}
  /**
   * Throws a new Exception whose message is prefixed with the given text,
   * keeping the original stack trace.
   *
   * @param e Exception
   * @param added String
   * @throws Exception
   */
  public static void rethrow(Exception e, String added) throws Exception {
    // Always throws a plain Exception that carries e's stack trace but does not set e as its
    // cause. For example, rethrow(new IOException("disk full"), "Save") gives "Save:
    // java.io.IOException: disk full".
    String classPrefix = "";
    if (e.getClass() != Exception.class) {
      classPrefix = e.getClass().getName() + ": ";
    }
    String message = added + ": " + classPrefix + e.getMessage();
    Exception newOne = new Exception(message);
    newOne.setStackTrace(e.getStackTrace());
    throw newOne;
  }

  public static boolean contains(Throwable e, String msg) {
    // The match ignores case. The search stops with false at the first throwable whose message is
    // null, without checking that throwable's causes.
    if (e == null || msg == null || e.getMessage() == null) { return false; }
    boolean rtn = e.getMessage().toUpperCase(Locale.US).contains(msg.toUpperCase(Locale.US));
    if (!rtn && e.getCause() != null) {
      rtn = contains(e.getCause(), msg);
    }
    return rtn;

  }
}
