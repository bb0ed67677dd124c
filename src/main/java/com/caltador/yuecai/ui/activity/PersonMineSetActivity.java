/*
 * Lets the user edit their personal profile: it loads the profile, collects changes and sends them
 * all back in one save request. initView finds the views and shows a loading dialog, initData
 * registers this activity as the click listener for every editable row, and loadData fills the
 * picker lists and sends the initial profile request through the presenter. Each edit is written
 * into a public field of the PersonMineSetCallback model and mirrored into a TextView. The edits
 * come from inline bottom sheets for sex and marital status, or from child activities whose
 * replies are matched by request and result code in onActivityResult. The confirm button then
 * reads those same model fields into the update request.
 */
package com.caltador.yuecai.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.BottomDialogHelper;
import com.test.LoadingDialog;
import com.test.OptionsPicker;
import com.test.PersonMineSetCallback;
import com.test.PersonMineSetPresenter;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.AddMyEdgeActivity;
import com.caltador.yuecai.ui.inputactivity.InputEmailActivity;
import com.caltador.yuecai.ui.inputactivity.InputNameActivity;
import com.caltador.yuecai.ui.inputactivity.InputNickNameActivity;
import com.caltador.yuecai.ui.inputactivity.InputPhoneActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Screen for editing the personal profile. Edits are held in the PersonMineSetCallback fields and
 * shown in the text views; nothing is sent until the save request in onClick.
 */
public class PersonMineSetActivity extends BaseActivity implements View.OnClickListener {

    //启动一个加载弹窗去等待
    public LoadingDialog loadingDialog;

    //覆盖createpresenter方法
    @Override
    public BasePresenter createPresenter() {
        // createPresenter delegates to newPresenter so a subclass can override that hook to
        // supply a different PersonMineSetPresenter.
        return newPresenter();
    }

    //覆盖createmodel，创造model过程
    @Override
    public BaseModel createModel() {
        return buildModel();
    }

    //创建p和m的过程
    protected PersonMineSetPresenter newPresenter() {
        return new PersonMineSetPresenter(this);
    }

    protected PersonMineSetCallback buildModel() {
        return new PersonMineSetCallback(this);
    }

    //定义id，ui上面存在的控件，退出按钮，开辟相册，名字，昵称，电话，微信等
    private ImageView backImage;
    /**
     * Views and pickers declared public can be reached from outside this class, unlike the private
     * backImage and photoLayout.
     */
    public LinearLayout contentLayout;

    private RelativeLayout photoLayout;
    public CircularImage myPhoto;

    public TextView nameText;
    public TextView sexText;
    public TextView nicknameText;
    public TextView jobText;
    public TextView phoneText;
    public TextView wxText;
    public TextView emailText;
    public TextView advantageText;
    public TextView birthText;
    /**
     * Shown by a tap on the birthday row; onClick calls setNPicker and show on it without a null
     * check, so it must hold a picker before that row can be tapped.
     */
    public OptionsPicker birthPicker;
    public TextView workTimeText;
    public TextView marriageText;
    public OptionsPicker workTimePicker;

    public RelativeLayout nameLayout;
    public RelativeLayout nicknameLayout;
    public RelativeLayout phoneLayout;
    public RelativeLayout wxLayout;
    public RelativeLayout emailLayout;
    public RelativeLayout advantageLayout;
    public RelativeLayout birthLayout;
    public RelativeLayout workTimeLayout;
    public RelativeLayout marriageLayout;
    public RelativeLayout sexLayout;
    public String marriageStatus;


    //选择时间月份集合
    public ArrayList<String> monthList = new ArrayList<>();
    //选择时间
    public ArrayList<String> yearList = new ArrayList<>();
    //定义一个日历
    private Calendar calendar = Calendar.getInstance();

    //选择工作年限
    public ArrayList<String> workTimeList = new ArrayList<>();
    //定义一个时间月份格式化
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");


    //拍照文件及权限是否已被用户同意
    private Uri photoUri;
    /**
     * Set by takePhoto together with photoUri: the camera writes the picture to this file.
     */
    private File photoFile;
    /**
     * Set to true only in checkStoragePermissions and never cleared in this class, so once the
     * check passes, later gallery taps skip straight to pickPhoto.
     */
    private boolean permissionGranted=false;


