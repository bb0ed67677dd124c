/*
 * Edits one part-time job posting: it loads the job named by the launching intent's "id" extra,
 * fills a form of text fields, spinners, checkboxes, a list of work-time rows and a city/area
 * picker, and sends the checked form back through JobPresenter. initView looks up the views and
 * sets up the fixed option lists and pickers, initData wires the listeners, and loadData sends the
 * detail request. refreshWorkTimes turns workTimes into one editable row each and must run after
 * workTimes and the base date fields are assigned; it is also where the settlement date picker is
 * built. Every request goes through presenter.request with a parameter map and an endpoint path
 * while the loading dialog shows. The submit step reads the work-time rows back from the view tree
 * by position and type, so the row layout's child order is part of what it relies on.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.test.TimeFormatter;
import com.test.KeyboardUtil;
import com.test.ToastUtil;
import com.test.ScreenUtil;
import com.test.WorkTimeModel;
import com.test.TimeRangePicker;
import com.test.LoadingDialog;
import com.test.KeyboardHeightHelper;
import com.test.DatePickerDialog;
import com.test.UsualDialog;
import com.test.OptionsPicker;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.JobPresenter;
import com.test.JobModel;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.CityBean;
import com.caltador.yuecai.bean.PCityAreaBean;
import com.caltador.yuecai.bean.WorkTimeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/**
 * Implements OnClickListener itself, so one switch in onClick handles every button and layout that
 * initData registers with this.
 */
public class PostJobesPartTimeActivity extends BaseActivity implements View.OnClickListener {
    Button clearButton;
    TextView loginText;
    /**
     * Shown before each request; initView makes it non-cancelable, so neither back nor a tap
     * outside closes it while a request is under way.
     */
    public LoadingDialog loadingDialog;
    /**
     * Rebuilt on every delete tap by showDeleteConfirm; handleDeleteResult dismisses it when the
     * cancel button is pressed.
     */
    public UsualDialog confirmDialog;
    //--------选择城市用到的视图--------
    public Spinner citySpinner;
    /**
     * Filled from a city-list response in handleCityList and only read inside that method.
     */
    ArrayList<CityBean> cities;
    public List<String> unusedList1 = new ArrayList<>();
    public List<String> unusedList2 = new ArrayList<>();
    public ArrayAdapter unusedAdapter;
    public Spinner areaSpinner;
    public EditText jobNameEdit, peopleNumEdit, heightStartEdit, heightEndEdit, ageStartEdit, ageEndEdit, priceEdit, addressEdit, principalEdit, phoneEdit, remarksEdit;
    public Spinner sexSpinner, priceTypeSpinner, settlementSpinner;
    public LinearLayout bottomLayout;
    public Button nextButton, openJobButton;
    private ImageView backButton;
    private Button releaseButton;
    /**
     * Set to "1" in initView and not changed anywhere here; sent as post_type_id, the same value
     * loadData sends.
     */
    private String postType;
    public CheckBox heightCheckBox, ageCheckBox;
    private ArrayAdapter<String> sexAdapter, priceTypeAdapter, settlementAdapter;
    private DatePickerDialog datePicker;
    private RelativeLayout cityLayout;
    /**
     * Both are written by onCityPicked; cityId is also written when the city spinner built in
     * handleCityList changes. Submit refuses to go on while either is null or empty.
     */
    public String cityId, areaId;
    public TextView cityText;
    public OptionsPicker cityPicker;//页面用到的省市picker
    public ArrayList<String> workTypeNames = new ArrayList<>();
    public ArrayList<String> settlementNames = new ArrayList<>();
    /**
     * Parallel lists: entry i of the names belongs to the id at entry i of the ids, so
     * handleCityList clears and fills them together.
     */
    List<String> cityNameList = new ArrayList<>();
    List<String> cityIdList = new ArrayList<>();
    private ArrayAdapter cityAdapter;
    public TextView yearText;
    /**
     * Chooses the open_job value the open/close button sends: 0 sends "1", any other value sends
     * "0".
     */
    public int jobStatus;
    public LinearLayout workTimeLayout;
    /**
     * Reference date and time used for rows added with the plus button and for both ends of the
     * settlement date picker's range.
     */
    public int baseYear, baseMonth, baseDay, baseHour, baseMinute;
    /**
     * Stored time ranges; refreshWorkTimes builds one row per entry and needs this set before it
     * runs.
     */
    public ArrayList<WorkTimeBean> workTimes;
    public LinearLayout rootLayout;
    public ScrollView scrollView;

    /**
     * Spinner labels. The settlement labels are matched by exact text in onClick to become codes
     * 1, 2 and 3, so a change to one of those strings changes what is sent.
     */
    public final String[] sexOptions = {"不限", "男", "女"};
    private final String[] priceUnits = {"元/人次", "元/小时", "元/天", "元/月"};
    private final String[] settlementOptions = {"日结", "月结", "指定日期"};
    public ArrayList<String> sexList = new ArrayList<>();
    public ArrayList<String> priceTypeList = new ArrayList<>();
    public ArrayList<String> settlementList = new ArrayList<>();
    /**
     * Rebuilt on each submit from the rows on screen; each map holds a start_time and an end_time.
     */
    private List<ArrayMap> workTimeMaps = new ArrayList<>();
    /**
     * Pattern for the settlement time shown in yearText; that same text is what submit passes to
     * TimeFormatter.parse.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /**
     * From the intent's "id" extra; it stays null when the extra is absent, and that null then
     * goes into every request map.
     */
    String jobId;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * Typed as JobPresenter, which is what lets the (JobPresenter) presenter casts throughout this
     * class succeed; a subclass can override it to supply another JobPresenter.
     */
    protected JobPresenter newPresenter() {
        return new JobPresenter(this);
    }

    /**
     * Typed as JobModel for the same reason: refreshWorkTimes and handleCityList cast model to
     * JobModel to read currentTime, cityName and cityId.
     */
    protected JobModel newModel() {
        return new JobModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_job_parttime;
    }

