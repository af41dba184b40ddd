/*
 * The unchecked counterpart of FbiException with the same three fields; both constructors need an
 * FbiMessage, and getMessage returns the stored text.
 */
package com.dortevia.util;

import com.peldatec.util.FbiMessage;

public class FbiRuntimeException extends RuntimeException {

    private int status;
    private String eMessage;
    private FbiMessage fbiMessage;

    /**
     * The message is not passed to the superclass here, so only the getMessage override exposes
     * it.
     */
    public FbiRuntimeException(FbiMessage fbiMessage, String message) {
        this.fbiMessage = fbiMessage;
        status = fbiMessage.getId();
        eMessage = message;
    }

    public FbiRuntimeException(FbiMessage fbiMessage, String message, Throwable cause) {
        super(message, cause);
        this.fbiMessage = fbiMessage;
        status = fbiMessage.getId();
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

    @Override
    public String getLocalizedMessage() {
        return "";
    }

}
