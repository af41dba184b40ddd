package com.dortevia.util;

import com.peldatec.util.Money;
import com.peldatec.util.Util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Rolls up average costs for reports. Values added under a comma separated
 * key are also added to each of its parent keys.
 */
public final class UtilReports {
	/**
	 * Created on first use and shared by every caller through static methods.
	 */
	protected static Map<String, Money> reportAvgCostsRolledUp;

	/**
	 * Throwing here blocks instantiation even through reflection.
	 */
	private UtilReports() throws IllegalAccessException {
		throw new IllegalAccessException();
	}

	/**
	 * Removes all values whose key starts with the passed in prefix.
	 */
	public static boolean resetValues(String keyPrefix) {
		ensureAvgCostRolledUpMap();

		// Keys are collected first, because removing from the map while iterating its key set
		// would throw ConcurrentModificationException.
		List<String> keysToRemove = new ArrayList<String>();
		for (String key : reportAvgCostsRolledUp.keySet()) {
			if (key.startsWith(keyPrefix)) {
				keysToRemove.add(key);
			}
		}

		for (String key : keysToRemove) {
			reportAvgCostsRolledUp.remove(key);
		}
		return true;
	}

	public static boolean addToValues(String key, Double value) {
		ensureAvgCostRolledUpMap();
		setValuesHelper(key, value);
		return true;
	}

	/**
	 * The map must already exist. Key "a,b,c" with value 2 adds 2 to "a,b,c", then "a,b", then
	 * "a". A null value counts as 0 but still creates the entries. Recursion stops at an empty
	 * key, so ",x" updates only itself.
	 */
	protected static void setValuesHelper(String key, Double value) {
		if (Util.isEmpty(key)) {
			return;
		}

		if (value == null) {
			value = (double) 0;
		}

		Money newValue = new Money(value);
		if (reportAvgCostsRolledUp.containsKey(key)) {
			newValue = reportAvgCostsRolledUp.get(key).add(new Money(value));
		}

		reportAvgCostsRolledUp.put(key, newValue);

		// if there's a comma we need to propagate the value to the parent key
		if (!key.contains(",")) {
			return;
		}

		String smallerKey = key.substring(0, key.lastIndexOf(','));

		// now we need to add that value into the other string
		setValuesHelper(smallerKey, value);
	}

	private static void ensureAvgCostRolledUpMap() {
		if (reportAvgCostsRolledUp == null) {
			reportAvgCostsRolledUp = new HashMap<String, Money>();
		}
	}

	/**
	 * A null key or an unknown key gives 0.0.
	 */
	public static Double getValue(String key) {
		Money returnMoney = Money.moneyZero;
		if (key == null) {
			return returnMoney.doubleValue();
		}

		ensureAvgCostRolledUpMap();
		if (reportAvgCostsRolledUp.containsKey(key)) {
			returnMoney = reportAvgCostsRolledUp.get(key);
		}
		return returnMoney.doubleValue();
	}

	/**
	 * Formats the amount in US locale with the fraction digits of the given
	 * decimal pattern, rounding half up.
	 */
	public static String getFormattedDecimalValue(Number amount, String formatProperty) {
		if (amount == null) {
			amount = 0;
		}

		// Only the fraction digits come from the pattern. Grouping comes from the US locale, so
		// "0.00" with 1234.5 gives "1,234.50", and 0.125 gives "0.13".
		NumberFormat patternFormat = new DecimalFormat(formatProperty);

		NumberFormat nf = NumberFormat.getInstance(Locale.US);
		nf.setMinimumFractionDigits(patternFormat.getMinimumFractionDigits());
		nf.setMaximumFractionDigits(patternFormat.getMaximumFractionDigits());
		nf.setRoundingMode(RoundingMode.HALF_UP);
		return nf.format(amount);
	}
}
