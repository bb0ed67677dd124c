package com.test;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One work-time row of a part-time job: a date and a start-end time on that day, with the choices
 * the row's spinners and time picker offer. Nothing earlier than "now" can be chosen: the years
 * are this year and the next, and on the current year, month, day and hour the lists start at the
 * current month, day, hour and minute. The end time is never before the start time.
 * The lists hold labels such as "2024年", "3月", "5日", "9时", "30分" and are changed in place, so
 * adapters and pickers that wrap them only need to redraw.
 */
public class WorkTimeModel {

    public final List<String> yearItems = new ArrayList<>();
    public final List<String> monthItems = new ArrayList<>();
    public final List<String> dayItems = new ArrayList<>();
    public final List<String> startHourItems = new ArrayList<>();
    public final List<String> startMinuteItems = new ArrayList<>();
    public final List<String> endHourItems = new ArrayList<>();
    public final List<String> endMinuteItems = new ArrayList<>();

    // The chosen date and times.
    public int year, month, day;
    public int startHour, startMinute, endHour, endMinute;

    /**
     * Spinners report their first selection on their own; 0 until that first report was seen.
     */
    public int yearInitialized, monthInitialized, dayInitialized;

    private int nowYear, nowMonth, nowDay, nowHour, nowMinute;

    /**
     * A stored range (Unix seconds) checked against the current time (Unix seconds).
     */
    public WorkTimeModel(long startTime, long endTime, long currentTime) {
        Calendar now = calendarOf(currentTime);
        setNow(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        Calendar start = calendarOf(startTime);
        Calendar end = calendarOf(endTime);
        year = start.get(Calendar.YEAR);
        month = start.get(Calendar.MONTH) + 1;
        day = start.get(Calendar.DAY_OF_MONTH);
        startHour = start.get(Calendar.HOUR_OF_DAY);
        startMinute = start.get(Calendar.MINUTE);
        endHour = end.get(Calendar.HOUR_OF_DAY);
        endMinute = end.get(Calendar.MINUTE);
        rebuild();
    }

    /**
     * A new row starting at the given time, which is also taken as "now".
     */
    public WorkTimeModel(int year, int month, int day, int hour, int minute) {
        setNow(year, month, day, hour, minute);
        this.year = year;
        this.month = month;
        this.day = day;
        startHour = endHour = hour;
        startMinute = endMinute = minute;
        rebuild();
    }

    public void setYearInitialized(int yearInitialized) {
        this.yearInitialized = yearInitialized;
    }

    public void setMonthInitialized(int monthInitialized) {
        this.monthInitialized = monthInitialized;
    }

    public void setDayInitialized(int dayInitialized) {
        this.dayInitialized = dayInitialized;
    }

    /**
     * Changes the parts that are not -1. A new year, month or day resets the smaller date parts
     * and the time range to the first choices left; new times are kept within the choices.
     */
    public void updateDate(int year, int month, int day, int startHour, int startMinute, int endHour, int endMinute) {
        if (year != -1) {
            this.year = year;
            this.month = 0;
            this.day = 0;
        }
        if (month != -1) {
            this.month = month;
            this.day = 0;
        }
        if (day != -1) {
            this.day = day;
        }
        if (year != -1 || month != -1 || day != -1) {
            // the earliest time on the new date
            this.startHour = this.startMinute = this.endHour = this.endMinute = 0;
        }
        if (startHour != -1) {
            this.startHour = startHour;
        }
        if (startMinute != -1) {
            this.startMinute = startMinute;
        }
        if (endHour != -1) {
            this.endHour = endHour;
        }
        if (endMinute != -1) {
            this.endMinute = endMinute;
        }
        rebuild();
    }

    /**
     * The parts of a stored range (Unix seconds): year, month, day, startHours, startMintutes,
     * endHours, endMintutes.
     */
    public JSONObject parseTimeRange(long startTime, long endTime) throws JSONException {
        Calendar start = calendarOf(startTime);
        Calendar end = calendarOf(endTime);
        JSONObject range = new JSONObject();
        range.put("year", start.get(Calendar.YEAR));
        range.put("month", start.get(Calendar.MONTH) + 1);
        range.put("day", start.get(Calendar.DAY_OF_MONTH));
        range.put("startHours", start.get(Calendar.HOUR_OF_DAY));
        range.put("startMintutes", start.get(Calendar.MINUTE));
        range.put("endHours", end.get(Calendar.HOUR_OF_DAY));
        range.put("endMintutes", end.get(Calendar.MINUTE));
        return range;
    }

    private void setNow(int year, int month, int day, int hour, int minute) {
        nowYear = year;
        nowMonth = month;
        nowDay = day;
        nowHour = hour;
        nowMinute = minute;
    }

    // Refills every list from the current choice, moving each part into its list's range.
    private void rebuild() {
        year = fill(yearItems, nowYear, nowYear + 1, year, "年");
        boolean thisYear = year == nowYear;
        month = fill(monthItems, thisYear ? nowMonth : 1, 12, month, "月");
        boolean thisMonth = thisYear && month == nowMonth;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        day = fill(dayItems, thisMonth ? nowDay : 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), day, "日");
        boolean today = thisMonth && day == nowDay;
        startHour = fill(startHourItems, today ? nowHour : 0, 23, startHour, "时");
        startMinute = fill(startMinuteItems, today && startHour == nowHour ? nowMinute : 0, 59, startMinute, "分");
        endHour = fill(endHourItems, startHour, 23, endHour, "时");
        endMinute = fill(endMinuteItems, endHour == startHour ? startMinute : 0, 59, endMinute, "分");
    }

    // Fills list with from..to plus the unit and returns value moved into that range.
    private static int fill(List<String> list, int from, int to, int value, String unit) {
        list.clear();
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return Math.max(from, Math.min(to, value));
    }

    private static Calendar calendarOf(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000L);
        return c;
    }
}
