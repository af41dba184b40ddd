package com.peldatec.util;

import com.peldatec.security.Encryptor;
import com.jdc.components.DefaultListItem;
import com.jdc.components.DefaultTableRowArray;
import com.jdc.components.ListItem;

import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.mail.internet.MimeUtility;

/**
 * This class contains common utility functions.
 */
public final class Util 
{
	public static final String ENCODING_METHOD = "base64";
	public static final String PROPERTY_LONG_DATE = "com.peldatec.util.format.LongDate";
	public static final String PROPERTY_TIMESTAMP = "com.peldatec.util.format.Timestamp";
	public static final String DEFAULT_SQL_DATE = "yyyy-MM-dd HH:mm:ss";
	public static final String DEFAULT_LONG_DATE = "MMMM dd, yyyy";
	public static final String DEFAULT_TIMESTAMP = "EEEE MMM dd, yyyy   h:mma";
	public static final int FORMAT_LONG = DateFormat.LONG;
	public static final int FORMAT_SHORT = 2;
	public static final int FORMAT_TIMESTAMP = 3;
	public static final int FORMAT_SQL = 4;
	public static final char QUOTE_CHAR = '"';
	private static DateFormat longDateFormat = null;
	private static DateFormat shortDateFormat = null;
	private static DateFormat sqlDateFormat = null;
	private static DateFormat timestampFormat = null;
	protected static Integer newGeneratedID = null;
	protected static Integer newGeneratedIDMax = -30000; 

	private Util()
	{
	}

    public static String getStringWithComas( ArrayList<Integer> numList )
    {
        boolean firstOne = true;
        StringBuilder listString = new StringBuilder();

        // A null element appends "null". An empty list gives "".
        for ( Integer i : numList )
        {
            if ( firstOne )
            {
                // don't add the comma
                firstOne = false;
            }
            else
            {
                listString.append( ", " );
            }

            listString.append( i );
        }

        return listString.toString();
    }

	public static Date nextDay( Date date )
	{
		if ( date == null )
		{
			return null;
		}

		Calendar c = Calendar.getInstance();
		c.setTime( date );
		// The day is added before the time is cleared, so the result is midnight at the start of
		// the following day, in the default time zone.
		c.add( Calendar.DAY_OF_MONTH, 1 );
		clearTime( c );
		return c.getTime();
	}

	public static Date prevDay( Date date )
	{
		if ( date == null )
		{
			return null;
		}

		Calendar c = Calendar.getInstance();
		c.setTime( date );
		clearTime( c );
		// Clearing the time first and then stepping back 1 ms gives 23:59:59.999 of the previous
		// day, the end of that day.
		c.add( Calendar.MILLISECOND, -1 );
		return c.getTime();
	}

	public static void clearTime( Calendar c )
	{
		// HOUR_OF_DAY is used so a PM time resets to midnight and not to noon.
		c.set( Calendar.HOUR_OF_DAY, 0 );
		c.set( Calendar.MINUTE, 0 );
		c.set( Calendar.SECOND, 0 );
		c.set( Calendar.MILLISECOND, 0 );
	}

	/**
	 * Trims hours, minutes, seconds and milliseconds from a date object.
	 * 
	 * @param date
	 *            that will be trimmed.
	 * @return the trimmed date.
	 */
	public static Date trimHoursMinutes( Date date )
	{
		if ( date == null )
		{
			return null;
		}

		Calendar c = Calendar.getInstance();
		c.setTime( date );
		clearTime( c );

		return c.getTime();
	}

	public static Date clearMilliseconds( Date date )
	{
		if ( date == null )
		{
			return null;
		}

		Calendar c = Calendar.getInstance();
		c.setTime( date );
		c.set( Calendar.MILLISECOND, 0 );

		return c.getTime();
	}

