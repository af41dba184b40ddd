/*
 * Checks email-address text by shape only. It needs exactly one '@' with text on both sides, and a
 * domain whose first dot has text before and after it. validateEmails splits a semicolon-separated
 * list, checks each entry and can cap how many entries are allowed.
 */
package com.peldatec.ui;

public final class EmailUtil {
    public static Boolean validateEmail(String emailAddress) {
        // An empty address passes, so an empty list passes validateEmails, and so does an empty
        // entry between two semicolons.
        if(emailAddress.isEmpty()) return true;

        //require exactly one '@' with text on both sides
        String[] firstSplit = emailAddress.split("@");
        if( firstSplit.length != 2 || firstSplit[0].isEmpty() || firstSplit[1].isEmpty()) {
            return false;
        }

        String[] secondSplit = firstSplit[1].split("\\.");
        if( secondSplit.length <= 1 || secondSplit[0].isEmpty() || secondSplit[1].isEmpty() ) {
            return false;
        }

        return true;
    }

    public static Boolean validateEmails(String emailAddresses, Integer emailSizeLimit) {
        int emailCounter = 0;
        String[] emailsSplit  = emailAddresses.split(";");
        for (String email : emailsSplit) {
            if (!validateEmail(email))
                return false;
            // Entries are counted only when a limit is given, and each entry is validated before
            // it is counted. With a limit of 2, a valid third entry returns false. With a limit of
            // 0, the first entry fails.
            if (emailSizeLimit != null) {
                emailCounter++;
                if (emailCounter > emailSizeLimit)
                    return false;
            }
        }
        return true;
    }

    public static Boolean validateEmails(String emailAddresses) {
        return validateEmails(emailAddresses, null);
    }
}
