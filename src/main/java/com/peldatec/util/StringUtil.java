/*
 * Strips formatting from amount strings before parsing: one method removes every comma, the other
 * removes a locale's currency symbol and grouping separator, defaulting to the US locale.
 */
package com.peldatec.util;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StringUtil {

    public static String removeGroupingSymbol(String sAmount) {
        if(sAmount.indexOf(',') != -1) {
            StringBuilder sb = new StringBuilder(sAmount);
            int index;
            while((index = sb.indexOf(",")) != -1)
                sb.deleteCharAt(index);
            sAmount = sb.toString();
        }
        return sAmount;
    }

    public static String removeGroupingAndSymbol(String moneyString, Locale locale) {
        if(locale == null){
            locale = Locale.US;
        }
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(locale);
        String currencySymbol = dfs.getCurrencySymbol();
        String stringNothing = "";
        // replaceAll reads the symbol as a regex, so each dollar sign is escaped to match
        // literally.
        currencySymbol = currencySymbol.replaceAll("\\$", "\\\\\\$");
        moneyString = moneyString.replaceAll(currencySymbol, stringNothing);
        String groupingSeparator = String.valueOf(dfs.getGroupingSeparator());
        // A comma separator is left in place; a dot separator is escaped so it does not match any
        // character.
        if(!groupingSeparator.equals(",")){
            groupingSeparator = groupingSeparator.replaceAll("\\.", "\\\\\\.");
            moneyString = moneyString.replaceAll(groupingSeparator, stringNothing);
        }
        return moneyString.trim();
    }

}
