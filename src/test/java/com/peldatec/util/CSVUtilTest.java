/*
 * Tests reading CSV, tab-delimited and spreadsheet files into StringRowData rows, the quoting
 * helpers, and a row's typed getters. Files are written into a JUnit temporary directory and read
 * back. The first row is given to later rows as column names, and values are then fetched by name.
 * Spreadsheets are built in memory with POI in both the old and the new format and read through
 * the same method.
 */
package com.peldatec.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CSVUtilTest {

    @TempDir
    Path dir;

    @Test
    void readCsvWithQuotesAndTypedGetters() throws Exception {
        File csv = Files.writeString(dir.resolve("in.csv"),
                "Name,Qty,Note\n\"Smith, J\",5,\"say \"\"hi\"\"\"\n\nBob,,\"line1\nline2\"\n").toFile();
        List<StringRowData> rows = CSVUtil.readCSVData(csv);
        assertEquals(3, rows.size());
        StringRowData smith = rows.get(1);
        // Column names match regardless of case: "name" and "NOTE" both find their header columns.
        smith.setColumnNames(rows.get(0));
        assertEquals("Smith, J", smith.get("name"));
        assertEquals("say \"hi\"", smith.get("NOTE"));
        // The text 5 is converted to an Integer.
        assertEquals(5, smith.getInteger("Qty"));
        StringRowData bob = rows.get(2);
        bob.setColumnNames(rows.get(0));
        assertEquals("line1\nline2", bob.get("Note"));
        // The Qty cell is empty, so the given default of 9 is returned.
        assertEquals(9, bob.getInteger("Qty", 9));
    }

    @Test
    void readTabDelimited() throws Exception {
        File txt = Files.writeString(dir.resolve("in.txt"), "a\tb\n1\t\"x\ty\"\n").toFile();
        List<StringRowData> rows = CSVUtil.readDelimitedData(txt, '\t');
        // A tab inside quotes stays part of the value.
        assertEquals(List.of("1", "x\ty"), rows.get(1).getStrings());
    }

    @Test
    void readXlsAndXlsxWithDateCell() throws Exception {
        Date date = new GregorianCalendar(2024, 0, 15).getTime();
        // The same sheet is written once as .xls and once as .xlsx.
        for (Workbook wb : List.of(new HSSFWorkbook(), new XSSFWorkbook())) {
            Sheet sheet = wb.createSheet();
            Row head = sheet.createRow(0);
            head.createCell(0).setCellValue("Name");
            head.createCell(1).setCellValue("Qty");
            head.createCell(2).setCellValue("When");
            Row row = sheet.createRow(1);
            row.createCell(0).setCellValue("Widget");
            // This number is read back as the text "2.5".
            row.createCell(1).setCellValue(2.5);
            Cell cell = row.createCell(2);
            cell.setCellValue(date);
            CellStyle style = wb.createCellStyle();
            // The date format marks the cell as a date, so it is read back as Util.format text and
            // not as a number.
            style.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("m/d/yy"));
            cell.setCellStyle(style);
            // This row has a cell only in column 1. It comes back padded to three columns, with
            // empty strings at 0 and 2.
            sheet.createRow(2).createCell(1).setCellValue("x");
            File file = dir.resolve(wb instanceof HSSFWorkbook ? "in.xls" : "in.xlsx").toFile();
            try (OutputStream out = new FileOutputStream(file)) {
                wb.write(out);
            }
            List<StringRowData> rows = CSVUtil.readXlsData(file);
            assertEquals(List.of("Widget", "2.5", Util.format(date)), rows.get(1).getStrings());
            // missing cells come back blank
            assertEquals(List.of("", "x", ""), rows.get(2).getStrings());
        }
        // A file in neither format gives an empty list, not an exception.
        assertTrue(CSVUtil.readXlsData(Files.writeString(dir.resolve("in.ods"), "x").toFile()).isEmpty());
    }

    @Test
    void badFilesAreRefused() {
        File missing = dir.resolve("none.csv").toFile();
        // Null, a missing file and a directory each make both readers throw
        // IllegalArgumentException.
        for (File f : new File[] {null, missing, dir.toFile()}) {
            assertThrows(IllegalArgumentException.class, () -> CSVUtil.readCSVData(f));
            assertThrows(IllegalArgumentException.class, () -> CSVUtil.readXlsData(f));
        }
    }

    @Test
    void wrapAndUnwrap() {
        // wrap adds surrounding quotes and doubles any inner quote. Null gives an empty string.
        assertEquals("\"a\"\"b\"", CSVUtil.wrap("a\"b"));
        assertEquals("", CSVUtil.wrap(null));
        // unwrap removes the surrounding quotes, and an empty string stays empty.
        assertEquals("ab", CSVUtil.unwrap("\"ab\""));
        assertEquals("", CSVUtil.unwrap(""));
    }

    @Test
    void stringRowDataTypedGettersAndDefaults() throws Exception {
        StringRowData head = new StringRowData("I", "L", "B", "D", "Q", "P", "T", "M");
        // The line is split on commas, and quoted fields keep their inner commas.
        StringRowData row = new StringRowData("7,9,true,2.5,\"1,234.5\",12.5%,01/15/2024,\"(1.50)\"", ',');
        row.setColumnNames(head);
        assertEquals(9L, row.getLong("l"));
        assertTrue(row.getBoolean("b"));
        assertEquals(2.5, row.getDouble("d"));
        // 1,234.5 is read as a Quantity, 12.5% as the Percent 0.125, and (1.50) as the Money -1.5.
        assertEquals(new Quantity(1234.5), row.getQuantity("q"));
        assertEquals(new Percent(0.125), row.getPercent("p"));
        assertEquals(Util.parse("01/15/2024"), row.getDate("t"));
        assertEquals(new Money(-1.5), row.getMoney("m"));
        // Seven commas give eight empty fields, one for each header name.
        StringRowData empty = new StringRowData(",,,,,,,", ',');
        empty.setColumnNames(head);
        // An empty value gives the default when one is passed and null otherwise. A column name
        // that is not known also gives null.
        assertEquals(4L, empty.getLong("l", 4L));
        assertTrue(empty.getBoolean("b", true));
        assertNull(empty.getInteger("i"));
        assertNull(empty.getDouble("d"));
        assertNull(empty.getQuantity("q"));
        assertNull(empty.getPercent("p"));
        assertNull(empty.getDate("t"));
        assertNull(empty.getMoney("m"));
        assertNull(empty.getString("unknown"));
        // 1,234.5 is not an integer, so getInteger throws.
        assertThrows(NumberFormatException.class, () -> row.getInteger("q"));
    }
}
