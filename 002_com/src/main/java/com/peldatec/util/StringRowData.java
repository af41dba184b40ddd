package com.peldatec.util;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class StringRowData implements Serializable {

    public static final String DELIMITER_COMMA = ",";
    public static final String DELIMITER_TAB = "\t";

    private HashMap<String, Object> columnNames = new HashMap<String, Object>();
    private ArrayList<String> strings = new ArrayList<String>();
    private boolean wrap = true;
    private String delimiter = DELIMITER_COMMA;


    public StringRowData(String[] strings) {
        if (strings == null)
            throw new IllegalArgumentException("Cannot have a null argument.");
        this.strings.addAll(Arrays.asList(strings));
    }

    public StringRowData(int size) {
        for (int i = 0; i < size; i++) {
            strings.add(null);
        }
    }

    public StringRowData(Object[] objects) {
        if (objects == null)
            throw new IllegalArgumentException("Cannot have a null argument.");

        for (Object object : objects) {
            if (object != null)
                strings.add(object.toString());
            else {
                // Null elements become "" here, whereas the size constructor fills the row with
                // null.
                strings.add("");
            }
        }

    }

    public StringRowData(String row, char delimiter) {
        QuotedTokenizer quotedTokenizer = new QuotedTokenizer(row, delimiter);
        while (quotedTokenizer.hasMoreTokens()) {
            // Each token is trimmed.
            strings.add(quotedTokenizer.nextToken().trim());
        }
    }

    public void append(String value) {
        this.strings.add(value);
    }


    /**
     * Out-of-range indexes return null instead of throwing.
     */
    public String get(int index) {
        if (index >= 0 && index < strings.size()) {
            return Util.stripSurroundingQuotes(strings.get(index));
        } else
            return null;
    }

    /**
     * Returns "" and never null, both for an unknown column and for a column whose index lies past
     * the end of this row. The typed getters below rely on that to treat both cases as empty.
     */
    public String get(String columnName) {
        if (columnNames.containsKey(columnName.toUpperCase(Locale.US))) {
            String str = get(((Integer) columnNames.get(columnName.toUpperCase(Locale.US))).intValue());
            if (str == null)
                return "";
            else
                return Util.stripSurroundingQuotes(str);
        } else {
            return "";
        }
    }

    /**
     * Unlike get, an unknown column gives null while a known but absent value gives "". The value
     * is trimmed before quotes are stripped.
     */
    public String getIfExists(String columnName) {
        if (hasColumn(columnName)) {
            String str = get(((Integer) columnNames.get(columnName.toUpperCase(Locale.US))).intValue());
            if (str == null)
                return "";
            else
                return Util.stripSurroundingQuotes(str.trim());
        } else {
            return null;
        }
    }

    public boolean hasColumn(String columnName) {
        return (columnNames.containsKey(columnName.toUpperCase(Locale.US)));
    }

    public void set(String columnName, String value) {
        if (!columnNames.containsKey(columnName.toUpperCase(Locale.US)))
            throw new IllegalArgumentException("Unknown columnName: " + columnName);
        int columnID = (Integer) columnNames.get(columnName.toUpperCase(Locale.US));
        // Throws IndexOutOfBoundsException when the header has more columns than this row.
        strings.set(columnID, value);
    }

    public String getString(String columnName) {
        if (columnNames.containsKey(columnName.toUpperCase(Locale.US))) {
            String str = get(((Integer) columnNames.get(columnName.toUpperCase(Locale.US))).intValue());
            if (str != null && str.length() > 0)
                return Util.stripSurroundingQuotes(str);
            else
                return null;
        } else {
            return null;
        }
    }

    /**
     * An empty or missing value gives null; any other non-numeric text throws
     * NumberFormatException.
     */
    public Integer getInteger(String columnName) throws NumberFormatException {
        String value = get(columnName);
        if (value.length() > 0) {
            return Integer.valueOf(value);
        }
        return null;
    }

    /**
     * Missing or empty columns read as false.
     */
    public Boolean getBoolean(String columnName) {
        return Boolean.valueOf(get(columnName));
    }

    public Boolean getBoolean(String columnName, boolean defaultIfEmpty) {
        if (get(columnName).isEmpty())
            return defaultIfEmpty;

        return Boolean.valueOf(get(columnName));
    }

    public Double getDouble(String columnName) throws NumberFormatException {
        String value = get(columnName);
        if (value.length() > 0) {
            return Double.valueOf(value);
        }
        return null;
    }

    public Quantity getQuantity(String columnName) {
        String value = get(columnName);
        if (value.length() > 0) {
            return new Quantity(value);
        }
        return null;
    }

    public Percent getPercent(String columnName) {
        String value = get(columnName);
        if (value.length() > 0) {
            Percent perc = new Percent(value);
            return perc;
        }
        return null;
    }

    public Date getDate(String columnName) {
        String value = get(columnName);
        if (value.length() > 0) {
            Date date;
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
            // Formats are tried in order and the first that parses wins: the locale's short form,
            // then MM/dd/yyyy, then MM/yy, then the default SimpleDateFormat pattern. Null comes
            // back only when all four fail. DateFormat.parse may accept just a leading part of the
            // text.
            try {
                date = df.parse(value);
            } catch (Exception ex) {
                try {
                    df = new SimpleDateFormat("MM/dd/yyyy");
                    date = df.parse(value);
                } catch (Exception ex2) {
                    try {
                        df = new SimpleDateFormat("MM/yy");
                        date = df.parse(value);
                    } catch (Exception ex3) {
                        try {
                            df = new SimpleDateFormat();
                            date = df.parse(value);
                        } catch (Exception ex4) {
                            return null;
                        }
                    }
                }
            }
            return date;
        }
        return null;
    }

    public Money getMoney(String columnName) {
        String value = get(columnName);
        if (value.length() > 0) {
            return new Money(value);
        }
        return null;
    }


    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setDelimiter(String delimiter, boolean doWrap) {
        setDelimiter(delimiter);
        setWrap(doWrap);
    }

    public String getDelimiter() {
        return this.delimiter;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.size(); i++) {
            if (i > 0) {
                sb.append(delimiter);
            }
            String str = strings.get(i);
            if (wrap) {
                str = Util.csvWrap(str);
            }
            sb.append(str);
        }
        return sb.toString();
    }

    public int size() {
        return strings.size();
    }

    public void setColumnNames(StringRowData columnNames) {
        if (columnNames == null) {
            throw new IllegalArgumentException("columnNames must not be null");
        }

        int columnID = 0;
        for (String str : columnNames.getStrings()) {
            // Names are upper-cased with Locale.US so lookups ignore case whatever the default
            // locale is. A duplicate name keeps the later position, and earlier mappings are not
            // cleared first.
            this.columnNames.put(str.toUpperCase(Locale.US), columnID++);
        }
    }

    /**
     * Returns the backing list itself, so changes to it alter this row.
     */
    public ArrayList<String> getStrings() {
        return strings;
    }

    public boolean isWrap() {
        return wrap;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public int getNumOfColumnsWithValues() {
        int num = 0;
        // Counts a cell only if it is non-blank after surrounding quotes are stripped.
        for (int j = 0; j < size(); j++) {
            String str = get(j);
            if (str != null) {
                str = str.trim();
                if (str.length() > 0)
                    num++;
            }
        }
        return num;
    }

    public boolean containsColumn(String columnName) {
        return columnNames.containsKey(columnName.toUpperCase(Locale.US));
    }

}