    /**
     * Finds every view, builds the three fixed-option spinners and gives the city picker its
     * province, city and area lists; initCityPicker runs before the setPicker call at the end so
     * cityPicker exists by then.
     */
    @Override
    public void initView() {
        clearButton = findViewById(R.id.btn_clear);
        loginText = findViewById(R.id.tv_login);
        // Cancel on back and on outside touch are both turned off, so the dialog stays until code
        // dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        fixTitlePadding(findViewById(R.id.company_mine_ll));
        backButton = findViewById(R.id.fanhui);
        // Fixed here; the submit check for an empty postType therefore always passes.
        postType = "1";
        citySpinner = findViewById(R.id.spin_city);
        areaSpinner = findViewById(R.id.spin_area);
        nextButton = findViewById(R.id.next_mine);
        jobNameEdit = findViewById(R.id.edt_job_name);
        peopleNumEdit = findViewById(R.id.ed_number_people);
        heightStartEdit = findViewById(R.id.ed_sheight);
        heightEndEdit = findViewById(R.id.ed_eheight);
        ageStartEdit = findViewById(R.id.ed_sage);
        ageEndEdit = findViewById(R.id.ed_eage);
        priceEdit = findViewById(R.id.ed_price);
        sexSpinner = findViewById(R.id.spin_sex);
        priceTypeSpinner = findViewById(R.id.spin_price_type);
        settlementSpinner = findViewById(R.id.spin_set_type);
        yearText = findViewById(R.id.tv_year);
        releaseButton = findViewById(R.id.btn_release);
        addressEdit = findViewById(R.id.ed_address);
        principalEdit = findViewById(R.id.ed_principal);
        phoneEdit = findViewById(R.id.ed_tphone);
        remarksEdit = findViewById(R.id.ed_remarks);
        bottomLayout = findViewById(R.id.ll_bottom);
        scrollView = findViewById(R.id.scoll_1);
        openJobButton = findViewById(R.id.open_job_btn);
        cityLayout = findViewById(R.id.rr_part_city);
        cityText = findViewById(R.id.tv_part_city);
        heightCheckBox = findViewById(R.id.ck_height);
        ageCheckBox = findViewById(R.id.ck_age);
        workTimeLayout = findViewById(R.id.ll_view1);
        rootLayout = findViewById(R.id.ll_root);
        
        //初始化城市选择器
        initCityPicker();

        // getStringExtra returns null for a missing key instead of throwing, so without an "id"
        // extra jobId is simply null.
        try {
            Intent intent = this.getIntent();
            jobId = intent.getStringExtra("id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //性别下拉
        for (int i = 0; i < sexOptions.length; i++) {
            sexList.add(sexOptions[i]);
        }
        // The adapter wraps sexList itself, so the list is filled first; price type and settlement
        // below follow the same pattern with their own lists.
        sexAdapter = new ArrayAdapter<>(this,  android.R.layout.simple_spinner_item, sexList);
        //     设置数组适配器的布局样式
        sexAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        sexSpinner.setAdapter(sexAdapter);
        //     选择监听
        sexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String releaseName = sexList.get(i);
                adapterView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //工资类型
        for (int i = 0; i < priceUnits.length; i++) {
            priceTypeList.add(priceUnits[i]);
        }
        priceTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, priceTypeList);
        //     设置数组适配器的布局样式
        priceTypeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        priceTypeSpinner.setAdapter(priceTypeAdapter);
        //     选择监听
        priceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String releaseName = priceTypeList.get(i);
                adapterView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //结算类型
        for (int i = 0; i < settlementOptions.length; i++) {
            settlementList.add(settlementOptions[i]);
        }
        settlementAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, settlementList);
        //     设置数组适配器的布局样式
        settlementAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        settlementSpinner.setAdapter(settlementAdapter);
        //     选择监听
        settlementSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String releaseName = settlementList.get(i);
                adapterView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Three nested levels from MyApplication: province names, cities per province and areas
        // per city. onCityPicked indexes these lists and MyApplication.areaBeans with the picked
        // positions, so all of them must line up entry for entry.
        cityPicker.setPicker(MyApplication.provinceNames, MyApplication.cityNames, MyApplication.areaNames);

    }

    /**
     * Called after a date spinner changes; it shows the first entry of each of the four time lists
     * as they stand after updateDate, each label cut by its last character, so "8时" becomes "8".
     */
    public void showTimeRange(WorkTimeModel workTimeModel, TextView hoursText) {
        String startHourItem = workTimeModel.startHourItems.get(0);
        String startHour = startHourItem.substring(0, startHourItem.length() - 1);
        String startMinuteItem = workTimeModel.startMinuteItems.get(0);
        String startMinute = startMinuteItem.substring(0, startMinuteItem.length() - 1);
        String endHourItem = workTimeModel.endHourItems.get(0);
        String endHour = endHourItem.substring(0, endHourItem.length() - 1);
        String endMinuteItem = workTimeModel.endMinuteItems.get(0);
        String endMinute = endMinuteItem.substring(0, endMinuteItem.length() - 1);
        hoursText.setText(startHour + ":" + startMinute + " ~ " + endHour + ":" + endMinute);
    }

