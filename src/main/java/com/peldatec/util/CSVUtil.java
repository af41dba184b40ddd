/*
 * Reads delimited text and Excel files into lists of StringRowData rows, and quotes or unquotes
 * single values. readDelimitedData pulls logical lines from readCSVLine, which joins physical
 * lines while hangingQuote reports an open quote, so a quoted value can span line breaks.
 * readXlsData turns every cell of a workbook's first sheet into text.
 */
package com.peldatec.util;

import com.dortevia.util.UtilXML;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public final class CSVUtil {

  public final static char QUOTE_CHAR = '\"';
  public final static String BLANK_STR = "";

  private CSVUtil() {   }

  public static ArrayList<StringRowData> readCSVData(File file) throws IOException {
    return readDelimitedData(file, ',');
  }

  /**
   * Names not ending in xlsx or xls give an empty list. The first row's getLastCellNum fixes the
   * column count, so later rows are padded with blanks or cut. For example, a first row filled
   * from A to C gives 3 columns, and a later row holding only A and E yields A's text and two
   * blanks.
   */
  public static List<StringRowData> readXlsData(File importFile) throws IOException {
    if (importFile == null)
      throw new IllegalArgumentException("File is null");
    if (!importFile.exists())
      throw new IllegalArgumentException("File not found");
    if (!importFile.isFile())
      throw new IllegalArgumentException("Cannot import a directory");

    List<StringRowData> rowList = new ArrayList<>();
    String fileName = importFile.getName().toLowerCase();
    try (FileInputStream fileStream = new FileInputStream(importFile)) {

      Workbook workbook;
      if (fileName.endsWith("xlsx")) {
        workbook = new XSSFWorkbook(fileStream);
      } else if (fileName.endsWith("xls")) {
        workbook = new HSSFWorkbook(fileStream);
      } else {
        return new ArrayList<>();
      }

      int maxNumOfCells = 0;
      Sheet sheet = workbook.getSheetAt(0);//typically first sheet
      for (Row row : sheet) { //iterate row by row using Sheet iterator
        if (maxNumOfCells == 0)
          maxNumOfCells = row.getLastCellNum();

        List<String> columnList = new ArrayList<>();
        //iterate the cells using cell index instead
        //so that a missing cell still yields a blank column.
        for (int cellCounter = 0; cellCounter < maxNumOfCells; cellCounter++) {
          if (row.getCell(cellCounter) == null) {
            // some excel cells has null and the there is no way
            // to know not knowing which column the null belongs.
            columnList.add(BLANK_STR);
          } else {

            Cell cell = row.getCell(cellCounter);
            // Date-formatted numeric cells go through Util.format. Every other cell is switched to
            // string type, so numbers come back as text rather than doubles.
            if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC && HSSFDateUtil.isCellDateFormatted(cell)) {
              Calendar calendar = Calendar.getInstance();
              calendar.setTime(HSSFDateUtil.getJavaDate(cell.getNumericCellValue()));
              columnList.add(Util.format(calendar.getTime()));
            } else {
              cell.setCellType(Cell.CELL_TYPE_STRING);
              columnList.add(cell.getStringCellValue());
            }
          }
        }
        rowList.add(new StringRowData(columnList.toArray()));
      }
    }
    return rowList;
  }

  /* Reads delimited rows; a quoted value may continue over several lines. */
  public static ArrayList<StringRowData> readDelimitedData(File file, char delimiter) throws IOException {
    if (file == null)
      throw new IllegalArgumentException("File is null");
    if (!file.exists())
      throw new IllegalArgumentException("File not found");
    if (!file.isFile())
      throw new IllegalArgumentException("Cannot import a directory");
    URL url;
    try {
      url = file.toURI().toURL();
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException("File was unable to be converted to a URL.", e);
    }

    ArrayList<StringRowData> lines = new ArrayList<>();

    // Input is decoded with the charset named by UtilXML.getEncode(). Empty or whitespace-only
    // logical lines add no row.
    try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), Charset.forName(UtilXML.getEncode())))) {
      String line;
      while ((line = readCSVLine(in)) != null) {

        if (!line.trim().equals("")) {
          StringRowData row = new StringRowData(line, delimiter);
          lines.add(row);
        }
      }
    }

    return lines;
  }

  /**
   * Joins physical lines while a quote is open and restores the newline that readLine removed, so
   * 'a,"b' then 'c",d' become 'a,"b\nc",d'. At end of input it returns whatever was gathered, even
   * with an open quote, and returns null only when nothing was read.
   */
  private static String readCSVLine(BufferedReader in) throws java.io.IOException {
    boolean done = false;
    StringBuilder sb = new StringBuilder();

    while (!done) {
      String newStr = in.readLine();

      if (newStr != null) {
        sb.append(newStr);

        if (hangingQuote(sb)) {
          sb.append('\n');        // put this back in
        } else {
          done = true;
        }
      } else {
        if (sb.length() == 0) {
          return null;
        } else {
          break;
        }
      }
    }

    return sb.toString();
  }

  /**
   * Scans left to right, pairing each quote with the next one. It returns true when the last
   * opening quote has no partner. A doubled quote "" pairs with itself, so escaped quotes keep the
   * balance: 'x,"y' gives true and '"y",z' gives false.
   */
  protected static boolean hangingQuote(StringBuilder sb) {
    int i = 0;

    while (i < sb.length()) {
      char ch = sb.charAt(i);

      if (ch == QUOTE_CHAR) {
        // We have a quote character. Search for next quote.

        i++;

        boolean found = false;

        while (i < sb.length() && !found) {
          if (sb.charAt(i++) == QUOTE_CHAR) {
            // The loop already moved i past the match, so stepping back keeps i on the closing
            // quote until the step below.
            i--;
            found = true;
          }
        }

        if (!found) {
          return true;
        }
        // step past the closing quote
        i++;
      } else {
        i++;
      }
    }

    return false;
  }


  /**
   * Doubles every quote and surrounds the result with quotes, so a"b becomes "a""b". index moves
   * by 2 so the inserted quote is not found again. Null or empty input gives an empty string.
   */
  public static String wrap(String str) {
    if (str == null || str.length() <= 0)
      return BLANK_STR;

    int index = 0;

    StringBuilder sb = new StringBuilder(str);
    // if there is a quote then replace it with two quotes.
    if (str.indexOf('"') >= 0) {
      while (sb.indexOf("\"", index) >= 0) {
        index = sb.indexOf("\"", index);
        sb.insert(index, "\"");
        index += 2;
      }
    }
    // now wrap the string in quotes
    return "\"" + sb.toString() + "\"";
  }

  /**
   * Removes one leading and one trailing quote when present, but does not undo doubled quotes. An
   * empty string or a lone quote makes charAt or substring throw, and that exception becomes an
   * empty result.
   */
  public static String unwrap(String str) {
    if (str == null)
      return null;

    StringBuilder sb;

    try {
      int len = str.length();
      int start = (str.charAt(0) == QUOTE_CHAR) ? 1 : 0;
      int end = (str.charAt(len - 1) == QUOTE_CHAR) ? len - 1 : len;
      sb = new StringBuilder(str.substring(start, end));
    } catch (IndexOutOfBoundsException e) {
      sb = new StringBuilder(BLANK_STR);
    }

    return sb.toString();
  }

}