	/**
	 * Returns the string cut to no longer than the passed in length. If it is shorter than the length, it is padded on
	 * the left with the passed in character, unless that character is '\0'.
	 * For example: getMaxStringByWidth("123", 5, '*') will return "**123".
	 * 
	 * @param str
	 *            The original String.
	 * @param length
	 *            The maximum length that the width can be; 0 returns the original String.
	 * @param fillChar
	 *            The character used to pad the string on the left.
	         */
    public static String getMaxStringByWidth( String str, int length, char fillChar )
    {
        if ( length == 0 )
        {
            return str;
        }

        // length must not be negative, or substring throws. A longer str keeps its leftmost
        // characters: ("12345", 3, '*') gives "123".
        int endIndex = str.length();

        if ( endIndex > length )
        {
            endIndex = length;
        }

        StringBuilder newStr = new StringBuilder( str.substring( 0, endIndex ) );

        // Just in case the new string length is less than the field length,
        // do this.
        if ( newStr.length() < length )
        {
            // A fillChar of '\0' turns padding off, so a short string comes back shorter than
            // length.
            if ( fillChar != 0 )
            {
                while ( newStr.length() < length )
                {
                    newStr.insert( 0, fillChar );
                }
            }
        }

        return newStr.toString();
    }
	

	/**
	 * Reloads the Timestamp and LongDate formats from the system properties, falling back to the defaults.
	 */
	public static void refreshFormats()
	{
		// Every format instance is shared by all callers, and calling this replaces all four.
		String formatStr = System.getProperty( Util.PROPERTY_LONG_DATE, Util.DEFAULT_LONG_DATE );
		longDateFormat = new SimpleDateFormat( formatStr );
		shortDateFormat = java.text.DateFormat.getDateInstance( java.text.DateFormat.SHORT );
		formatStr = System.getProperty( Util.PROPERTY_TIMESTAMP, Util.DEFAULT_TIMESTAMP );
		timestampFormat = new SimpleDateFormat( formatStr );
		sqlDateFormat = new SimpleDateFormat( Util.DEFAULT_SQL_DATE );
	}
	
	// static block to make sure the DateFormat objects are initially set.
	// The refreshFormats() method can also be used whenever this is needed later.
	static
	{
	    // Must stay below the field declarations. Static initializers run in textual order, so the
	    // "= null" initializers would otherwise overwrite the formats, and parse/format would then
	    // fail on null.
	    refreshFormats();
	}

	/**
	 * Parses a date string using the short date format.
	 * 
	 * @param date
	 *            string to be parsed.
	 * @return the parsed date, or null for a null or blank string.
	 * @throws ParseException
	 *             thrown if bad date format.
	 */
	public static Date parse( String date ) throws ParseException
	{
		return parse( date, FORMAT_SHORT );
	}

	public static Date parse( String date, int format ) throws ParseException
	{
		// Blank input gives null. Non-blank input is parsed without trimming.
		if ( date == null || date.trim().isEmpty() )
		{
			return null;
		}

		// Constants used as case labels must stay distinct. Any unknown code falls back to the
		// short format.
		switch ( format )
		{
            case FORMAT_LONG:
                return longDateFormat.parse( date );
            case FORMAT_TIMESTAMP:
                return timestampFormat.parse( date );
            case FORMAT_SQL:
                return sqlDateFormat.parse( date );
            case FORMAT_SHORT:
            default:
                return shortDateFormat.parse( date );
		}
	}

	public static String format( Date date )
	{
		return format( (Object) date, FORMAT_SHORT );
	}

	public static String format( Date date, int format )
	{
		return format( (Object) date, format );
	}

	private static String format( Object o, int format )
	{
		// A null date formats as "", never as "null".
		if ( o == null )
		{
			return "";
		}

		switch ( format )
		{
            case FORMAT_LONG:
                return longDateFormat.format( o );
            case FORMAT_TIMESTAMP:
                return timestampFormat.format( o );
            case FORMAT_SQL:
                return sqlDateFormat.format( o );
            case FORMAT_SHORT:
            default:
                return shortDateFormat.format( o );
		}
	}

