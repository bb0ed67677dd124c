/*
 * Converts "yyyy-MM" text to Unix seconds at the start of that month in the device time zone, with
 * fixed answers for empty input and the "至今" marker.
 */
package com.test;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 月份时间戳工具类
 *
 * 用于将年月格式的字符串转换为秒级时间戳
 */
public class MonthTimestampUtil {

    /**
     * 将年月格式转为时间戳
     *
     * @param inputTime 输入的年月字符串，格式为 "yyyy-MM"
     * @return 转换后的秒级时间戳，输入为空或解析失败时返回null
     */
    public static String toTimestamp(String inputTime) {
        String outTime = "";

        if (inputTime.equals(""))
            return null;
        else if (inputTime.equals("至今"))
            return "2100000000";  // 表示"至今"

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        try {
            // Cutting the last three digits divides the milliseconds by 1000; unparsable text such
            // as "abc" is caught and gives null.
            outTime = String.valueOf(simpleDateFormat.parse(inputTime).getTime());
            // 截取时间戳，去掉毫秒部分
            outTime = outTime.substring(0, outTime.length() - 3);
        } catch (Exception e) {
            e.printStackTrace();
            outTime = null;
        }

        return outTime;
    }

}
