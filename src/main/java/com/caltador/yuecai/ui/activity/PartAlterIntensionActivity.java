/*
 * Shows a saved part-time job intention and lets the user edit and resend it. initView decodes the
 * intent extra "partTimeBean" into the height, job name, city and area fields. The save branch of
 * onClick checks those fields, reads every work-time row back out of workTimeContainer and sends
 * them all in one request. addWorkTimeRows turns each saved work time into an inflated row of
 * year, month and day spinners plus a time-range text, and each row has its own WorkTimeModel that
 * holds the spinner lists. cityId and areaId are shared state written by the bean, by the city
 * spinner in onCitiesLoaded and by the city picker, so save sends whichever value was written
 * last. The " ~ " text written by setTimeRangeText, formatTimeRange and applyWorkTime is the same
 * text the save branch splits, so the writers and the parser must change together.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.test.TimeFormatter;
import com.test.ServiceHolder;
import com.test.ToastUtil;
import com.test.WorkTimeModel;
import com.test.TimeRangePicker;
import com.test.LoadingDialog;
import com.test.OptionsPicker;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.RequestPresenter;
import com.test.PartModel;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.CityBean;
import com.caltador.yuecai.bean.PCityAreaBean;
import com.caltador.yuecai.bean.PartIntensionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

/**
 * 修改兼职意向
 */