	public static Date getTodayNoTime()
	{
		return trimHoursMinutes( new Date() );
	}

	/**
	 * Encodes using the ENCODING_METHOD constant.
	 * 
	 * @param bytes
	 *            to encode.
	 * @return the encoded bytes.
	 * @throws IOException
	 * @see Util#ENCODING_METHOD
	         */
	public static byte[] encodeBytes( byte[] bytes ) throws IOException
	{
		return encodeBytes( bytes, ENCODING_METHOD );
	}

	public static byte[] encodeBytes( byte[] bytes, String encodingMethod ) throws IOException
	{
		if ( bytes == null )
		{
			return null;
		}
		try
		{
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			OutputStream codeOut = MimeUtility.encode( byteOut, encodingMethod );
			DataOutputStream out = new DataOutputStream( codeOut );
			out.write( bytes );
			// The encoder must be closed before toByteArray(), so the final partial group and its
			// padding are written.
			out.close();
			codeOut.close();
			return byteOut.toByteArray();
		}
		catch ( Exception e )
		{
			throw new IOException( e.getMessage(), e );
		}
	}

	/**
	 * Decodes using the ENCODING_METHOD constant.
	 * 
	 * @param bytes
	 *            to decode.
	 * @return the decoded bytes.
	 * @throws IOException
	 * @see Util#ENCODING_METHOD
	         */
	public static byte[] decodeBytes( byte[] bytes ) throws IOException
	{
		return decodeBytes( bytes, null );
	}