    /**
     * Runs before initData, which calls setOnClickListener on the views found here; a layout id
     * that finds no view would make that call throw.
     */
    @Override
    public void initView(){
        //获取界面
        contentLayout=(LinearLayout)findViewById(R.id.ll);

        //设置布局
        fixTitlePadding(findViewById(R.id.rl_title));

        //退出按钮
        backImage=(ImageView)findViewById(R.id.left_back);


        //头像
        myPhoto=(CircularImage)findViewById(R.id.my_photo);


        //头像布局
        photoLayout=(RelativeLayout)findViewById(R.id.rl_my_photo);

        //头像布局
        photoLayout=(RelativeLayout)findViewById(R.id.rl_my_photo);

        //姓名
        nameText=(TextView)findViewById(R.id.name_tv);

        //性别
        sexText=(TextView)findViewById(R.id.sex_tv);

        //昵称
        nicknameText=(TextView)findViewById(R.id.nickname_tv);

        //职位
        jobText=(TextView)findViewById(R.id.company_people_tv);

        //电话
        phoneText=(TextView)findViewById(R.id.phone_tv);

        //微信
        wxText=(TextView)findViewById(R.id.wx_tv);

        //邮箱
        emailText=(TextView)findViewById(R.id.email_tv);

        //优势
        advantageText=(TextView)findViewById(R.id.advantage_tv);

        //姓名布局
        nameLayout=(RelativeLayout)findViewById(R.id.name_rl);

        //昵称布局
        nicknameLayout=(RelativeLayout)findViewById(R.id.nick_name_rl);

        //电话布局
        phoneLayout=(RelativeLayout)findViewById(R.id.phone_rl);

        //微信布局
        wxLayout=(RelativeLayout)findViewById(R.id.wx_rl);

        //邮箱布局
        emailLayout=(RelativeLayout)findViewById(R.id.rl_email);

        //优势布局
        advantageLayout=(RelativeLayout)findViewById(R.id.advantage_rl);

        //生日
        birthText=(TextView)findViewById(R.id.tv_birth);

        //工作时间
        workTimeText=(TextView)findViewById(R.id.tv_work_time);

        //婚姻状况
        marriageText=(TextView)findViewById(R.id.tv_marriage);

        //生日布局
        birthLayout=(RelativeLayout)findViewById(R.id.birth_rl);

        //工作时间布局
        workTimeLayout=(RelativeLayout)findViewById(R.id.work_time_rl);

        //婚烟状况布局
        marriageLayout=(RelativeLayout)findViewById(R.id.marriage_rl);

        //性别布局
        sexLayout=(RelativeLayout)findViewById(R.id.sex_rl);

        //加载中
        loadingDialog=new LoadingDialog(this);
        // The dialog is shown as soon as the views exist, so that the screen waits behind it while
        // the profile request sent in loadData is in flight; touching outside cannot cancel it.
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * A single listener, this activity's onClick, serves all twelve rows and the confirm button,
     * and it tells them apart by view id.
     */
    @Override
    public void initData(){
        birthLayout.setOnClickListener(this);
        workTimeLayout.setOnClickListener(this);
        marriageLayout.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        advantageLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        findViewById(R.id.tv_confirm_change).setOnClickListener(this);
    }

    /**
     * The list entries are appended rather than replaced, so each extra call of loadData adds
     * another full set to workTimeList, yearList and monthList.
     */
    @Override
    public void loadData(){
        //工作年限
        workTimeList.add("无经验");
        // The eight entries keep this order because the work-time picker shows them as given.
        workTimeList.add("在校生");
        workTimeList.add("应届生");
        workTimeList.add("1年以内");
        workTimeList.add("1-3年");
        workTimeList.add("3-5年");
        workTimeList.add("5-10年");
        workTimeList.add("10年以上");

        //获取时间
        int year = calendar.get(Calendar.YEAR);

        // Builds 49 years counting down from the current one: if the current year is Y, the list
        // runs Y, Y-1, down to Y-48.
        for (int i = 0; i < 49; i++) {

            yearList.add(String.valueOf(year));
            year--;
        }

        //获取月份
        int m = 1;
        // Months are stored as "1" to "12" without a leading zero.
        for (int i = 0; i < 12; i++) {

            monthList.add(String.valueOf(m));
            m++;
        }

        //出生日期选择
        ((PersonMineSetCallback) model).showBirthdayPicker();

        //工作年限选择
        ((PersonMineSetCallback) model).showWorkExperiencePicker();

        // An empty parameter map is enough for the fetch; the presenter makes the request and is
        // given only the endpoint path.
        HashMap<String, String> map = new HashMap<>();
        ((PersonMineSetPresenter) presenter).request(map, "api/v1/myresume/personal_information");
    }

    //onclick
    @Override
    public void onClick(View v) {
        // Child screens started from here are told apart later by request code: 100 name, 200
        // nickname, 300 phone, 500 email and 600 advantage.
        switch (v.getId()){
            //退出按钮
            case R.id.left_back:
                finish();
                break;

            //确定
            case R.id.tv_confirm_change :
                // The same dialog object from initView is reused, and only its text is changed
                // before it is shown again.
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();

                // All eleven fields are sent on every save, whether or not they were edited; a
                // field that was never set is put into the map as a null value, which HashMap
                // accepts.
                HashMap<String, String> map = new HashMap<>();
                // The map keys are the server's parameter names, so work_time takes workStart and
                // birthdate takes birthDate.
                map.put("username", ((PersonMineSetCallback) model).username);
                map.put("nickname", ((PersonMineSetCallback) model).nickname);
                map.put("mailbox", ((PersonMineSetCallback) model).mailbox);
                map.put("phone", ((PersonMineSetCallback) model).phone);
                map.put("sex", ((PersonMineSetCallback) model).sex);
                map.put("work_time", ((PersonMineSetCallback) model).workStart);
                map.put("birthdate", ((PersonMineSetCallback) model).birthDate);
                map.put("wechat", ((PersonMineSetCallback) model).wechat);
                map.put("marital_status", ((PersonMineSetCallback) model).maritalStatus);
                map.put("head_photo", ((PersonMineSetCallback) model).headPhoto);
                map.put("advantage", ((PersonMineSetCallback) model).advantage);
                ((PersonMineSetPresenter) presenter).request(map, "api/v1/myresume/update_personalinformation");

                break;

            // Bottom sheet with camera, gallery and cancel entries. It is inflated again on every
            // tap, and each entry closes the shared BottomDialogHelper.bottomDialog.
            case R.id.rl_my_photo:
                // The sheet is built anew on each tap, so the listeners below always belong to the
                // view that is on screen.
                View photoView = LayoutInflater.from(this).inflate(R.layout.my_photo, null);
                TextView camera= (TextView) photoView.findViewById(R.id.camera);
                camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //先判断相机权限是否已经被授予，如果没有授予则请求权限
                        if (ActivityCompat.checkSelfPermission(PersonMineSetActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // 检查是否需要向用户展示理由
                            if (ActivityCompat.shouldShowRequestPermissionRationale(PersonMineSetActivity.this, Manifest.permission.CAMERA)) {
                                // 如果用户之前拒绝过该权限请求，可以在这里展示请求理由
                                new AlertDialog.Builder(PersonMineSetActivity.this)
                                        .setTitle("title")
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // 用户确认后再次请求权限
                                                ActivityCompat.requestPermissions(PersonMineSetActivity.this,
                                                        new String[]{Manifest.permission.CAMERA}, 1);
                                            }
                                        })
                                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // 用户取消
                                            }
                                        })
                                        .create().show();
                            } else {
                                // 直接请求权限
                                ActivityCompat.requestPermissions(PersonMineSetActivity.this,
                                        new String[]{Manifest.permission.CAMERA}, 1);
                            }
                        } else {
                            //若果已经授予则可以进行拍照
                            takePhoto();  // 已获得权限，直接处理相机相关操作
                        }
                    }
                });

                // Gallery entry: checkStoragePermissions either sets the flag or asks for
                // permission asynchronously. On the tap that raises the request the flag is still
                // false, so no gallery opens; a later tap after approval does open it.
                TextView myPhotoSet= (TextView) photoView.findViewById(R.id.my_photo_set);
                myPhotoSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkStoragePermissions();//检测权限
                        if (permissionGranted){
                            pickPhoto();//跳转到相册
                        }
                    }
                });


                TextView myPhotoFinsh= (TextView) photoView.findViewById(R.id.my_photo_finsh);
                myPhotoFinsh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only closes the sheet and changes nothing in the model.
                        BottomDialogHelper.bottomDialog.dismiss();

                    }
                });

                //弹出底部弹框
                BottomDialogHelper.showBottomDialog(this, photoView);

                break;

            //姓名
            case R.id.name_rl:
                // The current name, if any, is passed so the input screen can start from it; a
                // null name is not put into the intent.
                Intent intent = new Intent(this, InputNameActivity.class);
                if (((PersonMineSetCallback) model).username != null) {
                    intent.putExtra("name", ((PersonMineSetCallback) model).username);
                }
                startActivityForResult(intent, 100);
                break;

            // 性别
            case R.id.sex_rl:
                // The sex sheet stores "0" or "1" in the model and shows the matching label in
                // sexText at the same moment, so the screen and the saved value stay in step.
                final View sexView = LayoutInflater.from(this).inflate(R.layout.check_sex_item, null);
                TextView finish = (TextView) sexView.findViewById(R.id.finish);
                finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomDialogHelper.bottomDialog.dismiss();

                    }
                });

                TextView txmale = (TextView) sexView.findViewById(R.id.nan);
                TextView txfemale = (TextView) sexView.findViewById(R.id.nv);

                txmale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PersonMineSetCallback) model).sex = "0";
                        sexText.setText("男");
                        BottomDialogHelper.bottomDialog.dismiss();

                    }
                });

                txfemale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PersonMineSetCallback) model).sex = "1";
                        sexText.setText("女");
                        BottomDialogHelper.bottomDialog.dismiss();

                    }
                });
                //弹出底部弹框

                BottomDialogHelper.showBottomDialog(this, sexView);


                break;

            //昵称
            case R.id.nick_name_rl:
                // Follows the same pattern as the name row: pass the current value if there is
                // one, then wait for request code 200.
                Intent nickNameIntent = new Intent(this, InputNickNameActivity.class);
                if (((PersonMineSetCallback) model).nickname != null) {
                    nickNameIntent.putExtra("nickname", ((PersonMineSetCallback) model).nickname);
                }
                startActivityForResult(nickNameIntent, 200);
                break;

            //电话
            case R.id.phone_rl:
                // The reply comes back under request code 300 and result code 4, and is read from
                // the "phone" extra.
                Intent phoneIntent = new Intent(this, InputPhoneActivity.class);
                if (((PersonMineSetCallback) model).phone != null) {
                    phoneIntent.putExtra("phone", ((PersonMineSetCallback) model).phone);
                }
                startActivityForResult(phoneIntent, 300);
                break;

            //邮箱
            case R.id.rl_email:
                Intent emailIntent = new Intent(this, InputEmailActivity.class);
                if (((PersonMineSetCallback) model).mailbox != null) {
                    // The current email goes out under the "jobname" key, while onActivityResult
                    // reads the reply from the "email" extra.
                    emailIntent.putExtra("jobname", ((PersonMineSetCallback) model).mailbox);
                }
                startActivityForResult(emailIntent, 500);

                break;

            //生日
            case R.id.birth_rl:
                // Two columns, years then months, taken from the lists built in loadData; the
                // third column is null.
                birthPicker.setNPicker(yearList, monthList, null);
                birthPicker.show();
                break;

            //工作年限
            case R.id.work_time_rl:
                // A single column listing the eight work-time options.
                workTimePicker.setPicker(workTimeList, null, null);
                workTimePicker.show();
                break;

            //婚姻 状况
            case R.id.marriage_rl:
                // Works like the sex sheet: each choice stores a code in maritalStatus, "0", "1"
                // or "2", shows its label in marriageText and closes the sheet.
                View marriage = LayoutInflater.from(this).inflate(R.layout.activity_marriage, null);
                TextView marriageFinish = (TextView) marriage.findViewById(R.id.finish);
                marriageFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });

                TextView unmarriedText = (TextView) marriage.findViewById(R.id.weihun);
                TextView marriedText = (TextView) marriage.findViewById(R.id.yihun);
                TextView notPublicText = (TextView) marriage.findViewById(R.id.not_public);

                unmarriedText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PersonMineSetCallback) model).maritalStatus = "0";
                        marriageText.setText("未婚");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });

                marriedText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PersonMineSetCallback) model).maritalStatus = "1";
                        marriageText.setText("已婚");
                        BottomDialogHelper.bottomDialog.dismiss();

                    }
                });
                notPublicText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PersonMineSetCallback) model).maritalStatus = "2";
                        marriageText.setText("不公开");
                        BottomDialogHelper.bottomDialog.dismiss();

                    }
                });
                BottomDialogHelper.showBottomDialog(this, marriage);
                break;

            //优势
            case R.id.advantage_rl:
                // The reply comes back under request code 600 and result code 7, and is read from
                // the "advantage" extra.
                Intent advantageIntent = new Intent(this, AddMyEdgeActivity.class);
                if (((PersonMineSetCallback) model).advantage != null) {
                    advantageIntent.putExtra("advantage", ((PersonMineSetCallback) model).advantage);
                }
                startActivityForResult(advantageIntent, 600);
                break;

            default:
                break;
        }
    }

    //跳转到相机
    private void takePhoto() {
        //获取当前时间，收创建文件夹（获取当前时间命名）
        String fileName = "photo_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        //设置保存的路径
        File file = new File(Environment.getExternalStorageDirectory() + "/" + "take_photo");
        // mkdirs is only attempted when the folder is missing, and its result is not checked.
        if (!file.exists()) {
            file.mkdirs();
        }
        //创建一个文件命名为上面定义的fileName
        photoFile = new File(file, fileName + ".jpeg");
        // The file name is stamped to the second, for example photo_ followed by 14 digits and
        // .jpeg, so two shots taken within the same second get the same name.
        photoUri = getPhotoUri(this, photoFile);
        //调用相机拍照
        Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhoto.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        //授予读取该文件的权限
        grantUriPermission("com.rain.takephotodemo", photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // EXTRA_OUTPUT makes the camera app write the full-size image to photoUri instead of
        // returning only a thumbnail in the result intent.
        takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The camera's reply arrives under request code 0.
        startActivityForResult(takePhoto, 0);
    }

    //获取图片的URI
    private static Uri getPhotoUri(Context context, File file) {
        // A null context or file fails at once with NullPointerException instead of producing an
        // unusable URI.
        if (context == null || file == null) {
            throw new NullPointerException();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(MyApplication.instance, "com.caltador.yuecai.file_provider", file);
        }
        return Uri.fromFile(file);
    }

    //跳转到相册
    private void pickPhoto() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setType("image/*");//设定所获取的数据类型在这里设置的是图片，如音频则是保存的音频后缀名
        startActivityForResult(pickPhoto, 2);//将获取到的值返回给onActivityResult方法 （2是一个任意数字）
    }

    //检测权限
    private void checkStoragePermissions() {
        // Runtime permission checks exist only from Android M on, which is why the other branch
        // sets the flag straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both permissions are required: if either is missing, both are requested together
            // under code 100.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,//requestPermissions请求访问外部存储的权限
                        Manifest.permission.CAMERA//请求相机访问权限，表示如果应用程序请求相机权限
                }, 100);
            } else {
                // Reached only when both permissions are already held.
                permissionGranted = true;
            }
        } else {
            // 低于M的系统在安装时已授予权限
            permissionGranted = true;
        }
    }

    //接收请求码
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch below needs both codes to match, so a cancelled child screen, which returns
        // a different result code, leaves the model unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        //选择后的数据
        if (requestCode == 100 && resultCode == 1) {
            ((PersonMineSetCallback) model).username = data.getStringExtra("name");
            // The model field is written first and the view is then filled from it, so a save sent
            // afterwards carries the same value the screen shows.
            nameText.setText(((PersonMineSetCallback) model).username);
        }

        // The nickname child screen answers with result code 2.
        if (requestCode == 200 && resultCode == 2) {
            ((PersonMineSetCallback) model).nickname = data.getStringExtra("nickname");
            nicknameText.setText(((PersonMineSetCallback) model).nickname);

        }

        // The phone child screen answers with result code 4, not 3.
        if (requestCode == 300 && resultCode == 4) {
            ((PersonMineSetCallback) model).phone = data.getStringExtra("phone");
            phoneText.setText(((PersonMineSetCallback) model).phone);
        }

        // The email child screen answers with result code 6.
        if (requestCode == 500 && resultCode == 6) {
            ((PersonMineSetCallback) model).mailbox = data.getStringExtra("email");
            emailText.setText(((PersonMineSetCallback) model).mailbox);
        }

        // The advantage child screen answers with result code 7.
        if (requestCode == 600 && resultCode == 7) {
            ((PersonMineSetCallback) model).advantage = data.getStringExtra("advantage");
            advantageText.setText(((PersonMineSetCallback) model).advantage);
        }

        // A reply under request and result code 3 fills birthDate and workStart from two extras,
        // and shows birthDate in jobText.
        if (requestCode == 3 && resultCode == 3) {
            ((PersonMineSetCallback) model).birthDate = data.getStringExtra("job_name");
            ((PersonMineSetCallback) model).workStart = data.getStringExtra("job_id");
            jobText.setText(((PersonMineSetCallback) model).birthDate);
        }

    }

    // 通过重写onRequestPermissionsResult方法处理权限请求的结果：
    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull  String[] permissions,  @NonNull  int[] grantResults) {
        // Only the camera request, code 1, is handled here. A grant shows a toast and does not
        // open the camera, so the user taps the camera entry again; the storage request under code
        // 100 goes unanswered here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // 用户对访问相机权限请求的回调
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予 处理
                Toast.makeText(this, " user Permission", Toast.LENGTH_SHORT).show();
            } else {
                // 权限被拒绝 处理
                Toast.makeText(this, " no Permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * BaseActivity takes its content view from this layout, which must contain every id looked up
     * in initView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_person_mine_set;
    }


}