public class PartAlterIntensionActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backArrow;
    private RelativeLayout partCityLayout;
    public TextView nameView;
    public TextView ageView;
    public TextView phoneView;
    public Spinner citySpinner;
    public Spinner areaSpinner;
    private Button submitButton;
    public EditText statureInput;
    public EditText jobInput;
    public TextView saveView;
    public TextView partCityView;

    /**
     * Sent on save and first filled from the intent bean. cityId is later overwritten by the city
     * spinner, and both are overwritten by a city picker choice. Save rejects either one when it
     * is null or empty.
     */
    private String cityId;
    private String areaId;
    private String postTypeId;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
    /**
     * The shared Gson from ServiceHolder. It reads the intent bean and also turns server data into
     * a CityBean list in onCitiesLoaded.
     */
    private Gson jsonParser = ServiceHolder.getInstance().getJsonParser();
    public LoadingDialog loadingDialog;
    public LinearLayout workTimeContainer;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public OptionsPicker cityPicker;

    public ArrayList<String> cityDisplayNames = new ArrayList<>();
    public ArrayList<String> cityDisplayIds = new ArrayList<>();

    /**
     * These two lists are parallel and back the city spinner. The name and the id at one position
     * belong to one city, so onCitiesLoaded clears and fills them together.
     */
    List<String> cityNames = new ArrayList<>();
    List<String> cityIds = new ArrayList<>();
    public List<String> yearOptions = new ArrayList<>();
    public List<String> monthOptions = new ArrayList<>();
    ArrayList<CityBean> cityList;
    public ArrayAdapter spinnerAdapter;
    private ArrayAdapter cityAdapter;
    /**
     * Holds one map per work-time row. It is rebuilt from scratch on each save press and sent as
     * the work_time parameter.
     */
    private List<ArrayMap> timeEntries = new ArrayList<>();
    public ArrayList<String> unusedNames = new ArrayList<>();
    public String partId;
    public String jobName;
    public String cityName;
    public String currentCityId;
    public String areaName;
    public String height;
    public String dataLabelOne;
    public String dataLabelTwo;
    public String dataLabelThree;
    /**
     * Holds the saved time ranges from the intent bean, and addWorkTimeRows makes one row per
     * entry. It stays null if the bean failed to parse.
     */
    public ArrayList<PartIntensionBean.WorkTimeBean> workTimes;
    public String areaLabel;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * newPresenter and newModel are the hooks behind createPresenter and createModel. loadData,
     * onCitiesLoaded and the save branch cast the presenter to RequestPresenter, so an override of
     * newPresenter must still return one.
     */
    protected RequestPresenter newPresenter() {
        return new RequestPresenter(this);
    }

    protected PartModel newModel() {
        return new PartModel(this);
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.jobapply_title2));

        backArrow = (ImageView) findViewById(R.id.left_back);
        nameView = (TextView) findViewById(R.id.tv_name);
        ageView = (TextView) findViewById(R.id.tv_age);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        citySpinner = (Spinner) findViewById(R.id.spin_city);
        areaSpinner = (Spinner) findViewById(R.id.spin_area);
        submitButton = (Button) findViewById(R.id.btn_release);
        statureInput = (EditText) findViewById(R.id.edt_stature);
        jobInput = (EditText) findViewById(R.id.edt_job);
        saveView = (TextView) findViewById(R.id.save);
        partCityView = (TextView) findViewById(R.id.tv_part_city);
        partCityLayout = (RelativeLayout) findViewById(R.id.rr_part_city);
        // This is the only place postTypeId is set, so the work-nature check on save passes only
        // after initView has run.
        postTypeId = "1";

        // The picker must exist before the setPicker call at the end of this method.
        initCityPicker();

        try {
            // Any failure here is caught and printed, such as a missing extra, bad JSON or a null
            // bean. The fields below then stay null and the inputs stay empty, while the dialog
            // and picker setup after the catch still run. Ids and height become strings by
            // concatenation with "".
            PartIntensionBean bean = jsonParser.fromJson(getIntent().getStringExtra("partTimeBean"), PartIntensionBean.class);
            partId = bean.id + "";
            jobName = bean.job_name;
            cityName = bean.city_name;
            cityId = bean.city_id + "";
            areaId = bean.area_id + "";
            areaName = bean.area_name;
            height = bean.height + "";
            workTimes = bean.work_time;
            statureInput.setText(height);
            jobInput.setText(jobName);
            // The city row shows "city-area", and onCityPicked rewrites it in the same form.
            partCityView.setText(cityName + "-" + areaName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The user can't dismiss the dialog with back or an outside touch. The save branch shows
        // it right after sending its request.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("请求中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        workTimeContainer = (LinearLayout) findViewById(R.id.ll_view1);
        // Gives the picker the three nested name lists held by MyApplication. onCityPicked indexes
        // into those same lists, and into areaBeans, with the picked positions.
        cityPicker.setPicker(MyApplication.provinceNames, MyApplication.cityNames, MyApplication.areaNames);
    }

    /**
     * Writes the first item of each of the four hour and minute lists, with its last character
     * dropped, in the "H:M ~ H:M" form that the save branch splits. Example: first items 9时, 30分,
     * 18时 and 30分 give "9:30 ~ 18:30". An empty list makes get(0) throw. The date spinner
     * listeners call this after updateDate, so the text follows the model's lists and not an
     * earlier picker choice.
     */
    public void setTimeRangeText(WorkTimeModel workTimeModel, TextView timeView) {
        String startHourItem = workTimeModel.startHourItems.get(0);
        String startHour = startHourItem.substring(0, startHourItem.length() - 1);
        String startMinuteItem = workTimeModel.startMinuteItems.get(0);
        String startMinute = startMinuteItem.substring(0, startMinuteItem.length() - 1);
        String endHourItem = workTimeModel.endHourItems.get(0);
        String endHour = endHourItem.substring(0, endHourItem.length() - 1);
        String endMinuteItem = workTimeModel.endMinuteItems.get(0);
        String endMinute = endMinuteItem.substring(0, endMinuteItem.length() - 1);
        timeView.setText(startHour + ":" + startMinute + " ~ " + endHour + ":" + endMinute);
    }

    /**
     * Moves the three date spinners and rebuilds the time text to match one saved range.
     * parseTimeRange returns a JSON object with the keys year, month, day, startHours,
     * startMintutes, endHours and endMintutes (spelled as read here). Each value is matched
     * against the list items by adding its unit suffix, so month 5 selects the item "5月". If a
     * value has no matching item, its spinner stays where it was, or its piece of text is left
     * out: with no start hour match, the text begins with the minutes. optInt gives 0 for a
     * missing key.
     */
    public void applyWorkTime(Spinner spinnerY, Spinner spinnerM, Spinner spinnerD, TextView textView, WorkTimeModel workTimeModel, long startTime, long endTime) throws JSONException {
        JSONObject timeInfo = workTimeModel.parseTimeRange(startTime, endTime);
        for (int i = 0; i < workTimeModel.yearItems.size(); i++) {
            if (workTimeModel.yearItems.get(i).equals(timeInfo.optInt("year") + "年")) {
                spinnerY.setSelection(i);
                break;
            }
        }

        for (int i = 0; i < workTimeModel.monthItems.size(); i++) {
            if (workTimeModel.monthItems.get(i).equals(timeInfo.optInt("month") + "月")) {
                spinnerM.setSelection(i);
                break;
            }
        }

        for (int i = 0; i < workTimeModel.dayItems.size(); i++) {
            if (workTimeModel.dayItems.get(i).equals(timeInfo.optInt("day") + "日")) {
                spinnerD.setSelection(i);
                break;
            }
        }

        // The four loops below build the text as start hour, ':', start minute, ' ~ ', end hour,
        // ':', end minute. This is the same shape formatTimeRange writes.
        StringBuilder timeText = new StringBuilder();
        for (int i = 0; i < workTimeModel.startHourItems.size(); i++) {
            if (workTimeModel.startHourItems.get(i).equals(timeInfo.optInt("startHours") + "时")) {
                String startH = workTimeModel.startHourItems.get(i);
                timeText.append(startH.substring(0, startH.length() - 1)).append(':');
                break;
            }
        }

        for (int i = 0; i < workTimeModel.startMinuteItems.size(); i++) {
            if (workTimeModel.startMinuteItems.get(i).equals(timeInfo.optInt("startMintutes") + "分")) {
                String startM = workTimeModel.startMinuteItems.get(i);
                timeText.append(startM.substring(0, startM.length() - 1)).append(" ~ ");
                break;
            }
        }

        for (int i = 0; i < workTimeModel.endHourItems.size(); i++) {
            if (workTimeModel.endHourItems.get(i).equals(timeInfo.optInt("endHours") + "时")) {
                String endH = workTimeModel.endHourItems.get(i);
                timeText.append(endH.substring(0, endH.length() - 1)).append(':');
                break;
            }
        }

        for (int i = 0; i < workTimeModel.endMinuteItems.size(); i++) {
            if (workTimeModel.endMinuteItems.get(i).equals(timeInfo.optInt("endMintutes") + "分")) {
                String endM = workTimeModel.endMinuteItems.get(i);
                timeText.append(endM.substring(0, endM.length() - 1));
                break;
            }
        }

        textView.setText(timeText);
    }

    /**
     * Inflates one release_work_time2 row per entry in workTimes and wires its spinners and time
     * picker to a WorkTimeModel built from that entry. It then appends the row to
     * workTimeContainer and applies the saved range. The container isn't cleared here, so a second
     * call appends a second copy of every row.
     */
    public void addWorkTimeRows() throws JSONException {
        for (int n = 0; n < workTimes.size(); n++) {
            // This cast requires createModel to return a PartModel, so an override of
            // newModel must keep returning one. workTimes is null when the intent JSON failed to
            // parse in initView, and then this loop throws.
            WorkTimeModel workTimeModel = new WorkTimeModel(workTimes.get(n).start_time, workTimes.get(n).end_time, ((PartModel) this.model).currentTime);
            View rowView = View.inflate(this, R.layout.release_work_time2, null);
            ImageView addIcon = (ImageView) rowView.findViewById(R.id.iv_add);
            ImageView removeIcon = (ImageView) rowView.findViewById(R.id.iv_mi);
            Spinner spinnerYear = (Spinner) rowView.findViewById(R.id.spin_year);
            Spinner spinnerMonth = (Spinner) rowView.findViewById(R.id.spin_month);

            // Only the first row shows the add icon, so it can't be removed; every later row shows
            // only the remove icon.
            if (n == 0) {
                removeIcon.setVisibility(View.GONE);
                addIcon.setVisibility(View.VISIBLE);
            } else {
                removeIcon.setVisibility(View.VISIBLE);
                addIcon.setVisibility(View.GONE);
            }

            // Each adapter wraps the model's own item list. That is why the listeners below only
            // call notifyDataSetChanged after updateDate and don't build new adapters.
            ArrayAdapter yearAdapter = new ArrayAdapter(this, R.layout.tt_tt, workTimeModel.yearItems);
            yearAdapter.setDropDownViewResource(R.layout.ll_ll2);
            spinnerYear.setAdapter(yearAdapter);

            ArrayAdapter monthAdapter = new ArrayAdapter(this, R.layout.tt_tt, workTimeModel.monthItems);
            monthAdapter.setDropDownViewResource(R.layout.ll_ll2);
            spinnerMonth.setAdapter(monthAdapter);

            Spinner spinnerDay = (Spinner) rowView.findViewById(R.id.spin_day);
            ArrayAdapter dayAdapter = new ArrayAdapter(this, R.layout.tt_tt, workTimeModel.dayItems);
            dayAdapter.setDropDownViewResource(R.layout.ll_ll2);
            spinnerDay.setAdapter(dayAdapter);

            TextView timeView = (TextView) rowView.findViewById(R.id.tv_hours);
            // Picker confirmations go to formatTimeRange with this row's model and text view, so
            // each row's picker changes only its own text.
            TimeRangePicker.Builder builder = new TimeRangePicker.Builder(this, (startHourIndex, startMinuteIndex, endHourIndex, endMinuteIndex, view) -> formatTimeRange(workTimeModel, timeView, startHourIndex, startMinuteIndex, endHourIndex, endMinuteIndex, view))
                    .setSubmitColor(getResources().getColor(R.color.theme_color))
                    .setCancelColor(getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15)
                    .setButtonTextSize(14)
                    .setTitleSize(17)
                    .setTitleText("时间段")
                    .setTitleColor(getResources().getColor(R.color.color_333333));

            TimeRangePicker timePicker = builder.setLabels(":", "~", ":", "")
                    .setWorkTimeModel(workTimeModel)
                    .build();

            timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lists are passed again on every click, so the picker shows the model's
                    // lists as they are at that moment, including any changes made by updateDate.
                    timePicker.setPicker(workTimeModel.startHourItems, workTimeModel.startMinuteItems, workTimeModel.endHourItems, workTimeModel.endMinuteItems);
                    timePicker.show();
                }
            });

            spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // the first callback comes from setting the adapter and is only recorded
                    if (workTimeModel.yearInitialized == 0) {
                        // Skipping this first call keeps the loaded date. If it ran through, it
                        // would reset month and day to their first items after applyWorkTime had
                        // selected the saved ones.
                        workTimeModel.setYearInitialized(1);
                        return;
                    }
                    // Every item ends in a one-character unit, so dropping the last character
                    // leaves the number for Integer.valueOf. Only the year slot gets a value; the
                    // month and day listeners fill their own slots the same way.
                    String yearText = workTimeModel.yearItems.get(position);
                    yearText = yearText.substring(0, yearText.length() - 1);
                    workTimeModel.updateDate(Integer.valueOf(yearText), -1, -1, -1, -1, -1, -1);

                    // Month and day go back to index 0 after a year change, so the row doesn't
                    // keep a month or day position from the earlier lists.
                    spinnerMonth.setSelection(0);
                    monthAdapter.notifyDataSetChanged();
                    spinnerDay.setSelection(0);
                    dayAdapter.notifyDataSetChanged();
                    setTimeRangeText(workTimeModel, timeView);
                    parent.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // This is the same first-call guard as the year spinner. Here it stops the day
                    // chosen by applyWorkTime from being reset to index 0.
                    if (workTimeModel.monthInitialized == 0) {
                        workTimeModel.setMonthInitialized(1);
                        return;
                    }
                    String monthText = workTimeModel.monthItems.get(position);
                    monthText = monthText.substring(0, monthText.length() - 1);
                    workTimeModel.updateDate(-1, Integer.valueOf(monthText), -1, -1, -1, -1, -1);

                    spinnerDay.setSelection(0);
                    dayAdapter.notifyDataSetChanged();
                    setTimeRangeText(workTimeModel, timeView);
                    parent.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            spinnerDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The day guard only records the first call, because a day change resets no
                    // other spinner.
                    if (workTimeModel.dayInitialized == 0) {
                        workTimeModel.setDayInitialized(1);
                        return;
                    }
                    String dayText = workTimeModel.dayItems.get(position);
                    dayText = dayText.substring(0, dayText.length() - 1);
                    workTimeModel.updateDate(-1, -1, Integer.valueOf(dayText), -1, -1, -1, -1);
                    setTimeRangeText(workTimeModel, timeView);
                    parent.setVisibility(View.VISIBLE);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            if (n == 0) {
                addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new row's model starts from the activity's year, month, day, hour and
                        // minute fields, not from a workTimes entry.
                        WorkTimeModel newWorkTimeModel = new WorkTimeModel(year, month, day, hour, minute);
                        View newRowView = View.inflate(PartAlterIntensionActivity.this, R.layout.release_work_time2, null);

                        ImageView newAddIcon = (ImageView) newRowView.findViewById(R.id.iv_add);
                        ImageView newRemoveIcon = (ImageView) newRowView.findViewById(R.id.iv_mi);
                        newAddIcon.setVisibility(View.GONE);
                        newRemoveIcon.setVisibility(View.VISIBLE);

                        Spinner newSpinnerYear = (Spinner) newRowView.findViewById(R.id.spin_year);
                        ArrayAdapter newYearAdapter = new ArrayAdapter(PartAlterIntensionActivity.this, R.layout.tt_tt, newWorkTimeModel.yearItems);
                        newYearAdapter.setDropDownViewResource(R.layout.ll_ll2);
                        newSpinnerYear.setAdapter(newYearAdapter);

                        Spinner newSpinnerMonth = (Spinner) newRowView.findViewById(R.id.spin_month);
                        ArrayAdapter newMonthAdapter = new ArrayAdapter(PartAlterIntensionActivity.this, R.layout.tt_tt, newWorkTimeModel.monthItems);
                        newMonthAdapter.setDropDownViewResource(R.layout.ll_ll2);
                        newSpinnerMonth.setAdapter(newMonthAdapter);

                        Spinner newSpinnerDay = (Spinner) newRowView.findViewById(R.id.spin_day);
                        ArrayAdapter newDayAdapter = new ArrayAdapter(PartAlterIntensionActivity.this, R.layout.tt_tt, newWorkTimeModel.dayItems);
                        newDayAdapter.setDropDownViewResource(R.layout.ll_ll2);
                        newSpinnerDay.setAdapter(newDayAdapter);

                        TextView newTimeView = (TextView) newRowView.findViewById(R.id.tv_hours);
                        TimeRangePicker.Builder newBuilder = new TimeRangePicker.Builder(PartAlterIntensionActivity.this, (int startHourIndex, int startMinuteIndex, int endHourIndex, int endMinuteIndex, View view) -> {
                            formatTimeRange(newWorkTimeModel, newTimeView, startHourIndex, startMinuteIndex, endHourIndex, endMinuteIndex, view);
                        })
                                .setSubmitColor(getResources().getColor(R.color.theme_color))
                                .setCancelColor(getResources().getColor(R.color.color_333333))
                                .setTitleBgColor(getResources().getColor(R.color.color_f5f3f3))
                                .setContentTextSize(15)
                                .setButtonTextSize(14)
                                .setTitleSize(17)
                                .setTitleText("时间段")
                                .setTitleColor(getResources().getColor(R.color.color_333333));

                        TimeRangePicker newTimePicker = newBuilder.setLabels(":", "~", ":", "")
                                .setWorkTimeModel(newWorkTimeModel)
                                .build();

                        // Loaded rows get their text from applyWorkTime, but a new row builds its
                        // text from the model's startHour, startMinute, endHour and endMinute.
                        // These must print in the "H:M ~ H:M" shape the save branch splits.
                        newTimeView.setText(newWorkTimeModel.startHour + ":" + newWorkTimeModel.startMinute + " ~ " + newWorkTimeModel.endHour + ":" + newWorkTimeModel.endMinute);
                        newTimeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                newTimePicker.setPicker(newWorkTimeModel.startHourItems, newWorkTimeModel.startMinuteItems, newWorkTimeModel.endHourItems, newWorkTimeModel.endMinuteItems);
                                newTimePicker.show();
                            }
                        });

                        AdapterView.OnItemSelectedListener newYearListener = new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The added-row listeners have no first-call guard. The callback
                                // the spinner sends for its initial selection therefore also runs
                                // updateDate and resets month and day to index 0.
                                String yearText = newWorkTimeModel.yearItems.get(position);
                                yearText = yearText.substring(0, yearText.length() - 1);
                                newWorkTimeModel.updateDate(Integer.valueOf(yearText), -1, -1, -1, -1, -1, -1);

                                newSpinnerMonth.setSelection(0);
                                newMonthAdapter.notifyDataSetChanged();
                                newSpinnerDay.setSelection(0);
                                newDayAdapter.notifyDataSetChanged();
                                setTimeRangeText(newWorkTimeModel, newTimeView);
                                parent.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        };
                        newSpinnerYear.setOnItemSelectedListener(newYearListener);

                        newSpinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String monthText = newWorkTimeModel.monthItems.get(position);
                                monthText = monthText.substring(0, monthText.length() - 1);
                                newWorkTimeModel.updateDate(-1, Integer.valueOf(monthText), -1, -1, -1, -1, -1);
                                newSpinnerDay.setSelection(0);
                                newDayAdapter.notifyDataSetChanged();
                                setTimeRangeText(newWorkTimeModel, newTimeView);
                                parent.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        newSpinnerDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String dayText = newWorkTimeModel.dayItems.get(position);
                                dayText = dayText.substring(0, dayText.length() - 1);
                                newWorkTimeModel.updateDate(-1, -1, Integer.valueOf(dayText), -1, -1, -1, -1);
                                setTimeRangeText(newWorkTimeModel, newTimeView);
                                parent.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        newRemoveIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Detaching the view is enough to drop its range from the next
                                // save, which reads only the rows still in the container.
                                workTimeContainer.removeView(newRowView);
                            }
                        });

                        workTimeContainer.addView(newRowView);
                    }
                });
            } else {
                removeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        workTimeContainer.removeView(rowView);
                    }
                });
            }

            // applyWorkTime runs after the row is attached and sets the saved date and text. The
            // first-call guards above keep that selection from being reset.
            workTimeContainer.addView(rowView);
            applyWorkTime(spinnerYear, spinnerMonth, spinnerDay, timeView, workTimeModel, workTimes.get(n).start_time, workTimes.get(n).end_time);
        }

    }

    /**
     * The picked indexes point into the start hour, start minute, end hour and end minute
     * lists. Each item loses its last character, the unit suffix.
     */
    private static void formatTimeRange(WorkTimeModel workTimeModel, TextView timeView, int startHourIndex, int startMinuteIndex, int endHourIndex, int endMinuteIndex, View view) {
        // Example: indexes that point at 9时, 30分, 18时 and 30分 give "9:30 ~ 18:30".
        String startHour = workTimeModel.startHourItems.get(startHourIndex);
        startHour = startHour.substring(0, startHour.length() - 1);
        String startMinute = workTimeModel.startMinuteItems.get(startMinuteIndex);
        startMinute = startMinute.substring(0, startMinute.length() - 1);
        String endHour = workTimeModel.endHourItems.get(endHourIndex);
        endHour = endHour.substring(0, endHour.length() - 1);
        String endMinute = workTimeModel.endMinuteItems.get(endMinuteIndex);
        endMinute = endMinute.substring(0, endMinute.length() - 1);
        timeView.setText(startHour + ":" + startMinute + " ~ " + endHour + ":" + endMinute);
    }

    @Override
    public void initData() {
        // Sends clicks on the back arrow, the save text, the release button and the city row to
        // onClick.
        backArrow.setOnClickListener(this);
        saveView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        partCityLayout.setOnClickListener(this);

        statureInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A field that holds only "0" is cleared at once, so typing can't start the height
                // with a zero. Clearing calls this watcher again with empty text, which the outer
                // check ignores. A zero typed in front of existing digits gets past this watcher
                // and is caught by the save check.
                String text = s.toString();
                if (text != null && !text.equals("")) {
                    if (text.length() == 1 && text.equals("0")) {
                        s.clear();
                    }
                }

            }
        });

    }

    @Override
    public void loadData() {
        // Both requests share one empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        ((RequestPresenter) presenter).request(params, "api/v1/login/infos");
        ((RequestPresenter) presenter).request(params, "api/v1/login/system_config");
    }

    /**
     * Rebuilds the city spinner from a server reply. response.data is written back to JSON, read
     * as a JSONArray and then parsed into a CityBean list. The bean's city goes first and any
     * reply entry with the same name is skipped, so position 0, which the spinner selects first,
     * is the current city. Example: cityName B with a reply of A, B, C gives the names B, A, C
     * with matching ids. Any failure, such as non-array data, is caught and printed.
     */
    public void onCitiesLoaded(BaseCallBackBean response) {
        try {
            JSONArray jsonArray = new JSONArray(jsonParser.toJson(response.data));
            cityList = jsonParser.fromJson(jsonArray.toString(), (new TypeToken<ArrayList<CityBean>>() {}).getType());

            cityNames.clear();
            cityIds.clear();

            cityNames.add(cityName);
            cityIds.add(cityId);

            // The loop visits every index from 0 to size - 1. An empty reply leaves only the
            // current city in the lists.
            for (int n = 0; n <= cityList.size() - 1; n++) {
                if (!cityList.get(n).city_name.equals(cityName)) {
                    cityNames.add(cityList.get(n).city_name);
                    cityIds.add(String.valueOf(cityList.get(n).city_id));
                }
            }

            cityAdapter = new ArrayAdapter(this, R.layout.tt_tt, cityNames);
            cityAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            citySpinner.setAdapter(cityAdapter);

            // Every selection writes cityId and requests that city's areas with city_id. This
            // includes the callback for the first item.
            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String selectedItem = cityNames.get(position);
                    String selectedCityId = cityIds.get(position);
                    cityId = selectedCityId;

                    HashMap<String, String> params = new HashMap<>();
                    params.put("city_id", selectedCityId);
                    ((RequestPresenter) presenter).request(params, "api/v1/province/area");

                    parent.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;

            case R.id.rr_part_city:
                // The picker reports the user's choice through onCityPicked.
                cityPicker.show();
                break;

            case R.id.save:
                // The checks run in this order and stop at the first failure with a toast: job
                // name, height, a leading zero in height, work nature, city, area. These locals
                // shadow the jobName and height fields, so the fields keep the values loaded from
                // the bean.
                String height = statureInput.getText().toString();
                String jobName = jobInput.getText().toString();

                if (jobName == null || jobName.equals("")) {
                    ToastUtil.showToastForDuration(this, "请输入岗位名称", 1000);
                    return;
                }

                if (height == null || height.equals("")) {
                    ToastUtil.showToastForDuration(this, "请输入身高", 1000);
                    return;
                }

                // height has at least one character here, so substring(0, 1) can't throw. This
                // check catches values like "05" that the text watcher lets through.
                if (height.substring(0, 1).equals("0")) {
                    ToastUtil.showToastForDuration(this, "身高不能以零开头", 1000);
                    return;
                }

                if (postTypeId == null || postTypeId.equals("")) {
                    ToastUtil.showToastForDuration(this, "请选择工作性质", 1000);
                    return;
                }

                if (cityId == null || cityId.equals("")) {
                    ToastUtil.showToastForDuration(this, "请选择期望城市", 1000);
                    return;
                }

                if (areaId == null || areaId.equals("")) {
                    ToastUtil.showToastForDuration(this, "请选择期望市区", 1000);
                    return;
                }

                // Entries are collected fresh from the rows now in the container, so removed rows
                // are not sent.
                timeEntries.clear();

                for (int i = 0; i < workTimeContainer.getChildCount(); i++) {
                    // Each row's layout must keep the date spinners and the time text as direct
                    // children of its first child. Children that are neither a Spinner nor a
                    // TextView are skipped.
                    ViewGroup panelView = (ViewGroup) workTimeContainer.getChildAt(i);
                    ViewGroup verticalBox = (ViewGroup) panelView.getChildAt(0);

                    StringBuilder startTimeInfo = new StringBuilder();
                    StringBuilder endTimeInfo = new StringBuilder();
                    StringBuilder startYear = new StringBuilder();
                    StringBuilder startMonth = new StringBuilder();
                    StringBuilder startDay = new StringBuilder();
                    StringBuilder startTime = new StringBuilder();
                    StringBuilder endTime = new StringBuilder();

                    for (int j = 0; j < verticalBox.getChildCount(); j++) {
                        if (verticalBox.getChildAt(j) instanceof Spinner) {
                            Spinner spinner = (Spinner) verticalBox.getChildAt(j);
                            String selectedValue = spinner.getSelectedItem().toString();
                            // Spinners are told apart by the unit character in their selected
                            // item, not by their position, so the spinners can be in any order.
                            if (selectedValue.contains("年")) {
                                startYear.append(selectedValue);
                            } else if (selectedValue.contains("月")) {
                                startMonth.append(selectedValue);
                            } else if (selectedValue.contains("日")) {
                                startDay.append(selectedValue);
                            }
                        } else if (verticalBox.getChildAt(j) instanceof TextView) {
                            TextView textView = (TextView) verticalBox.getChildAt(j);
                            String timeRange = textView.getText().toString();
                            // Every TextView directly in that box must hold text with one space on
                            // each side of '~'. Example: "9:30 ~ 18:30" has '~' at index 5, giving
                            // "9:30" and "18:30". A TextView without '~' makes indexOf return -1,
                            // and substring then throws.
                            int index = timeRange.indexOf("~");
                            startTime.append(timeRange.substring(0, index - 1));
                            endTime.append(timeRange.substring(index + 2));
                        }
                    }

                    // The year, month and day items are joined with no separator, followed by a
                    // space and the time. The start and end strings share the row's single date
                    // and differ only in the time.
                    startTimeInfo.append(startYear).append(startMonth).append(startDay).append(' ').append(startTime);
                    endTimeInfo.append(startYear).append(startMonth).append(startDay).append(' ').append(endTime);

                    ArrayMap timeEntry = new ArrayMap();
                    timeEntry.put("start_time", TimeFormatter.parse(startTimeInfo.toString()));
                    timeEntry.put("end_time", TimeFormatter.parse(endTimeInfo.toString()));
                    timeEntries.add(timeEntry);
                }

                // This is empty only when the container has no rows, since every row adds one
                // entry.
                if (timeEntries.size() <= 0) {
                    ToastUtil.showToastForDuration(this, "请选择工作时间范围", 1000);
                    return;
                }

                // work_time is sent as the list of ArrayMaps built above. id comes from the bean,
                // so it is null if the bean failed to parse.
                HashMap params = new HashMap<>();
                params.put("id", partId);
                params.put("post_type_id", postTypeId);
                params.put("job_name", jobName);
                params.put("height", height);
                params.put("city_id", cityId);
                params.put("area_id", areaId);
                params.put("work_time", timeEntries);

                ((RequestPresenter) presenter).request(params, "api/v1/jobintension/addexpectedposition");
                loadingDialog.show();
                break;

            case R.id.btn_release:
                startActivity(new Intent(this, EducationExperienceActivity.class));
                break;
        }

    }

    /**
     * Builds the picker only on the first call; later calls keep the existing instance and its
     * data. Confirmations go to onCityPicked.
     */
    public void initCityPicker() {
        if (cityPicker == null) {
            cityPicker = new OptionsPicker.OptionsPickerBuilder(this, (provinceIndex, cityIndex, areaIndex, view) -> onCityPicked(provinceIndex, cityIndex, areaIndex, view))
                    .setSubmitColor(getResources().getColor(R.color.theme_color))
                    .setCancelColor(getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15)
                    .setButtonTextSize(14)
                    .setTitleSize(17)
                    .setTitleText("选择城市")
                    .setTitleColor(getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }
    }

    /**
     * provinceIndex, cityIndex and areaIndex point into the MyApplication lists.
     * cityNames, areaNames and areaBeans must stay aligned by those indexes.
     */
    private void onCityPicked(int provinceIndex, int cityIndex, int areaIndex, View view) {
        // The text is set before the null check. A pick whose area bean is null still shows in the
        // city row, while cityId and areaId keep their earlier values.
        partCityView.setText(MyApplication.cityNames.get(provinceIndex).get(cityIndex) + "-" + MyApplication.areaNames.get(provinceIndex).get(cityIndex).get(areaIndex));

        if (MyApplication.areaBeans.get(provinceIndex).get(cityIndex).get(areaIndex) == null) {
            ToastUtil.showToastForDuration(MyApplication.instance, "数据错误，没有该区域", 1000);
            return;
        }

        PCityAreaBean.AreaBean areaBean = MyApplication.areaBeans.get(provinceIndex).get(cityIndex).get(areaIndex);
        // Both ids come from the area bean, so a pick here replaces any city chosen in the city
        // spinner.
        cityId = String.valueOf(areaBean.city_id);
        areaId = String.valueOf(areaBean.area_id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_part_intension;
    }
}