	public static byte[] decodeBytes( byte[] bytes, Cipher crypto ) throws IOException
	{
		if ( bytes == null )
		{
			return null;
		}
		// An empty input returns an empty array without decoding.
		if ( bytes.length == 0 )
		{
			return new byte[0];
		}
		try
		{
			ByteArrayInputStream bytesIn = new ByteArrayInputStream( bytes );
			InputStream decodedIn = MimeUtility.decode( bytesIn, ENCODING_METHOD );
			DataInputStream in = new DataInputStream( decodedIn );
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] tempArray = new byte[1000];
			while ( true )
			{
				int count = in.read( tempArray );
				if ( count < 0 )
				{
					break;
				}
				baos.write( tempArray, 0, count );
			}
			in.close();
			if ( crypto != null )
			{
				crypto.doFinal( baos.toByteArray() );
			}
			return baos.toByteArray();
		}
		catch ( Exception e )
		{
			// fall back to the length-prefixed format
			try
			{
				InputStream decodedIn = MimeUtility.decode( new ByteArrayInputStream( bytes ), "base64" );
				DataInputStream in = new DataInputStream( decodedIn );
				int length = in.readInt();
				byte[] result = new byte[length];
				in.readFully( result );
				in.close();
				return result;
			}
			catch ( Exception exc )
				// keep the original exception as the cause
			{
				// The fallback's message is reported, but the first decoding failure is kept as
				// the cause.
				throw new IOException( exc.getMessage(), e );
			}
		}
	}

	/**
	 * Returns the decrypted credit card number with all but the last four characters replaced by X.
	 * 
	 * @param encryptedCCNum
	 *            the encrypted CC number.
	 * @return the string safe to print.
	 */
	public static String getCCNum( String encryptedCCNum )
	{
		return getCCNum(encryptedCCNum , true);
	}
	
	/**
	 * Returns the credit card number, decrypted if needed, with all but the last four characters replaced by X.
	 * 
	 * @param ccNum
	 *            the CC number.
	 * @param encrypted
	 *            true if the CC number is encrypted.
	 * @return the string safe to print.
	 */
	public static String getCCNum( String ccNum, boolean encrypted )
	{
		String fullNum;
		if ( encrypted )
		{
			Encryptor encryptor = Encryptor.getInstance( 24, 11 );
			fullNum = encryptor.decrypt( ccNum );
		}
		else
		{
		    fullNum = ccNum;
		}

		// Four characters or fewer are returned unmasked. "1234567890123456" gives
		// "XXXXXXXXXXXX3456".
		if ( fullNum.length() > 4 )
		{
			StringBuilder sb = new StringBuilder( fullNum );
			for ( int i = 0; i < fullNum.length() - 4; i++ )
			{
				sb.setCharAt( i, 'X' );
			}

			fullNum = sb.toString();
		}
		return fullNum;
	}

	public static int generateNewID()
	{
		// IDs count down from newGeneratedIDMax + 20000 to newGeneratedIDMax inclusive, then start
		// over. With the default -30000 this yields -10000, -10001, ... -30000, then -10000 again.
		if ( newGeneratedID == null || newGeneratedID < newGeneratedIDMax )
		{
			newGeneratedID = newGeneratedIDMax + 20000;
		}
		return newGeneratedID--;
	}

	public static void generateNewIDInit( int maxGenID )
	{
		newGeneratedIDMax = maxGenID;
		// Restarts the countdown at once, so the next generateNewID() call returns maxGenID +
		// 20000. For example, -50000 gives -30000.
		newGeneratedID = newGeneratedIDMax + 20000;
	}

	/**
	 * Helper method to the incrementStr method to determine if there is a consecutive digit group of characters in the
	 * string.
	 * 
	 * @return boolean true if it has a digit group, else false.
	 * @param str
	 *            the string with a digit group.
	         */
	public static boolean hasDigitGroup( String str )
	{
		StringBuilder sb = new StringBuilder( str );
		StringBuilder digitGroup = new StringBuilder( sb.length() );
		Point pt = new Point();
		return findDigitGroupIDs( sb, digitGroup, pt );
	}

	/**
	 * Finds the last group of consecutive digits in the string. The digits are put into digitGroup, and the begin and
	 * end indexes into pt.x and pt.y.
	 * 
	 * @return boolean true if it has a digit group, else false.
	 * @param sb
	 *            the string to search.
	 * @param digitGroup
	 *            receives the digits found.
	 * @param pt
	 *            receives the begin and end indexes of the digit group.
	         */
	public static boolean findDigitGroupIDs( StringBuilder sb, StringBuilder digitGroup, Point pt )
	{
		// Scans from the end, so only the last digit group is found. For "ab0123cd45x", pt becomes
		// (9,10) and digitGroup becomes "45". pt.y is inclusive.
		int beginID = -1;
		int endID = -1;
		for ( int i = sb.length() - 1; i >= 0; i-- )
		{
			if ( Character.isDigit( sb.charAt( i ) ) )
			{
				endID = i;
				break;
			}
		}
		if ( endID == -1 )
		{
			// the string does not contain a number, return false
			return false;
		}
		digitGroup.delete( 0, digitGroup.length() );
		digitGroup.append( sb.charAt( endID ) );

		for ( int i = endID - 1; i >= 0; i-- )
		{
			if ( !Character.isDigit( sb.charAt( i ) ) )
			{
				beginID = i + 1;
				break;
			}
			else
			{
				digitGroup.insert( 0, sb.charAt( i ) );
			}
		}
		if ( beginID == -1 ) // it went to the end of the string
		{
			beginID = 0;
		}
		// Only the last 18 digits of the group are kept, because any 18-digit value, even after
		// adding 1, fits in a long. Digits before them stay in the string untouched. For example,
		// with 20 digits lenDiff is 2, so beginID moves right by 2.
		int lenDiff = digitGroup.length() - 18;
		if ( lenDiff > 0 ) // the digit group is too large for a long,
						 // max_value = 9223372036854775807, trim off digits
						 // to fit into a long
		{
			StringBuilder sbTemp = new StringBuilder( digitGroup.toString().substring( lenDiff ) );
			digitGroup.delete( 0, digitGroup.length() );
			digitGroup.append( sbTemp );
			beginID = beginID + lenDiff;
		}
		pt.setLocation( beginID, endID );
		return true;
	}

	/**
	 * Static utility method to increment the last digit group of a string that can not be parsed. For example "123dd"
	 * will increment to "124dd". Leading zeros keep the length of the digit group.
	 * 
	 * @return String the incremented string.
	 * @param str
	 *            the string to be incremented.
	         */
	public static String incrementStr( String str )
	{
		StringBuilder sb = new StringBuilder( str );
		StringBuilder digitGroup = new StringBuilder( sb.length() );
		Point pt = new Point();
		if ( !findDigitGroupIDs( sb, digitGroup, pt ) )
			// the string does not contain a number, return it unchanged
		{
			return str;
		}

		int beginID = pt.x;
		int endID = pt.y;

		long i = Long.parseLong( digitGroup.toString() );
		i++;
		sb.delete( beginID, endID + 1 );
		StringBuilder newDigitGroup = new StringBuilder( Long.toString( i ) );
		// Pads back to the old width, so "x099" gives "x100" and "a007" gives "a008". A carry past
		// the width, as in "a99" to "a100", makes the string longer.
		while ( newDigitGroup.length() < digitGroup.length() )
		{
			newDigitGroup.insert( 0, "0" );
		}
		sb.insert( beginID, newDigitGroup.toString() );
		return sb.toString();
	}

	/**
	 * Static utility method to decrement the last digit group of a string that can not be parsed. For example "123dd"
	 * will decrement to "122dd". The value does not go below zero, and leading zeros keep the length of the digit
	 * group.
	 * 
	 * @return String the decremented string.
	 * @param str
	 *            the string to be decremented.
	         */
	public static String decrementStr( String str )
	{
		StringBuilder sb = new StringBuilder( str );
		StringBuilder digitGroup = new StringBuilder( sb.length() );
		Point pt = new Point();
		if ( !findDigitGroupIDs( sb, digitGroup, pt ) )
			// the string does not contain a number, return it unchanged
		{
			return str;
		}

		int beginID = pt.x;
		int endID = pt.y;

		long i = Long.parseLong( digitGroup.toString() );
		// Zero stays zero, so "x000" is returned unchanged.
		if ( i > 0 )
		{
			i--; // can't go below zero
		}
		sb.delete( beginID, endID + 1 );
		StringBuilder newDigitGroup = new StringBuilder( Long.toString( i ) );
		while ( newDigitGroup.length() < digitGroup.length() )
		{
			newDigitGroup.insert( 0, "0" );
		}
		sb.insert( beginID, newDigitGroup.toString() );
		return sb.toString();
	}

	/**
	 * Increments like an odometer: 'A'-'Y', 'a'-'y' and '0'-'8' step up and stop. 'Z', 'z' and '9'
	 * wrap and carry left. Other characters are skipped. "Az9" gives "Ba0", and "99" gives "100".
	 */
	public static String incrementAlphaStr( String txt )
	{
		String incrementedString = txt;
		boolean doingUpperCase = false;
		boolean doingNumeric = false;
		int i;
		for ( i = txt.length() - 1; i >= 0; i-- )
		{
			// reset flags
			doingUpperCase = false;
			doingNumeric = false;

			char currentChar = incrementedString.charAt( i );

			// upper case
			if ( currentChar >= 65 && currentChar <= 89 )
			{
				incrementedString = incrementedString.substring( 0, i ) + (char) ( currentChar + 1 )
						+ incrementedString.substring( i + 1 );
				doingUpperCase = true;
				break;
			}
			// lower case
			else if ( currentChar >= 97 && currentChar <= 121 )
			{
				incrementedString = incrementedString.substring( 0, i ) + (char) ( currentChar + 1 )
						+ incrementedString.substring( i + 1 );
				break;
			}
			// numbers
			else if ( currentChar >= 48 && currentChar <= 56 )
			{
				incrementedString = incrementedString.substring( 0, i ) + (char) ( currentChar + 1 )
						+ incrementedString.substring( i + 1 );
				doingNumeric = true;
				break;
			}
			else if ( currentChar == 90 )
			{
				incrementedString = incrementedString.substring( 0, i ) + "A" + incrementedString.substring( i + 1 );
				doingUpperCase = true;
			}
			else if ( currentChar == 122 )
			{
				incrementedString = incrementedString.substring( 0, i ) + "a" + incrementedString.substring( i + 1 );
			}
			else if ( currentChar == 57 )
			{
				incrementedString = incrementedString.substring( 0, i ) + "0" + incrementedString.substring( i + 1 );
				doingNumeric = true;
			}

		}
		// A full carry, or an empty string, lands here. An empty string returns "a".
		if ( i == -1 )
		{
			if ( doingNumeric )
			{
				return "1" + incrementedString;
			}
			else if ( doingUpperCase )
			{
				return "A" + incrementedString;
			}
			else
			{
				return "a" + incrementedString;
			}
		}
		return incrementedString;
	}

	public static int numOfChars( String str, char ch )
	{
		int num = 0;
		for ( int i = 0; i < str.length(); i++ )
		{
			if ( str.charAt( i ) == ch )
			{
				num++;
			}
		}
		return num;
	}

	public static String trunc( String str, int maxLength )
	{
		// maxLength must not be negative, or substring throws.
		if ( str.length() <= maxLength )
		{
			return str;
		}
		return str.substring( 0, maxLength );
	}

	public static String getNumbers( String str )
	{
		if ( str == null || str.trim().isEmpty() )
		{
			return "0";
		}

		StringBuilder sb = new StringBuilder();

		char[] strAry = str.trim().toCharArray();

		for ( char sChar : strAry )
		{
			// Digits anywhere are kept. "(555) 123-4567" gives "5551234567", and no digits gives
			// "0".
			if ( Character.isDigit( sChar ) )
			{
				sb.append( sChar );
			}
		}

		if ( sb.length() == 0 )
		{
			return "0";
		}

		return sb.toString();
	}

	public static String getFirstNumbers( String str )
	{
		if ( str == null || str.trim().isEmpty() )
		{
			return "0";
		}

		StringBuilder sb = new StringBuilder();

		char[] strAry = str.trim().toCharArray();

		for ( char sChar : strAry )
		{
			// Collects only the leading digits after trimming. "12ab34" gives "12", and "ab12"
			// gives "0".
			if ( Character.isDigit( sChar ) )
			{
				sb.append( sChar );
			}
			else
			{
				break;
			}
		}

		if ( sb.length() == 0 )
		{
			return "0";
		}

		return sb.toString();
	}

	// This method will wrap some block like RTF in quotes so
	// it can be passed in a csv file without messing up the
	// import with Excel.
	public static String csvWrap( String str )
	{
		// A blank string gives "" and not a pair of quotes.
		if ( str == null || str.trim().isEmpty() )
		{
			return "";
		}

		StringBuilder sb = new StringBuilder( str );
		int id = 0;
		while ( sb.indexOf( "\"", id ) >= 0 ) // this is a quote char,
											// possibly running repeated
		{
			id = sb.indexOf( "\"", id );
			sb.insert( id, '\"' );
			// Skips the inserted character and the original one, so a quote is doubled only once.
			// a"b becomes a""b.
			id += 2;
		}
		// Each newline is preceded by a backslash, so a line break becomes a backslash followed by
		// the newline.
		id = 0; // \n will be denoted by a '\'
		while ( sb.indexOf( "\n", id ) >= 0 ) // this is a newline char,
											// possibly running repeated
		{
			id = sb.indexOf( "\n", id );
			sb.insert( id, '\\' );
			id += 2;
		}
		sb.insert( 0, '\"' );
		sb.append( '\"' );

		return sb.toString();
	}

	public static String stripSurroundingQuotes( String str )
	{
		if ( str == null || str.trim().isEmpty() )
		{
			return str;
		}

		String tempString = str.trim();
		if ( tempString.charAt( 0 ) != QUOTE_CHAR )
		{
			return tempString;
		}
		int len = tempString.length();
		// The closing quote is optional. Content inside quotes is trimmed, so "\" abc \"" gives
		// "abc".
		int end = tempString.charAt( len - 1 ) == QUOTE_CHAR ? len - 1 : len;
		return tempString.substring( 1, end ).trim();
	}

	// add commas only when necessary, i.e. when there already is a string in the sb 
	public static void addCommaSeparatedString( StringBuilder sb, String newString )
	{
		if ( sb.length() > 0 )
		{
			sb.append( ", " );
		}
		sb.append( newString );
	}

	// check number of occurrences of a string in another
	public static int numOfOccurrences( String str, String searchStr )
	{
		if ( str == null || searchStr == null || searchStr.isEmpty() )
		{
			return 0;
		}
		int count = 0;
		int offset = 0;
		// Counts non-overlapping matches, so "aaaa" contains "aa" twice.
		while ( offset >= 0 && offset < str.length() )
		{
			offset = str.indexOf( searchStr, offset );
			if ( offset >= 0 )
			{
				count++;
				offset = offset + searchStr.length();
			}
		}
		return count;
	}

	/**
	 * Converts each array in the list into a DefaultTableRowArray, using the given column as the id column.
	 * 
	 * @param list
	 * @param idColumn
	 * @return
	 */
	public static ArrayList<DefaultTableRowArray> convertToTableRowData( ArrayList<Object[]> list, int idColumn )
	{
		ArrayList<DefaultTableRowArray> newTableData = new ArrayList<DefaultTableRowArray>();

		for ( Object[] objArray : list )
		{
			DefaultTableRowArray dtra = new DefaultTableRowArray( objArray, idColumn );
			newTableData.add( dtra );
		}
		return newTableData;
	}

	/**
	 * The ArrayList contains arrays with the first element being an Integer id value and the second element the item
	 * object. Each array is converted into a DefaultListItem.
	 * 
	 * @param list
	 * @return
	 */
	public static ArrayList<ListItem> convertToDefaultListItem( ArrayList<Object[]> list )
	{
		ArrayList<ListItem> newTableData = new ArrayList<ListItem>();

		for ( Object[] objArray : list )
		{
			// Each array needs at least two elements, with an Integer at index 0. A null id fails
			// when unboxed.
			int id = (Integer) objArray[0];
			Object obj = objArray[1];
			DefaultListItem item = new DefaultListItem( id, obj );
			newTableData.add( item );
		}
		return newTableData;
	}

	/**
	 * Inserts a space before each upper case character or digit of a camel case string. If the neighbouring characters
	 * are also upper case or digits, no space is added, so acronyms stay together. A string that is all upper case is
	 * returned unchanged.
	 * 
	 * @param str
	 * @return
	 */
	public static String addSpacesToCamelBackStr( String str )
	{
		if ( str == null || str.length() <= 1 )
		{
			return str;
		}
		// Locale.US keeps the upper-case test independent of the default locale.
		if ( str.equals( str.toUpperCase( Locale.US ) ) )
		{
			return str;
		}
		StringBuilder sb = new StringBuilder( str );
		// Starts at 1 because the first character never gets a space. "myURLValue" becomes "my URL
		// Value". A capital or digit at the last position gets no space, so "pageA" stays
		// unchanged.
		for ( int i = 1; i < sb.length(); i++ )
		{
			char ch = sb.charAt( i );
			if ( Character.isUpperCase( ch ) || Character.isDigit( ch ) )
			{
				if ( i + 1 < sb.length() )
				{
					ch = sb.charAt( i + 1 );
					if ( ( Character.isUpperCase( ch ) || Character.isDigit( ch ) )
							&& !Character.isLowerCase( sb.charAt( i - 1 ) ) )
					{
						continue; // next char is upper case, keep going
					}
				}
				if ( Character.isLetterOrDigit( ch ) && sb.charAt( i - 1 ) != ' ' && i + 1 != sb.length()
						&& ( i + 1 >= sb.length() || sb.charAt( i + 1 ) != ' ' ) ) // test for end of string
																			// before
																			// calling
																			// charAt
				{
					sb.insert( i, ' ' );
					// Skips past the inserted space so the same character isn't tested twice.
					i++; // we need to move the extra space
				}
			}
		}

		return sb.toString();
	}

	// single quotes are escaped by doubling them, optionally wrapping the string in single quotes
	public static String wrapStrForQuery( String str, boolean wrap )
	{
		int length = str.length();
		char[] input = str.toCharArray();
		StringBuilder temp = new StringBuilder( length + 2 );
		// convert all single quote chars to two single quote chars'
		if ( wrap )
		{
			temp.append( '\'' ); // must wrap the string with single quotes
		}
		for ( int i = 0; i < length; i++ )
		{
			// Each single quote is doubled: O'Brien with wrap gives 'O''Brien'. A null str throws.
			if ( input[i] == '\'' )
				// this is a quote char, possibly running repeated
			{
				temp.append( '\'' ); // append an extra quote
			}
			temp.append( input[i] ); // append the character
		}
		if ( wrap )
		{
			temp.append( '\'' );
		}
		return temp.toString();
	}
	
	public static String readFileToString( File file )
	{
		String result = null;
		try
		{
			FileInputStream fileStream = new FileInputStream(file);
			byte [] b = new byte[fileStream.available()];
			fileStream.read(b);
			fileStream.close();
			result = new String(b);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Takes a string and removes any white space on the sides of ":" chars.
	 *
	 * @param name
	 * @return
	 */
	public static String trimAroundColon( String name )
	{
		boolean foundColon = true;
		int offset = 0;
		if( name == null )
		{
			return name;
		}

		// search through the string looking for the colon characters, when they are found trim the space on the sides of
		// which ever part is not empty, then replace them in the full string with the trimmed parts
		while ( foundColon )
		{
			int index = name.indexOf( ':', offset );
			if ( index != -1 )
			{
				String before;
				if ( index == 0 )
				{
					before = "";
				}
				else
				{
					before = name.substring( 0, index );
					before = before.trim();
				}
				String after;
				if ( index == name.length() - 1 )
				{
					after = "";
				}
				else
				{
					after = name.substring( index + 1 );
					after = after.trim();
				}
				// Trimming "before" and "after" also trims the ends of the whole string, so " a :
				// b " gives "a:b".
				name = before + ":" + after;
				// name always starts with before + ":", so the offset lands just past this colon
				// and the next search begins after it.
				offset = name.indexOf( before + ":" ) + before.length() + 1;
			}
			else
			{
				foundColon = false;

			}
		}
		return name;
	}

	/**
	 * This trims a string up to the requested number of characters.
	 * 
	 * @param name
	 * @param length
	 * @return
	 */
	public static String trimString( String name, int length )
	{
		if( name != null )
		{
			if ( length > name.length() )
			{
				length = name.length();
			}
			// length is capped at the string's length, and the cut part is trimmed afterwards. A
			// negative length throws.
			return name.substring( 0, length ).trim();
		}
		return null;
	}

	public static String removeReturnChars( String oldString )
	{
		if ( oldString == null )
		{
			return oldString;
		}
		return oldString.replaceAll( "\n", "" ).replaceAll( "\r", "" );
	}

}
