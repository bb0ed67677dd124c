/*
 * Edits a company's working hours: a start and end time, a rest-time choice and an overtime
 * choice. loadData shows a loading dialog and asks WorkTimePresenter2 for the saved setting. The
 * submit text checks all four values and posts them, with requestType set to 1. The start and end
 * times go with the picker shown from the work-time row, and the two radio groups map the checked
 * button to a code string. The model, a WorkTimePresenter, has showWorkTimePicker called on it
 * during initView, before any row click can show the picker.
 */
package com.caltador.yuecai.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.LoadingDialog;
import com.test.OptionsPicker;
import com.test.ToastUtil;
import com.test.WorkTimePresenter;
import com.test.WorkTimePresenter2;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class WorkTimeActivity extends BaseActivity implements View.OnClickListener{

    public RadioButton rbTwoTwo;
    public RadioButton rbTwoThree;
    ImageView backButton;
    LinearLayout workTimeLayout;
    public TextView timeText;
    public OptionsPicker picker;
    /**
     * Picker data: 48 times from 0:00 to 23:30 in half-hour steps, plus a nested list that holds
     * that same list once per time.
     */
    public ArrayList<String> timeOptions = new ArrayList<>();
    public ArrayList<ArrayList<String>> timeOptionLists = new ArrayList<>();

    public RadioGroup restGroup, overtimeGroup;

    /**
     * Codes from the two radio groups. Both stay null until a button is checked, and a null code
     * blocks submission.
     */
    String restTime,overtimeValue;

    TextView sureText;

    public LoadingDialog loadingDialog;

    public String startTime, endTime;

    public RadioButton rbRestOne, rbRestTwo, rbRestThree, rbRestFour, rbOvertimeOne;

    public LinearLayout contentLayout;

    /**
     * 0 for the initial load; set to 1 just before the submit request is sent.
     */
    public int requestType = 0;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * Protected factories. The presenter is cast to WorkTimePresenter2 and the model to
     * WorkTimePresenter in this class, so overrides must return those types.
     */
    protected WorkTimePresenter2 newPresenter() {
        return new WorkTimePresenter2(this);
    }

    protected WorkTimePresenter newModel() {
        return new WorkTimePresenter(this);
    }



    @Override
    public void initView() {

        backButton = (ImageView) findViewById(R.id.input_phone_back);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);

        fixTitlePadding(findViewById(R.id.input_phone_ll));
        workTimeLayout = (LinearLayout) findViewById(R.id.work_time_ll);

        timeText = (TextView) findViewById(R.id.tv_time);

        timeOptions.add("0:00");
        timeOptions.add("0:30");
        timeOptions.add("1:00");
        timeOptions.add("1:30");
        timeOptions.add("2:00");
        timeOptions.add("2:30");
        timeOptions.add("3:00");
        timeOptions.add("3:30");
        timeOptions.add("4:00");
        timeOptions.add("4:30");
        timeOptions.add("5:00");
        timeOptions.add("5:30");
        timeOptions.add("6:00");
        timeOptions.add("6:30");
        timeOptions.add("7:00");
        timeOptions.add("7:30");
        timeOptions.add("8:00");
        timeOptions.add("8:30");
        timeOptions.add("9:00");
        timeOptions.add("9:30");
        timeOptions.add("10:00");
        timeOptions.add("10:30");
        timeOptions.add("11:00");
        timeOptions.add("11:30");
        timeOptions.add("12:00");
        timeOptions.add("12:30");
        timeOptions.add("13:00");
        timeOptions.add("13:30");
        timeOptions.add("14:00");
        timeOptions.add("14:30");
        timeOptions.add("15:00");
        timeOptions.add("15:30");
        timeOptions.add("16:00");
        timeOptions.add("16:30");
        timeOptions.add("17:00");
        timeOptions.add("17:30");
        timeOptions.add("18:00");
        timeOptions.add("18:30");
        timeOptions.add("19:00");
        timeOptions.add("19:30");
        timeOptions.add("20:00");
        timeOptions.add("20:30");
        timeOptions.add("21:00");
        timeOptions.add("21:30");
        timeOptions.add("22:00");
        timeOptions.add("22:30");
        timeOptions.add("23:00");
        timeOptions.add("23:30");

        // Adds the same timeOptions object 48 times rather than copies. Every entry of the nested
        // list therefore holds all 48 times, and a change to timeOptions would show in each entry.
        for(int i=0;i<timeOptions.size();i++){
            timeOptionLists.add(timeOptions);
        }

        ((WorkTimePresenter) model).showWorkTimePicker();

        //休息时间
        restGroup = (RadioGroup) findViewById(R.id.rg_1);
        restGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Rest options map in button order: rb_one_one to 0, rb_one_two to 1, rb_one_three
                // to 2 and rb_one_four to 3. Any other id leaves the previous code in place.
                if(checkedId==R.id.rb_one_one){
                    restTime = "0";
                }
                if(checkedId==R.id.rb_one_two){
                    restTime = "1";
                }
                if(checkedId==R.id.rb_one_three){
                    restTime = "2";
                }
                if(checkedId==R.id.rb_one_four){
                    restTime = "3";
                }
            }
        });

        //加班情况
        overtimeGroup = (RadioGroup) findViewById(R.id.rg_2);
        overtimeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Overtime options map rb_two_one to 0, rb_two_two to 1 and rb_two_three to 2, and
                // the code is later sent as over_time.
                if(checkedId==R.id.rb_two_one){
                    overtimeValue = "0";
                }
                if(checkedId==R.id.rb_two_two){
                    overtimeValue = "1";
                }
                if(checkedId==R.id.rb_two_three){
                    overtimeValue = "2";
                }
            }
        });

        //完成
        sureText = (TextView) findViewById(R.id.tv_sure);

        loadingDialog = new LoadingDialog(this);
        // A tap outside the dialog does not close it, so the user cannot dismiss it that way while
        // a request is running.
        loadingDialog.setCanceledOnTouchOutside(false);


        contentLayout.setVisibility(View.GONE);

        rbRestOne = (RadioButton) findViewById(R.id.rb_one_one);
        rbRestTwo = (RadioButton) findViewById(R.id.rb_one_two);
        rbRestThree = (RadioButton) findViewById(R.id.rb_one_three);
        rbRestFour = (RadioButton) findViewById(R.id.rb_one_four);
        rbOvertimeOne = (RadioButton) findViewById(R.id.rb_two_one);
        rbTwoTwo = (RadioButton) findViewById(R.id.rb_two_two);
        rbTwoThree = (RadioButton) findViewById(R.id.rb_two_three);

    }

    @Override
    public void initData() {
        workTimeLayout.setOnClickListener(this);

        sureText.setOnClickListener(this);

        backButton.setOnClickListener(this);

    }

    @Override
    public void loadData() {

        // The request carries no parameters; the dialog is shown first so the user waits for the
        // saved setting.
        loadingDialog.setNotice("加载中...");
        loadingDialog.show();

        HashMap<String,String> map = new HashMap<>();

        ((WorkTimePresenter2)presenter).request(map,"api/v1/companyhomepage/select_work_time");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.input_phone_back:
                finish();
                break;
            case R.id.work_time_ll:
                // The picker is filled again each time the row is tapped, from the two option
                // lists built in initView.
                picker.setPicker(timeOptions,timeOptionLists,null);
                picker.show();
                break;
            case R.id.tv_sure:

                // Checks run in order: work time, rest time, overtime. The first gap shows a
                // one-second toast and returns before the dialog appears or requestType changes.
                if(startTime == null || startTime.equals("") || endTime == null || endTime.equals("")){
                    ToastUtil.showToastForDuration(this,"请选择工作时间",1000);
                    return;
                }

                if(restTime == null || restTime.equals("")){
                    ToastUtil.showToastForDuration(this,"请选择休息时间",1000);
                    return;

                }
                if(overtimeValue == null || overtimeValue.equals("")){
                    ToastUtil.showToastForDuration(this,"请选择加班情况",1000);
                    return;

                }

                loadingDialog.setNotice("请求中...");
                loadingDialog.show();

                // Choosing the third rest button and the first overtime button sends rest_time 2
                // and over_time 0, alongside the start and end times.
                HashMap<String, String> map = new HashMap<>();
                requestType = 1;
                map.put("work_start_time", startTime);
                map.put("work_end_time", endTime);
                map.put("rest_time", restTime);
                map.put("over_time", overtimeValue);
                ((WorkTimePresenter2) presenter).request(map, "api/v1/companyhomepage/worktime");

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_time;
    }
}
