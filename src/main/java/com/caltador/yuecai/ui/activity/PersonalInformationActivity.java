/*
 * Shows and edits the user's personal resume details. initView shows a loading dialog and asks the
 * presenter for the current data; showPersonalInfo writes the reply into the shared *Value strings
 * and their labels, then reveals the form. Each row in onClick edits one value, either in place
 * through a bottom sheet or picker, or through another screen whose result onActivityResult stores
 * by request code. Save validates those same fields and posts them back. The head photo goes from
 * showPhotoDialog through permission checks to the camera or album, and onActivityResult sends the
 * resulting file path to presenter.uploadImage.
 */
package com.caltador.yuecai.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.test.BottomDialogHelper;
import com.test.ToastUtil;
import com.test.FilePathUtils;
import com.test.CameraHelper;
import com.test.LoadingDialog;
import com.test.OptionsPicker;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.PersonalInfoPresenter;
import com.test.PersonalInfoCallback;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.InputEmailActivity;
import com.caltador.yuecai.ui.inputactivity.InputNameActivity;
import com.caltador.yuecai.ui.inputactivity.InputNickNameActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;
import com.bumptech.glide.Glide;

/**
 * createPresenter and createModel delegate to the protected newPresenter and newModel, so a
 * subclass can supply its own; the rest of the class casts presenter and model back to
 * PersonalInfoPresenter and PersonalInfoCallback.
 */
