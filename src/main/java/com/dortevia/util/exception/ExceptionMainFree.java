/*
 * Keeps its own message in msgErr and returns it from getMessage, so setMsgErr can replace the
 * text after construction. The code-taking constructors all lead to the five-argument one. They
 * build the message from the codes first, because it must be passed to the superclass. The
 * message-and-cause constructor leaves both codes null.
 */
package com.dortevia.util.exception;

/**
 * Unchecked exception carrying an object code and an error code. Its message is built by
 * ExceptionMainUtil.getErrorMessage from the two codes and the parameters, unless a message is
 * given directly.
 *
 */
public class ExceptionMainFree extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private CodeObjectConst codeObj;
    private CodeErrorConst codeErr;
    private String msgErr;

    /**
     * Exception with a ready message and no codes.
     *
     * @param msgErr message
     * @param cause original exception
     */
    public ExceptionMainFree(final String msgErr, final Throwable cause) {
        super(msgErr, cause);
        this.msgErr = msgErr;
    }

    public ExceptionMainFree(final CodeObjectConst codeObj, final CodeErrorConst codeErr, final Object... parameters) {
        this(codeObj, codeErr, (Throwable) null, parameters);
    }

    public ExceptionMainFree(final CodeObjectConst codeObj, final CodeErrorConst codeErr, final Throwable cause, final Object... parameters) {
        // The message is computed inside the argument list because a constructor can run no
        // statement ahead of its this(...) call.
        this(codeObj, codeErr, ExceptionMainUtil.getErrorMessage(codeObj, codeErr, parameters), cause, parameters);
    }

    /**
     * Exception with the codes and a ready message; the parameters do not change the message.
     */
    public ExceptionMainFree(final CodeObjectConst codeObj, final CodeErrorConst codeErr, final String msgErr, final Throwable cause, final Object... parameters) {
        super(msgErr, cause);
        this.codeObj = codeObj;
        this.codeErr = codeErr;
        this.msgErr = msgErr;
    }

    public CodeObjectConst getCodeObj() {
        return codeObj;
    }

    public CodeErrorConst getCodeErr() {
        return codeErr;
    }

    /**
     * Replace the message, for example with one formatted from more details.
     *
     * @param msgErr new message
     */
    public void setMsgErr(final String msgErr) {
        this.msgErr = msgErr;
    }

    /**
     * Returns the field rather than the superclass message. After setMsgErr, getMessage shows the
     * new text, and so does toString through getLocalizedMessage. The text given to
     * RuntimeException stays as constructed.
     */
    @Override
    public String getMessage() {
        return msgErr;
    }
}
