package com.dortevia.qbfc.jibx.base;

/**
 * Base of every QuickBooks request in a QBXMLMsgsRq.
 */
public abstract class RequestBase {

    /**
     * Describes the request for an error message, e.g. the name of the record it exports.
     */
    public abstract String getErrorDetails();
}
