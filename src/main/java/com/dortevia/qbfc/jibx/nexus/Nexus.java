/*
 * Mutable holder of one company file path; the same field carries the path asked for and the path
 * opened.
 */
package com.dortevia.qbfc.jibx.nexus;

/**
 * The Nexus element: asks the connector to open a QuickBooks company file, and in the answer
 * holds the path of the file it opened.
 */
public class Nexus {

    private String companyFilePath;

    public String getCompanyFilePath() {
        return companyFilePath;
    }

    public void setCompanyFilePath(String companyFilePath) {
        this.companyFilePath = companyFilePath;
    }
}
