/*
 * Runs three startup jobs on a shared thread pool: building the city list, building the
 * request-URL map and generating picker data of dates, hours and minutes. Each job sets its ready
 * flag when done and, if all three flags are then true, calls SplashActivity.requestConfigSafely.
 * The pool is created lazily by whichever entry point runs first, and shutdownExecutor shuts it
 * down and clears it only once all three flags are set. Picker data passes through a cache locked
 * on MyApplication.instance, so getDateSortBean returns what is cached at call time and a fresh
 * result appears there later.
 */
package com.test;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.bean.PushDateSortBean;
import com.caltador.yuecai.ui.activity.SplashActivity;
import com.caltador.yuecai.utils.AllCitiesBean;
import com.caltador.yuecai.utils.retrofitUtils.UrlRequestIntentFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 启动时后台预加载数据的异步工具类
 *
 * 功能说明：
 * 1. 异步初始化城市列表数据
 * 2. 异步初始化请求地址Map
 * 3. 异步生成时间选择器数据（日期、时、分）
 */
public class StartupDataLoader {

    /**
     * 大月月份列表（1、3、5、7、8、10、12月有31天）
     */
    private static ArrayList<Integer> longMonths;

    static {
        // Months here are 1-based, matching the month parsed from formatted text rather than
        // Calendar's 0-based constants.
        longMonths = new ArrayList<>();
        longMonths.add(1);
        longMonths.add(3);
        longMonths.add(5);
        longMonths.add(7);
        longMonths.add(8);
        longMonths.add(10);
        longMonths.add(12);
    }

    /**
     * 请求地址Map初始化完成标志
     */
    public static volatile boolean urlMapReady = false;

    /**
     * 城市列表初始化完成标志
     */
    public static volatile boolean cityDataReady = false;

    /**
     * 时间选择器数据就绪标志（默认为true）
     */
    public static boolean timeListReady = true;

    /**
     * 后台任务执行线程池
     */
    private static ThreadPoolExecutor executor;

    /**
     * 缓存的时间选择器数据
     */
    private static PushDateSortBean cachedDateSort;

