package com.caltador.yuecai.bean;

import java.util.List;

/**
 * Lists for the date/hour/minute picker, built at start-up. yearList starts with "今天", whose
 * real date is firstYear; hourList.get(d) are the hours of date d and minuteList.get(d).get(h)
 * the minutes of that hour.
 */
public class PushDateSortBean {
    public String firstYear;
    public List<String> yearList;
    public List<List<String>> hourList;
    public List<List<List<String>>> minuteList;
}
