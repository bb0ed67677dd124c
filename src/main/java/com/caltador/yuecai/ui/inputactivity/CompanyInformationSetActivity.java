/*
 * Edits the company logo, personnel scale and website, starting from values the caller passes as
 * extras. initView reads "personnel_scale_name", "personnel_scale_id", "logo" and "url", shows the
 * scale name and url, and loads the logo with Glide. Taps open a scale picker,
 * InputCompanyUrlActivity for the url (request code 1, accepted only with result code 1), or image
 * picking through the presenter. A gallery result with request code 300 is turned into a file path
 * and uploaded by the presenter. Submitting puts logoUrl, websiteUrl and scaleId into one map and
 * sends it to the company-info update endpoint. A permission result for request 100 opens the
 * picker through the model only if both storage permissions are held.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.CompanyInfoSetCallback;
import com.test.CompanyInformationSetPresenter;
import com.test.FilePathUtils;
import com.test.LoadingDialog;
import com.test.OptionsPicker;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.util.ArrayList;
import java.util.HashMap;

public class CompanyInformationSetActivity extends BaseActivity implements View.OnClickListener{


    RelativeLayout nameLayout;
    RelativeLayout abbreviationLayout;
    public TextView nameText;

    /**
     * Filled with six fixed labels in initView's companion initData, and passed to the picker as
     * its only level. Each initData call appends again, so the labels would repeat if it ran
     * twice.
     */
    public ArrayList<String> scaleOptions = new ArrayList<>();  //人员规模选项数据
    /**
     * Sent as "personnel_scale_id" on submit. It is null when the caller passed no id extra, since
     * getStringExtra returns null for an absent key.
     */
    public String scaleId;


    public CircularImage logoImage;
    /**
     * Starts as the caller's "logo" extra and is submitted as-is, so the server receives whatever
     * value is current at submit time.
     */
    public String logoUrl;

    public TextView abbreviationText;   //显示简称
    /**
     * Starts as the caller's "url" extra and is replaced when InputCompanyUrlActivity returns
     * result code 1. It is shown in abbreviationText, not in a separate url view.
     */
    public  String websiteUrl;

    public RelativeLayout photoLayout;
    public OptionsPicker optionPicker;
    public LoadingDialog loadingDialog;
    TextView sureButton;
    ImageView backButton;



    /**
     * Holds the personnel scale name from the "personnel_scale_name" extra.
     */
    public String scaleName; //人员规模 名称

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    @Override
    public void loadData() {


    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.input_phone_back);  //返回按键
        fixTitlePadding(findViewById(R.id.input_phone_ll)); //栏目总体布局
        sureButton = (TextView) findViewById(R.id.company_msg_sure);
        nameLayout = (RelativeLayout) findViewById(R.id.company_name_rl); //人员规模布局
        abbreviationLayout = (RelativeLayout) findViewById(R.id.company_jiancheng_name);  //简称
        nameText = (TextView) findViewById(R.id.company_name_tv); //人员规模
        logoImage = (CircularImage) findViewById(R.id.iv_company_logo);
        abbreviationText = (TextView) findViewById(R.id.company_abbreviation_name_tv); //简称
        photoLayout = (RelativeLayout) findViewById(R.id.photo_rl); //照片布局
        Intent intent = getIntent();
        //先获取人员规模名称
        try {
            // Each extra is read in its own try block, so a failure loading one value (for example
            // the Glide call) does not stop the others from being read.
            scaleName = intent.getStringExtra("personnel_scale_name");
            nameText.setText(scaleName);
            scaleId = intent.getStringExtra("personnel_scale_id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取logo
        try {
            logoUrl = intent.getStringExtra("logo");
            Glide.with(CompanyInformationSetActivity.this).load(logoUrl).into(logoImage);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取网址
        try {
            websiteUrl = intent.getStringExtra("url");
            abbreviationText.setText(websiteUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }


        loadingDialog = new LoadingDialog(this);
        // The dialog is created hidden here with an upload notice; submit reuses the same dialog
        // and switches the notice to a request message before showing it.
        loadingDialog.setNotice("上传图片中...");

    }

    @Override
    public void initData() {
        scaleOptions.add("0-20人");
        scaleOptions.add("20-99人");
        scaleOptions.add("100-499人");
        scaleOptions.add("500-999人");
        scaleOptions.add("1000-9999人");
        scaleOptions.add("10000人以上");

        nameLayout.setOnClickListener(this); //人员规模
        ((CompanyInfoSetCallback) model).showScalePicker();

        abbreviationLayout.setOnClickListener(this);//简称

        photoLayout.setOnClickListener(this); //logo
        sureButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_rl: // logo
                //启动系统相册
                ((CompanyInformationSetPresenter) presenter).pickImage();
                break;
            case R.id.input_phone_back: //返回
                finish();
                break;
            case R.id.company_name_rl: // 人员规模
                // Only the first picker level is given; the second and third are null, so the
                // choice is a single flat list of the six scale labels.
                optionPicker.setPicker(scaleOptions,null,null);
                optionPicker.show();
                break;
            case R.id.company_jiancheng_name://简称
                Intent intent3 = new Intent(CompanyInformationSetActivity.this, InputCompanyUrlActivity.class);
                // The url extra is passed only when one is known, so on a first edit
                // InputCompanyUrlActivity starts with nothing.
                if (websiteUrl != null){
                    intent3.putExtra("url", websiteUrl);

                }
                // Request code 1 pairs with the requestCode == 1 && resultCode == 1 check; any
                // other result code from that screen is ignored.
                startActivityForResult(intent3, 1);

                break;
            case R.id.company_msg_sure: // 提交设置
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();
                HashMap<String, String> map = new HashMap<>();
                // HashMap accepts null values, so all three keys are always present, even when a
                // value was never supplied.
                map.put("logo", logoUrl);  //logo
                map.put("url", websiteUrl);  //网址

                map.put("personnel_scale_id", scaleId); //人员规模
                ((CompanyInfoSetCallback) model).onStart();
                ((CompanyInformationSetPresenter) presenter).request(map, "api/v1/companyhomepage/companyinfo"); //公司主页 -----修改公司信息
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; for example, a cancel (RESULT_CANCELED, which is 0) leaves
        // websiteUrl unchanged.
        if (requestCode == 1 && resultCode == 1) {
            websiteUrl = data.getStringExtra("url");
            abbreviationText.setText(websiteUrl);
        }

        // 300 is the gallery request code; only RESULT_OK proceeds, so backing out of the gallery
        // does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 300) { //相册选取头像
            if (data != null) {
                String photoPath = FilePathUtils.getPath(MyApplication.instance, data.getData());

                // A content URI that cannot be resolved to a file path ends here silently: there
                // is no upload and no toast.
                if (photoPath == null) {
                    return;
                }
                ((CompanyInformationSetPresenter) presenter).uploadImage(photoPath); //上传头像
            } else {
                // Reached only when the result is OK but carries no Intent, in which case there is
                // no image to upload.
                Toast.makeText(MyApplication.instance, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //请求系统选取照片权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The current permission state is re-checked here instead of reading grantResults, and
        // both read and write must be granted before the picker opens.
        boolean canRead = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        boolean canWrite = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (requestCode == 100) {
            if (canRead && canWrite) {
                ((CompanyInfoSetCallback) model).openImagePicker();
            } else {
                Toast.makeText(MyApplication.instance, "打开系统相册需设置必要权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    protected CompanyInformationSetPresenter newPresenter() {
        return new CompanyInformationSetPresenter(this);
    }

    protected CompanyInfoSetCallback newModel() {
        return new CompanyInfoSetCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_information_set;
    }

}
