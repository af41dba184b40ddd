/*
 * Checks UtilXML. It marshals a QBXML request in the encoding named by the eventEncode system
 * property and reads it back, and expects a parse error for an encoding that has no character
 * escaper. It also covers collecting text values by element name and escaping reserved characters.
 * resetEncoding clears eventEncode after each test so the next one starts from the default.
 */
package com.dortevia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortevia.qbfc.jibx.QBXML;
import com.dortevia.qbfc.jibx.nexus.Nexus;
import com.dortevia.util.exception.CodeErrorConst;
import com.dortevia.util.exception.ExceptionMainFree;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.w3c.dom.Document;

class UtilXMLTest {

    @AfterEach
    void resetEncoding() {
        System.clearProperty("eventEncode");
    }

    private static QBXML request(String path) {
        Nexus nexus = new Nexus();
        nexus.setCompanyFilePath(path);
        QBXML qbxml = new QBXML();
        qbxml.setNexus(nexus);
        return qbxml;
    }

    @ParameterizedTest
    @ValueSource(strings = {"UTF-8", "ISO-8859-1", "US-ASCII"})
    void marshalsAndUnmarshalsQbxml(String encoding) {
        System.setProperty("eventEncode", encoding);
        // The path holds accented letters, '&' and '<', so the round trip exercises both character
        // escaping in the narrower encodings and XML markup escaping.
        String path = "C:\\Société Müller & <Cie>\\firma.qbw";
        String xml = UtilXML.getXML(request(path));
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"" + encoding + "\""), xml);

        QBXML back = UtilXML.getObject(xml, QBXML.class);
        assertEquals(path, back.getNexus().getCompanyFilePath());
        // Marshalling the object read back must give the same text, so nothing is lost or changed
        // in the round trip.
        assertEquals(xml, UtilXML.getXML(back));
    }

    @Test
    void encodingWithoutEscaperIsAParsingError() {
        // windows-1252 is expected to fail because no character escaper is defined for it; the
        // failure surfaces as ExceptionMainFree with the XML_PARSING code and this exact message.
        System.setProperty("eventEncode", "windows-1252");
        ExceptionMainFree e = assertThrows(ExceptionMainFree.class, () -> UtilXML.getXML(request("a.qbw")));
        assertEquals(CodeErrorConst.XML_PARSING, e.getCodeErr());
        assertEquals("Unable to parse the XML. XMLParse exception No character escaper defined for encoding windows-1252", e.getMessage());
    }

    @Test
    void valuesFromNodeAreTrimmedDirectTextsAtAnyDepth() throws Exception {
        // Only x and y are expected: text is trimmed, only a node's own text counts (the z inside
        // i is left out), nested notes are found, and a note holding only blanks gives nothing.
        String xml = "<a><note> x </note><b><note>y<i>z</i></note></b><note>  </note></a>";
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertEquals(List.of("x", "y"), UtilXML.getValuesFromNode(doc, "note"));
    }

    @Test
    void removeReservedCharEscapesAmpersandFirst() {
        // '&' is escaped first, so the '&' of the existing "&lt;" becomes "&amp;lt;"; the entities
        // the later replacements add are not escaped again.
        assertEquals("a&lt;b &amp; &quot;c&quot; &gt; 5&#37; &amp;lt;", UtilXML.removeReservedChar("a<b & \"c\" > 5% &lt;"));
    }
}