    /**
     * 异步初始化城市列表
     */
    public static void startCityInitTask() {
        System.gc();  // 提示垃圾回收
        // Up to 5 threads run tasks and 10 more can wait in the queue; a task beyond that is
        // rejected with RejectedExecutionException, and idle threads, core ones included, exit
        // after 2 seconds.
        if (executor == null) {
            BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10, false);
            executor = new ThreadPoolExecutor(5, 5, 2, TimeUnit.SECONDS, workQueue);
            executor.allowCoreThreadTimeOut(true);
        }
        CityInitTask task = new CityInitTask();
        executor.execute(task);
    }

    /**
     * 异步初始化请求地址Map
     */
    public static void startUrlInitTask() {
        System.gc();  // 提示垃圾回收
        if (executor == null) {
            BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10, false);
            executor = new ThreadPoolExecutor(5, 5, 2, TimeUnit.SECONDS, workQueue);
            executor.allowCoreThreadTimeOut(true);
        }
        UrlInitTask task = new UrlInitTask();
        executor.execute(task);
    }

    /**
     * 获取时间选择器数据
     *
     * @param useCache 是否使用缓存数据（true=使用缓存, false=后台重新加载）
     * @return 时间选择器数据
     */
    public static PushDateSortBean getDateSortBean(boolean useCache) {
        System.gc();  // 提示垃圾回收
        // 如果使用缓存且缓存存在，直接返回
        if (useCache && cachedDateSort != null) {
            // With a cache present the request is served at once and no generation task starts.
            return cacheDateSortBean(true, cachedDateSort);
        }
        System.gc();
        // 创建线程池
        if (executor == null) {
            BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10, false);
            executor = new ThreadPoolExecutor(5, 5, 2, TimeUnit.SECONDS, workQueue);
        }
        // 获取当前时间
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentDateStr = dateFormat.format(currentDate);
        // For a formatted time of "09:05" this yields hour 9 and minute 5, which mark where the
        // first day's picker starts.
        String timeStr = currentDateStr.split(" ")[1];
        String[] timeParts = timeStr.split(":");
        // 解析时、分
        int currentHour = NumberParser.parseIntSafely(timeParts[0]);
        int currentMinute = NumberParser.parseIntSafely(timeParts[1]);
        // 执行时间列表生成任务
        TimeListTask task = new TimeListTask(currentDate, currentHour, currentMinute);
        executor.execute(task);
        // Returns before the task runs: null on the first call, otherwise the previous result
        // while the new one is built.
        return cachedDateSort;
    }

    /**
     * 获取指定年份2月的天数
     */
    private static int getLastDayOfFebruary(int year) {
        Calendar calendar = Calendar.getInstance();
        // Setting March 1 and stepping back one day lands on the last day of February, 29 in a
        // leap year and 28 otherwise; Calendar.MARCH is the 0-based constant.
        calendar.set(year, Calendar.MARCH, 1);
        calendar.add(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * 获取指定月份的天数
     */
    private static int getDaysInMonth(int year, int month) {
        // Expects a 1-based month; every month outside February and the long-month list gets 30
        // days.
        if (month == 2) {
            return getLastDayOfFebruary(year);  // 2月特殊处理
        } else if (longMonths.contains(month)) {
            return 31;  // 大月31天
        } else {
            return 30;  // 小月30天
        }
    }

    /**
     * 生成日期字符串列表
     */
    private static ArrayList<String> buildDateStrings(Date currentDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentDateStr = dateFormat.format(currentDate);
        ArrayList<String> dateStrings = new ArrayList<>();
        int startYear = NumberParser.parseIntSafely(currentDateStr.substring(0, 4));
        int startMonth = NumberParser.parseIntSafely(currentDateStr.substring(5, 7));
        int startDay = NumberParser.parseIntSafely(currentDateStr.substring(8, 10));
        // 生成当前年到后一年的所有日期
        for (int year = startYear; year <= startYear + 1; year++) {
            // Covers from today through the end of next year: starting on day 28 of month 11 gives
            // the rest of month 11, all of month 12, then all twelve months of the next year.
            int monthBegin = (year == startYear) ? startMonth : 1;
            for (int month = monthBegin; month <= 12; month++) {
                int daysInMonth = getDaysInMonth(year, month);
                int dayBegin = (year == startYear && month == startMonth) ? startDay : 1;
                // 格式化月份（补齐前导零）
                String monthStr = (month < 10) ? ("0" + month) : (month + "");
                for (int day = dayBegin; day <= daysInMonth; day++) {
                    // Month and day are zero-padded to two digits, so day 5 of month 3 reads as
                    // month "03" and day "05".
                    if (day < 10) {
                        dateStrings.add(year + "年 " + monthStr + "月0" + day + "日");
                    } else {
                        dateStrings.add(year + "年 " + monthStr + "月" + day + "日");
                    }
                }
            }
        }
        return dateStrings;
    }

    /**
     * 关闭线程池
     * 仅在所有数据都初始化完成后关闭
     */
    public static void shutdownExecutor() {
        // The executor is cleared after shutdown, so a later start call builds a new pool.
        if (executor != null && urlMapReady && timeListReady && cityDataReady) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * 线程安全地缓存/获取时间选择器数据
     *
     * @param getMode true=获取模式, false=写入模式
     * @param data    要缓存的数据
     * @return 缓存的数据
     */
    private static PushDateSortBean cacheDateSortBean(Boolean getMode, PushDateSortBean data) {
        // Reads and writes of the cached bean share one lock on the application instance; a
        // getMode of true only reads.
        synchronized (MyApplication.instance) {
            if (!getMode) { //写
                cachedDateSort = data;
            }
            return cachedDateSort;
        }
    }

    /**
     * 城市初始化任务
     */
    static class CityInitTask implements Runnable {
        @Override
        public void run() {
            AllCitiesBean.initAllCitiesData();
            boolean allReady;
            // Setting this flag and reading all three under the class lock means that, of the city
            // and URL tasks, only the one finishing last sees every flag true and triggers the
            // request.
            synchronized (StartupDataLoader.class) {
                cityDataReady = true;
                allReady = timeListReady && urlMapReady && cityDataReady;
            }
            if (allReady) {
                SplashActivity.requestConfigSafely();
            }
        }
    }

    /**
     * URL初始化任务
     */
    static class UrlInitTask implements Runnable {
        @Override
        public void run() {
            UrlRequestIntentFilter.initRequestUrlsMap();
            boolean allReady;
            synchronized (StartupDataLoader.class) {
                urlMapReady = true;
                allReady = timeListReady && urlMapReady && cityDataReady;
            }
            if (allReady) {
                SplashActivity.requestConfigSafely();
            }
        }
    }

    /**
     * 时间列表生成任务
     * 生成日期、时、分的选择器数据
     */
    static class TimeListTask implements Runnable {

        private final Date startDate;    // 起始日期
        private final int startHour;     // 起始小时
        private final int startMinute;   // 起始分钟

        public TimeListTask(Date startDate, int startHour, int startMinute) {
            this.startDate = startDate;
            this.startHour = startHour;
            this.startMinute = startMinute;
        }

        @Override
        public void run() {
            // 生成日期字符串列表
            ArrayList<String> dateStrings = buildDateStrings(startDate);
            // 生成小时列表：List<List<String>>
            List<List<String>> hourLists = new ArrayList<>();
            // 生成分钟列表：List<List<List<String>>>
            List<List<List<String>>> minuteLists = new ArrayList<>();

            // The lists are index-aligned: hourLists.get(i) holds the hours for
            // dateStrings.get(i), and minuteLists.get(i).get(j) holds the minutes for that hour.
            for (int dateIndex = 0; dateIndex < dateStrings.size(); dateIndex++) {
                List<String> hourList = new ArrayList<>();
                List<List<String>> minuteList = new ArrayList<>();
                // 第一天从当前小时开始，其他天从0点开始
                int hourBegin = (dateIndex == 0) ? startHour : 0;
                for (int hour = hourBegin; hour < 24; hour++) {
                    if (hour < 10) {
                        hourList.add("0" + hour);
                    } else {
                        hourList.add(hour + "");
                    }
                    // 生成分钟列表
                    List<String> minutes = new ArrayList<>();
                    // Only the current hour of the first day is trimmed: a start of 22:45 gives
                    // the first day hours 22 and 23, with minutes 45 to 59 for hour 22 and all 60
                    // for hour 23.
                    int minuteBegin = (dateIndex == 0 && hour == startHour) ? startMinute : 0;
                    for (int minute = minuteBegin; minute < 60; minute++) {
                        if (minute < 10) {
                            minutes.add("0" + minute);
                        } else {
                            minutes.add(minute + "");
                        }
                    }
                    minuteList.add(minutes);
                }
                hourLists.add(hourList);
                minuteLists.add(minuteList);
            }

            // 封装结果到PushDateSortBean
            PushDateSortBean dateSortBean = new PushDateSortBean();
            // The first date moves to firstYear and its slot is relabelled "今天", so list positions
            // are unchanged; the list is not empty because the current day is always included.
            String firstDate = dateStrings.get(0);
            dateStrings.remove(0);
            dateStrings.add(0, "今天");
            dateSortBean.firstYear = firstDate;
            dateSortBean.yearList = dateStrings;
            dateSortBean.hourList = hourLists;
            dateSortBean.minuteList = minuteLists;
            cacheDateSortBean(false, dateSortBean);
            // This flag is written and checked outside the class lock and starts out true, so once
            // the URL and city flags are set, each completed time-list run calls
            // requestConfigSafely again.
            timeListReady = true;
            if (timeListReady && urlMapReady && cityDataReady) {
                SplashActivity.requestConfigSafely();
            }
        }
    }
}
