package com.test;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns the part-time job screens' date-time text into the Unix seconds the server takes.
 */
public class TimeFormatter {

    /**
     * @param time text such as "2024年3月5日 9:30" or "2024年03月05日 09:30" (device time zone)
     * @return Unix seconds as a string, or null when the text does not parse
     */
    public static String parse(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
            return String.valueOf(format.parse(time).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
