/*
 * Pairs a Money amount with a Locale so the amount can be parsed from and shown as locale-specific
 * text. The String constructor cleans the input with removeGroupingAndSymbol, then tries up to
 * three number parsers in turn, and falls back to Money.moneyZero when all of them fail. The two
 * formatting methods show between 2 and maxDecimalSize fraction digits. Equality and hashing use
 * only the amount, and ordering compares decimal text through BigDecimal.
 */
package com.peldatec.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class LocalizedMoney
   implements Comparable, Serializable {
   private Money money;
   private Locale locale;
   /**
    * Upper bound on fraction digits when formatting; the lower bound is fixed at 2.
    */
   private int maxDecimalSize = 5;

   public LocalizedMoney(Money money) {
      this(money, Money.getLocale());
   }

   public LocalizedMoney(Money money, Locale locale, int maxDecimalSize) {
      this(money, locale);
      this.locale = locale;
      this.maxDecimalSize = maxDecimalSize;
   }

   public LocalizedMoney(Money money, Locale locale) {
      // A null amount is stored as Money.moneyZero.
      if(money == null)
         this.money = Money.moneyZero;
      else
         this.money = money;

      this.locale = locale;
   }

   public LocalizedMoney(String sAmount, Locale locale) {
      this.locale = locale;

      if(Util.isEmpty(sAmount))
         money = Money.moneyZero;
      else {
         //Strip out preceding or trailing currency symbol (locale-specific), and grouping separator (locale-specific)
         sAmount = removeGroupingAndSymbol(sAmount, locale);

         //Try to parse using specific locale
         NumberFormat nf = NumberFormat.getNumberInstance(locale);
         // Tries the locale's number format, then the default locale's format, then the locale's
         // format with parentheses as negative markers. With the US locale as both locale and
         // default, "($1,234.50)" becomes "(1,234.50)": the first two parses throw because "("
         // cannot start a number, and the third yields -1234.5. Text that no parser accepts gives
         // zero.
         try {
            Number n = nf.parse(sAmount);
            money = new Money(n.doubleValue());
         }
         catch(ParseException e) {
            //Try to parse using the default locale
            NumberFormat defaultFormat = NumberFormat.getInstance();
            try {
               Number n = defaultFormat.parse(sAmount);
               money = new Money(n.doubleValue());
            }
            catch(ParseException e2) {
               //Try to parse as a negative, surrounded by parenthesis (USA)
               DecimalFormat df = (DecimalFormat)NumberFormat.getNumberInstance(locale);
               df.setNegativePrefix("(");
               df.setNegativeSuffix(")");
               //Generate a Number object to the result
               try {
                  Number n = df.parse(sAmount);
                  money = new Money(n.doubleValue());
               }
               catch(ParseException e1) {
                  money = Money.moneyZero;
               }
            }
         }
      }
   }

   public Money getMoney() {
      return money;
   }

   public void setMoney(Money money) {
      this.money = money;
   }

   public String toString() {
      NumberFormat nf = NumberFormat.getCurrencyInstance(locale);
      nf.setMaximumFractionDigits(maxDecimalSize);
      // With the default maximum of 5, 3.14159265 prints as 3.14159, and 2 prints as "$2.00" in
      // the US locale.
      nf.setMinimumFractionDigits(2);
      double amount = 0;
      if(this.getMoney() != null)
         amount = this.getMoney().doubleValue();

      return nf.format(amount);
   }

   public String toStringNoSymbolNoGrouping() {
      NumberFormat nf = NumberFormat.getNumberInstance(locale);
      nf.setMaximumFractionDigits(maxDecimalSize);
      nf.setMinimumFractionDigits(2);
      // In the US locale, 1234.5 prints as "1234.50".
      nf.setGroupingUsed(false);
      return nf.format(money.doubleValue());
   }

   private static String removeGroupingAndSymbol(String moneyString, Locale locale) {
      DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(locale);

      //Strip out preceding or trailing currency symbol (locale-specific)
      String currencySymbol = dfs.getCurrencySymbol();
      String stringNothing = "";
      currencySymbol = currencySymbol.replaceAll("\\$", "\\\\\\$");
      moneyString = moneyString.replaceAll(currencySymbol, stringNothing);

      //Strip out grouping separator, unless it is a comma
      String groupingSeparator = String.valueOf(dfs.getGroupingSeparator());
      // A comma grouping separator is left for the parsers, which read it as grouping. Any other
      // separator is removed, so in the German locale "1.234,50 €" becomes "1234,50" and parses to
      // 1234.5.
      if(!groupingSeparator.equals(",")) {
         groupingSeparator = groupingSeparator.replaceAll("\\.", "\\\\\\.");
         moneyString = moneyString.replaceAll(groupingSeparator, stringNothing);
      }

      return moneyString.trim();
   }

   public boolean equals(Object o) {
      if(this == o)
         return true;
      if(o == null || getClass() != o.getClass())
         return false;

      LocalizedMoney that = (LocalizedMoney)o;

      // The locale is not compared, so equal amounts in different locales are equal.
      return money.equals(that.money);
   }

   public int hashCode() {
      return (money != null ? money.hashCode() : 0);
   }

   public int compareTo(Object other) {
      return compareTo((LocalizedMoney)other);
   }

   /**
    * Builds a BigDecimal from each Money's full decimal string, so the result follows the decimal
    * digits rather than a double comparison. Both strings must be valid BigDecimal text.
    */
   public int compareTo(LocalizedMoney other) {
      //This avoids the problems associated with comparing doubles
      return new BigDecimal(getMoney().toFullStringNoSymbolNoGroupingDotIsDecimal()).compareTo(new BigDecimal(other.getMoney().toFullStringNoSymbolNoGroupingDotIsDecimal()));
   }

   public Locale getLocale() {
      return locale;
   }
}
