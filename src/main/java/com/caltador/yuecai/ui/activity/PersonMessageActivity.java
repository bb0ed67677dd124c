/*
 * Collects a user's profile (name, sex, nickname, birth month, work experience, marital status,
 * email and recommender phone) and submits it through a presenter. Each row of the layout either
 * opens an input screen for a result, opens a bottom sheet of choices, or shows a picker; the
 * chosen value is stored in a public String field and echoed in the row's TextView. Input screens
 * report back through onActivityResult, keyed by matching request and result codes. On submit the
 * required fields are checked in a fixed order, then all values go into a map sent to the
 * add-person endpoint. The presenter and model are both built with this activity, and the model's
 * picker set-up relies on the lists that loadData fills.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.BottomDialogHelper;
import com.test.LoadingDialog;
import com.test.MonthTimestampUtil;
import com.test.OptionsPicker;
import com.test.PersonMessageCallback;
import com.test.PersonMessagePresenter;
import com.test.ToastUtil;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.inputactivity.InputEmailActivity;
import com.caltador.yuecai.ui.inputactivity.InputNameActivity;
import com.caltador.yuecai.ui.inputactivity.InputNickNameActivity;
import com.caltador.yuecai.ui.inputactivity.InputPhoneActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PersonMessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Raw values sent on submit; the TextViews only show the labels, so sex holds "0" or "1" while
     * sexText shows the word.
     */
    public String userName;
    public String sex;
    public String nickname;
    /**
     * Starts at "0", the same code the single option sets, so the marital-status check on submit
     * passes even if the user never opens that sheet.
     */
    public String maritalStatus = "0";
    public String email;
    private Button submitButton;
    private RelativeLayout nameLayout, sexLayout, nicknameLayout, birthdayLayout, workExperienceLayout, maritalStatusLayout, phoneLayout, emailLayout, recommendPhoneLayout;
    public String recommenderPhone;
    private ImageView backImage;
    public TextView nameText, sexText, nicknameText, maritalStatusText, phoneText, emailText, recommendPhoneText, nextText;
    public TextView birthdayText;
    /**
     * This class never assigns birthdayPicker; onClick only needs it to be non-null once the
     * birthday row is tapped.
     */
    public OptionsPicker birthdayPicker;
    public ArrayList<String> yearList = new ArrayList<>();
    public ArrayList<String> monthList = new ArrayList<>();

    public TextView workExperienceText;
    public OptionsPicker workExperiencePicker;
    /**
     * Filled in parallel by loadData, so index i of the labels matches index i of the values.
     */
    public ArrayList<String> workExperienceLabels = new ArrayList<>();
    public ArrayList<String> workExperienceValues = new ArrayList<>();

    private Calendar calendar = Calendar.getInstance();
    public LoadingDialog loadingDialog;
    /**
     * Only read in this class; nothing here assigns it, so the submit check on it passes only
     * after another object sets it.
     */
    public String workExperience;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return createPersonInfoLoader();
    }

    /**
     * Protected factory, so a subclass can supply its own presenter while createPresenter keeps
     * its signature.
     */
    protected PersonMessagePresenter newPresenter() {
        return new PersonMessagePresenter(this);
    }

    protected PersonMessageCallback createPersonInfoLoader() {
        return new PersonMessageCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_message;
    }

    @Override
    public void initView() {
        nextText = findViewById(R.id.next);
        // Adjusts padding of the title container before any other view is used.
        fixTitlePadding(findViewById(R.id.person_message_ll));
        submitButton = findViewById(R.id.person_btn_next);
        nameLayout = findViewById(R.id.rr_name);
        sexLayout = findViewById(R.id.rr_sex);
        nicknameLayout = findViewById(R.id.rr_nickname);
        birthdayLayout = findViewById(R.id.rr_birthday);
        workExperienceLayout = findViewById(R.id.rr_work_experience);
        maritalStatusLayout = findViewById(R.id.rr_marital_status);
        phoneLayout = findViewById(R.id.rr_phone);
        emailLayout = findViewById(R.id.rr_email);
        recommendPhoneLayout = findViewById(R.id.rr_recommend_phone);

        nameText = findViewById(R.id.tv_name);
        sexText = findViewById(R.id.tv_sex);
        nicknameText = findViewById(R.id.tv_nickname);
        birthdayText = findViewById(R.id.tv_birthday);
        workExperienceText = findViewById(R.id.tv_work_experience);
        maritalStatusText = findViewById(R.id.tv_marital_status);
        phoneText = findViewById(R.id.tv_phone);
        emailText = findViewById(R.id.tv_email);
        recommendPhoneText = findViewById(R.id.recommend_phone);

        backImage = findViewById(R.id.left_back);

        // Shown at once with a non-dismissable setup; no code in this class dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("请求中...");
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        // The phone row is filled from the shared UserData instance, not from any screen launched
        // here.
        phoneText.setText(UserData.getInstance().phone);
    }

    @Override
    public void initData() {
        submitButton.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        workExperienceLayout.setOnClickListener(this);
        maritalStatusLayout.setOnClickListener(this);
        // The phone row is registered too, but onClick has no case for rr_phone, so tapping it
        // does nothing.
        phoneLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        recommendPhoneLayout.setOnClickListener(this);
        nextText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        // Sends an empty parameter map to the info endpoint, so the request carries no fields from
        // this screen.
        HashMap<String, String> params = new HashMap<>();
        ((PersonMessagePresenter)presenter).request(params, "api/v1/login/infos");
    }

    @Override
    public void loadData() {
        // Runs 17 times, i from 0 to 16: value "0" gets label "无", values "1" to "15" get labels
        // such as "7年", and value "16" gets "15年以上".
        for(int i = 0; i <= 16; i++) {
            String value = String.valueOf(i);
            workExperienceValues.add(value);

            if(i == 16) {
                workExperienceLabels.add("15年以上");
            } else if(i == 0) {
                workExperienceLabels.add("无");
            } else {
                workExperienceLabels.add(value + "年");
            }

        }

        // the current year and the 48 years before it, newest first
        int year = calendar.get(Calendar.YEAR);
        // yearList.get(0) is the current year and yearList.get(48) is 48 years earlier, so the
        // picker's first column lists the newest year first.
        for (int i = 0; i < 49; i++) {
            yearList.add(String.valueOf(year));
            year--;
        }


        // Months are stored as "1" to "12" with no leading zero.
        int month = 1;
        for(int i = 0; i < 12; i++) {
            monthList.add(String.valueOf(month));
            month++;
        }

        ((PersonMessageCallback)model).showBirthdayPicker();

        ((PersonMessageCallback)model).showWorkExperiencePicker();
    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id; each row either starts an activity, shows a sheet or
        // shows a picker, and only the submit button sends data.
        switch (v.getId()) {
            case R.id.next:
                startActivity(new Intent(PersonMessageActivity.this, PersonJobStatus.class));
                break;
            case R.id.left_back:
                finish();
                break;
            case R.id.person_btn_next:  //点击完成
                String birthdate = null;
                // Converts the displayed birth month with MonthTimestampUtil before validation, so
                // the check below applies to the converted value, not to the text shown.
                birthdate = MonthTimestampUtil.toTimestamp(birthdayText.getText().toString().trim());
                // Each required field fails if it is null, empty, or still equals its placeholder
                // prompt; the first failure shows its prompt as a toast for 1000 ms and stops, so
                // the user sees one message per tap.
                if(userName == null || userName.equals("") || userName.equals("请输入姓名")) {
                    ToastUtil.showToastForDuration(PersonMessageActivity.this, "请输入姓名", 1000);
                    return;
                }
                if(sex == null || sex.equals("") || sex.equals("请选择性别")) {
                    ToastUtil.showToastForDuration(PersonMessageActivity.this, "请选择性别", 1000);
                    return;
                }
                if(nickname == null || nickname.equals("") || nickname.equals("请输入昵称")) {
                    ToastUtil.showToastForDuration(PersonMessageActivity.this, "请输入昵称", 1000);
                    return;
                }
                if(birthdate == null || birthdate.equals("") || birthdate.equals("请选择出生年月")) {
                    ToastUtil.showToastForDuration(PersonMessageActivity.this, "请选择出生年月", 1000);
                    return;
                }
                if(workExperience == null || workExperience.equals("") || workExperience.equals("请选择工作经验")) {
                    ToastUtil.showToastForDuration(PersonMessageActivity.this, "请选择工作经验", 1000);
                    return;
                }
                if(maritalStatus == null || maritalStatus.equals("") || maritalStatus.equals("请选择婚姻状况")) {
                    ToastUtil.showToastForDuration(PersonMessageActivity.this, "请选择婚姻状况", 1000);
                    return;
                }
                // Email and recommender phone are not checked, so they go into the map as whatever
                // they hold, null if never entered.
                HashMap<String, String> params = new HashMap<>();
                params.put("username", userName);
                params.put("sex", sex);
                params.put("nickname", nickname);
                params.put("birthdate", birthdate);
                params.put("marital_status", maritalStatus);
                params.put("mailbox", email);
                params.put("work_time", workExperience);
                params.put("recommender_phone", recommenderPhone);
                ((PersonMessagePresenter)presenter).request(params, "api/v1/personalinformation/addperson");
                // The loading dialog is shown again after each submit request.
                loadingDialog.show();
                break;
            case R.id.rr_name:
                Intent intent = new Intent(PersonMessageActivity.this, InputNameActivity.class);
                // Passes the current name only if one exists, so the input screen opens empty the
                // first time.
                if(userName != null) {
                    intent.putExtra("name", userName);
                }
                intent.putExtra("hint", "请输入姓名");
                // Request code 1 pairs with result code 1 in onActivityResult; a different result
                // code leaves userName unchanged.
                startActivityForResult(intent, 1);

                break;
            case R.id.rr_sex:
                // A new sheet view is inflated on each tap, so listeners never pile up on an old
                // view.
                View sexView = LayoutInflater.from(this).inflate(R.layout.check_sex_item, null);
                TextView sexFinshText = (TextView) sexView.findViewById(R.id.finish);
                sexFinshText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the sheet through the helper's static bottomDialog field.
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                TextView manText = (TextView) sexView.findViewById(R.id.nan);
                TextView girlText = (TextView) sexView.findViewById(R.id.nv);
                manText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores "0" for male while the row shows the label; the female option
                        // below stores "1".
                        sex = "0";
                        sexText.setText("男");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });

                girlText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sex = "1";
                        sexText.setText("女");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(PersonMessageActivity.this, sexView);
                break;
            case R.id.rr_nickname:
                Intent nicknameIntent = new Intent(PersonMessageActivity.this, InputNickNameActivity.class);
                if(nickname != null) {
                    nicknameIntent.putExtra("nickname", nickname);
                }
                nicknameIntent.putExtra("hint", "请输入昵称");
                // Request code 2, matched by result code 2.
                startActivityForResult(nicknameIntent, 2);
                break;
            case R.id.rr_birthday:
                // The picker gets year and month columns with no third column, so a pick is one
                // year plus one month.
                birthdayPicker.setNPicker(yearList,monthList, null);
                birthdayPicker.show();
                break;
            case R.id.rr_work_experience:
                // One column of labels; their order matches workExperienceValues, so a chosen
                // index maps to its numeric value.
                workExperiencePicker.setPicker(workExperienceLabels, null, null);
                workExperiencePicker.show();
                break;
            case R.id.rr_marital_status:

                View maritalView = LayoutInflater.from(this).inflate(R.layout.check_marriage_item, null);
                TextView finishText = (TextView) maritalView.findViewById(R.id.finish);
                finishText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                TextView singleText = (TextView)maritalView.findViewById(R.id.single);
                TextView marriedText = (TextView)maritalView.findViewById(R.id.married);
                TextView not_publicText = (TextView)maritalView.findViewById(R.id.not_public);
                singleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Codes for the three options: "0" single, "1" married, "2" not public.
                        maritalStatus = "0";
                        maritalStatusText.setText("未婚");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                marriedText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        maritalStatus = "1";
                        maritalStatusText.setText("已婚");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });

                not_publicText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        maritalStatus = "2";
                        maritalStatusText.setText("不公开");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(this, maritalView);
                break;
            case R.id.rr_email:
                Intent emailIntent = new Intent(PersonMessageActivity.this, InputEmailActivity.class);
                if(email != null) {
                    // Any existing email is passed under the "jobname" key.
                    emailIntent.putExtra("jobname", email);
                }
                emailIntent.putExtra("hint", "请输入联系邮箱");
                // Request code 6, matched by result code 6.
                startActivityForResult(emailIntent, 6);
                break;
            case R.id.rr_recommend_phone:
                Intent recommenderIntent = new Intent(PersonMessageActivity.this, InputPhoneActivity.class);
                if(recommenderPhone != null) {
                    recommenderIntent.putExtra("phone", recommenderPhone);
                }
                // The same phone input screen is reused, so its title and hint are set here.
                recommenderIntent.putExtra("title", "推荐人");
                recommenderIntent.putExtra("hint", "请输入推荐人手机号");
                // Request code 4, matched by result code 4.
                startActivityForResult(recommenderIntent, 4);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no data Intent, such as a back press on the input screen, leave every field
        // as it was.
        if(data != null) {
            // Both codes must match, so a screen that finishes with any other result code changes
            // nothing.
            if (requestCode == 1 && resultCode == 1) {
                userName = data.getStringExtra("name");
                nameText.setText(userName);
            } else if(requestCode == 2 && resultCode == 2) {
                nickname = data.getStringExtra("nickname");
                nicknameText.setText(nickname);
            } else if(requestCode ==4 && resultCode == 4) {
                recommenderPhone = data.getStringExtra("phone");
                recommendPhoneText.setText(recommenderPhone);
            } else if(requestCode == 6 && resultCode == 6){
                email = data.getStringExtra("email");
                emailText.setText(email);
            }
        }
    }
}