public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {

    private boolean submitted = false;
    /**
     * Shared by the initial load and by the save; onClick changes its notice and makes it
     * non-cancellable before reusing it.
     */
    public LoadingDialog loadingDialog;
    public CircularImage headPhoto;
    public LinearLayout contentLayout;
    private RelativeLayout myPhotoLayout;
    public ImageView backButton;
    public TextView saveText;
    public TextView nameText;
    public TextView sexText;
    public TextView nicknameText;
    public TextView birthText;
    public TextView telText;
    public TextView workTimeText;
    public TextView marriageText;
    public TextView wechatText;
    public TextView emailText;
    public TextView advantageText;
    private LinearLayout nameLayout;
    private LinearLayout sexLayout;
    private LinearLayout nicknameLayout;
    private LinearLayout birthLayout;
    private LinearLayout telLayout;
    private LinearLayout workTimeLayout;
    private LinearLayout marriageLayout;
    private LinearLayout wechatLayout;
    private LinearLayout emailLayout;
    private LinearLayout advantageLayout;
    public ImageView birthArrow;
    public ImageView telArrow;
    public ImageView workTimeArrow;
    public ImageView marriageArrow;
    public ImageView wechatArrow;
    public ImageView emailArrow;
    public ImageView advantageArrow;
    public OptionsPicker workTimePicker;
    public LoadingDialog uploadDialog; // 信息更新loading框
    public LoadingDialog submitDialog; // 提交数据中Dialog

    /**
     * Current form values as strings, filled by showPersonalInfo, changed by the edit rows and
     * sent as-is on save. sexValue uses "0"/"1", maritalValue "0"/"1"/"2", and workTimeValue is a
     * year count where "16" means more than 15.
     */
    public String sexValue;
    public String emailValue;
    public String phoneValue;
    public String maritalValue;
    public String workTimeValue;
    public String wechatValue;
    public String usernameValue;
    public String nicknameValue;
    public String advantageValue;

    /**
     * Picker data built in loadData: 49 years counting down from the current one, months "1" to
     * "12" without zero padding, and 16 work-experience labels.
     */
    public ArrayList<String> yearList = new ArrayList<>();
    public ArrayList<String> monthList = new ArrayList<>();
    public ArrayList<String> workYearList = new ArrayList<>();

    /**
     * Read once in loadData for the current year.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Formats the birthdate for birthText; convertMonthToSeconds parses the same "yyyy-MM" pattern
     * back on save.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    public OptionsPicker birthPicker;
    /**
     * Set from the server reply and sent back unchanged as head_photo on save.
     */
    public String headPhotoUrl = "";
    public String tempValue = "";
    public String tempPath = "";

    /**
     * Set to 1 when the camera is chosen and 0 for the album, so onActivityResult can tell the two
     * results apart.
     */
    public int photoAction = 0;
    private static final int PERMISSION_CHOOSE_PHOTO = 100; // 获取存储卡权限
    /**
     * onActivityResult expects this code for both camera and album results, and it is also the key
     * used in pendingPhotoPaths.
     */
    private static final int PERMISSION_GO_TO_PHOTO = 300; // 获取存储卡权限，跳拍照
    /**
     * Filled by CameraHelper.openCamera under key PERMISSION_GO_TO_PHOTO. onActivityResult reads
     * the photo path back from this map.
     */
    public HashMap<Integer, String> pendingPhotoPaths = new HashMap<>();


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }
    /**
     * Protected factory that createPresenter delegates to; its return type keeps the later casts
     * to PersonalInfoPresenter valid.
     */
    protected PersonalInfoPresenter newPresenter(){
        return new PersonalInfoPresenter(this);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }
    /**
     * Protected factory that createModel delegates to, typed so the casts to PersonalInfoCallback
     * hold.
     */
    protected PersonalInfoCallback newModel() {
        return new PersonalInfoCallback(this);
    }

    @Override
    public void initView() {
        // 内容界面
        contentLayout = findViewById(R.id.ll_content);
        // Stays hidden until showPersonalInfo has filled every field.
        contentLayout.setVisibility(View.GONE);
        //提交弹框
        submitDialog = new LoadingDialog(this);
        submitDialog.setNotice("提交中...");
        // The submit dialog can be dismissed neither by back nor by an outside tap.
        submitDialog.setCancelable(false);
        submitDialog.setCanceledOnTouchOutside(false);
        uploadDialog = new LoadingDialog(this);
        uploadDialog.setNotice("上传图片中...");
        // 加载中显示
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        // Only outside taps are blocked here; the save path adds setCancelable(false) later.
        loadingDialog.setCanceledOnTouchOutside(false);
        // Shown at once and dismissed at the end of showPersonalInfo.
        loadingDialog.show();
            fixTitlePadding(findViewById(R.id.rl_title));
        // 标题栏
        backButton = findViewById(R.id.left_back);
        saveText = findViewById(R.id.save);
        myPhotoLayout = findViewById(R.id.rl_my_photo);
        headPhoto = findViewById(R.id.head_photo);
        // 个人信息
        nameText = findViewById(R.id.setname);
        sexText = findViewById(R.id.setsex);
        nicknameText = findViewById(R.id.setnickname);
        birthText = findViewById(R.id.setbir);
        telText = findViewById(R.id.settel);
        workTimeText = findViewById(R.id.setworktime);
        marriageText = findViewById(R.id.setmarriage);
        wechatText = findViewById(R.id.setvx);
        emailText = findViewById(R.id.setemile);
        advantageText = findViewById(R.id.setadvantage);
        nameLayout = findViewById(R.id.ll_name);
        sexLayout = findViewById(R.id.ll_sex);
        nicknameLayout = findViewById(R.id.ll_nickname);
        birthLayout = findViewById(R.id.ll_setbir);
        telLayout = findViewById(R.id.ll_tel);
        workTimeLayout = findViewById(R.id.ll_worktime);
        marriageLayout = findViewById(R.id.ll_marriage);
        wechatLayout = findViewById(R.id.ll_wx);
        emailLayout = findViewById(R.id.ll_email);
        advantageLayout = findViewById(R.id.ll_advantage);
        birthArrow = findViewById(R.id.im_setbir);
        telArrow = findViewById(R.id.im_settel);
        workTimeArrow = findViewById(R.id.im_setworktime);
        marriageArrow = findViewById(R.id.im_setmarriage);
        wechatArrow = findViewById(R.id.im_setvx);
        emailArrow = findViewById(R.id.im_setemile);
        advantageArrow = findViewById(R.id.im_setadvantage);
        // Sent only after every view is looked up, because the reply writes into them. The fetch
        // needs no parameters, so the map stays empty.
        HashMap<String, String> params  = new HashMap<>();
        ((PersonalInfoPresenter) presenter).request(params, "api/v1/myresume/personal_information");
    }

    @Override
    public void loadData() {
        // 初始化生日范围
        int nowYear = calendar.get(Calendar.YEAR);
        // 49 entries, starting at the current year and going back one year each time.
        for (int i = 0; i < 49; i++) {
            yearList.add(String.valueOf(nowYear));
            nowYear--;
        }
        int nowMouth = 1;
        // Values "1" to "12", with no leading zero.
        for (int i = 0; i < 12; i++) {
            monthList.add(String.valueOf(nowMouth));
            nowMouth ++;
        }
        // 初始化工作经验
        workYearList.add("1年");
        workYearList.add("2年");
        workYearList.add("3年");
        workYearList.add("4年");
        workYearList.add("5年");
        workYearList.add("6年");
        workYearList.add("7年");
        workYearList.add("8年");
        workYearList.add("9年");
        workYearList.add("10年");
        workYearList.add("11年");
        workYearList.add("12年");
        workYearList.add("13年");
        workYearList.add("14年");
        workYearList.add("15年");
        workYearList.add("15年以上");
        // 弹框
        ((PersonalInfoCallback) model).showBirthPicker();
        ((PersonalInfoCallback) model).showWorkExperiencePicker();
    }

    /**
     * 日期转时间戳
     *
     * @param month 要转换的字符串日期
     * @return 转换后的时间戳
     */
    public String convertMonthToSeconds(String month) {
        // yyyy-MM-dd HH:mm:ss，HH大写24小时制否则12小时制
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        // res stays null if parsing fails, for example when birthText is empty or not in yyyy-MM
        // form; the save check then asks for a birthdate.
        String res = null;
        try {
            Date date = sdf.parse(month);
            res = String.valueOf(date.getTime());
            // Cuts the last three digits of the millisecond string, which is seconds with
            // truncation, e.g. "123456789000" becomes "123456789". The time is the start of the
            // month in the device's default time zone.
            res = res.substring(0,res.length() - 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    /**
     * 展示个人信息
     *
     * @param datas 格式化后的个人信息
     */
    public void showPersonalInfo(JSONObject datas) {
        // Glide loads the photo with corners rounded by 3 px.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));
        // 照片
        Glide.with(MyApplication.instance).load(datas.optString("head_photo")).apply(options).into(headPhoto);
        // Kept raw so that save resends the same URL.
        headPhotoUrl = datas.optString("head_photo");
        // 性别
        sexValue = String.valueOf(datas.optInt("sex"));
        if (sexValue.equals("0")) {
            sexText.setText("男");
        } else if (sexValue.equals("1")) {
            sexText.setText("女");
        }
        // 生日
        Long birthdate = datas.optLong("birthdate");
        // 工作年限
        workTimeValue = String.valueOf(datas.optInt("work_time"));  // 默认工作年限字符
        // "16" is the code for more than 15 years. Any other value gets 年 appended, e.g. 3 shows
        // "3年"; a missing value gives "0年".
        if (workTimeValue.equals("16")) {
            workTimeText.setText("15年以上");
        } else {
            workTimeText.setText(workTimeValue + "年");
        }
        // 婚姻
        maritalValue = String.valueOf(datas.optInt("marital_status"));
        if (maritalValue.equals("0")) {
            marriageText.setText("未婚");
        } else if (maritalValue.equals("1")) {
            marriageText.setText("已婚");
        } else if (maritalValue.equals("2")) {
            marriageText.setText("不公开");
        }
        // 微信
        wechatValue = datas.isNull("wechat") ? "" : datas.optString("wechat");
        // 优势
        advantageValue = datas.optString("advantage");
        usernameValue = datas.optString("username");
        nicknameValue = datas.optString("nickname");
        phoneValue = datas.optString("phone");
        emailValue = datas.optString("mailbox");
        // The server sends seconds, so the value is multiplied by 1000 to get milliseconds for
        // Date, then shown as yyyy-MM.
        birthText.setText(monthFormat.format(new Date(birthdate * 1000)));
        wechatText.setText(wechatValue);
        // Treats the text "null" like an empty value, so it is never shown.
        if(advantageValue == null || advantageValue.equals("null") || advantageValue.equals("")){
            advantageText.setText("");
        }else {
            advantageText.setText(advantageValue);
        }

        nameText.setText(usernameValue);
        nicknameText.setText(nicknameValue);
        telText.setText(phoneValue);
        emailText.setText(emailValue);
        // Revealed only after every label is set, together with closing the loading dialog opened
        // in initView.
        contentLayout.setVisibility(View.VISIBLE);
        loadingDialog.dismiss();
    }

    @Override
    public void initData() {
        // Relies on the views looked up in initView. This one listener serves every row, and
        // onClick tells them apart by view id.
        myPhotoLayout.setOnClickListener(this);
        headPhoto.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);
        telLayout.setOnClickListener(this);
        workTimeLayout.setOnClickListener(this);
        marriageLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        advantageLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        saveText.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back :
                this.finish();
                break;
            // Tapping the photo and tapping its row open the same dialog.
            case R.id.head_photo :
                showPhotoDialog();
                break;
            case R.id.rl_my_photo :
                showPhotoDialog();  // 弹出上传本地图片弹框
                break;
            case R.id.save :
                // null if birthText is not yyyy-MM; this is caught by the validation below.
                String birthdateSave = convertMonthToSeconds(birthText.getText().toString().trim());
                // Rebuilt from the label rather than kept from the picker, so whatever the label
                // shows is what gets saved.
                workTimeValue = workTimeText.getText().toString().trim();   // 工作年限

                // Drops the trailing 年: "3年" becomes "3", while "15年以上" becomes "15年以", which the
                // next check turns into "16". Empty text is left as it is.
                if (workTimeValue.length() > 0) {
                    workTimeValue = workTimeValue.substring(0, workTimeValue.length() - 1);     // 去年
                }

                if (workTimeValue.equals("15年以")) {
                    workTimeValue = "16";
                }
                // Checked in a fixed order; the first empty field shows a toast and returns, so no
                // request is sent. Advantage also counts the text "null" as empty.
                if (usernameValue == null || usernameValue.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请输入名字", 1000);
                    return;
                }else if (sexValue == null || sexValue.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请选择性别", 1000);
                    return;
                }else if (nicknameValue == null || nicknameValue.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请输入昵称", 1000);
                    return;
                }else if (birthdateSave == null || birthdateSave.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请选择出生日期", 1000);
                    return;
                }else if (maritalValue == null || maritalValue.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请选择婚姻状态", 1000);
                    return;
                }else if (emailValue == null || emailValue.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请输入邮箱", 1000);
                    return;
                }else if (wechatValue == null || wechatValue.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请输入微信号", 1000);
                    return;
                }else if (workTimeValue == null || workTimeValue.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请选择参加工作时间", 1000);
                    return;
                }else if (phoneValue == null || phoneValue.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请输入手机号", 1000);
                    return;
                }else if (advantageValue == null || advantageValue.equals("") || advantageValue.equals("null")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请填写我的优势", 1000);
                    return;
                }
                // Shows the loading dialog, which the update reply dismisses, as non-cancellable
                // with a save notice.
                loadingDialog.setNotice("保存中...");
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                // 提交参数
                HashMap<String, String> params  = new HashMap<>();
                params.put("head_photo", headPhotoUrl);
                params.put("username", usernameValue);
                params.put("sex", sexValue);
                params.put("nickname", nicknameValue);
                params.put("birthdate", birthdateSave);
                params.put("marital_status", maritalValue);
                params.put("mailbox", emailValue);
                params.put("work_time", workTimeValue);
                params.put("phone", phoneValue);
                params.put("wechat", wechatValue);
                params.put("advantage", advantageValue);
                ((PersonalInfoPresenter) presenter).request(params, "api/v1/myresume/update_personalinformation");
                break;
            // Request code 1001; onActivityResult takes the new name only when the result code is
            // 1.
            case R.id.ll_name :
                //跳转到修改用户名页面
                Intent nameIntent = new Intent(MyApplication.instance,InputNameActivity.class);
                // With no name yet, the input screen gets only the hint and no "name" extra.
                if(usernameValue != null){
                    nameIntent.putExtra("name",usernameValue);
                }
                nameIntent.putExtra("hint","请输入姓名");
                startActivityForResult(nameIntent, 1001);
                break;
            case R.id.ll_sex :
                // 选择性别
                View viewSex = LayoutInflater.from(this).inflate(R.layout.check_sex_item,null);
                TextView finish = viewSex.findViewById(R.id.finish);
                finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // bottomDialog is shared and static, so every button in the bottom sheet
                        // dismisses the same dialog.
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                TextView man = viewSex.findViewById(R.id.nan);
                TextView woman = viewSex.findViewById(R.id.nv);
                man.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sexValue = "0";    // 全程使用0代表男
                        sexText.setText("男");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                woman.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sexValue = "1";    // 全程使用1代表女
                        sexText.setText("女");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(this,viewSex);
                break;
            case R.id.ll_nickname :
                //跳转到修改昵称页面
                Intent nicknameIntent = new Intent(MyApplication.instance,InputNickNameActivity.class);
                if(nicknameValue != null){
                    nicknameIntent.putExtra("nickname",nicknameValue);
                }
                nicknameIntent.putExtra("hint","请输入昵称");
                startActivityForResult(nicknameIntent, 1002);
                break;
            case R.id.ll_setbir :
                // 生日选择
                birthPicker.setNPicker(yearList, monthList, null);
                birthPicker.show();
                break;
            case R.id.ll_tel :
                // The phone number can only be viewed here; this row shows a toast and opens
                // nothing.
                ToastUtil.showToastForDuration(MyApplication.instance,"联系方式不可修改", 1500);
                break;
            case R.id.ll_worktime :
                // 工作年限选择
                workTimePicker.setPicker(workYearList, null, null);
                workTimePicker.show();
                break;
            case R.id.ll_marriage :
                // 选择婚姻状态
                View viewMarriage = LayoutInflater.from(this).inflate(R.layout.check_marriage_item,null);
                TextView finish2 = viewMarriage.findViewById(R.id.finish);
                finish2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                TextView single = viewMarriage.findViewById(R.id.single);
                TextView married = viewMarriage.findViewById(R.id.married);
                TextView notPublic = viewMarriage.findViewById(R.id.not_public);
                single.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        maritalValue = "0";
                        marriageText.setText("未婚");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                married.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        maritalValue = "1";
                        marriageText.setText("已婚");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                notPublic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        maritalValue = "2";
                        marriageText.setText("不公开");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(this,viewMarriage);
                break;
            case R.id.ll_wx :
                //跳转到修改微信页面
                Intent wechatIntent = new Intent(MyApplication.instance,SetMessageActicity.class);
                // The wechat value travels under the "username" key; case 1004 takes the reply
                // only with result code 1001, from the "sss" extra.
                wechatIntent.putExtra("username", wechatValue);
                wechatIntent.putExtra("title","微信");
                wechatIntent.putExtra("hint","请输入微信号");
                startActivityForResult(wechatIntent, 1004);
                break;
            case R.id.ll_email :
                //跳转到修改邮箱页面
                Intent emailIntent = new Intent(MyApplication.instance,InputEmailActivity.class);
                // The email travels under "jobname"; case 1005 needs result code 6 and reads the
                // "email" extra.
                emailIntent.putExtra("jobname",emailValue);
                emailIntent.putExtra("hint","请输入邮箱");
                startActivityForResult(emailIntent, 1005);
                break;
            case R.id.ll_advantage :
                //跳转到修改优势页面
                Intent advantageIntent = new Intent(MyApplication.instance,SetMessageAdvantageActicity.class);
                // Passed only when there is real text, so the edit screen never receives "null";
                // case 1006 reads the reply from "sss" with result code 1001.
                if (advantageValue != null && !advantageValue.equals("") && !advantageValue.equals("null")){
                    advantageIntent.putExtra("username", advantageValue);
                }
                startActivityForResult(advantageIntent, 1006);
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoAction, set in showPhotoDialog, decides whether this result is read as a camera
        // capture or an album pick.
        if (photoAction == 1) {
            // 启动系统照相机返回
            if (requestCode == PERMISSION_GO_TO_PHOTO && resultCode == RESULT_OK) {
                // With no stored path, returns without a toast.
                if (pendingPhotoPaths == null || (pendingPhotoPaths.get(PERMISSION_GO_TO_PHOTO)) == null) {
                    return;
                }
                String filePath = pendingPhotoPaths.get(PERMISSION_GO_TO_PHOTO);
                // A path that is empty or points to no file shows a toast and stops before any
                // scan or upload.
                if (filePath.isEmpty() || !new File( filePath).exists() ) {
                    Toast.makeText(MyApplication.instance, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The file is first added to the media store; the upload only starts from the scan
                // callback, through onMediaScanned.
                MediaScannerConnection.scanFile(MyApplication.instance,
                        new String[]{ filePath }, null,
                        (path, uri) -> onMediaScanned(path, uri));
            }
        } else {
            // 读取相册缩放图片：
            // 上传本地图片，拿到图片地址返回
            if (resultCode == RESULT_OK) {
                // An album pick is accepted only under the same request code as the camera.
                if (requestCode == PERMISSION_GO_TO_PHOTO) {
                    if (data != null) {
                        // 上传本地图片，拿到图片地址返回
                        Uri currImageURI = data.getData();
                        // Turns the content Uri into a file path; if none can be found, returns
                        // without a message.
                        String filePath = FilePathUtils.getPath(MyApplication.instance, currImageURI);
                        if (filePath == null) {
                            return;
                        }
                        ((PersonalInfoPresenter) presenter).uploadImage(filePath);

                    } else {
                        // data=null
                        Toast.makeText(MyApplication.instance, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
        // Reached after photo handling as well. A photo result's request code, 300, matches no
        // case below, and a result with no data stops here.
        if (data == null) {return;}
        // Each case needs both its request code and the result code set by its edit screen. Any
        // other pairing leaves the field unchanged.
        switch (requestCode) {
            case 1001: //姓名
                if (resultCode == 1){
                    usernameValue = data.getStringExtra("name");
                    nameText.setText(usernameValue);
                }
                break;
            case 1002: //昵称
                if (resultCode == 2){
                    nicknameValue = data.getStringExtra("nickname");
                    nicknameText.setText(nicknameValue);
                }
                break;
            case 1003: // 电话
                if(resultCode==4) {
                    phoneValue = data.getStringExtra("phone");
                    telText.setText(phoneValue);
                }
                break;
            case 1004: // 微信号
                if(resultCode==1001) {
                    wechatValue = data.getStringExtra("sss");
                    wechatText.setText(wechatValue);
                }
                break;
            case 1005: // 邮箱
                if(resultCode==6) {
                    emailValue = data.getStringExtra("email");
                    emailText.setText(emailValue);
                }
                break;
            case 1006: // 优势
                if(resultCode==1001) {
                    advantageValue = data.getStringExtra("sss");
                    advantageText.setText(advantageValue);
                }
                break;
        }
    }
    // 扫描完成后回到主线程上传拍好的照片
    private void onMediaScanned(String path, Uri uri) {
        runOnUiThread(() -> uploadHeadPhoto(path));
    }
    /**
     * Both photo sources end here or in the album branch, in the same presenter.uploadImage call
     * with a file path.
     */
    private void uploadHeadPhoto(String path) {
        ((PersonalInfoPresenter) presenter).uploadImage(path);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reads the current permission state instead of grantResults, so permissions granted
        // earlier also count.
        boolean readStoragePermission = ContextCompat.checkSelfPermission(MyApplication.instance,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean writeStoragePermission = ContextCompat.checkSelfPermission(MyApplication.instance,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean cameraPermission = ContextCompat.checkSelfPermission(MyApplication.instance,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            // Reading storage, writing storage and the camera are all required, even for the
            // album.
            case PERMISSION_CHOOSE_PHOTO:
                // 读取相册
                if (readStoragePermission && writeStoragePermission && cameraPermission) {
                    ((PersonalInfoCallback) model).openImagePicker();
                } else {
                    Toast.makeText(MyApplication.instance, "打开系统相册需设置必要权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case PERMISSION_GO_TO_PHOTO:
                // 启动系统相机
                if (readStoragePermission && writeStoragePermission && cameraPermission) {
                    // Passing the map lets the camera flow store the photo path under
                    // PERMISSION_GO_TO_PHOTO for onActivityResult.
                    CameraHelper.openCamera(this, PERMISSION_GO_TO_PHOTO, pendingPhotoPaths);
                } else {
                    Toast.makeText(MyApplication.instance, "打开系统拍照需要您的授权", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 照相弹框
     */
    public void showPhotoDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.my_photo,null);
        TextView cameraPhoto = view.findViewById(R.id.camera);
        TextView myPhoto = view.findViewById(R.id.my_photo_set);
        TextView myPhotoFinsh = view.findViewById(R.id.my_photo_finsh);
        cameraPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 启动系统相机抓拍
                photoAction = 1;
                // The code passed here is the one onRequestPermissionsResult and onActivityResult
                // switch on.
                CameraHelper.requestCameraPermissions(PersonalInformationActivity.this, PERMISSION_GO_TO_PHOTO);
                BottomDialogHelper.bottomDialog.dismiss();
            }
        });
        myPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从相册选取
                photoAction = 0;
                ((PersonalInfoPresenter) presenter).requestPhotoPermission();
                BottomDialogHelper.bottomDialog.dismiss();
            }
        });
        myPhotoFinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialogHelper.bottomDialog.dismiss();
            }
        });
        // The bottom dialog is the shared static one, which each of the three buttons above
        // dismisses.
        BottomDialogHelper.showBottomDialog(this,view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_information;
    }

}
