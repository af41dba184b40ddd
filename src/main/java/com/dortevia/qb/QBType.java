/*
 * Ties each edition to the qbXML version its requests declare; US is the only edition and carries
 * 13.0.
 */
package com.dortevia.qb;

/**
 * QuickBooks edition; each speaks its own qbXML version.
 */
public enum QBType {

    US("13.0");

    private final String version;

    QBType(String version) {
        this.version = version;
    }

    /**
     * The qbXML version processing instruction, one line, that follows the XML declaration of
     * a request.
     */
    public String getVersionString() {
        // For US this gives <?qbxml version="13.0"?> and a newline, so the next part of the
        // request starts on its own line.
        return "<?qbxml version=\"" + version + "\"?>\n";
    }
}
