package com.peldatec.util;

import com.peldatec.security.Encryptor;
import com.dortevia.util.DbConfig;
import com.dortevia.util.PropertyConst;
import com.dortevia.util.logging.FBLogger;
import com.jdc.components.DefaultListItem;
import com.jdc.components.DefaultTableRowArray;
import com.jdc.components.ListItem;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.mail.internet.MimeUtility;
import javax.swing.JTextField;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public final class Util {
    public static final String ENCODING_METHOD = "base64";
    public static final String FISHBOWL_DIRECTORY = ".." + File.separator + ".." + File.separator;
    public static final String UPDATES_DIR = FISHBOWL_DIRECTORY + File.separator + "updates";
    public static final String APPLY_UPDATE_FILE = UPDATES_DIR + File.separator + "applyUpdates.tmp";
    
    public static final String PROPERTY_LONG_DATE = "DateFormatLong";
    public static final String PROPERTY_MEDIUM_DATE = "DateFormatMedium";
    public static final String PROPERTY_SHORT_DATE = "DateFormatShort";
    public static final String PROPERTY_TIMESTAMP = "DateFormatTimestamp";
    public static final String PROPERTY_DATE_TIMESTAMP = "DateFormatDateTimestamp";

    public static final String UTF_8 = "UTF-8";
    public static final Charset CHARSET_UTF8;

    public static final String DEFAULT_SQL_DATE = "yyyy-MM-dd HH:mm:ss";
    private static final String DEFAULT_SQL_DATE_WITH_QUOTES = "''yyyy-MM-dd HH:mm:ss''";
    private static final String DEFAULT_LONG_DATE = "MMMM dd, yyyy";
    private static final String DEFAULT_SHORT_DATE = "MM/dd/yyyy";
    private static final String DEFAULT_TIMESTAMP = "EEEE MMM dd, yyyy   h:mma";
    private static final String DEFAULT_SHORT_TIMESTAMP = "MM/dd/yyyy   h:mma";
    private static final String DEFAULT_MEDIUM_DATE = "MMM d, yyyy";
    private static final String DEFAULT_QUICKBOOKS_DATE = "yyyy-MM-dd";

    static {
        CHARSET_UTF8 = Charset.forName(UTF_8);
        setupDateFormatters();
    }

    public static FastDateFormat DATE_LONG_FORMATTER;
    public static FastDateFormat DATE_MEDIUM_FORMATTER;
    public static FastDateFormat DATE_SHORT_FORMATTER;
    public static FastDateFormat DATE_SQL_FORMATTER;
    public static FastDateFormat DATE_SQL_QUOTES_FORMATTER;
    public static FastDateFormat DATE_TIMESTAMP_FORMATTER;

    public static DateFormat DATE_SHORT_COMBOBOX_FORMATTER;
    public static DateFormat DATE_TIMESTAMP_COMBOBOX_FORMATTER;

    public static FastDateFormat DATE_QUICKBOOKS_FORMATTER;

    public static final int FORMAT_LONG = 1;
    public static final int FORMAT_SHORT = 2;
    public static final int FORMAT_TIMESTAMP = 3;
    public static final int FORMAT_SQL = 4;
    public static final int FORMAT_QUICKBOOKS = 5;

    public static final char QUOTE_CHAR = '\"';

    protected static Integer newGeneratedID;
    protected static Integer newGeneratedIDMax = -30000;

    private static final Logger LOGGER = FBLogger.getLogger(Util.class);

    private Util() { }

    public static void setupDateFormatters() {
        // The long, medium, short and timestamp patterns can be overridden by system properties.
        // The SQL and QuickBooks patterns are fixed. Call this again after changing those
        // properties, because the formatters are built only here.
        DATE_LONG_FORMATTER = FastDateFormat.getInstance(System.getProperty(PROPERTY_LONG_DATE, DEFAULT_LONG_DATE));
        DATE_MEDIUM_FORMATTER = FastDateFormat.getInstance(System.getProperty(PROPERTY_MEDIUM_DATE,
                DEFAULT_MEDIUM_DATE));
        DATE_SHORT_FORMATTER = FastDateFormat.getInstance(System.getProperty(PROPERTY_SHORT_DATE,
                DEFAULT_SHORT_DATE));
        DATE_SQL_FORMATTER = FastDateFormat.getInstance(DEFAULT_SQL_DATE);
        // The doubled single quotes in this pattern print a literal quote, so output looks like
        // '...' ready for a SQL literal.
        DATE_SQL_QUOTES_FORMATTER = FastDateFormat.getInstance(DEFAULT_SQL_DATE_WITH_QUOTES);
        DATE_TIMESTAMP_FORMATTER = FastDateFormat.getInstance(System.getProperty(PROPERTY_TIMESTAMP,
                DEFAULT_TIMESTAMP));

        // These two are SimpleDateFormat instances and hold parse state, unlike the FastDateFormat
        // ones above. Avoid sharing them across threads.
        DATE_SHORT_COMBOBOX_FORMATTER = new SimpleDateFormat(System.getProperty(
                PROPERTY_SHORT_DATE, DEFAULT_SHORT_DATE));
        DATE_TIMESTAMP_COMBOBOX_FORMATTER = new SimpleDateFormat(System.getProperty(PROPERTY_DATE_TIMESTAMP,
                DEFAULT_SHORT_TIMESTAMP));
        DATE_QUICKBOOKS_FORMATTER = FastDateFormat.getInstance(DEFAULT_QUICKBOOKS_DATE);
    }

    public static String getStringWithComas(ArrayList<Integer> numList) {

        boolean firstOne = true;
        StringBuilder listString = new StringBuilder();
        // An empty list gives "". Items are separated by ", ".
        for (Integer i : numList) {
            if (firstOne) {
                firstOne = false;
            }
            else {
                listString.append(", ");
            }
            listString.append(i);
        }
        return listString.toString();
    }

    //////////////////////////////////////////////////
    //
    //  Date manipulation and parsing
    //
    //////////////////////////////////////////////////

    public static Date nextDay(Date date) {
        if (date == null) {
            return null;
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Returns midnight at the start of the following day. The time of day of the input is
        // dropped.
        c.add(Calendar.DATE, 1);
        clearTime(c);

        return c.getTime();
    }

    public static Date prevDay(Date date) {
        if (date == null) {
            return null;
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        clearTime(c);
        // Goes back one millisecond from midnight, so the result is 23:59:59.999 on the previous
        // day, not midnight.
        c.add(Calendar.MILLISECOND, -1);

        return c.getTime();
    }

    public static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    public static Date trimHoursMinutes(Date date) {
        if (date == null) {
            return null;
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        clearTime(c);

        return c.getTime();
    }

    public static Date clearMilliseconds(Date date) {
        if (date == null) {
            return null;
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTime();
    }

    public static String getMaxStringByWidth(String str, int width, char fillChar) {
        // A width of 0 means no limit, so str comes back unchanged.
        if (width == 0) {
            return str;
        }

        //just take the first width characters
        int endIndex = str.length();
        if (endIndex > width) {
            endIndex = width;
        }
        StringBuilder newStr = new StringBuilder(str.substring(0, endIndex));

        //pad the front with the fillChar until the width is hit
        if (newStr.length() < width && fillChar != '\0') {
            while (newStr.length() < width) {
                newStr.insert(0, fillChar);
            }
        }

        return newStr.toString();
    }

    public static Date parse(String date) throws ParseException {
        return parse(date, FORMAT_SHORT);
    }

    public static Date parse(String dateString, int format) throws ParseException {
        if (isEmpty(dateString)) {
            return null;
        }

        Date date;
        switch (format) {
            case FORMAT_LONG:
                date = DATE_LONG_FORMATTER.parse(dateString);
                break;

            case FORMAT_TIMESTAMP:
                date = DATE_TIMESTAMP_FORMATTER.parse(dateString);
                break;

            case FORMAT_SQL:
                date = DATE_SQL_FORMATTER.parse(dateString);
                break;

            case FORMAT_QUICKBOOKS:
                date = DATE_QUICKBOOKS_FORMATTER.parse(dateString);
                break;

            case FORMAT_SHORT:
            // Unknown format codes parse with the short pattern.
            default:
                date = DATE_SHORT_FORMATTER.parse(dateString);
                break;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Turns two-digit years into this century. A short date typed with year 24 parses as year
        // 24 and becomes 2024. Years 100 and up are left alone.
        if (calendar.get(Calendar.YEAR) < 100) {
            calendar.add(Calendar.YEAR, 2000);
        }

        return calendar.getTime();
    }

    public static String format(Date date) {
        return formatDate(date, FORMAT_SHORT);
    }

    public static String format(Date date, int format) {
        return formatDate(date, format);
    }

    private static String formatDate(Date date, int format) {
        if (date == null) {
            return "";
        }

        switch (format) {
            case FORMAT_LONG:
                return DATE_LONG_FORMATTER.format(date);

            case FORMAT_TIMESTAMP:
                return DATE_TIMESTAMP_FORMATTER.format(date);

            case FORMAT_SQL:
                return DATE_SQL_FORMATTER.format(date);

            // Any other code, including FORMAT_QUICKBOOKS, formats with the short pattern.
            default:
                return DATE_SHORT_FORMATTER.format(date);
        }
    }

    public static Date getTodayNoTime() {
        return trimHoursMinutes(new Date());
    }

    //////////////////////////////////////////////////
    //
    //  Encoding/Decoding Methods
    //
    //////////////////////////////////////////////////

    public static byte[] encodeBytes(byte[] bytes) throws IOException {
        return encodeBytes(bytes, ENCODING_METHOD);
    }

    public static byte[] encodeBytes(byte[] bytes, String encodingMethod) throws IOException {
        if (bytes == null) {
            return null;
        }

        try {
            try (ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                 DataOutputStream out = new DataOutputStream(MimeUtility.encode(byteOut, encodingMethod))) {
                out.write(bytes);
                out.flush();
                return byteOut.toByteArray();
            }
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public static byte[] decodeBytes(byte[] bytes) throws IOException {
        return decodeBytes(bytes, null);
    }

    public static byte[] decodeBytes(byte[] bytes, Cipher cipher) throws IOException {
        if (bytes == null) {
            return null;
        }
        else if (bytes.length == 0) {
            return new byte[0];
        }

        try {
            try (ByteArrayInputStream bytesIn = new ByteArrayInputStream(bytes);
                 final InputStream decodedIn = MimeUtility.decode(bytesIn, ENCODING_METHOD);
                 final DataInputStream in = new DataInputStream(decodedIn)) {
                try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
                    byte[] tempArray = new byte[1000];
                    while (true) {
                        int count = in.read(tempArray);
                        if (count < 0) {
                            break;
                        }

                        baos.write(tempArray, 0, count);
                    }

                    if (cipher != null) {
                        cipher.doFinal(baos.toByteArray());
                    }

                    return baos.toByteArray();
                }
            }
        }
        catch (Exception e) {
            // Fallback when plain base64 decoding fails: the decoded data is read as a 4-byte
            // big-endian length followed by that many bytes. OutOfMemoryError is caught because a
            // bad length can ask for a huge array. The first exception is kept as the cause.
            try (InputStream decodedIn = MimeUtility.decode(new ByteArrayInputStream(bytes), ENCODING_METHOD);
                 DataInputStream in = new DataInputStream(decodedIn)) {
                int length = in.readInt();
                byte[] result = new byte[length];
                in.readFully(result);
                return result;
            }
            catch (Exception | OutOfMemoryError exc) {
                throw new IOException(exc.getMessage(), e);
            }
        }
    }

    public static String getCCNum(String encryptedCCNum) {
        return getCCNum(encryptedCCNum, true);
    }

    public static String getCCNum(String ccNum, boolean encrypted) {
        String fullNum;
        if (encrypted) {
            Encryptor encryptor = Encryptor.getInstance();
            fullNum = encryptor.decrypt(ccNum);
        } else {
            fullNum = ccNum;
        }
        if (null == fullNum) {
            return "";
        } else if (fullNum.length() > 4) {
            // Masks all but the last four characters of the credit card number with 'X'
            StringBuilder sb = new StringBuilder(fullNum);
            // Masks all but the last four characters: "4111111111111111" becomes
            // "XXXXXXXXXXXX1111". A value of four characters or fewer is returned unmasked, and a
            // null decrypt result gives "".
            for (int i = 0; i < fullNum.length() - 4; i++) {
                sb.setCharAt(i, 'X');
            }
            fullNum = sb.toString();
        }
        return fullNum;
    }

    public static int generateNewID() {
        // With the default max of -30000 the IDs run -10000, -10001, ... down to -30000. The next
        // call sees -30001 below the max and starts again at -10000, so each cycle has 20001
        // negative values.
        if ((newGeneratedID == null) || newGeneratedID < newGeneratedIDMax) {
            newGeneratedID = newGeneratedIDMax + 20000;
        }
        return newGeneratedID--;
    }

    public static void generateNewIDInit(int maxGenID) {
        newGeneratedIDMax = maxGenID;
        // Resets the countdown to maxGenID + 20000, so generateNewIDInit(-50000) makes the next ID
        // -30000.
        newGeneratedID = newGeneratedIDMax + 20000;
    }

    public static boolean hasDigitGroup(String str) {
        StringBuilder sb = new StringBuilder(str);

        StringBuilder digitGroup = new StringBuilder(sb.length());

        Point pt = new Point();

        // True when str contains at least one digit.
        return (findDigitGroupIDs(sb, digitGroup, pt));
    }

    public static boolean findDigitGroupIDs(StringBuilder sb, StringBuilder digitGroup, Point pt) {
        StringBuilder sbTemp;
        int beginID = -1;
        int endID = -1;
        int lenDiff;

        // Find the last digit
        for (int i = sb.length() - 1; i >= 0; i--) {
            if (Character.isDigit(sb.charAt(i))) {
                endID = i;
                break;
            }
        }

        if (endID == -1) {
            // if no numbers are in the str
            return false;
        }
        else {
            digitGroup.delete(0, digitGroup.length());
            digitGroup.append(sb.charAt(endID));
        }

        // Find the rest of the number chars
        for (int i = endID - 1; i >= 0; i--) {
            if (!Character.isDigit(sb.charAt(i))) {
                beginID = i + 1;
                break;
            }
            else {
                digitGroup.insert(0, sb.charAt(i));
            }
        }
        if (beginID == -1) {
            // If there are no non-numeric chars before
            // then use the first character as the begin point
            beginID = 0;
        }

        // Keeps at most the trailing 18 digits so Long.parseLong cannot overflow. Even 18 nines
        // plus one still fits in a long. Leading digits beyond 18 stay in sb untouched, and
        // beginID moves past them.
        lenDiff = digitGroup.length() - 18;

        // If the number has more than 18 digits,
        // use the trailing 18 digits as most sig and the rest
        // won't be incremented
        if (lenDiff > 0) {
            sbTemp = new StringBuilder(digitGroup.toString().substring(lenDiff));
            digitGroup.delete(0, digitGroup.length());
            digitGroup.append(sbTemp);
            beginID += lenDiff;
        }

        // x is the first index of the digit run and y is its last index, both inclusive. For
        // "PO-00123A", digitGroup is "00123", x is 3 and y is 7.
        pt.setLocation(beginID, endID);
        return true;
    }

    public static String incrementStr(String str) {
        long i;
        StringBuilder sb = new StringBuilder(str);
        StringBuilder digitGroup = new StringBuilder(sb.length());
        StringBuilder newDigitGroup;
        int beginID, endID;
        Point pt = new Point();

        if (!findDigitGroupIDs(sb, digitGroup, pt)) {
            return str;
        }

        beginID = pt.x;
        endID = pt.y;

        i = Long.parseLong(digitGroup.toString());
        i++;

        sb.delete(beginID, endID + 1);

        newDigitGroup = new StringBuilder(Long.toString(i));

        // Pads back to the old width so leading zeros survive: "A009" becomes "A010". A carry
        // widens the group: "A99" becomes "A100".
        while (newDigitGroup.length() < digitGroup.length()) {
            newDigitGroup.insert(0, "0");
        }

        sb.insert(beginID, newDigitGroup.toString());

        return sb.toString();
    }

    public static String decrementStr(String str) {
        long i;
        StringBuilder sb = new StringBuilder(str);
        StringBuilder digitGroup = new StringBuilder(sb.length());
        StringBuilder newDigitGroup;
        int beginID, endID;
        Point pt = new Point();

        if (!findDigitGroupIDs(sb, digitGroup, pt)) {
            return str;
        }

        beginID = pt.x;
        endID = pt.y;

        i = Long.parseLong(digitGroup.toString());
        // Never goes below zero, so "A000" comes back unchanged.
        if (i > 0) {
            i--;
        }

        sb.delete(beginID, endID + 1);

        newDigitGroup = new StringBuilder(Long.toString(i));

        while (newDigitGroup.length() < digitGroup.length()) {
            newDigitGroup.insert(0, "0");
        }

        sb.insert(beginID, newDigitGroup.toString());

        return sb.toString();
    }

    public static String incrementAlphaStr(String txt) {
        String incrementedString = txt;
        char currentChar;
        boolean doingUpperCase = false;
        boolean doingNumeric = false;
        int i;
        // Works like an odometer from the right. 'Z', 'z' and '9' roll over and carry left, and
        // any other character is skipped without change. Examples: "AZ" becomes "BA", "a9" becomes
        // "b0". An empty string returns "a".
        for (i = txt.length() - 1; i >= 0; --i) {
            doingUpperCase = false;
            doingNumeric = false;
            currentChar = incrementedString.charAt(i);
            if (currentChar >= 'A' && currentChar <= 'Y') {
                // Increment and Exit
                incrementedString = incrementedString.substring(0, i) + (char)(currentChar + 1)
                        + incrementedString.substring(i + 1);
                doingUpperCase = true;
                break;
            }
            if (currentChar >= 'a' && currentChar <= 'y') {
                // Increment and Exit
                incrementedString = incrementedString.substring(0, i) + (char)(currentChar + 1)
                        + incrementedString.substring(i + 1);
                break;
            }
            if (currentChar >= '0' && currentChar <= '8') {
                // Increment and Exit
                incrementedString = incrementedString.substring(0, i) + (char)(currentChar + 1)
                        + incrementedString.substring(i + 1);
                doingNumeric = true;
                break;
            }
            if (currentChar == 'Z') {
                // Set to 'A' and increment previous character
                incrementedString = incrementedString.substring(0, i) + "A" + incrementedString.substring(i + 1);
                doingUpperCase = true;
            }
            else if (currentChar == 'z') {
                // Set to 'a' and increment previous character
                incrementedString = incrementedString.substring(0, i) + "a" + incrementedString.substring(i + 1);
            }
            else if (currentChar == '9') {
                // Set to '0' and increment previous character
                incrementedString = incrementedString.substring(0, i) + "0" + incrementedString.substring(i + 1);
                doingNumeric = true;
            }
        }
        // The flags are reset on every pass, so here they describe the character at index 0. "ZZ"
        // becomes "AAA" and "99" becomes "100".
        if (i == -1) {
            // i will be -1 if all characters have been set to their max value
            if (doingNumeric) {
                // Add a 1 in front
                return ("1" + incrementedString);
            }
            else if (doingUpperCase) {
                // Add an A in front
                return ("A" + incrementedString);
            }
            else {
                // Otherwise we return a as the lead character
                return ("a" + incrementedString);
            }
        }
        return incrementedString;
    }

    //////////////////////////////////////////////////
    //
    // General String Handling
    //
    //////////////////////////////////////////////////

    public static int numOfChars(String str, char ch) {
        int num = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == ch) {
                num++;
            }
        }
        return num;
    }

    public static String trunc(String str, int maxLength) {
        if (str.length() <= maxLength) {
            return str;
        }
        else {
            return str.substring(0, maxLength);
        }
    }

    // returns only the digits 1,2,3,... and nothing else (no "."'s or ","'s)
    //   will return "0" on no parse
    public static String getNumbers(String str) {
        if (isEmpty(str)) {
            return "0";
        }

        StringBuilder sb = new StringBuilder();

        // Keeps every digit anywhere in the text: "1,234.50" gives "123450". Text with no digits
        // gives "0".
        for (char sChar : str.trim().toCharArray()) {
            if (Character.isDigit(sChar)) {
                sb.append(sChar);
            }
        }

        if (sb.length() == 0) {
            return "0";
        }
        else {
            return sb.toString();
        }
    }

    // returns the numbers up until the first non-numeric character
    //   will return "0" on no parse
    public static String getFirstNumbers(String str) {
        if (isEmpty(str)) {
            return "0";
        }

        StringBuilder sb = new StringBuilder();

        // Stops at the first non-digit after trimming: " 12ab3" gives "12".
        for (char sChar : str.trim().toCharArray()) {
            if (Character.isDigit(sChar)) {
                sb.append(sChar);
            }
            else {
                break;
            }
        }

        if (sb.length() == 0) {
            return "0";
        }
        else {
            return sb.toString();
        }
    }

    public static String csvWrap(String str) {
        if (isEmpty(str)) {
            return "";
        }

        StringBuilder sb = new StringBuilder(str);

        // Each quote is doubled and id then skips past the new pair, so the inserted quote is not
        // found again. For example, a"b becomes "a""b".
        for (int id = 0; sb.indexOf("\"", id) >= 0; id += 2) {
            // Scan for quote
            id = sb.indexOf("\"", id);

            // Insert extra quote
            sb.insert(id, "\"");
        }

        return ("\"" + sb.toString() + "\"");
    }

    public static String stripSurroundingQuotes(String str) {
        if (isEmpty(str)) {
            return str;
        }

        String tempString = str.trim();
        if (tempString.charAt(0) != '\"') {
            // Lead with no quote
            return tempString;
        }

        int len = tempString.length();
        // The trailing quote is dropped only when it is present and is not the leading quote
        // itself. A lone " gives "".
        int end = (len > 1 && tempString.charAt(len - 1) == ('\"')) ? len - 1 : len;

        return tempString.substring(1, end).trim();
    }

    public static void addCommaSeparatedString(StringBuilder sb, String newString) {
        if (sb.length() > 0) {
            sb.append(", ");
        }
        sb.append(newString);
    }

    public static int numOfOccurrences(String str, String searchStr) {
        if (str == null || searchStr == null) {
            return 0;
        }

        int count = 0;
        int offset = 0;
        // Counts matches that do not overlap: "aaa" contains "aa" once.
        while (offset >= 0 && offset < str.length()) {
            offset = str.indexOf(searchStr, offset);
            if (offset >= 0) {
                ++count;
                offset += searchStr.length();
            }
        }
        return count;
    }

    public static ArrayList<DefaultTableRowArray> convertToTableRowData(List<Object[]> list, int idColumn) {
        ArrayList<DefaultTableRowArray> newTableData = new ArrayList<DefaultTableRowArray>();

        for (Object[] objArray : list) {
            DefaultTableRowArray dtra = new DefaultTableRowArray(objArray, idColumn);
            newTableData.add(dtra);
        }

        return newTableData;
    }

    public static ArrayList<ListItem> convertToDefaultListItem(List<Object[]> list) {
        ArrayList<ListItem> newTableData = new ArrayList<ListItem>();

        for (Object[] objArray : list) {
            // Each row must hold an Integer ID at index 0 and the display object at index 1. Any
            // other type at index 0 throws ClassCastException.
            int id = (Integer) objArray[0];
            Object obj = objArray[1];
            DefaultListItem item = new DefaultListItem(id, obj);
            newTableData.add(item);
        }

        return newTableData;
    }

    /*
     * Examines the input string and adds a space in front of all upper case
     * or number tokens that don't have a trailing uppercase token.
     *
     * NOTE:: We assume that the first character is upper case and don't add
     * at position zero.
     */
    public static String addSpacesToCamelBackStr(String str) {

        if (str == null || str.length() <= 1) {
            return str;
        }

        // All-uppercase input is returned as is, so acronyms like "SKU" are not split.
        if (str.equals(str.toUpperCase(Locale.US))) {
            return str;
        }

        StringBuilder sb = new StringBuilder(str);

        for (int i = 1; i < sb.length(); i++) {
            char ch = sb.charAt(i);

            // ch is reassigned to the next character inside this block, so the isLetterOrDigit
            // test below checks the character after i. For example, "PartNumber" becomes "Part
            // Number" and "UOMCode" becomes "UOM Code". Inside an acronym, each capital whose
            // neighbours are both non-lowercase is skipped. The last character never gets a space
            // in front of it.
            if (Character.isUpperCase(ch) || Character.isDigit(ch)) {
                if (i + 1 < sb.length()) {
                    ch = sb.charAt(i + 1);
                    if (Character.isUpperCase(ch) || Character.isDigit(ch)) {
                        if (!Character.isLowerCase(sb.charAt(i - 1))) {
                            continue; // Assume that this item is an acronym
                        }
                    }
                }

                if (Character.isLetterOrDigit(ch) &&
                        sb.charAt(i - 1) != ' ' &&
                        i + 1 != sb.length() &&
                        !(i + 1 < sb.length() && sb.charAt(i + 1) == ' ')) {
                    sb.insert(i, " ");

                    // Increment i past the new character
                    i += 1;
                } // END Add space in front of current index
            }
        } // END For each char in the str

        return sb.toString();
    }

    public static String wrapStrForQuery(String str, boolean wrap) {
        if(wrap){
            // Doubles single quotes for a SQL string literal: O'Brien becomes 'O''Brien', or
            // O''Brien when wrap is false.
            return "'" + StringUtils.replace(str,"'","''") + "'";
        }
        return StringUtils.replace(str, "'", "''");
    }

    public static String readFileToString(File file) {
        String result = null;
        // Reads the file with the platform default charset. Returns null if the file cannot be
        // read, and the failure is only logged.
        try (FileInputStream fileStream = new FileInputStream(file)) {
            byte[] b = new byte[fileStream.available()];
            fileStream.read(b);
            result = new String(b);
        } catch (IOException e) {
            LOGGER.log(Level.WARN, e.getMessage(), e);
        }
        return result;
    }

    // trims the whitespace on both sides of every colon
    public static String trimAroundColon(String name) {
        int offset = 0;
        int index;
        String before;
        String after;
        boolean foundColon = true;

        if (name == null) {
            return name;
        }

        while (foundColon) {
            index = name.indexOf(':', offset);
            if (index != -1) { // -1 means that there is no colon in the name

                if (index == 0) {
                    before = "";
                }
                else {
                    before = name.substring(0, index);
                    before = before.trim();
                }

                if (index == name.length() - 1) {
                    after = "";
                }
                else {
                    after = name.substring(index + 1);
                    after = after.trim();
                }

                name = before + ":" + after;

                // Resumes searching just after the colon that was written, so the colons are
                // handled left to right. For example, "a : b :c" becomes "a:b:c".
                offset = name.indexOf(before + ":") + before.length() + 1;
            }
            else {
                foundColon = false;
            }
        }

        return name;
    }

    public static boolean isEmpty(JTextField textField) {
        return ((textField.getText() == null) || textField.getText().trim().isEmpty());
    }

    public static boolean isEmpty(String text) {
        return ((text == null) || text.trim().isEmpty());
    }

    public static boolean isEmpty(StringBuilder text) {
        return ((text == null) || text.toString().trim().isEmpty());
    }

    public static boolean isEmpty(List list) {
        return ((list == null) || list.isEmpty());
    }

    public static boolean isEmpty(Set set) {
        return ((set == null) || set.isEmpty());
    }

    public static boolean isEmpty(Map map) {
        return ((map == null) || map.isEmpty());
    }

    public static boolean isEmpty(Object[] list) {
        return ((list == null) || (list.length == 0));
    }

    public static boolean startsWithIgnoreCase(String data, String search) {
        // Lowercases with Locale.US so the comparison does not change with the default locale.
        return data.toLowerCase(Locale.US).startsWith(search.toLowerCase(Locale.US));
    }

    public static String trimString(String text, int length) {
        if (text == null) {
            return null;
        }
        if (text.length() > length) {
            text = text.substring(0, length);
        }
        // Trims after cutting, so the result can be shorter than length.
        return text.trim();
    }

    public static String removeReturnChars(String oldString) {
        if (oldString == null) {
            return oldString;
        }
        return oldString.replaceAll("\n", "").replaceAll("\r", "");
    }

    public static boolean stringContains(String str, String subStr) {
        // Matches whole items in a ", " separated list, the same form getStringWithComas and
        // addCommaSeparatedString build. "1, 12" contains "1" but not "2".
        for (String tempString : str.split(", ")) {
            if (tempString.equals(subStr)) {
                return true;
            }
        }
        return false;
    }

    public static boolean convertToBoolean(String input) {
        boolean value = false;
        // Only "1" or "true", in any case, gives true. Null and everything else give false.
        if ( "1".equalsIgnoreCase(input) || "true".equalsIgnoreCase(input) ) {
            value = true;
        }
        return value;
    }

    // verifies that we can talk to google
    public static boolean isNetworkActive() {
        // Opens a plain TCP connection on port 80 with no explicit timeout, so this can block for
        // the platform's connect timeout when offline.
        try (Socket socket = new Socket("www.google.com", 80)) {
            return true;
        }
        catch (IOException ignore) {
            return false;
        }
    }

    public static String getResponseFromUrl(String url, Map<String, String> params) {
        StringBuilder response = new StringBuilder();
        StringBuilder urlBuilder = new StringBuilder(url);
        URL webSite;

        if (!params.isEmpty()) {
            urlBuilder.append("?");
        }
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                urlBuilder.append("&");
            }
            try {
                // Only the values are URL-encoded. Keys are appended as given.
                urlBuilder.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), UTF_8));
            }
            catch (UnsupportedEncodingException ignore) {
                // UTF-8 is always supported
            }
            first = false;
        }

        // send then get the response and return
        try {
            // escapeUrl runs on the whole URL after the query is built. It only turns spaces into
            // %20.
            webSite = new URL(escapeUrl(urlBuilder.toString()));
            URLConnection yc = webSite.openConnection();
            String inputLine;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()))) {
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine).append("\n");
                }
            }
        } catch (MalformedURLException e) {
            LOGGER.log(Level.WARN, "Unable to create url for integrated applications.");
        } catch (IOException e) {
            LOGGER.log(Level.WARN, "Stream is invalid.");
        }

        // Errors are logged and whatever was read so far is returned, so failures show up as a
        // short or empty string, never as an exception. Lines are joined with "\n" and the result
        // is trimmed.
        return response.toString().trim();
    }

    public static String escapeUrl(String urlString) {
        return urlString.replaceAll(" ", "%20");
    }

    public static boolean checkFeature(String featureKey) {
        String fbDev = System.getenv("FishbowlDev");
        // A feature is on when the key is empty, when a system property with that name is "true",
        // or when the environment variable read here contains the key as a substring.
        return (isEmpty(featureKey) || Boolean.getBoolean(featureKey) || (fbDev != null && fbDev.contains(featureKey)));
    }

    public static boolean isProvidedMySql() {
        String host = ServerProperties.getProperty(PropertyConst.DB_HOST.getName());
        String port = ServerProperties.getProperty(PropertyConst.DB_PORT.getName());
        String userName = ServerProperties.getProperty(PropertyConst.DB_USERNAME.getName());
        String password = ServerProperties.getProperty(PropertyConst.DB_PASSWORD.getName());
        Encryptor encryptor = Encryptor.getInstance();

        // True only when host, port and user name all equal their defaults, ignoring case, and the
        // stored password decrypts to the same text as the built-in one.
        return PropertyConst.DB_HOST.getDefaultValue().equalsIgnoreCase(host) &&
                PropertyConst.DB_PORT.getDefaultValue().equalsIgnoreCase(port) &&
                PropertyConst.DB_USERNAME.getDefaultValue().equalsIgnoreCase(userName) &&
                encryptor.decrypt(DbConfig.MY_PW).equalsIgnoreCase(encryptor.decrypt(password));
    }

    public static void logUpdate(String licenseKey, String version, String type) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("lkey", licenseKey);
        paramMap.put("version", version);
        paramMap.put("os", System.getProperty("os.name") + " " + System.getProperty("os.arch"));
        paramMap.put("type", type);
        // The response is ignored, and network failures are only logged by getResponseFromUrl.
        getResponseFromUrl(URLConst.FB_LOG_UPDATES.getUrl(), paramMap);
    }
}
