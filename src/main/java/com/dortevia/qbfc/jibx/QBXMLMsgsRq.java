/*
 * The field has no initializer or setter, so getRequestList returns null for an instance created
 * with new.
 */
package com.dortevia.qbfc.jibx;

import com.dortevia.qbfc.jibx.base.RequestBase;

import java.util.List;

/**
 * The QBXMLMsgsRq element: the list of QuickBooks requests sent in one message.
 */
public class QBXMLMsgsRq {

    private List<RequestBase> requestList;

    public List<RequestBase> getRequestList() {
        return requestList;
    }
}
