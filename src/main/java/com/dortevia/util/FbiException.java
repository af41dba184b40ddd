/*
 * A checked exception that carries an FbiMessage, that message's id as its status code, and a text
 * that getMessage returns in place of the superclass's. Constructors without an FbiMessage use
 * GENERAL. The constructor that takes an FbiMessage and a cause builds its text with
 * UtilFbiMessage.formatMessage.
 */
package com.dortevia.util;

import com.peldatec.util.FbiMessage;
import com.peldatec.util.UtilFbiMessage;

public class FbiException extends Exception {

    private int status;
    private String eMessage;
    private FbiMessage fbiMessage;

    public FbiException(FbiMessage fbiMessage) {
        // A null fbiMessage throws NullPointerException here, before the exception is built.
        this(fbiMessage, fbiMessage.getMessage());
    }

    public FbiException(FbiMessage fbiMessage, Throwable cause) {
        this(fbiMessage, UtilFbiMessage.formatMessage(fbiMessage), cause);
    }

    public FbiException(FbiMessage fbiMessage, String message) {
        super(message);
        this.fbiMessage = fbiMessage;
        status = fbiMessage.getId();
        eMessage = message;
    }

    public FbiException(FbiMessage fbiMessage, String message, Throwable cause) {
        super(message, cause);
        this.fbiMessage = fbiMessage;
        status = fbiMessage.getId();
        eMessage = message;
    }

    public FbiException(String message) {
        super(message);
        fbiMessage = FbiMessage.GENERAL;
        status = FbiMessage.GENERAL.getId();
        eMessage = message;
    }

    public FbiException(String message, Throwable cause) {
        super(message, cause);
        fbiMessage = FbiMessage.GENERAL;
        status = FbiMessage.GENERAL.getId();
        eMessage = message;
    }

    public int getStatusCode() {
        return status;
    }

    @Override
    public String getMessage() {
        return eMessage;
    }

    public FbiMessage getFbiMessage() {
        return fbiMessage;
    }

    /**
     * Throwable.toString appends the localized message after the class name, so an empty string
     * makes toString show the class name, then ": " and nothing after it.
     */
    public String getLocalizedMessage() {
        return "";
    }

}
