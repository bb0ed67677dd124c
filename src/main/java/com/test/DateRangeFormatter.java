package com.test;

/**
 * 日期范围格式化的工具类
 * */
public class DateRangeFormatter {
    /**
    * 将“开始日期”和“结束日期”组装成一个日期范围的字符串（比如：2014-08-2016-08 或 2014-08-至今）
    * 结束日期为2036-07或2036-7时表示至今
    * @param startDate 开始日期
    * @param endDate 结束日期
    * @return 日期范围的字符串
    * */
    public static String formatDateRange(String startDate,String endDate){
        String str="";
        if(endDate.equals("2036-07") || endDate.equals("2036-7")) {
            str = startDate + "-" + "至今";
        }else{
            str = startDate + "-" + endDate;
        }
        return  str;
    }
}
