/*
 * Static helpers that turn JiBX-bound objects into XML text and back. The character encoding comes
 * from a system property and defaults to UTF-8. getXML picks a JiBX character escaper for that
 * encoding, marshals into a byte buffer and decodes the bytes with the same charset. The getObject
 * variants encode the text to bytes and unmarshal them. Binding, escaper and encoding failures are
 * logged and rethrown as ExceptionMainFree tagged with the XML object code, and the class also
 * formats and parses dates in two fixed patterns, collects trimmed text under a tag by XPath, and
 * escapes XML-reserved characters.
 */
package com.dortevia.util;

import com.dortevia.util.exception.CodeErrorConst;
import com.dortevia.util.exception.CodeObjectConst;
import com.dortevia.util.exception.ExceptionMainFree;
import com.dortevia.util.logging.FBLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang3.time.FastDateFormat;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.ICharacterEscaper;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;
import org.jibx.runtime.impl.ISO88591Escaper;
import org.jibx.runtime.impl.USASCIIEscaper;
import org.jibx.runtime.impl.UTF8Escaper;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * 
 * Utility for marshaling and unmarshaling XML using JiBX
 * 
 */
public final class UtilXML {

    private static final Logger LOGGER = FBLogger.getLogger(UtilXML.class);
    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * FastDateFormat instances are thread-safe, so all callers can share these two formatters
     * without locking. Neither pattern holds a time zone, so the JVM default zone applies when
     * formatting and when parsing.
     */
    private static final FastDateFormat FAST_TIMESTAMP_FORMATTER = FastDateFormat.getInstance(TIMESTAMP_FORMAT);
    private static final FastDateFormat FAST_DATE_FORMATTER = FastDateFormat.getInstance(DATE_FORMAT);

    private UtilXML() {
    }

    /**
     * The property is read again on every call. getXML and getObject each call this several times
     * and use the value for the byte conversion, the escaper and the XML declaration.
     */
    public static String getEncode() {
        return System.getProperty(PropertyConst.EVENT_ENCODE.getName(), "UTF-8");
    }

    /**
     * A null date yields the empty string instead of throwing. Any other date yields the pattern
     * filled in to the second, and milliseconds are dropped.
     */
    public static String formatDate(final Date date) {
        if (date == null) {
            return "";
        } else {
            return FAST_TIMESTAMP_FORMATTER.format(date);
        }
    }

    /**
     * Any ParseException, such as date-only text without the T and time part, is swallowed and
     * null is returned, so callers must check for null. The empty string that formatDate gives for
     * null also parses back to null.
     */
    public static Date parseDate(final String text) {
        try {
            return FAST_TIMESTAMP_FORMATTER.parse(text);
        } catch (ParseException pe) {
            return null;
        }
    }

    /**
     * Works like formatDate but only to day precision, so the time of day is dropped.
     */
    public static String formatXeroDate(final Date date) {
        if (date == null) {
            return "";
        } else {
            return FAST_DATE_FORMATTER.format(date);
        }
    }

    /**
     * Returns null on a ParseException, as parseDate does. The result's time of day is midnight in
     * the default zone.
     */
    public static Date parseXeroDate(final String text) {
        try {
            return FAST_DATE_FORMATTER.parse(text);
        } catch (ParseException pe) {
            return null;
        }
    }

    public static List<String> getValuesFromNode(final Document doc, final String tagname) throws XPathExpressionException {
        List<String> values = new ArrayList<String>();
        XPathFactory xPathFactory = XPathFactory.newInstance();
        XPath xPath = xPathFactory.newXPath();
        // The tag name is concatenated into the path, so it must form a valid XPath step, or
        // evaluate throws XPathExpressionException. The text() step selects only the direct text
        // children of each matching element, in document order.
        NodeList textNodes = (NodeList) xPath.evaluate("//" + tagname + "/text()", doc, XPathConstants.NODESET);

        for (int i = 0; i < textNodes.getLength(); i++) {
            Text textElt = (Text) textNodes.item(i);
            String value = textElt.getTextContent().trim();
            // Whitespace-only nodes, such as indentation between child elements, are skipped. An
            // element whose text is split by a child, as in <a> x <b/>y</a> with tag a, gives two
            // entries, x and y.
            if (!value.isEmpty()) {
                values.add(value.trim());
            }
        }
        return values;
    }

    /**
     * Turns &, >, <, % and the double quote into entities, and every other character passes
     * unchanged. A null argument throws NullPointerException.
     */
    public static String removeReservedChar(final String valueString) {
        // The ampersand must be replaced first; otherwise the entities added below would be
        // escaped again into "&amp;lt;". Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
        String returnString = valueString.replace("&", "&amp;");
        returnString = returnString.replace(">", "&gt;");
        returnString = returnString.replace("<", "&lt;");
        returnString = returnString.replace("%", "&#37;");
        returnString = returnString.replace("\"", "&quot;");
        return returnString;
    }

