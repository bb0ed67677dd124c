/*
 * Shows a bottom-anchored dialog with year, month, day, hour and minute wheels for picking a
 * moment between a minimum and a maximum, and reports it in milliseconds to an
 * OnDateSelectedListener on confirm. selectedCalendar is the shared state: onSelect edits one
 * field of it, then a chain of update-list stages rebuilds each lower wheel's values from it and
 * clamps it back into range. These stages run one after another through delayed posts. If the
 * constructor's checks fail, every public method quietly does nothing, and show needs a date
 * string to position the wheels before the dialog appears.
 */
package com.test;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.caltador.yuecai.R;
import com.caltador.yuecai.utils.customdatepicker.PickerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerDialog implements View.OnClickListener, PickerView.OnSelectListener {

  private Dialog dialog;
  private Context context;

  /**
   * Backing lists for the five wheels, holding plain year numbers and two-digit other values; they
   * are cleared and refilled in place, and these same list objects are handed to the pickers.
   */
  private List<String> years = new ArrayList<>();
  private List<String> months = new ArrayList<>();
  private List<String> days = new ArrayList<>();
  private List<String> hours = new ArrayList<>();
  private List<String> minutes = new ArrayList<>();
  private OnDateSelectedListener listener;

  /**
   * Starts at min's exact millis, so its seconds and milliseconds come from min or the last
   * setDateMillis value, and no wheel changes them.
   */
  private Calendar selectedCalendar;
  private Calendar minCalendar;
  private Calendar maxCalendar;
  private PickerView yearPicker;
  private PickerView monthPicker;
  private PickerView dayPicker;
  private PickerView hourPicker;
  private PickerView minutePicker;
  private TextView hourUnit;
  private TextView minuteUnit;

  /**
   * Month values are 1-based and hours are 0–23; setupRange caches these once, and every update
   * stage compares against them to choose each wheel's start and end.
   */
  private int minYear, minMonth, minDay, minHour, minMinute;
  private int maxYear, maxMonth, maxDay, maxHour, maxMinute;

  /**
   * Chooses the parse pattern in setDateString; it stays false until setTimeVisible(true), so date
   * strings are read day-only by default.
   */
  private boolean showTime;

  //控制时间单位的标识符
  private int unitFlags = Unit.HOUR | Unit.MINUTE;
  /**
   * True only when the constructor's argument checks passed; isReady also requires a live dialog.
   */
  private boolean initialized;

  private DecimalFormat twoDigitFormat = new DecimalFormat("00");

  /**
   * Both strings are parsed with the date-and-time pattern. One that fails becomes 0, which fails
   * the minDate > 0 check and leaves the dialog uninitialized.
   */
  public DatePickerDialog(Context context, OnDateSelectedListener l,
                          String minDate, String maxDate) {
    this(context, l, DateFormatUtil.parseDate(minDate, true),
        DateFormatUtil.parseDate(maxDate, true));
  }

  public DatePickerDialog(Context context, OnDateSelectedListener l,
                          long minDate, long maxDate) {
    // A null context or listener, a non-positive min, or a min not strictly before max leaves the
    // dialog and pickers null and initialized false.
    if (context != null && l != null && minDate > 0 && minDate < maxDate) {
      this.context = context;
      this.listener = l;

      minCalendar = Calendar.getInstance();
      minCalendar.setTimeInMillis(minDate);
      maxCalendar = Calendar.getInstance();
      maxCalendar.setTimeInMillis(maxDate);

      selectedCalendar = Calendar.getInstance();

      // initDialog must run first because setupRange writes into the pickers it looks up.
      initDialog();
      setupRange();
      initialized = true;
    } else {
      initialized = false;
    }
  }

  private void initDialog() {
    dialog = new Dialog(context, R.style.date_picker_dialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_date_picker);
    Window win = dialog.getWindow();
    if (win != null) {
      WindowManager.LayoutParams params = win.getAttributes();
      // The dialog is pinned to the bottom edge at full width, with its height following the
      // content.
      params.gravity = Gravity.BOTTOM;
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      win.setAttributes(params);
    }

    dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
    dialog.findViewById(R.id.tv_confirm).setOnClickListener(this);

    hourUnit = dialog.findViewById(R.id.tv_hour_unit);
    minuteUnit = dialog.findViewById(R.id.tv_minute_unit);

    yearPicker = dialog.findViewById(R.id.dpv_year);
    yearPicker.setOnSelectListener(this);
    monthPicker = dialog.findViewById(R.id.dpv_month);
    monthPicker.setOnSelectListener(this);
    dayPicker = dialog.findViewById(R.id.dpv_day);
    dayPicker.setOnSelectListener(this);
    hourPicker = dialog.findViewById(R.id.dpv_hour);
    hourPicker.setOnSelectListener(this);
    minutePicker = dialog.findViewById(R.id.dpv_minute);
    minutePicker.setOnSelectListener(this);

  }

  @Override
  public void onClick(View v) {
    // Cancel and confirm both go on to dismiss the dialog; only confirm reports a value, and this
    // dismissal keeps the instance reusable, unlike dismiss().
    switch (v.getId()) {
      case R.id.tv_cancel:
        break;
      case R.id.tv_confirm:
        if (listener != null) {
          // The result is capped at max because selectedCalendar keeps seconds the wheels never
          // reset. For example, min 10:00:30 and max 10:05:00 with minute 05 picked gives
          // 10:05:30, which is reported as 10:05:00.
          listener.onDateSelected(Math.min(selectedCalendar.getTimeInMillis(),
              maxCalendar.getTimeInMillis()));
        }
        break;
    }
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  @Override
  public void onSelect(View v, String text) {
    // Empty or non-numeric text is ignored, since every wheel value is parsed as an int.
    if (v == null || TextUtils.isEmpty(text)) {
      return;
    }
    int value;
    try {
      value = Integer.parseInt(text);
    } catch (Throwable e) {
      return;
    }
    // Each case changes one field, then rebuilds the wheels below it, because their ranges depend
    // on it; the minute wheel has nothing below.
    switch (v.getId()) {
      case R.id.dpv_year:
        // The year is moved with add by the difference, so Calendar pulls the day back when
        // needed. For example, the 29th of a leap-year February moved one year becomes the 28th.
        selectedCalendar.add(Calendar.YEAR, value - selectedCalendar.get(Calendar.YEAR));
        updateMonthList(true, 100);
        break;
      case R.id.dpv_month:
        // Calendar months are 0-based while the wheel text is 1-based. Adding the difference also
        // keeps the day valid, so the 31st moved into a 30-day month lands on the 30th.
        int month = selectedCalendar.get(Calendar.MONTH) + 1;
        selectedCalendar.add(Calendar.MONTH, value - month);
        updateDayList(true, 100);
        break;
      case R.id.dpv_day:
        // Direct set works here because the day and hour wheels only offer values that exist for
        // the current month and day.
        selectedCalendar.set(Calendar.DAY_OF_MONTH, value);
        updateHourList(true, 100);
        break;
      case R.id.dpv_hour:
        selectedCalendar.set(Calendar.HOUR_OF_DAY, value);
        updateMinuteList(true);
        break;
      case R.id.dpv_minute:
        selectedCalendar.set(Calendar.MINUTE, value);
        break;
    }
  }

  //设置时间范围，初始化所有的时间数集合，并且通过刚刚传进来的限制时间，控制最终返回数集合的范围
  private void setupRange() {
    // The selection starts at min itself, which matches every wheel being set to index 0 in
    // fillDataLists.
    selectedCalendar.setTimeInMillis(minCalendar.getTimeInMillis());

    minYear = minCalendar.get(Calendar.YEAR);
    minMonth = minCalendar.get(Calendar.MONTH) + 1;
    minDay = minCalendar.get(Calendar.DAY_OF_MONTH);
    minHour = minCalendar.get(Calendar.HOUR_OF_DAY);
    minMinute = minCalendar.get(Calendar.MINUTE);

    maxYear = maxCalendar.get(Calendar.YEAR);
    maxMonth = maxCalendar.get(Calendar.MONTH) + 1;
    maxDay = maxCalendar.get(Calendar.DAY_OF_MONTH);
    maxHour = maxCalendar.get(Calendar.HOUR_OF_DAY);
    maxMinute = maxCalendar.get(Calendar.MINUTE);

    //当最小和最大时间都仅有一个年月日时分，数集合是非常小的，直没必要取维护循环很多次求出该数集合，的时间
    //节约时间，维护数集合，所有的数据维护在一个循环里

    boolean withinYear = minYear != maxYear;
    // The else-if chain below takes the coarsest unit in which min and max differ, so a later flag
    // only counts when every earlier one is false.
    boolean withinMonth = !withinYear && minMonth != maxMonth;
    boolean withinDay = !withinMonth && minDay != maxDay;
    boolean withinHour = !withinDay && minHour != maxHour;
    boolean withinMinute = !withinHour && minMinute != maxMinute;

    //withinYear=true表示最小最大时间不在同一年内，此时的数集合长度是比较大的，此时要循环维护年份
    if (withinYear) {
      // The initial lists describe min's own year and month. For example, min on the 20th of a
      // 31-day month gives months from min's month to 12, days 20 to 31, and hours and minutes
      // from min's values to 23 and 59.
      fillDataLists(12, minCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59);
      //反之返回一个相对较摄的数集合
    } else if (withinMonth) {
      fillDataLists(maxMonth, minCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59);
    } else if (withinDay) {
      // Same month: days run from min's day to max's day, and hours still run from min's hour to
      // 23.
      fillDataLists(maxMonth, maxDay, 23, 59);
    } else if (withinHour) {
      // Same day, different hours: hours run minHour to maxHour, and minutes run minMinute to 59.
      fillDataLists(maxMonth, maxDay, maxHour, 59);
    } else if (withinMinute) {
      fillDataLists(maxMonth, maxDay, maxHour, maxMinute);
    }
  }

  /**
   * Appends without clearing, so it expects empty lists. It then gives each wheel its list,
   * selects index 0 to match selectedCalendar at min, and sets which wheels may scroll.
   */
  private void fillDataLists(int monthCount, int dayCount, int hourCount, int minuteCount) {
    for (int i = minYear; i <= maxYear; i++) {
      years.add(String.valueOf(i));
    }

    for (int i = minMonth; i <= monthCount; i++) {
      months.add(twoDigitFormat.format(i));
    }

    for (int i = minDay; i <= dayCount; i++) {
      days.add(twoDigitFormat.format(i));
    }

    //如果没有这个认同的标识就往该集合add当选时间的数
    //如果有添加由最小时间至最大时间的所有数
    if ((unitFlags & Unit.HOUR) != Unit.HOUR) {
      hours.add(twoDigitFormat.format(minHour));
    } else {
      for (int i = minHour; i <= hourCount; i++) {
        hours.add(twoDigitFormat.format(i));
      }
    }

    if ((unitFlags & Unit.MINUTE) != Unit.MINUTE) {
      minutes.add(twoDigitFormat.format(minMinute));
    } else {
      for (int i = minMinute; i <= minuteCount; i++) {
        minutes.add(twoDigitFormat.format(i));
      }
    }

    yearPicker.setDataList(years);
    yearPicker.setSelected(0);
    monthPicker.setDataList(months);
    monthPicker.setSelected(0);
    dayPicker.setDataList(days);
    dayPicker.setSelected(0);
    hourPicker.setDataList(hours);
    hourPicker.setSelected(0);
    minutePicker.setDataList(minutes);
    minutePicker.setSelected(0);

    updateScrollable();
  }

  /**
   * A wheel scrolls only when it has more than one value; hour and minute also need their flag
   * bit, so hidden units stay fixed.
   */
  private void updateScrollable() {
    yearPicker.setCanScroll(years.size() > 1);
    monthPicker.setCanScroll(months.size() > 1);
    dayPicker.setCanScroll(days.size() > 1);
    hourPicker.setCanScroll(hours.size() > 1 && (unitFlags & Unit.HOUR) == Unit.HOUR);
    minutePicker.setCanScroll(minutes.size() > 1 && (unitFlags & Unit.MINUTE) == Unit.MINUTE);
  }

  //更新月份集合
  private void updateMonthList(final boolean animate, final long delay) {
    int year = selectedCalendar.get(Calendar.YEAR);

    //首先判断时间范围是否在同一年内,如果在的话,月份集合就直接使用最大和最小的控制数
    int monthStart = 1, monthEnd = 12;
    // The range narrows only in min's year (starting at minMonth) or max's year (ending at
    // maxMonth); both limits apply when those years are the same.
    if (minYear == maxYear) {
      monthStart = minMonth;
      monthEnd = maxMonth;
    } else if (year == minYear) {
      monthStart = minMonth;
    } else if (year == maxYear) {
      monthEnd = maxMonth;
    }

    months.clear();
    for (int i = monthStart; i <= monthEnd; i++) {
      months.add(twoDigitFormat.format(i));
    }
    monthPicker.setDataList(months);
    // The selected month is pulled into range before the wheel index is derived. For example,
    // month 02 with range 04 to 12 becomes 04, at index 0.
    int monthSelPos = selectedCalendar.get(Calendar.MONTH) + 1;
    monthSelPos = clamp(monthSelPos, monthStart, monthEnd);
    selectedCalendar.set(Calendar.MONTH, monthSelPos - 1);
    monthPicker.setSelected(monthSelPos - monthStart);
    if (animate) {
      monthPicker.executeAnimator();
    }

    // The day stage is posted after delay ms, which is 0 from a non-animated setDateMillis. The
    // month is already final in selectedCalendar when that stage reads it.
    monthPicker.postDelayed(new Runnable() {
      @Override
      public void run() {
        updateDayList(animate, delay);
      }
    }, delay);
  }

  private void updateDayList(final boolean animate, final long delay) {
    Calendar c = selectedCalendar;
    int y = c.get(Calendar.YEAR);
    int m = c.get(Calendar.MONTH) + 1;
    int dayStart = 1, dayEnd;
    // For example, with min on the 15th, min's month shows the 15th up to the month's real length,
    // max's month shows the 1st to maxDay, and any other month shows its actual length.
    if (minYear == maxYear && minMonth == maxMonth) {
      dayStart = minDay;
      dayEnd = maxDay;
    } else if (y == minYear && m == minMonth) {
      dayStart = minDay;
      dayEnd = c.getActualMaximum(Calendar.DAY_OF_MONTH);
    } else if (y == maxYear && m == maxMonth) {
      dayEnd = maxDay;
    } else {
      dayEnd = c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
    days.clear();
    for (int i = dayStart; i <= dayEnd; i++) {
      days.add(twoDigitFormat.format(i));
    }
    dayPicker.setDataList(days);
    int daySelPos = c.get(Calendar.DAY_OF_MONTH);
    daySelPos = clamp(daySelPos, dayStart, dayEnd);
    c.set(Calendar.DAY_OF_MONTH, daySelPos);
    dayPicker.setSelected(daySelPos - dayStart);
    if (animate) {
      dayPicker.executeAnimator();
    }
    dayPicker.postDelayed(new Runnable() {
      @Override
      public void run() {
        updateHourList(animate, delay);
      }
    }, delay);
  }

  /**
   * With the hour bit cleared the wheel is left untouched, but the chain still goes on to the
   * minute stage.
   */
  private void updateHourList(final boolean animate, final long delay) {
    if ((unitFlags & Unit.HOUR) == Unit.HOUR) {
      int y = selectedCalendar.get(Calendar.YEAR);
      int m = selectedCalendar.get(Calendar.MONTH) + 1;
      int d = selectedCalendar.get(Calendar.DAY_OF_MONTH);
      int hourStart = 0, hourEnd = 23;
      // This follows the same rule as the month and day stages, matched on the full date: only
      // min's day starts at minHour, and only max's day ends at maxHour.
      if (minYear == maxYear && minMonth == maxMonth && minDay == maxDay) {
        hourStart = minHour;
        hourEnd = maxHour;
      } else if (y == minYear && m == minMonth && d == minDay) {
        hourStart = minHour;
      } else if (y == maxYear && m == maxMonth && d == maxDay) {
        hourEnd = maxHour;
      }
      hours.clear();
      for (int i = hourStart; i <= hourEnd; i++) {
        hours.add(twoDigitFormat.format(i));
      }
      hourPicker.setDataList(hours);
      int hourSelPos = selectedCalendar.get(Calendar.HOUR_OF_DAY);
      hourSelPos = clamp(hourSelPos, hourStart, hourEnd);
      selectedCalendar.set(Calendar.HOUR_OF_DAY, hourSelPos);
      hourPicker.setSelected(hourSelPos - hourStart);
      if (animate) {
        hourPicker.executeAnimator();
      }
    }

    hourPicker.postDelayed(new Runnable() {
      @Override
      public void run() {
        updateMinuteList(animate);
      }
    }, delay);
  }

  /**
   * As the last stage, it matches date and hour against min and max, then refreshes scrollability,
   * since list sizes may have changed.
   */
  private void updateMinuteList(final boolean animate) {
    if ((unitFlags & Unit.MINUTE) == Unit.MINUTE) {
      int y = selectedCalendar.get(Calendar.YEAR);
      int m = selectedCalendar.get(Calendar.MONTH) + 1;
      int d = selectedCalendar.get(Calendar.DAY_OF_MONTH);
      int h = selectedCalendar.get(Calendar.HOUR_OF_DAY);
      int minuteStart = 0, minuteEnd = 59;
      if (minYear == maxYear && minMonth == maxMonth && minDay == maxDay && minHour == maxHour) {
        minuteStart = minMinute;
        minuteEnd = maxMinute;
      } else if (y == minYear && m == minMonth && d == minDay && h == minHour) {
        minuteStart = minMinute;
      } else if (y == maxYear && m == maxMonth && d == maxDay && h == maxHour) {
        minuteEnd = maxMinute;
      }
      minutes.clear();
      for (int i = minuteStart; i <= minuteEnd; i++) {
        minutes.add(twoDigitFormat.format(i));
      }
      minutePicker.setDataList(minutes);
      int minuteSelPos = selectedCalendar.get(Calendar.MINUTE);
      minuteSelPos = clamp(minuteSelPos, minuteStart, minuteEnd);
      selectedCalendar.set(Calendar.MINUTE, minuteSelPos);
      minutePicker.setSelected(minuteSelPos - minuteStart);
      if (animate) {
        minutePicker.executeAnimator();
      }
    }

    updateScrollable();
  }

  /**
   * The dialog opens only after the wheels have been positioned from the given string.
   */
  public void show(String dateStr) {
    if (!isReady() || TextUtils.isEmpty(dateStr)) {
      return;
    }
    if (setDateString(dateStr, false)) {
      dialog.show();
    }
  }

  private boolean isReady() {
    return initialized && dialog != null;
  }

  /**
   * The string is parsed with the pattern selected by setTimeVisible. One that fails becomes 0 and
   * is clamped to min, so the method still returns true.
   */
  public boolean setDateString(String dateStr, boolean animate) {
    if (!isReady()) {
      return false;
    }
    if (!TextUtils.isEmpty(dateStr)) {
      return setDateMillis(DateFormatUtil.parseDate(dateStr, showTime), animate);
    }
    return false;
  }

  public boolean setDateMillis(long timeMillis, boolean animate) {
    if (!isReady()) {
      return false;
    }
    // timeMillis is clamped into [min, max].
    long min = minCalendar.getTimeInMillis();
    if (timeMillis < min) {
      timeMillis = minCalendar.getTimeInMillis();
    } else if (timeMillis > maxCalendar.getTimeInMillis()) {
      timeMillis = maxCalendar.getTimeInMillis();
    }

    //通过selectedCalendar重新对数集合进行设置
    selectedCalendar.setTimeInMillis(timeMillis);
    // The year list is rebuilt in full, and its index is the selected year minus minYear, e.g. 2
    // when the selected year is two after min's.
    years.clear();

    for (int i = minYear; i <= maxYear; i++) {
      years.add(String.valueOf(i));
    }
    yearPicker.setDataList(years);
    int yearSelPos = selectedCalendar.get(Calendar.YEAR) - minYear;
    yearPicker.setSelected(yearSelPos);
    // The lower wheels update on later passes of the message queue, not before this method
    // returns, even when the delay is 0.
    updateMonthList(animate, animate ? 100 : 0);
    return true;
  }

  public void setCancelable(boolean cancelable) {
    if (!isReady()) {
      return;
    }
    dialog.setCancelable(cancelable);
  }

  /**
   * Only the flags, visibility and showTime change here; the lists are not rebuilt, so the new
   * flags take effect at the next update chain, such as the next show.
   */
  public void setTimeVisible(boolean visible) {
    if (!isReady()) {
      return;
    }
    if (visible) {
      setUnitFlags();
      hourPicker.setVisibility(View.VISIBLE);
      hourUnit.setVisibility(View.VISIBLE);
      minutePicker.setVisibility(View.VISIBLE);
      minuteUnit.setVisibility(View.VISIBLE);
    } else {
      // Passing HOUR and MINUTE clears both bits.
      setUnitFlags(Unit.HOUR, Unit.MINUTE);
      hourPicker.setVisibility(View.GONE);
      hourUnit.setVisibility(View.GONE);
      minutePicker.setVisibility(View.GONE);
      minuteUnit.setVisibility(View.GONE);
    }
    showTime = visible;
  }

  //设置单位位值
  private void setUnitFlags(Integer... units) {
    // With no arguments both bits are restored; otherwise each given bit is cleared, e.g. 3 with
    // HOUR passed becomes 2.
    if (units == null || units.length == 0) {
      unitFlags = Unit.HOUR | Unit.MINUTE;
    } else {
      for (Integer i : units) {
        unitFlags = unitFlags & ~i;
      }
    }
  }

  public void setScrollLoop(boolean canLoop) {
    if (!isReady()) {
      return;
    }
    yearPicker.setCanScrollLoop(canLoop);
    monthPicker.setCanScrollLoop(canLoop);
    dayPicker.setCanScrollLoop(canLoop);
    hourPicker.setCanScrollLoop(canLoop);
    minutePicker.setCanScrollLoop(canLoop);
  }

  public void setShowAnim(boolean isAniming) {
    if (!isReady()) {
      return;
    }
    yearPicker.setCanShowAnim(isAniming);
    monthPicker.setCanShowAnim(isAniming);
    dayPicker.setCanShowAnim(isAniming);
    hourPicker.setCanShowAnim(isAniming);
    minutePicker.setCanShowAnim(isAniming);
  }

  /**
   * Sets dialog to null and tears down the pickers, so isReady turns false and this instance
   * cannot be shown again.
   */
  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
      yearPicker.onDestroy();
      monthPicker.onDestroy();
      dayPicker.onDestroy();
      hourPicker.onDestroy();
      minutePicker.onDestroy();
    }
  }

  private int clamp(int value, int min, int max) {
    if (value < min) {
      return min;
    }
    if (value > max) {
      return max;
    }
    return value;
  }

  //时、分两个单位在unitFlags中的位
  private static final class Unit {
    static final int HOUR = 1;
    static final int MINUTE = 2;
  }

  public interface OnDateSelectedListener {

    /**
     * dateMillis is never above max.
     */
    void onDateSelected(long dateMillis);

  }

}
