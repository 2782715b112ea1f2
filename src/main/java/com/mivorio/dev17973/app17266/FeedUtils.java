/*
 * Converts feed dates to the stored UTC text form and reads that form back. normalizeDate tries
 * each feed format in turn and reformats the first one that reads the whole string, while
 * parseDate accepts only the stored form. Every call builds a new strict, US-locale, UTC
 * formatter, so no formatter is shared between threads.
 */
package com.mivorio.dev17973.app17266;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates are stored as TEXT in UTC as yyyy-MM-dd HH:mm:ss, so ordering by pubdate as text orders
 * by time.
 */
final class FeedUtils {
	private static final String STORED_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * RSS's RFC 822 dates (with or without the weekday and seconds, a numeric zone or a zone name)
	 * and Atom's RFC 3339 dates, fractions of a second dropped before parsing.
	 */
	private static final String[] FEED_FORMATS = {
			"EEE, d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm Z", "d MMM yyyy HH:mm:ss Z",
			"d MMM yyyy HH:mm Z", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mmXXX" };

	private FeedUtils() {
	}

	static String currentDate() {
		return formatter(STORED_FORMAT).format(new Date());
	}

	/**
	 * A date that none of the feed formats reads is returned as it came.
	 */
	static String normalizeDate(String value) {
		// Keeps the seconds and drops the digits after the dot, so T10:30:00.123456+01:00 becomes
		// T10:30:00+01:00, which the XXX formats can read.
		String date = value.trim().replaceFirst("(T\\d\\d:\\d\\d:\\d\\d)\\.\\d+", "$1");
		for (String format : FEED_FORMATS) {
			Date parsed = parse(format, date);
			if (parsed != null)
				return formatter(STORED_FORMAT).format(parsed);
		}
		// The original, untrimmed input is returned.
		return value;
	}

	/**
	 * Reads a stored date back; null where it is not in the stored form.
	 */
	static Date parseDate(String value) {
		return parse(STORED_FORMAT, value);
	}

	private static Date parse(String format, String value) {
		ParsePosition position = new ParsePosition(0);
		Date date = formatter(format).parse(value, position);
		// A format that reads only a prefix counts as a miss, because the index must reach the end
		// of the string; normalizeDate then moves on to the next format.
		return position.getIndex() == value.length() ? date : null;
	}

	private static SimpleDateFormat formatter(String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		formatter.setLenient(false);
		return formatter;
	}
}
