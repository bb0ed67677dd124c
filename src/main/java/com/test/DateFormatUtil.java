/*
 * Converts between epoch milliseconds and text in the China locale. It uses either a day-only
 * pattern or a day-plus-minutes pattern, chosen by showTime, and builds a new SimpleDateFormat on
 * each call.
 */
package com.test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

  public static String formatMillis(long millis, boolean showTime) {
    return formatWithPattern(millis, getPattern(showTime));
  }

  private static String formatWithPattern(long dateMillis, String pattern) {
    return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(dateMillis));
  }

  public static long parseDate(String dateStr, boolean showTime) {
    return parseWithPattern(dateStr, getPattern(showTime));
  }

  /**
   * Any failure, including null or unparsable input, yields 0 instead of an exception.
   * DatePickerDialog relies on that 0 to reject a bad range string and to clamp a bad date up to
   * its minimum.
   */
  private static long parseWithPattern(String dateStr, String pattern) {
    try {
      return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr).getTime();
    } catch (Throwable ignored) {
      return 0;
    }
  }

  private static String getPattern(boolean showTime) {
    if (showTime) {
      return "yyyy-MM-dd HH:mm";
    } else {
      return "yyyy-MM-dd";
    }
  }

}