    /**
     * Converts an object into an XML string
     */
    public static String getXML(final Object obj) {
        try {
            // The binding is looked up by the object's runtime class, so obj must belong to a
            // class covered by a JiBX binding. A null obj throws NullPointerException, which
            // reaches the caller unwrapped.
            IBindingFactory bindingFactory = BindingDirectory.getFactory(obj.getClass());
            IMarshallingContext marshallingContext = bindingFactory.createMarshallingContext();
            // Each nesting level is indented by two spaces.
            marshallingContext.setIndent(2, null, ' ');

            // An encoding with no matching escaper makes createEscaper throw JiBXException, which
            // the first catch reports as XML_PARSING.
            ICharacterEscaper escaper = createEscaper(UtilXML.getEncode());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            marshallingContext.setOutput(bos, UtilXML.getEncode(), escaper);
            // Boolean.FALSE is the standalone value that JiBX writes into the XML declaration
            // together with the encoding name.
            marshallingContext.marshalDocument(obj, UtilXML.getEncode(), Boolean.FALSE);
            // The bytes are decoded with the same charset the output stream was written in, so
            // non-ASCII characters come back intact.
            return new String(bos.toByteArray(), Charset.forName(UtilXML.getEncode()));
        } catch (JiBXException e) {
            LOGGER.log(Level.DEBUG, "Object: " + obj.getClass());
            LOGGER.log(Level.ERROR, e.getMessage(), e);
            throw new ExceptionMainFree(CodeObjectConst.XML, CodeErrorConst.XML_PARSING, e, new Object[]{"XMLParse exception " + e.getMessage()});
        } catch (IllegalStateException e) {
            LOGGER.log(Level.DEBUG, "Object: " + obj.getClass());
            LOGGER.log(Level.ERROR, e.getMessage(), e);
            throw new ExceptionMainFree(CodeObjectConst.XML, CodeErrorConst.XML_PARSING, e, new Object[]{"XMLParse exception"});
        }
    }

    /**
     * Names are compared ignoring case. The four Unicode names share the UTF-8 escaper, and any
     * other name throws JiBXException.
     */
    private static ICharacterEscaper createEscaper(final String enc) throws JiBXException {
        if (enc.equalsIgnoreCase("UTF-8") || enc.equalsIgnoreCase("UTF-16") || enc.equalsIgnoreCase("UTF-16BE") || enc.equalsIgnoreCase("UTF-16LE")) {
            return UTF8Escaper.getInstance();
        } else if (enc.equalsIgnoreCase("ISO-8859-1")) {
            return ISO88591Escaper.getInstance();
        } else if (enc.equalsIgnoreCase("US-ASCII")) {
            return USASCIIEscaper.getInstance();
        } else {
            throw new JiBXException("No character escaper defined for encoding " + enc);
        }
    }

    // Generic Object
    public static <T> T getObject(final String xml, final T o) {
        try {
            // The instance o only selects the binding through its runtime class. It is not passed
            // to unmarshalDocument, which supplies the returned object.
            IBindingFactory bindingFactory = BindingDirectory.getFactory(o.getClass());
            IUnmarshallingContext unmarshallingContext = bindingFactory.createUnmarshallingContext();
            // If the encoding name is unsupported, getBytes throws UnsupportedEncodingException,
            // which the general catch reports as XML_PARSING.
            InputStream stream = new ByteArrayInputStream(xml.getBytes(UtilXML.getEncode()));
            return (T) unmarshallingContext.unmarshalDocument(stream, UtilXML.getEncode());
        } catch (ClassCastException classCastException) {
            LOGGER.log(Level.DEBUG, xml);
            LOGGER.log(Level.ERROR, classCastException.getMessage(), classCastException);
            String message = "Unable to convert XML to class: " + o.getClass().getName();
            throw new ExceptionMainFree(CodeObjectConst.XML, CodeErrorConst.FREE_MESSAGE, message, classCastException, classCastException.getMessage(), "");
        } catch (Exception e) {
            LOGGER.log(Level.DEBUG, xml);
            LOGGER.log(Level.ERROR, e.getMessage(), e);
            throw new ExceptionMainFree(CodeObjectConst.XML, CodeErrorConst.XML_PARSING, e, new Object[]{e.getMessage()});
        }
    }

    // Generic Class
    public static <T> T getObject(final String xml, final Class<T> clazz) {
        try {
            // Follows the same steps as the overload above, but the binding comes straight from
            // clazz, so no instance is needed.
            IBindingFactory bindingFactory = BindingDirectory.getFactory(clazz);
            IUnmarshallingContext unmarshallingContext = bindingFactory.createUnmarshallingContext();
            InputStream stream = new ByteArrayInputStream(xml.getBytes(UtilXML.getEncode()));
            return (T) unmarshallingContext.unmarshalDocument(stream, UtilXML.getEncode());
        } catch (ClassCastException classCastException) {
            LOGGER.log(Level.DEBUG, xml);
            LOGGER.log(Level.ERROR, classCastException.getMessage(), classCastException);
            String message = "Unable to convert XML to class: " + clazz.getName();
            throw new ExceptionMainFree(CodeObjectConst.XML, CodeErrorConst.FREE_MESSAGE, message, classCastException, classCastException.getMessage(), "");
        } catch (Exception e) {
            LOGGER.log(Level.DEBUG, xml);
            LOGGER.log(Level.ERROR, e.getMessage(), e);
            throw new ExceptionMainFree(CodeObjectConst.XML, CodeErrorConst.XML_PARSING, e, new Object[]{e.getMessage()});
        }
    }
}