    /**
     * This selects the spinners and builds the hours text from the range parsed out of the stored
     * start and end times. Keys are read as parseTimeRange spells them, including "startMintutes" and
     * "endMintutes". optInt gives 0 for a missing key, so a missing part becomes a label such as
     * "0月" that matches nothing. With no match the spinner keeps its selection and that piece of
     * the text is left out.
     */
    public void fillTimeSelection(Spinner yearSpinner, Spinner monthSpinner, Spinner daySpinner, TextView hoursText, WorkTimeModel workTimeModel, long startTimeValue, long endTimeValue) throws JSONException {
        // The returned object is read by key below, one key per spinner or time part.
        JSONObject timeInfo = workTimeModel.parseTimeRange(startTimeValue, endTimeValue);
        // Each date spinner is matched by rebuilding its label from the number, so month 3 finds
        // "3月"; a list holding zero-padded labels such as "03月" would not match and the spinner
        // would stay where it is.
        for (int i = 0; i < workTimeModel.yearItems.size(); i++) {
            if (workTimeModel.yearItems.get(i).equals(timeInfo.optInt("year") + "年")) {
                yearSpinner.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < workTimeModel.monthItems.size(); i++) {
            if (workTimeModel.monthItems.get(i).equals(timeInfo.optInt("month") + "月")) {
                monthSpinner.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < workTimeModel.dayItems.size(); i++) {
            if (workTimeModel.dayItems.get(i).equals(timeInfo.optInt("day") + "日")) {
                daySpinner.setSelection(i);
                break;
            }
        }
        // The hours text is built one part at a time, each label cut by its unit and followed by
        // its separator; when all four match it reads like "8:30 ~ 17:00", the form submit splits
        // on "~".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < workTimeModel.startHourItems.size(); i++) {
            if (workTimeModel.startHourItems.get(i).equals(timeInfo.optInt("startHours") + "时")) {
                String item = workTimeModel.startHourItems.get(i);
                sb.append(item.substring(0, item.length() - 1));
                sb.append(':');
                break;
            }
        }
        for (int i = 0; i < workTimeModel.startMinuteItems.size(); i++) {
            if (workTimeModel.startMinuteItems.get(i).equals(timeInfo.optInt("startMintutes") + "分")) {
                String item = workTimeModel.startMinuteItems.get(i);
                sb.append(item.substring(0, item.length() - 1));
                sb.append(" ~ ");
                break;
            }
        }
        for (int i = 0; i < workTimeModel.endHourItems.size(); i++) {
            if (workTimeModel.endHourItems.get(i).equals(timeInfo.optInt("endHours") + "时")) {
                String item = workTimeModel.endHourItems.get(i);
                sb.append(item.substring(0, item.length() - 1));
                sb.append(':');
                break;
            }
        }
        for (int i = 0; i < workTimeModel.endMinuteItems.size(); i++) {
            if (workTimeModel.endMinuteItems.get(i).equals(timeInfo.optInt("endMintutes") + "分")) {
                String item = workTimeModel.endMinuteItems.get(i);
                sb.append(item.substring(0, item.length() - 1));
                break;
            }
        }
        hoursText.setText(sb);
    }

    /**
     * Builds the settlement date picker, then appends one row to workTimeLayout per workTimes
     * entry. Each row owns a WorkTimeModel built from the stored start and end times plus the
     * model's currentTime, and its spinners and hours picker read and write that model only. Row 0
     * shows the plus button and has no remove action; the others show the minus button. Existing
     * children are not removed, so a second call adds a second set of rows.
     */
    public void refreshWorkTimes() throws JSONException {
        // showDatePicker reads the base date fields, so they must hold the reference time already;
        // it is also the only place datePicker is assigned.
        showDatePicker();
        for (int i = 0; i < workTimes.size(); i++) {
            // currentTime comes from the JobModel; the cast relies on newModel returning a
            // JobModel.
            WorkTimeModel workTimeModel = new WorkTimeModel(workTimes.get(i).start_time, workTimes.get(i).end_time, ((JobModel) model).currentTime);
            View rowView = View.inflate(this, R.layout.release_work_time2, null);
            ImageView iv_add = rowView.findViewById(R.id.iv_add);
            ImageView iv_mi = rowView.findViewById(R.id.iv_mi);
            Spinner spinYear = rowView.findViewById(R.id.spin_year);
            Spinner spinMonth = rowView.findViewById(R.id.spin_month);
            // The first row offers adding and the rest offer removing, so at least the first
            // stored row stays on screen.
            if (i == 0) {
                iv_mi.setVisibility(View.GONE);
                iv_add.setVisibility(View.VISIBLE);
            } else {
                iv_mi.setVisibility(View.VISIBLE);
                iv_add.setVisibility(View.GONE);
            }
            // The adapters wrap the model's own item lists, so after updateDate alters those lists
            // notifyDataSetChanged is enough for the dropdowns to show the new entries.
            ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(this, R.layout.tt_tt, workTimeModel.yearItems);
            //     设置数组适配器的布局样式
            yearAdapter.setDropDownViewResource(R.layout.ll_ll2);
            spinYear.setAdapter(yearAdapter);

            ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(this, R.layout.tt_tt, workTimeModel.monthItems);
            //     设置数组适配器的布局样式
            monthAdapter.setDropDownViewResource(R.layout.ll_ll2);
            spinMonth.setAdapter(monthAdapter);

            Spinner spinDay = rowView.findViewById(R.id.spin_day);
            ArrayAdapter<String> dayAdapter = new ArrayAdapter<>(this, R.layout.tt_tt, workTimeModel.dayItems);
            //     设置数组适配器的布局样式
            dayAdapter.setDropDownViewResource(R.layout.ll_ll2);
            spinDay.setAdapter(dayAdapter);
            //时间段
            TextView tv_hours = rowView.findViewById(R.id.tv_hours);

            // The callback writes the chosen range into this row's tv_hours only; the lambda
            // captures this row's model and text view, one picker per row.
            TimeRangePicker timePicker = new TimeRangePicker.Builder(this, (startHourIndex, startMinuteIndex, endHourIndex, endMinuteIndex, view) -> updateTimeText(workTimeModel, tv_hours, startHourIndex, startMinuteIndex, endHourIndex, endMinuteIndex, view))
                    .setSubmitColor(getResources().getColor(R.color.theme_color))
                    .setCancelColor(getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15).setButtonTextSize(14).setTitleSize(17)
                    .setTitleText("时间段").setTitleColor(getResources().getColor(R.color.color_333333))
                    .setLabels(":", "~", ":", "")
                    .setWorkTimeModel(workTimeModel).build();
            tv_hours.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setPicker runs on every tap so the wheels show the model's lists as they are
                    // at that moment, after any date change.
                    timePicker.setPicker(workTimeModel.startHourItems, workTimeModel.startMinuteItems, workTimeModel.endHourItems, workTimeModel.endMinuteItems);
                    timePicker.show();
                }
            });
            spinYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // A Spinner reports its selection once after layout; this flag swallows that
                    // first call, so showing a stored range does not reset month and day or
                    // overwrite the hours text fillTimeSelection wrote.
                    if (workTimeModel.yearInitialized == 0) {
                        workTimeModel.setYearInitialized(1);
                    } else {
                        String yearLabel = workTimeModel.yearItems.get(i);
                        // The year number is the label minus its unit; only the first of the seven
                        // ints carries a value, the others are -1. Month and day then go back to
                        // their first entries and the hours text is redrawn from the first entries
                        // of the time lists.
                        workTimeModel.updateDate(Integer.valueOf(yearLabel.substring(0, yearLabel.length() - 1)), -1, -1, -1, -1, -1, -1);
                        spinMonth.setSelection(0);
                        monthAdapter.notifyDataSetChanged();
                        spinDay.setSelection(0);
                        dayAdapter.notifyDataSetChanged();
                        showTimeRange(workTimeModel, tv_hours);
                        adapterView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Same first-call skip as the year spinner, using the month flag.
                    if (workTimeModel.monthInitialized == 0) {
                        workTimeModel.setMonthInitialized(1);
                    } else {
                        String monthLabel = workTimeModel.monthItems.get(i);
                        // A month change resets the day and the hours text but leaves the year as
                        // chosen.
                        workTimeModel.updateDate(-1, Integer.valueOf(monthLabel.substring(0, monthLabel.length() - 1)), -1, -1, -1, -1, -1);
                        spinDay.setSelection(0);
                        dayAdapter.notifyDataSetChanged();
                        showTimeRange(workTimeModel, tv_hours);
                        adapterView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            spinDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (workTimeModel.dayInitialized == 0) {
                        workTimeModel.setDayInitialized(1);
                    } else {
                        String dayLabel = workTimeModel.dayItems.get(i);
                        // A day change moves no other spinner; it only updates the model and
                        // redraws the hours text.
                        workTimeModel.updateDate(-1, -1, Integer.valueOf(dayLabel.substring(0, dayLabel.length() - 1)), -1, -1, -1, -1);
                        showTimeRange(workTimeModel, tv_hours);
                        adapterView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Only row 0 gets the add action; each tap builds a fresh row with its own model,
            // spinners and picker.
            if (i == 0) {
                iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // New rows start from the base date and time, not from a stored range.
                        WorkTimeModel newWorkTimeModel = new WorkTimeModel(baseYear, baseMonth, baseDay, baseHour, baseMinute);
                        View newRowView = View.inflate(PostJobesPartTimeActivity.this, R.layout.release_work_time2, null);
                        ImageView iv_add = newRowView.findViewById(R.id.iv_add);
                        ImageView iv_mi = newRowView.findViewById(R.id.iv_mi);
                        iv_add.setVisibility(View.GONE);
                        iv_mi.setVisibility(View.VISIBLE);
                        Spinner spinYear = newRowView.findViewById(R.id.spin_year);
                        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(PostJobesPartTimeActivity.this, R.layout.tt_tt, newWorkTimeModel.yearItems);
                        //     设置数组适配器的布局样式
                        yearAdapter.setDropDownViewResource(R.layout.ll_ll2);
                        spinYear.setAdapter(yearAdapter);

                        Spinner spinMonth = newRowView.findViewById(R.id.spin_month);
                        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(PostJobesPartTimeActivity.this, R.layout.tt_tt, newWorkTimeModel.monthItems);
                        //     设置数组适配器的布局样式
                        monthAdapter.setDropDownViewResource(R.layout.ll_ll2);
                        spinMonth.setAdapter(monthAdapter);

                        Spinner spinDay = newRowView.findViewById(R.id.spin_day);
                        ArrayAdapter<String> dayAdapter = new ArrayAdapter<>(PostJobesPartTimeActivity.this, R.layout.tt_tt, newWorkTimeModel.dayItems);
                        //     设置数组适配器的布局样式
                        dayAdapter.setDropDownViewResource(R.layout.ll_ll2);
                        spinDay.setAdapter(dayAdapter);
                        //时间段
                        TextView tv_hours = newRowView.findViewById(R.id.tv_hours);
                        // First text comes straight from the model's start and end hour and minute
                        // fields, in the same "H:M ~ H:M" form that submit splits.
                        tv_hours.setText(newWorkTimeModel.startHour + ":" + newWorkTimeModel.startMinute + " ~ " + newWorkTimeModel.endHour + ":" + newWorkTimeModel.endMinute);

                        TimeRangePicker timePicker = new TimeRangePicker.Builder(PostJobesPartTimeActivity.this, (startHourIndex, startMinuteIndex, endHourIndex, endMinuteIndex, pickerView) -> {
                            updateTimeText(newWorkTimeModel, tv_hours, startHourIndex, startMinuteIndex, endHourIndex, endMinuteIndex, pickerView);
                        }
                        )
                                .setSubmitColor(PostJobesPartTimeActivity.this.getResources().getColor(R.color.theme_color))
                                .setCancelColor(PostJobesPartTimeActivity.this.getResources().getColor(R.color.color_333333))
                                .setTitleBgColor(PostJobesPartTimeActivity.this.getResources().getColor(R.color.color_f5f3f3))
                                .setContentTextSize(15).setButtonTextSize(14).setTitleSize(17)
                                .setTitleText("时间段").setTitleColor(PostJobesPartTimeActivity.this.getResources().getColor(R.color.color_333333))
                                .setLabels(":", "~", ":", "")
                                .setWorkTimeModel(newWorkTimeModel).build();
                        tv_hours.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                timePicker.setPicker(newWorkTimeModel.startHourItems, newWorkTimeModel.startMinuteItems, newWorkTimeModel.endHourItems, newWorkTimeModel.endMinuteItems);
                                timePicker.show();
                            }
                        });

                        // Rows added with the plus button have no initialized flag. Every
                        // callback, including the first one after layout, goes through updateDate and
                        // resets month and day.
                        spinYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String yearLabel = newWorkTimeModel.yearItems.get(i);
                                newWorkTimeModel.updateDate(Integer.valueOf(yearLabel.substring(0, yearLabel.length() - 1)), -1, -1, -1, -1, -1, -1);
                                spinMonth.setSelection(0);
                                monthAdapter.notifyDataSetChanged();
                                spinDay.setSelection(0);
                                dayAdapter.notifyDataSetChanged();
                                showTimeRange(newWorkTimeModel, tv_hours);
                                adapterView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        spinMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String monthLabel = newWorkTimeModel.monthItems.get(i);
                                newWorkTimeModel.updateDate(-1, Integer.valueOf(monthLabel.substring(0, monthLabel.length() - 1)), -1, -1, -1, -1, -1);
                                spinDay.setSelection(0);
                                dayAdapter.notifyDataSetChanged();
                                showTimeRange(newWorkTimeModel, tv_hours);
                                adapterView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        spinDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String dayLabel = newWorkTimeModel.dayItems.get(i);
                                newWorkTimeModel.updateDate(-1, -1, Integer.valueOf(dayLabel.substring(0, dayLabel.length() - 1)), -1, -1, -1, -1);
                                showTimeRange(newWorkTimeModel, tv_hours);
                                adapterView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // Removes only this added row; rows from stored data have their own remove
                        // actions.
                        iv_mi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                workTimeLayout.removeView(newRowView);
                            }
                        });
                        // Added rows go at the end, after all stored rows, so their order on
                        // submit follows the order of adding.
                        workTimeLayout.addView(newRowView);
                    }
                });
            } else {
                // Stored rows after the first can be removed; removal drops them from what submit
                // reads.
                iv_mi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        workTimeLayout.removeView(rowView);
                    }
                });
            }
            // The row is attached first; fillTimeSelection then moves its spinners to the stored
            // date and rewrites tv_hours.
            workTimeLayout.addView(rowView);

            // A JSONException here leaves the method, keeping the rows already added and skipping
            // every later one.
            fillTimeSelection(spinYear, spinMonth, spinDay, tv_hours, workTimeModel, workTimes.get(i).start_time, workTimes.get(i).end_time);
        }
    }

    /**
     * The four indices point into startHourItems, startMinuteItems, endHourItems and endMinuteItems in that order.
     * The output has the same "H:M ~ H:M" form that the submit step splits on "~".
     */
    private static void updateTimeText(
            WorkTimeModel workTimeModel,
            TextView hoursText,
            int startHourIndex,
            int startMinuteIndex,
            int endHourIndex,
            int endMinuteIndex,
            View view
    ) {
        // Each label loses its last character, the unit; if the picked indices hold "8时", "30分",
        // "17时" and "00分", the text becomes "8:30 ~ 17:00".
        String startHourItem = workTimeModel.startHourItems.get(startHourIndex);
        String startHour = startHourItem.substring(0, startHourItem.length() - 1);
        String startMinuteItem = workTimeModel.startMinuteItems.get(startMinuteIndex);
        String startMinute = startMinuteItem.substring(0, startMinuteItem.length() - 1);
        String endHourItem = workTimeModel.endHourItems.get(endHourIndex);
        String endHour = endHourItem.substring(0, endHourItem.length() - 1);
        String endMinuteItem = workTimeModel.endMinuteItems.get(endMinuteIndex);
        String endMinute = endMinuteItem.substring(0, endMinuteItem.length() - 1);
        hoursText.setText(startHour + ":" + startMinute + " ~ " + endHour + ":" + endMinute);
    }

    /**
     * Registers listeners only; every view it touches must already have been assigned by initView.
     */
    @Override
    public void initData() {
        //---设置点击事件---
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
        yearText.setOnClickListener(this);
        openJobButton.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        // 添加编辑框焦点监听，用于滚动到正确位置
        priceEdit.setOnFocusChangeListener((v, hasFocus) -> onPriceFocusChanged(v, hasFocus));
        addressEdit.setOnFocusChangeListener((v, hasFocus) -> onAddressFocusChanged(v, hasFocus));
        principalEdit.setOnFocusChangeListener((v, hasFocus) -> onPrincipalFocusChanged(v, hasFocus));
        phoneEdit.setOnFocusChangeListener((v, hasFocus) -> onPhoneFocusChanged(v, hasFocus));
        remarksEdit.setOnFocusChangeListener((v, hasFocus) -> onRemarksFocusChanged(v, hasFocus));

        // 添加键盘高度监听
        new KeyboardHeightHelper(getWindow().getDecorView()).setListener(new KeyboardHeightHelper.Listener() {
            @Override
            public void onKeyboardShown(int i) {
                // scrollToFocusedField checks this flag, so it is set before the delayed scroll
                // runs.
                keyboardVisible = true;
                // 当软键盘弹出时，添加底部内边距
                bottomLayout.setPadding(0, 0, 0, i);
                // 延迟200毫秒后再滚动
                new Handler().postDelayed(() -> scrollAfterLayout(), 200);
            }

            private void scrollAfterLayout() {
                // 根据当前获取焦点的视图滚动到合适位置
                scrollToFocusedField();
            }

            @Override
            public void onKeyboardHidden() {
                // Set false first, so a scroll still waiting in the 200 ms delay finds the
                // keyboard hidden and does nothing.
                keyboardVisible = false;
                // 当软键盘收起时，移除底部内边距
                bottomLayout.setPadding(0, 0, 0, 0);
            }
        });

        // Typing a height unchecks the no-limit box, and a lone "0" is cleared at once, so the
        // first digit typed can't be zero.
        heightStartEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (((value == null) || (value.equals("")))) {
                    return;
                }
                // Clearing fires afterTextChanged again with empty text, which returns at the
                // first check; this outer call then goes on with the old "0" and still unchecks
                // the box.
                if (value.length() == 1 && value.equals("0")) {
                    s.clear();
                }
                if (value.equals("")) {
                    return;
                }
                // Typed heights and the ticked box exclude each other: typing unticks it, and
                // ticking it empties both fields through the listener below.
                if (heightCheckBox.isChecked()) {
                    heightCheckBox.setChecked(false);
                }
            }
        });

        heightEndEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (((value == null) || (value.equals("")))) {
                    return;
                }
                if (value.length() == 1 && value.equals("0")) {
                    s.clear();
                }
                if (value.equals("")) {
                    return;
                }
                if (heightCheckBox.isChecked()) {
                    heightCheckBox.setChecked(false);
                }
            }
        });

        // Acts only when ticked. Emptying the fields calls the two watchers above with empty text,
        // which return early, so the box stays ticked.
        heightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (heightCheckBox.isChecked()) {
                    heightStartEdit.setText("");
                    heightEndEdit.setText("");
                }
            }
        });

        // Same rules as the height fields, tied to ageCheckBox instead.
        ageStartEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (((value == null) || (value.equals("")))) {
                    return;
                }
                if (value.length() == 1 && value.equals("0")) {
                    s.clear();
                }
                if (value.equals("")) {
                    return;
                }
                if (ageCheckBox.isChecked()) {
                    ageCheckBox.setChecked(false);
                }
            }
        });

        ageEndEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (((value == null) || (value.equals("")))) {
                    return;
                }
                if (value.length() == 1 && value.equals("0")) {
                    s.clear();
                }
                if (value.equals("")) {
                    return;
                }
                if (ageCheckBox.isChecked()) {
                    ageCheckBox.setChecked(false);
                }
            }
        });

        // Ticking empties both age fields; the watchers then see empty text and leave the box
        // ticked.
        ageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (ageCheckBox.isChecked()) {
                    ageStartEdit.setText("");
                    ageEndEdit.setText("");
                }
            }
        });

        // Clears a lone "0"; this field has no checkbox to untick.
        peopleNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (((value == null) || (value.equals("")))) {
                    return;
                }
                if (value.length() == 1 && value.equals("0")) {
                    s.clear();
                }
            }
        });

        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (((value == null) || (value.equals("")))) {
                    return;
                }
                // A lone "." is cleared too, so the price can't begin with a decimal point; a
                // later point, as in "12.5", is kept.
                if (value.length() == 1 && (value.equals("0") || value.equals("."))) {
                    s.clear();
                }
            }
        });
    }

    // 标记变量，用于跟踪键盘和焦点状态
    boolean keyboardVisible = false;
    /**
     * One flag per field that has a scroll offset; scrollToFocusedField checks them in the order
     * price, address, principal, phone, remarks and acts on the first one set.
     */
    boolean priceFocused = false;
    boolean addressFocused = false;
    boolean principalFocused = false;
    boolean phoneFocused = false;
    boolean remarksFocused = false;

    // 焦点变化方法
    private void onPriceFocusChanged(View v, boolean hasFocus) {
        // Runs on both gain and loss of focus, so a field that loses focus clears its own flag.
        priceFocused = hasFocus;
        scrollToFocusedField();
    }

    private void onAddressFocusChanged(View v, boolean hasFocus) {
        addressFocused = hasFocus;
        scrollToFocusedField();
    }

    private void onPrincipalFocusChanged(View v, boolean hasFocus) {
        principalFocused = hasFocus;
        scrollToFocusedField();
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        phoneFocused = hasFocus;
        scrollToFocusedField();
    }

    private void onRemarksFocusChanged(View v, boolean hasFocus) {
        remarksFocused = hasFocus;
        scrollToFocusedField();
    }

    // 滚动到获取焦点的字段
    public void scrollToFocusedField() {
        // The target is the work-time list's height plus a fixed offset per field from
        // ScreenUtil.dpToPx: 40 subtracted for price, 20 subtracted for address, then 25, 65 and
        // 105 added for principal, phone and remarks. More rows make the list taller and move
        // every target down.
        int scrollY = workTimeLayout.getHeight();

        // Focus changes call this too, but nothing scrolls while the keyboard is hidden.
        if (!keyboardVisible) {
            return;
        }

        if (priceFocused) {
            scrollView.smoothScrollTo(0, scrollY - ScreenUtil.dpToPx(40.0));
        } else if (addressFocused) {
            scrollView.smoothScrollTo(0, scrollY + ScreenUtil.dpToPx(-20.0));
        } else if (principalFocused) {
            scrollView.smoothScrollTo(0, scrollY + ScreenUtil.dpToPx(25.0));
        } else if (phoneFocused) {
            scrollView.smoothScrollTo(0, scrollY + ScreenUtil.dpToPx(65.0));
        } else if (remarksFocused) {
            scrollView.smoothScrollTo(0, scrollY + ScreenUtil.dpToPx(105.0));
        }
    }

    @Override
    public void loadData() {
        // Asks for this job's details; post_type_id is the same fixed "1" that postType holds.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", jobId);
        hashMap.put("post_type_id", "1");
        ((JobPresenter) presenter).request(hashMap, "api/v1/companypositionmanagement/companyjobdes");
        // Shown after the request is handed to the presenter; nothing in this method hides it
        // again.
        loadingDialog.show();
    }

    /**
     * Turns a city-list response into the city spinner: the model's own city goes first, then each
     * other city in response order. Picking a city stores its id in cityId and requests that
     * city's areas. Any exception is printed and stops the rest of the method.
     */
    public void handleCityList(BaseCallBackBean baseCallBackBean) {
        try {
            // Writes data back out as JSON and reads it again through a TypeToken for
            // ArrayList<CityBean>, which yields typed beans whatever type data is declared as.
            JSONArray dataArray = new JSONArray(loader.toJson(baseCallBackBean.data));
            cities = loader.fromJson(dataArray.toString(), new TypeToken<ArrayList<CityBean>>() {
            }.getType());

            cityNameList.clear();
            cityIdList.clear();
            // Entry 0 is always the model's city, so the spinner opens on it; since a spinner
            // reports its first selection after layout, that city's areas are requested at once.
            cityNameList.add(((JobModel) model).cityName);
            cityIdList.add(String.valueOf(((JobModel) model).cityId));
            for (int i = 0; i <= cities.size() - 1; i++) {
                // Compared by name: a response entry whose name equals the model's city is left
                // out even if its id differs.
                if (!cities.get(i).city_name.equals(((JobModel) model).cityName)) {
                    cityNameList.add(cities.get(i).city_name);
                    cityIdList.add(String.valueOf(cities.get(i).city_id));
                }
            }

            cityAdapter = new ArrayAdapter<String>(this, R.layout.tt_tt, cityNameList);
            //     设置数组适配器的布局样式
            cityAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            citySpinner.setAdapter(cityAdapter);
            //     选择监听
            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    String city_name = cityNameList.get(i);
                    String city_id = cityIdList.get(i);
                    // This and onCityPicked both write cityId; whichever change happens last
                    // decides what submit sends.
                    cityId = city_id;
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("city_id", city_id);
                    ((JobPresenter) presenter).request(hashMap, "api/v1/province/area");
                    adapterView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Every click target registered in initData lands in this switch. In the submit case,
            // each failed check shows a toast and breaks out, so only the first problem is
            // reported and nothing is sent.
            case R.id.rr_part_city:
                //显示城市选择器
                cityPicker.show();
                break;
            case R.id.btn_clear:
                //删除职位
                showDeleteConfirm("温馨提示", "您确认删除该职位吗？");

                break;
            case R.id.fanhui:
                //返回
                finish();
                break;
            case R.id.open_job_btn:
                //停招/开启招聘
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                // Both branches call the same endpoint; only the open_job value differs with
                // jobStatus.
                if (jobStatus == 0) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("id", jobId);
                    hashMap.put("open_job", "1");
                    ((JobPresenter) presenter).request(hashMap, "api/v1/companypositionmanagement/closeposition");
                } else {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("id", jobId);
                    hashMap.put("open_job", "0");
                    ((JobPresenter) presenter).request(hashMap, "api/v1/companypositionmanagement/closeposition");
                }
                break;
            // A tap on the empty root area hides the soft keyboard.
            case R.id.ll_root:
                //隐藏键盘
                KeyboardUtil.hideKeyboard(getWindow().getDecorView(), this);
                break;
            // Reads every field first, checks the height and age ranges, then the required fields
            // in screen order, then collects the work-time rows; the request goes out only if all
            // of these pass.
            case R.id.next_mine:
                //校验并提交职位信息
                String jobName = jobNameEdit.getText().toString();//职位名称
                String peopleNumString = peopleNumEdit.getText().toString();//需求人数
                String heightStart = heightStartEdit.getText().toString();
                String heightEnd = heightEndEdit.getText().toString();
                String ageStart = ageStartEdit.getText().toString();
                String ageEnd = ageEndEdit.getText().toString();
                String sexString = sexSpinner.getSelectedItem().toString();//性别要求
                //---工资---
                String priceString = priceEdit.getText().toString();//薪资标准
                String priceTypeString = priceTypeSpinner.getSelectedItem().toString();//工资类型
                //---结算---
                String settlementTypeString = settlementSpinner.getSelectedItem().toString();//结算类型
                // Turns the label into the code sent as settlement_type: 日结 gives 1, 月结 gives 2,
                // 指定日期 gives 3. The spinner holds only these three labels, so the default branch
                // changes nothing.
                switch (settlementTypeString) {
                    case "日结":
                        settlementTypeString = "1";
                        break;
                    case "月结":
                        settlementTypeString = "2";
                        break;
                    case "指定日期":
                        settlementTypeString = "3";
                        break;
                    default:
                        break;
                }
                // Text as written by the date picker in dateFormat's pattern; if it is empty the
                // check further down stops the submit.
                String settlementTimeString = yearText.getText().toString();//结算时间

                String addressString = addressEdit.getText().toString();//详细地址
                String principalString = principalEdit.getText().toString();//负责人
                String phoneString = phoneEdit.getText().toString();//电话
                String remarksString = remarksEdit.getText().toString();//备注

                //---检验单选框的状态---
                StringBuilder heightString = new StringBuilder();//身高要求
                StringBuilder ageString = new StringBuilder();//年龄要求
                // With the box ticked its own label is sent in place of a range.
                if (heightCheckBox.isChecked()) {
                    heightString.append(heightCheckBox.getText().toString());
                } else {
                    if (heightStart.length() <= 0 || heightEnd.length() <= 0) {
                        ToastUtil.showToastForDuration(this, "请输入完整的身高要求", 1000);
                        break;
                    }
                    // The length check above guarantees a first character to read.
                    if (heightStart.substring(0, 1).equals("0") || heightEnd.substring(0, 1).equals("0")) {
                        ToastUtil.showToastForDuration(this, "身高不能以零开头", 1000);
                        break;
                    }
                    // Integer.valueOf compares the numbers, not the text, so "95" to "180" passes
                    // although "95" sorts after "180" as a string; equal ends pass too. A value
                    // past the int range throws NumberFormatException.
                    if (Integer.valueOf(heightStart) > Integer.valueOf(heightEnd)) {
                        ToastUtil.showToastForDuration(this, "身高范围右边必须大于左边", 1000);
                        break;
                    }
                    // Sent as "start,end", for example "160,180".
                    heightString.append(heightStart);
                    heightString.append(',');
                    heightString.append(heightEnd);
                }
                if (ageCheckBox.isChecked()) {
                    ageString.append(ageCheckBox.getText().toString());
                } else {
                    if (ageStart.length() <= 0 || ageEnd.length() <= 0) {
                        ToastUtil.showToastForDuration(this, "请输入完整的年龄要求", 1000);
                        break;
                    }
                    if (ageStart.substring(0, 1).equals("0") || ageEnd.substring(0, 1).equals("0")) {
                        ToastUtil.showToastForDuration(this, "年龄身高不能以零开头", 1000);
                        break;
                    }
                    if (Integer.valueOf(ageStart) > Integer.valueOf(ageEnd)) {
                        ToastUtil.showToastForDuration(this, "年龄范围右边必须大于左边", 1000);
                        break;
                    }
                    ageString.append(ageStart);
                    ageString.append(',');
                    ageString.append(ageEnd);
                }

                //---检查必填项---
                if ((postType == null) || (postType.equals(""))) {
                    ToastUtil.showToastForDuration(this, "请选择工作性质", 1000);
                    break;
                }
                if ((jobName == null) || (jobName.equals(""))) {
                    ToastUtil.showToastForDuration(this, "请输入职位名称", 1000);
                    break;
                }
                if ((peopleNumString == null) || (peopleNumString.equals(""))) {
                    ToastUtil.showToastForDuration(this, "请输入需求人数", 1000);
                    break;
                }
                // Reaching here means the field isn't empty, so there is a first character to
                // test.
                if (peopleNumString.substring(0, 1).equals("0")) {
                    ToastUtil.showToastForDuration(this, "需求人数不能以零开头", 1000);
                    break;
                }
                if (heightString.length() <= 0) {
                    ToastUtil.showToastForDuration(this, "请选择身高要求", 1000);
                    break;
                }
                if (ageString.length() <= 0) {
                    ToastUtil.showToastForDuration(this, "请选择年龄要求", 1000);
                    break;
                }
                if ((sexString == null) || (sexString.equals(""))) {
                    ToastUtil.showToastForDuration(this, "请选择性别要求", 1000);
                    break;
                }
                if ((priceString == null) || (priceString.equals(""))) {
                    ToastUtil.showToastForDuration(this, "请输入工资标准", 1000);
                    break;
                } else {
                    // A decimal point later in the number, as in "12.5", is accepted.
                    if (priceString.substring(0, 1).equals("0") || priceString.substring(0, 1).equals(".")) {
                        ToastUtil.showToastForDuration(this, "工资不能以0或小数点开头", 1000);
                        break;
                    }
                }
                if ((priceTypeString == null) || (priceTypeString.equals(""))) {
                    ToastUtil.showToastForDuration(this, "请选择工资类型", 1000);
                    break;
                }
                if ((settlementTypeString == null) || (settlementTypeString.equals(""))) {
                    ToastUtil.showToastForDuration(this, "请选择结算类型", 1000);
                    break;
                }
                if ((settlementTimeString == null) || (settlementTimeString.equals(""))) {
                    ToastUtil.showToastForDuration(this, "请选择结算时间", 1000);
                    break;
                }
                if ((cityId == null) || (cityId.equals(""))) {
                    ToastUtil.showToastForDuration(this, "请选择工作城市", 1000);
                    break;
                }
                // Only onCityPicked sets areaId, so choosing a city in the spinner alone does not
                // get past this check.
                if ((areaId == null) || (areaId.equals(""))) {
                    ToastUtil.showToastForDuration(this, "请选择工作市区", 1000);
                    break;
                }
                if ((addressString == null) || (addressString.equals(""))) {
                    ToastUtil.showToastForDuration(this, "请输入具体地址", 1000);
                    break;
                }
                if ((principalString == null) || (principalString.equals(""))) {
                    ToastUtil.showToastForDuration(this, "请输入负责人", 1000);
                    break;
                }
                if ((phoneString == null) || (phoneString.equals(""))) {
                    ToastUtil.showToastForDuration(this, "请输入联系方式", 1000);
                    break;
                }

                //---设置工作时间范围---
                workTimeMaps.clear();
                // Each child of workTimeLayout must be a ViewGroup whose first child holds the
                // date spinners and the hours TextView; rows are read by position and type, not by
                // id.
                for (int i = 0; i < workTimeLayout.getChildCount(); i++) {
                    ViewGroup root = (ViewGroup) workTimeLayout.getChildAt(i);
                    ViewGroup timeLayout = (ViewGroup) root.getChildAt(0);
                    StringBuilder startTime = new StringBuilder();
                    StringBuilder endTime = new StringBuilder();
                    StringBuilder year = new StringBuilder();
                    StringBuilder month = new StringBuilder();
                    StringBuilder day = new StringBuilder();
                    StringBuilder startTime1 = new StringBuilder();
                    StringBuilder endTime1 = new StringBuilder();

                    for (int j = 0; j < timeLayout.getChildCount(); j++) {
                        // Spinner labels are told apart by their unit, 年, 月 or 日; a label holding
                        // none of these is ignored.
                        if (timeLayout.getChildAt(j) instanceof Spinner) {
                            String workInfo = ((Spinner) timeLayout.getChildAt(j)).getSelectedItem().toString();
                            if (workInfo.contains("年")) {
                                year.append(workInfo);
                            } else if (workInfo.contains("月")) {
                                month.append(workInfo);
                            } else if (workInfo.contains("日")) {
                                day.append(workInfo);
                            }
                        } else if (timeLayout.getChildAt(j) instanceof TextView) {
                            // The text must have "~" with one space on each side: for "8:30 ~
                            // 17:00" split is 5, giving "8:30" and "17:00". Text with no "~" makes
                            // indexOf return -1, and substring then throws.
                            String timeString = ((TextView) timeLayout.getChildAt(j)).getText().toString();
                            int split = timeString.indexOf("~");
                            startTime1.append(timeString.substring(0, split - 1));
                            endTime1.append(timeString.substring(split + 2));
                        }
                    }
                    // Start and end share the row's date; month label "3月", day label "7日" and
                    // "8:30" give the year label followed by "3月7日 8:30".
                    startTime.append(year).append(month).append(day).append(' ').append(startTime1);
                    endTime.append(year).append(month).append(day).append(' ').append(endTime1);
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("start_time", TimeFormatter.parse(startTime.toString()));
                    map.put("end_time", TimeFormatter.parse(endTime.toString()));
                    workTimeMaps.add(map);
                }
                // Stops the submit when workTimeLayout has no rows, for example when workTimes was
                // empty.
                if (workTimeMaps.size() <= 0) {
                    ToastUtil.showToastForDuration(this, "请选择工作时间范围", 1000);
                    break;
                }
                // Shown just before the request is sent, after every check has passed.
                loadingDialog.show();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("id", jobId);
                hashMap.put("number_people", peopleNumString);
                hashMap.put("job_name", jobName);
                hashMap.put("post_type_id", postType);
                // height and age go into the map as StringBuilder objects, not as Strings.
                hashMap.put("height", heightString);
                hashMap.put("age", ageString);
                hashMap.put("sex", sexString);
                hashMap.put("price", priceString);
                hashMap.put("price_type", priceTypeString);
                hashMap.put("settlement_type", settlementTypeString);
                hashMap.put("settlement_time", TimeFormatter.parse(settlementTimeString));
                // work_time carries the list of start/end maps built above, one per row in screen
                // order.
                hashMap.put("work_time", workTimeMaps);
                hashMap.put("city_id", cityId);
                hashMap.put("area_id", areaId);
                hashMap.put("address", addressString);
                hashMap.put("contacts_username", principalString);
                hashMap.put("telephone", phoneString);
                hashMap.put("remarks", remarksString);
                ((JobPresenter) presenter).request(hashMap, "api/v1/companypositionmanagement/addpublishingposts");
                break;
            // datePicker is created only in showDatePicker, so this tap needs refreshWorkTimes to
            // have run; the current text is passed as the starting value.
            case R.id.tv_year://结算时间-选择时间
                //---显示时间选择器---
                datePicker.show(yearText.getText().toString());
                break;

            default:
                break;
        }
    }

    public void showDeleteConfirm(String title, String message) {
        confirmDialog = new UsualDialog(this, title, message, "确定", "取消", false);
        confirmDialog.show();

        // The listener passes the pressed button's id on to handleDeleteResult.
        confirmDialog.setClickListener(id -> handleDeleteResult(id));
    }

    /**
     * Confirm sends the delete request for jobId behind the loading dialog, cancel dismisses the
     * dialog, and any other id does nothing.
     */
    private void handleDeleteResult(int id) {
        switch (id) {
            case R.id.tv_enter:
                //确认删除
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("id", jobId);
                ((JobPresenter) presenter).request(hashMap, "/api/v1/companypositionmanagement/deletejob");
                break;
            case R.id.tv_out:
                confirmDialog.dismiss();
                break;
        }
    }

    /**
     * Limits the picker from the base moment to the same moment two years on, written as unpadded
     * "Y-M-D H:m" text: base month 5, day 3, hour 9, minute 7 give "-5-3 9:7" after the year at
     * both ends, with baseYear + 2 for the end.
     */
    private void showDatePicker() {
        int year1 = baseYear;
        int month1 = baseMonth;
        int day1 = baseDay;
        int hour1 = baseHour;
        int minute1 = baseMinute;
        StringBuilder builder = new StringBuilder();
        builder.append(baseYear + 2).append('-').append(baseMonth).append('-').append(baseDay).append(' ').append(baseHour).append(':').append(baseMinute);
        String beginTime = year1 + "-" + month1 + "-" + day1 + " " + hour1 + ":" + minute1;
        String endTime = builder.toString();

        datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(long timestamp) {
                // Writes the pick in dateFormat's pattern; submit later reads this same text back
                // from yearText.
                yearText.setText(dateFormat.format(new Date(timestamp)));
            }

        }, beginTime, endTime);
        datePicker.setTimeVisible(true);
        datePicker.setScrollLoop(true);
        datePicker.setShowAnim(true);
    }

    public void initCityPicker() {
        // Builds the picker only once; later calls find it set and do nothing. Its data comes from
        // the setPicker call at the end of initView.
        if (cityPicker == null) {
            // 初始化CityPicker
            cityPicker = new OptionsPicker.OptionsPickerBuilder(this, (optionsOneIndex, optionsTwoIndex, optionsThreeIndex, view) ->
                    onCityPicked(optionsOneIndex, optionsTwoIndex, optionsThreeIndex, view))
                    .setSubmitColor(getResources().getColor(R.color.theme_color))
                    .setCancelColor(getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(getResources().getColor(R.color.color_f5f3f3))
                    .setContentTextSize(15).setButtonTextSize(14).setTitleSize(17)
                    .setTitleText("选择城市").setTitleColor(getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "").build();
        }
    }

    /**
     * The three indices walk the same nested MyApplication lists given to setPicker: the city name
     * and area name form the "city-area" label, and areaBeans at the same three positions supplies
     * the ids. The label is set before the null check, so a missing bean leaves the new text shown
     * with the old cityId and areaId.
     */
    private void onCityPicked(int optionsOneIndex, int optionsTwoIndex, int optionsThreeIndex, View view) {
        // 获取选中的城市名称
        String selectedCity = MyApplication.cityNames.get(optionsOneIndex).get(optionsTwoIndex) +
                "-" + MyApplication.areaNames.get(optionsOneIndex).get(optionsTwoIndex).get(optionsThreeIndex);
        cityText.setText(selectedCity);

        // 获取对应的cityId和areaId
        PCityAreaBean.AreaBean areaBean = MyApplication.areaBeans.get(optionsOneIndex).get(optionsTwoIndex).get(optionsThreeIndex);
        if (areaBean == null) {
            ToastUtil.showToastForDuration(MyApplication.instance, "数据错误，没有该区域", 1000);
            return;
        }
        // Both ids come from the same bean, so city and area match each other after a pick that
        // passes the null check.
        cityId = String.valueOf(areaBean.city_id);
        areaId = String.valueOf(areaBean.area_id);
    }
}
