/*
 * Edits and saves the user's personal profile. initView builds the dialogs, binds the views and
 * asks the presenter for the stored profile with an empty parameter map. fillPersonInfo copies a
 * JSON profile into the string fields and their labels. Each field is then edited in one of two
 * ways: inline through a bottom dialog or option picker, or in a child activity whose reply comes
 * back through onActivityResult, matched by request code. Those string fields are the shared state
 * that the save branch of onClick checks in a fixed order and sends to the update endpoint through
 * the presenter.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.BottomDialogHelper;
import com.test.LoadingDialog;
import com.test.OptionsPicker;
import com.test.PersonMessageSetCallback;
import com.test.PersonMessageSetPresenter;
import com.test.PhoneUtils;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import com.bumptech.glide.Glide;

/**
 * Implements OnClickListener so that one onClick switch on view ids handles the back, save, photo
 * and edit-icon clicks registered in initData.
 */
public class PersonMessageSetActivity extends BaseActivity implements OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_message_set_activity;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Factory hook kept apart from createPresenter so a subclass can supply another presenter. The
     * presenter must still be a PersonMessageSetPresenter, because request and
     * exportWithPermission are reached by casting presenter to that type.
     */
    protected PersonMessageSetPresenter newPresenter() {
        return new PersonMessageSetPresenter(this);
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * Same pattern for the model: loadData casts model to PersonMessageSetCallback to call its two
     * picker methods, so any override must return that type.
     */
    protected PersonMessageSetCallback newModel() {
        return new PersonMessageSetCallback(this);
    }

    /**
     * submitDialog is made non-cancelable in initView, while uploadDialog keeps the default cancel
     * behaviour. Both are public, so any class holding this activity can reach them.
     */
    public LoadingDialog submitDialog;
    public LoadingDialog uploadDialog;
    public ImageView backImage, headPhotoView;
    public TextView setName, setSex, setNickName, setBir, setTel, setWorkTime;
    public TextView setMarriage, setVx, setEmile, setAdvantage, saveView;
    public ImageView im_setname, im_setsex, im_setnickname, im_setbir, im_settel, im_setworktime;
    public ImageView im_setmarriage, im_setvx, im_setemile, im_setadvantage;
    private RelativeLayout rlMyPhoto;

    /**
     * onClick loads these pickers from the lists built in loadData right before each show, so the
     * lists must already be filled when the edit icons are tapped.
     */
    public OptionsPicker birPicker, workTimePicker;
    /**
     * Values are kept as the strings the server payload uses, such as MySex "0" for male and "1"
     * for female, and myWorlTime as a year count where "16" means more than fifteen years. A null
     * or empty value counts as unset and blocks saving.
     */
    public String MySex;
    public String MyTel;
    public String MyEmile;
    public String MyAdvantage;
    public String MyWeChat;
    public String MyName;
    public String MyNickName;
    public String myWorlTime;
    /**
     * Url holds the head photo address that is sent under "head_photo". Saving is refused while it
     * is null or empty.
     */
    public String Url;
    //    0未婚 1已婚
    public String myStaicsMarry;
    private boolean upData = false;
    /**
     * options1Items and options2Items are the year and month columns of the birthday picker, and
     * workTime holds the work-time labels. All three are filled once, in loadData.
     */
    public ArrayList<String> options1Items = new ArrayList<String>();
    public ArrayList<String> options2Items = new ArrayList<String>();
    public ArrayList<String> workTime = new ArrayList<String>();
    private Calendar cal = Calendar.getInstance();
    /**
     * Reset to 0 when the user chooses to take a photo from the phone, just before the presenter's
     * permission-guarded export.
     */
    public int mode = 0;
    public String workLast = "";
    public String startTime = "";
    public String endTime = "";
    /**
     * Shows the birthday in the same yyyy-MM shape that dateToSeconds parses, so a loaded birthday
     * can be saved again without being edited.
     */
    private final SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM");

    @Override
    public void initView() {
        submitDialog = new LoadingDialog(this);
        submitDialog.setNotice("提交中...");
        submitDialog.setCancelable(false);
        submitDialog.setCanceledOnTouchOutside(false);
        uploadDialog = new LoadingDialog(this);
        uploadDialog.setNotice("上传图片中...");
        fixTitlePadding(findViewById(R.id.rl_title));
        //返回按钮
        backImage = findViewById(R.id.left_back);
        saveView = findViewById(R.id.save);
        rlMyPhoto = findViewById(R.id.rl_my_photo);
        //头像
        headPhotoView = findViewById(R.id.head_photo);
        //姓名
        setName = findViewById(R.id.setname);
        //性别
        setSex = findViewById(R.id.setsex);
        //昵称
        setNickName = findViewById(R.id.setnickname);
        //出生日期
        setBir = findViewById(R.id.setbir);
        //手机号
        setTel = findViewById(R.id.settel);
        //从业时间
        setWorkTime = findViewById(R.id.setworktime);
        //婚姻状态
        setMarriage = findViewById(R.id.setmarriage);
        //微信号
        setVx = findViewById(R.id.setvx);
        //我的邮箱
        setEmile = findViewById(R.id.setemile);
        //我的优势
        setAdvantage = findViewById(R.id.setadvantage);

        //姓名
        im_setname = findViewById(R.id.im_setname);
        //性别
        im_setsex = findViewById(R.id.im_setsex);
        //昵称
        im_setnickname = findViewById(R.id.im_setnickname);
        //出生日期
        im_setbir = findViewById(R.id.im_setbir);
        //电话
        im_settel = findViewById(R.id.im_settel);
        //从业时间
        im_setworktime = findViewById(R.id.im_setworktime);
        //婚姻状态
        im_setmarriage = findViewById(R.id.im_setmarriage);
        //微信号
        im_setvx = findViewById(R.id.im_setvx);
        //我的邮箱
        im_setemile = findViewById(R.id.im_setemile);
        //我的优势
        im_setadvantage = findViewById(R.id.im_setadvantage);

        // The profile request carries no parameters. fillPersonInfo reads the same keys that the
        // save branch later sends, so a loaded profile can be submitted unchanged.
        HashMap<String, String> personMap = new HashMap<>();
        ((PersonMessageSetPresenter) presenter).request(personMap, "api/v1/myresume/personal_information");
    }

    @Override
    public void initData() {
        // Listeners go on the edit icons rather than on the text labels, and every one of them
        // routes to the single onClick switch.
        rlMyPhoto.setOnClickListener(this);
        headPhotoView.setOnClickListener(this);
        im_setname.setOnClickListener(this);
        im_setsex.setOnClickListener(this);
        im_setnickname.setOnClickListener(this);
        im_setbir.setOnClickListener(this);
        im_settel.setOnClickListener(this);
        im_setworktime.setOnClickListener(this);
        im_setmarriage.setOnClickListener(this);
        im_setvx.setOnClickListener(this);
        im_setemile.setOnClickListener(this);
        im_setadvantage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Year column of 49 entries, counting down from the current year: if the current year is
        // Y, the list runs Y, Y-1, … Y-48.
        int year = cal.get(Calendar.YEAR);
        for (int i = 0; i < 49; i++) {
            options1Items.add(String.valueOf(year));
            year--;
        }
        // Month column "1" to "12", with no leading zero.
        int mon = 1;
        for (int i = 0; i < 12; i++) {
            options2Items.add(String.valueOf(mon));
            mon++;
        }


        // Sixteen labels. The last one means more than fifteen years; onClick saves it as "16",
        // and fillPersonInfo maps "16" back to this label.
        workTime.add("1年");
        workTime.add("2年");
        workTime.add("3年");
        workTime.add("4年");
        workTime.add("5年");
        workTime.add("6年");
        workTime.add("7年");
        workTime.add("8年");
        workTime.add("9年");
        workTime.add("10年");
        workTime.add("11年");
        workTime.add("12年");
        workTime.add("13年");
        workTime.add("14年");
        workTime.add("15年");
        workTime.add("15年以上");
        ((PersonMessageSetCallback) model).showBirthdayPicker();
        ((PersonMessageSetCallback) model).showWorkStartPicker();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids without a case fall through to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            // Save first turns the birthday label into seconds and the work-time label into a year
            // count. It then checks the fields in a fixed order, shows a toast for the first
            // missing one and sends nothing until all of them pass.
            case R.id.save:
                //保存
                // The label must parse with the "yyyy-MM" pattern, which also accepts a one-digit
                // month such as "2000-3", because numeric fields parse without a fixed width.
                String birdateTime = dateToSeconds(setBir.getText().toString().trim());
                //从业时间
                myWorlTime = setWorkTime.getText().toString().trim();
                // Drops the trailing "年", so "5年" becomes "5". "15年以上" loses only its last
                // character and becomes "15年以", which the next check maps to "16". The length
                // guard keeps substring from being called with -1 on an empty label, which then
                // fails the work-time check.
                if (myWorlTime.length() > 0) {
                    myWorlTime = myWorlTime.substring(0, myWorlTime.length() - 1);
                }
                if (myWorlTime.equals("15年以")) {
                    myWorlTime = "16";
                }
                // Only one toast appears per tap, because the chain stops at the first empty
                // value. WeChat is the one value put into the request below without a presence
                // check.
                if (Url == null || Url.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请选择头像", 1000);
                } else if (MyName == null || MyName.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请输入名字", 1000);
                } else if (MySex == null || MySex.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请选择性别", 1000);
                } else if (MyNickName == null || MyNickName.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请输入昵称", 1000);
                } else if (birdateTime == null || birdateTime.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请选择出生日期", 1000);
                } else if (myStaicsMarry == null || myStaicsMarry.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请选择婚姻状态", 1000);
                } else if (MyEmile == null || MyEmile.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请输入邮箱", 1000);
                } else if (myWorlTime == null || myWorlTime.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请选择参加工作时间", 1000);
                } else if (MyTel == null || MyTel.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请输入手机号", 1000);
                } else if (MyAdvantage == null || MyAdvantage.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请填写我的优势", 1000);
                } else {
                    // The keys match those read in fillPersonInfo. The birthdate goes as whole
                    // seconds and work_time as a plain count such as "5" or "16".
                    HashMap<String, String> upPerson = new HashMap<>();
                    upPerson.put("head_photo", Url);
                    upPerson.put("username", MyName);
                    upPerson.put("sex", MySex);
                    upPerson.put("nickname", MyNickName);
                    upPerson.put("birthdate", birdateTime);
                    upPerson.put("marital_status", myStaicsMarry);
                    upPerson.put("mailbox", MyEmile);
                    upPerson.put("work_time", myWorlTime);
                    upPerson.put("phone", MyTel);
                    upPerson.put("wechat", MyWeChat);
                    upPerson.put("advantage", MyAdvantage);
                    ((PersonMessageSetPresenter) presenter).request(upPerson, "api/v1/myresume/update_personalinformation");
                }
                break;
            //头像更换
            case R.id.rl_my_photo:
                // Builds the photo bottom sheet. Of its three options, the phone-album option
                // starts an export and cancel dismisses the static
                // BottomDialogHelper.bottomDialog. The sheet is shown only after all its listeners
                // are attached.
                View myCamera = LayoutInflater.from(this).inflate(R.layout.my_photo, null);
                //相机
                TextView camera = myCamera.findViewById(R.id.camera);
                camera.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                //从手机中获取
                TextView myPhotoSet = myCamera.findViewById(R.id.my_photo_set);
                myPhotoSet.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mode = 0;
                        ((PersonMessageSetPresenter) presenter).exportWithPermission();
                    }
                });
                //取消
                TextView myPhotoFinsh = myCamera.findViewById(R.id.my_photo_finsh);
                myPhotoFinsh.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(this, myCamera);
                break;
            //姓名
            case R.id.im_setname:
                // Every text editor receives the current value under "username", whatever the
                // field, plus a title and a hint. The reply comes back under request code 1001.
                Intent nameIntent = new Intent(MyApplication.instance, SetMessageActicity.class);
                nameIntent.putExtra("username", MyName);
                nameIntent.putExtra("title", "姓名");
                nameIntent.putExtra("hint", "请输入姓名");
                startActivityForResult(nameIntent, 1001);
                break;
            //性别
            case R.id.im_setsex:
                // Tapping a sex option writes both the code and the label, then dismisses the
                // sheet. Finish dismisses it without changing anything.
                View checkSex = LayoutInflater.from(this).inflate(R.layout.check_sex_item, null);
                //完成
                TextView finishView = checkSex.findViewById(R.id.finish);
                finishView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });

                //性别男女选择
                //男
                TextView nan = checkSex.findViewById(R.id.nan);
                //女
                TextView nv = checkSex.findViewById(R.id.nv);
                nan.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MySex = "0";
                        setSex.setText("男");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                nv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MySex = "1";
                        setSex.setText("女");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(this, checkSex);

                break;
            //昵称
            case R.id.im_setnickname:
                Intent nicknameIntent = new Intent(MyApplication.instance, SetMessageActicity.class);
                nicknameIntent.putExtra("username", MyNickName);
                nicknameIntent.putExtra("title", "昵称");
                nicknameIntent.putExtra("hint", "请输入昵称");
                startActivityForResult(nicknameIntent, 1002);
                break;
            //出生日期
            case R.id.im_setbir:
                // Reloads the year and month columns every time before the picker opens.
                birPicker.setNPicker(options1Items, options2Items, null);
                birPicker.show();
                break;
            //电话
            case R.id.im_settel:
                // Phone and email share one editor activity and differ only in title, hint and
                // request code. Code 1003 makes onActivityResult check the reply as a mobile
                // number.
                Intent phoneIntent = new Intent(MyApplication.instance, SetMessagePhoneEmialActicity.class);
                phoneIntent.putExtra("username", MyTel);
                phoneIntent.putExtra("title", "联系方式");
                phoneIntent.putExtra("hint", "请输入联系方式");
                startActivityForResult(phoneIntent, 1003);

                break;
            //从业时间
            case R.id.im_setworktime:
                // Single column of work-time labels. The other two columns are null.
                workTimePicker.setPicker(workTime, null, null);
                workTimePicker.show();
                break;
            //婚姻状态
            case R.id.im_setmarriage:
                // Same pattern as the sex sheet, with marital status codes "0" for single and "1"
                // for married.
                View checkMarriage = LayoutInflater.from(this).inflate(R.layout.check_marriage_item, null);
                //完成
                TextView finishMarriageView = checkMarriage.findViewById(R.id.finish);
                finishMarriageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                //未婚
                TextView single = checkMarriage.findViewById(R.id.single);
                //已婚
                TextView married = checkMarriage.findViewById(R.id.married);
                single.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myStaicsMarry = "0";
                        setMarriage.setText("未婚");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                married.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myStaicsMarry = "1";
                        setMarriage.setText("已婚");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(this, checkMarriage);
                break;

            //微信
            case R.id.im_setvx:
                // WeChat uses the plain text editor under request code 1004. Its reply is stored
                // without any format check.
                Intent wechatIntent = new Intent(MyApplication.instance, SetMessageActicity.class);
                wechatIntent.putExtra("username", MyWeChat);
                wechatIntent.putExtra("title", "微信");
                wechatIntent.putExtra("hint", "请输入微信号");
                startActivityForResult(wechatIntent, 1004);
                break;
            //我的邮箱
            case R.id.im_setemile:
                Intent emailIntent = new Intent(MyApplication.instance, SetMessagePhoneEmialActicity.class);
                emailIntent.putExtra("username", MyEmile);
                emailIntent.putExtra("title", "邮箱");
                emailIntent.putExtra("hint", "请输入邮箱");
                startActivityForResult(emailIntent, 1005);
                break;
            //我的优势
            case R.id.im_setadvantage:
                // The advantage editor receives only the current text, with no title or hint, and
                // replies under request code 1006.
                Intent advantageIntent = new Intent(MyApplication.instance, SetMessageAdvantageActicity.class);
                advantageIntent.putExtra("username", MyAdvantage);
                startActivityForResult(advantageIntent, 1006);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent leaves every field as it was. Each branch also requires result code 1001
        // and reads the edited text from the "sss" extra.
        if (data != null) {
            //姓名回调(修改姓名)
            if (requestCode == 1001 && resultCode == 1001) {
                MyName = data.getStringExtra("sss");
                setName.setText(MyName);
                //昵称回调（修改昵称）
            } else if (requestCode == 1002 && resultCode == 1001) {
                MyNickName = data.getStringExtra("sss");
                setNickName.setText(MyNickName);
                //联系方式回调 (联系方式修改)
            } else if (requestCode == 1003 && resultCode == 1001) {
                // If the mobile check fails, a toast is shown and the method returns before the
                // phone label is updated.
                MyTel = data.getStringExtra("sss");
                //匹配手机号的正确性
                if (!PhoneUtils.isMobileNumber(MyTel)) {
                    Toast.makeText(MyApplication.instance, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                setTel.setText(MyTel);
                //微信号回调 (微信号修改)
            } else if (requestCode == 1004 && resultCode == 1001) {
                MyWeChat = data.getStringExtra("sss");
                setVx.setText(MyWeChat);

                //邮箱回调 (邮箱修改)
            } else if (requestCode == 1005 && resultCode == 1001) {
                // The email is kept in a local until it passes isValidEmail, so a rejected address
                // leaves MyEmile and its label unchanged.
                String email = data.getStringExtra("sss");

                //匹配邮箱的正确性
                if (!isValidEmail(email)) {
                    Toast.makeText(MyApplication.instance, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                MyEmile = email;
                setEmile.setText(MyEmile);

                //优势回调 (优势修改)
            } else if (requestCode == 1006 && resultCode == 1001) {
                MyAdvantage = data.getStringExtra("sss");
                setAdvantage.setText(MyAdvantage);

            }
        }
    }

    /**
     * 邮箱的验证
     */
    public boolean isValidEmail(String email) {
        boolean valid = false;
        String pattern1 = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
        Pattern pattern = Pattern.compile(pattern1);
        Matcher mc = pattern.matcher(email);
        valid = mc.matches();
        return valid;
    }

    /**
     * 将时间转换为时间戳
     */
    public String dateToSeconds(String s) {
        // Parses year and month as the first day of that month at midnight in the default time
        // zone. It turns the milliseconds into a string and drops the last three digits, which
        // equals whole seconds. For example, "2000-03" in UTC gives 951868800000 ms, which becomes
        // "951868800". Any parse failure, including an empty label, returns null, and the save
        // branch treats null as a missing birthday.
        String res = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        try {
            Date date = simpleDateFormat.parse(s);
            res = String.valueOf(date.getTime());
            res = res.substring(0, res.length() - 3);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    //初始化个人信息
    public void fillPersonInfo(JSONObject jsonData) {

        // Loads the head photo from its address with a rounded-corner transform of radius 3 into
        // the head_photo view.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(3));

        Glide.with(MyApplication.instance)
                .load(jsonData.optString("head_photo"))
                .apply(options)
                .into((ImageView) findViewById(R.id.head_photo));


        // The opt getters never throw. A missing string key gives "" and a missing int gives 0, so
        // a missing sex shows the male label, a missing marital status shows single and a missing
        // work time shows "0年".
        String picture = jsonData.optString("head_photo");
        String username = jsonData.optString("username");
        String sex = String.valueOf(jsonData.optInt("sex"));
        String nickname = jsonData.optString("nickname");
        String marital_status = String.valueOf(jsonData.optInt("marital_status"));
        String mailbox = jsonData.optString("mailbox");
        String work_time = String.valueOf(jsonData.optInt("work_time"));
        String wechat = jsonData.optString("wechat");
        String advantage = jsonData.optString("advantage");
        String mobile = jsonData.optString("phone");
        // The birthdate is stored in seconds and is multiplied by 1000 below to build the Date.
        // For example, 951868800 formats as "2000-03" in UTC, which dateToSeconds turns back into
        // the same seconds.
        Long brithdate = jsonData.optLong("birthdate");

        Url = picture;
        MySex = sex;
        if (MySex.equals("0")) {
            setSex.setText("男");
        } else if (MySex.equals("1")) {
            setSex.setText("女");
        }
        myWorlTime = work_time;
        // Reverses the save mapping, so "16" shows the more-than-fifteen-years label and any other
        // count shows as the number followed by "年".
        if (myWorlTime.equals("16")) {
            setWorkTime.setText("15年以上");
        } else {
            setWorkTime.setText(myWorlTime + "年");
        }
        myStaicsMarry = marital_status;
        // Only "0" shows the single label. Any other code, including an unexpected one, shows
        // married.
        if (myStaicsMarry.equals("0")) {
            setMarriage.setText("未婚");
        } else {
            setMarriage.setText("已婚");
        }

        MyWeChat = wechat;
        MyAdvantage = advantage;
        MyName = username;
        MyNickName = nickname;
        MyTel = mobile;
        MyEmile = mailbox;


        //创建Date对象
        Date date = new Date(brithdate * 1000L);
        //将Date对象重新转换成String类型
        setBir.setText(dateFormater.format(date));

        setVx.setText(MyWeChat);
        setAdvantage.setText(MyAdvantage);

        setName.setText(MyName);
        setNickName.setText(MyNickName);
        setTel.setText(MyTel);
        setEmile.setText(MyEmile);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and its toast depends on the first grant result alone.
        // An empty grantResults array, which Android passes when the permission request is
        // interrupted, counts as not granted.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //获取到权限
                    Toast.makeText(this, " user Permission", Toast.LENGTH_SHORT).show();
                } else {
                    //没有获取到权限
                    Toast.makeText(this, " no Permission", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

}
