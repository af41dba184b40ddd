/*
 * Holds one row of string cells and writes it back as delimited text. A row is built from values,
 * from objects, from a count of null cells, or from one delimited line parsed by opencsv. After
 * setColumnNames receives a header row, cells can be read and set by case-insensitive column name
 * and converted to numbers, dates, Quantity, Money or Percent. Reads by index strip surrounding
 * quotes, and toString joins the cells with the delimiter, passing each cell through Util.csvWrap
 * while wrap is on.
 */
package com.peldatec.util;

import com.dortevia.util.logging.FBLogger;
import com.opencsv.CSVReader;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class StringRowData implements Serializable, Cloneable {
	public static final String DELIMITER_COMMA = ",";
	public static final String DELIMITER_TAB = "\t";
	private static final Logger LOGGER = FBLogger.getLogger(StringRowData.class);
	/**
	 * Maps each upper-cased header name to its cell index and is filled only by setColumnNames;
	 * when a header name repeats, the later index wins.
	 */
	private Map<String, Integer> columnNames = new HashMap<>();
	private List<String> strings = new ArrayList<>();
	private boolean wrap = true;
	private String delimiter = DELIMITER_COMMA;
	/**
	 * A varargs call with no arguments gives an empty row; only an explicit null array is
	 * rejected.
	 */
	public StringRowData(String... strings) {
		if (strings == null) {
			throw new IllegalArgumentException("Cannot have a null argument.");
		}
		this.strings.addAll(Arrays.asList(strings));
	}

	/**
	 * The row is pre-sized with null cells, so set(columnName, value) can replace them by index.
	 */
	public StringRowData(int size) {
		for (int i = 0; i < size; i++) {
			strings.add(null);
		}
	}

	/**
	 * Stores the string value of each object; null objects are stored as empty strings.
	 *
	 * @param objects Objects to store in this StringRowData
	 */
	public StringRowData(Object[] objects) {
		if (objects == null) {
			throw new IllegalArgumentException("Cannot have a null argument.");
		}
		for (Object object : objects) {
			if (object != null) {
				strings.add(object.toString());
			} else {
				strings.add("");
			}
		}
	}

	public StringRowData(String row, char delimiter) {
		// Only the first parsed record is kept; if readNext returns null or throws, the row stays
		// empty and the failure is only logged.
		CSVReader csvReader = new CSVReader(new StringReader(row), delimiter);
		try {
			String[] values = csvReader.readNext();
			if (values != null) {
				strings.addAll(Arrays.asList(values));
			}
		} catch (IOException e) {
			LOGGER.log(Level.ERROR, e.getMessage(), e);
		}
	}

	public void append(String value) {
		strings.add(value);
	}

	public String get(int index) {
		// An out-of-range index returns null instead of throwing; get(String) and
		// getNumOfColumnsWithValues rely on this.
		if (index >= 0 && index < strings.size()) {
			return Util.stripSurroundingQuotes(strings.get(index));
		}
		return null;
	}

	/**
	 * An unknown column gives "" and never null, so the typed getters below can call length() on
	 * the result directly.
	 */
	public String get(String columnName) {
		if (columnNames.containsKey(columnName.toUpperCase(Locale.US))) {
			String str = get(columnNames.get(columnName.toUpperCase(Locale.US)));
			if (str == null) {
				return "";
			}
			// The value has already passed through stripSurroundingQuotes in get(int); this
			// applies it a second time.
			return Util.stripSurroundingQuotes(str);
		}
		return "";
	}

	//Same as get(String columnName), but returns null rather than an empty string if the column is not found,
	//and trims the value.  This allows us to track "not exists" vs "empty string".
	public String getIfExists(String columnName) {
		if (hasColumn(columnName)) {
			String str = get(columnNames.get(columnName.toUpperCase(Locale.US)));
			if (str == null) {
				return "";
			}
			// The value is trimmed before the quotes are stripped.
			return Util.stripSurroundingQuotes(str.trim());
		}
		return null;
	}

	public boolean hasColumn(String columnName) {
		return columnNames.containsKey(columnName.toUpperCase(Locale.US));
	}

	public void set(String columnName, String value) {
		if (!columnNames.containsKey(columnName.toUpperCase(Locale.US))) {
			throw new IllegalArgumentException("Unknown columnName: " + columnName);
		}
		int columnID = columnNames.get(columnName.toUpperCase(Locale.US));
		// If the header has more names than the row has cells, List.set throws
		// IndexOutOfBoundsException here.
		strings.set(columnID, value);
	}

	public String getString(String columnName) {
		if (columnNames.containsKey(columnName.toUpperCase(Locale.US))) {
			String str = get(columnNames.get(columnName.toUpperCase(Locale.US)));
			// Unlike get, this maps an empty cell to null.
			if (str == null || str.length() <= 0) {
				return null;
			}
			return Util.stripSurroundingQuotes(str);
		}
		return null;
	}

	public Integer getInteger(String columnName) {
		return getInteger(columnName, null);
	}

	public Integer getInteger(String columnName, Integer defaultValue) {
		String value = get(columnName);
		// A missing column or an empty cell gives defaultValue; any other non-numeric text throws
		// NumberFormatException from Integer.valueOf.
		if (value.length() > 0) {
			return Integer.valueOf(value);
		}
		return defaultValue;
	}

	public Long getLong(String columnName) {
		return getLong(columnName, null);
	}

	public Long getLong(String columnName, Long defaultValue) {
		String value = get(columnName);
		if (value.length() > 0) {
			return Long.valueOf(value);
		}
		return defaultValue;
	}

	public Boolean getBoolean(String columnName) {
		// Boolean.valueOf is true only for "true" in any case, so a missing column reads as false.
		return Boolean.valueOf(get(columnName));
	}

	public Boolean getBoolean(String columnName, boolean defaultIfEmpty) {
		// Only an empty or missing cell takes defaultIfEmpty; any text other than "true" still
		// gives false.
		if (get(columnName).isEmpty()) {
			return defaultIfEmpty;
		} else {
			return Boolean.valueOf(get(columnName));
		}
	}

	public Double getDouble(String columnName) {
		String value = get(columnName);
		if (value.length() > 0) {
			return Double.valueOf(value);
		} else {
			return null;
		}
	}

	public Quantity getQuantity(String columnName) {
		String value = get(columnName);
		if (value.length() > 0) {
			return new Quantity(value);
		} else {
			return null;
		}
	}

	public Percent getPercent(String columnName) {
		String value = get(columnName);
		if (value.length() > 0) {
			return new Percent(value);
		} else {
			return null;
		}
	}

	public Date getDate(String columnName) {
		String value = get(columnName);
		// A parse failure is logged and falls through to null, the same result as an empty cell.
		if (!Util.isEmpty(value)) {
			try {
				return Util.parse(value);
			} catch (ParseException e) {
				LOGGER.log(Level.ERROR, e.getMessage(), e);
			}
		}

		return null;
	}

	public Money getMoney(String columnName) {
		String value = get(columnName);
		if (value.length() > 0) {
			return new Money(value);
		} else {
			return null;
		}
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	/** set whether the string is csv wrapped and set the delimiter between indexes.
	 * @param delimiter
	 * @param doWrap
	 */
	public void setDelimiter(String delimiter, boolean doWrap){
		setDelimiter(delimiter);
		setWrap(doWrap);
	}
	public String getDelimiter() {
		return this.delimiter;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strings.size(); i++) {
			if (i > 0) {
				sb.append(delimiter);
			}
			String str = strings.get(i);
			// With wrap off, cells are joined unchanged, so a cell that contains the delimiter
			// splits into extra fields when the line is read back.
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
			// Indexes follow the header's cell order; calling this again adds names to the
			// existing map without removing the old ones.
			this.columnNames.put(str.toUpperCase(Locale.US), columnID++);
		}
		//Populate our fields with empty string values if we currently have no values
		if (this.size() == 0) {
			strings = new ArrayList<>();
			for (int i = 0; i < columnNames.size(); i++) {
				this.strings.add("");
			}
		}
	}

	public List<String> getStrings() {
		// The live list is returned, so changes made through it change this row.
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
		for (int j = 0; j < this.size(); j++) {
			String str = this.get(j);
			// A cell counts only when text remains after quote stripping and trimming; null and
			// whitespace-only cells do not count.
			if (str != null) {
				str = str.trim();
				if (str.length() > 0) {
					num++;
				}
			}
		}
		return num;
	}

	public boolean containsColumn(String columnName) {
		return columnNames.containsKey(columnName.toUpperCase(Locale.US));
	}

	public StringRowData clone() {
		StringRowData clone;
		try {
			clone = (StringRowData) super.clone();
		} catch (CloneNotSupportedException e) {
			LOGGER.log(Level.ERROR, e.getMessage(), e);
			return null;
		}
		// super.clone copies only the references, so the map and list are copied to keep the
		// clone's edits apart from this row; the cell strings themselves are shared.
		clone.columnNames = new HashMap<>(this.columnNames);
		clone.strings = new ArrayList<>(this.strings);
		return clone;
	}
}
