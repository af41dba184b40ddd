/*
 * Holds the message root: the Nexus element, the connector's error text and the request sequence.
 * errorMessage and sequence have no setters, so Java code outside the binding can only read them.
 * The nested Sequence is read the same way, through its one getter.
 */
package com.dortevia.qbfc.jibx;

import com.dortevia.qbfc.jibx.nexus.Nexus;

/**
 * Root of a qbXML message exchanged with the QuickBooks connector (Nexus). Bound by JiBX
 * (src/main/config/binding.xml); the connector answers a failed request with an
 * ErrorMessage element.
 */
public class QBXML {

    private Nexus nexus;
    private String errorMessage;
    private Sequence sequence;

    public Nexus getNexus() {
        return nexus;
    }

    public void setNexus(Nexus nexus) {
        this.nexus = nexus;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Sequence getSequence() {
        return sequence;
    }

    /**
     * The QuickBooks messages of the request.
     */
    public static class Sequence {

        private QBXMLMsgsRq qbXMLMsgsRq;

        public QBXMLMsgsRq getQBXMLMsgsRq() {
            return qbXMLMsgsRq;
        }
    }
}
