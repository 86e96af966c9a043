/*
 * Shared yyyy-MM-dd patterns and a formatter for any pattern.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormats {


  /**
   * "HH" is the 24-hour clock, so 13:05 and 01:05 stay apart.
   */
  public static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
  public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

  public static String format(Date date, String pattern) {

    if (date == null) {
      return "";
    }
    // A new formatter is built for each call in English, so digits and month names don't follow
    // the device language; null dates give an empty string.
    SimpleDateFormat format = new SimpleDateFormat(pattern, new Locale("en"));
    return format.format(date);
  }
}
