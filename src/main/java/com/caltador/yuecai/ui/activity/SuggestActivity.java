/*
 * Collects complaint text and up to three photos and submits them. A tap on one of the three image
 * views stores its index in selectedSlot and asks the presenter to check storage access and pick
 * an image. A picker result with request code 300 is turned into a file path and passed to the
 * presenter for upload. A permission result for code 100 opens the picker through the model when
 * read, write and camera access are all held. Post joins the three photo URL fields into a comma
 * list and sends it with the trimmed text and the application's suggestIdentity.
 */
package com.caltador.yuecai.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.test.FileSelectionState;
import com.test.FilePathUtils;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.SuggestPresenter;
import com.test.SuggestCallback;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @desc:投诉建议
 */

public class SuggestActivity extends BaseActivity implements View.OnClickListener {


    TextView backText;
    public EditText contentInput;
    TextView otherWaysText;
    public Button postButton;
    TextView wordCountText;
    TextView historyText;
    /**
     * Comma-joined photo URLs, built at post time from the three URL fields.
     */
    public String photoParam;
    private FileSelectionState imageHelper;
    int photoIndex = 0;
    /**
     * Index 0, 1 or 2 of the image view last tapped, set before each pick request.
     */
    public int selectedSlot = 0;
    /**
     * Post joins these three in order and leaves out empty second and third entries.
     */
    public String firstPhotoUrl = "";
    public String secondPhotoUrl = "";
    public String thirdPhotoUrl = "";


    private ArrayList<String> uploadedPaths;

    /**
     * Cannot be cancelled by back or by an outside touch, unlike submitDialog, which only blocks
     * outside touches.
     */
    public LoadingDialog uploadingDialog;
    public LoadingDialog submitDialog;
    public ArrayList<String> pendingPhotos;
    public ArrayList<String> uploadedPhotos;
    public ImageView firstPhotoView;
    public ImageView secondPhotoView;
    public ImageView thirdPhotoView;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return createSuggestModel();
    }

    protected SuggestPresenter newPresenter() {
        return new SuggestPresenter(this);
    }

    protected SuggestCallback createSuggestModel() {
        return new SuggestCallback(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    public void initView() {
        submitDialog = new LoadingDialog(this);
        submitDialog.setNotice("提交中...");
        submitDialog.setCanceledOnTouchOutside(false);
        historyText = (TextView) findViewById(R.id.history);
        fixTitlePadding(findViewById(R.id.rl_title));
        pendingPhotos = new ArrayList<>();
        uploadedPhotos = new ArrayList<>();
        firstPhotoView = (ImageView) findViewById(R.id.iv_img);
        secondPhotoView = (ImageView) findViewById(R.id.iv_img1);
        thirdPhotoView = (ImageView) findViewById(R.id.iv_img2);
        uploadedPaths = new ArrayList<>();
        uploadingDialog = new LoadingDialog(this);
        uploadingDialog.setCanceledOnTouchOutside(false);
        uploadingDialog.setCancelable(false);
        uploadingDialog.setNotice("上传图片中...");
        imageHelper = new FileSelectionState();
        backText = (TextView) findViewById(R.id.left_back);
        contentInput = (EditText) findViewById(R.id.et_suggest_content);
        otherWaysText = (TextView) findViewById(R.id.tv_other_ways);
        contentInput.setHint("我们虚心接受您的批评与建议，请输入您宝贵的意见（500字以内）");
        postButton = (Button) findViewById(R.id.btn_post);
        wordCountText = (TextView) findViewById(R.id.tv_suggest_content_count);
        contentInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts down from 500 by the current length, so 20 characters shows 480.
                wordCountText.setText("剩余字数：" + (500 - s.length()));
            }
        });
    }

    @Override
    public void initData() {
        backText.setOnClickListener(this);
        postButton.setOnClickListener(this);
        historyText.setOnClickListener(this);
        otherWaysText.setOnClickListener(this);
        firstPhotoView.setOnClickListener(this);
        secondPhotoView.setOnClickListener(this);
        thirdPhotoView.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.iv_img:
                // Each image view sets its slot before the same pick request, so only the slot
                // index tells them apart.
                selectedSlot = 0;
                ((SuggestPresenter) presenter).checkStorageAndPickImage();
                break;
            case R.id.iv_img1:
                selectedSlot = 1;
                ((SuggestPresenter) presenter).checkStorageAndPickImage();
                break;
            case R.id.iv_img2:
                selectedSlot = 2;
                ((SuggestPresenter) presenter).checkStorageAndPickImage();
                break;
            case R.id.btn_post:
                String content = contentInput.getText().toString().trim();
                if (content.equals("")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请输入建议内容", 1000);
                    return;
                }
                // A missing second or third URL adds no comma; for example, a, empty, c gives a,c.
                photoParam = firstPhotoUrl
                        + (secondPhotoUrl.equals("") ? "" : "," + secondPhotoUrl)
                        + (thirdPhotoUrl.equals("") ? "" : "," + thirdPhotoUrl);
                // The post stops when every joined part is empty, so at least one photo is
                // required.
                if (photoParam == null || photoParam.equals("") || photoParam.equals("null")) {
                    ToastUtil.showToastAndLogDuration(MyApplication.instance, "请上传图片", 1000);
                    return;
                }
                submitDialog.show();
                HashMap<String, String> map = new HashMap<>();
                map.put("identity", MyApplication.instance.suggestIdentity);
                map.put("content", content);
                map.put("photo", photoParam);
                ((SuggestPresenter) presenter).request(map, "api/v1/complaint/addcomplaint");
                break;
            case R.id.history:
                // Request code 100 is matched in onActivityResult together with result code 200.
                startActivityForResult(new Intent(this, HistorySuggestActivity.class), 100);
                break;
            case R.id.tv_other_ways:
                startActivity(new Intent(this, ImmediateSuggestActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 100) && (resultCode == 200)) {


        } else if ((resultCode == RESULT_OK) && (requestCode == 300)) {
            // Code 300 with RESULT_OK is a picked image; with no returned intent there is nothing
            // to read, so the user is asked to choose again.
            if (data != null) {
                Uri uri = data.getData();
                String path = FilePathUtils.getPath(MyApplication.instance, uri);
                // A URI that FilePathUtils cannot map to a path ends here, with no upload and no
                // message.
                if (path == null) {
                    return;
                }
                ((SuggestPresenter) presenter).uploadImageFile(path);
            } else {
                Toast.makeText(MyApplication.instance, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int reqcode, String[] permissions, int[] grantResults) {
        // Current permission state is read directly rather than from grantResults, so all three
        // must be held at this moment.
        boolean hasRead = (ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        boolean hasWrt = (ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        boolean hasCam = (ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        // Only request code 100 is handled; other codes are ignored.
        if (reqcode == 100) {
            if (hasRead && hasCam && hasWrt) {
                ((SuggestCallback) model).openImagePicker();
            } else {
                Toast.makeText(MyApplication.instance, "打开系统相册需设置必要权限", Toast.LENGTH_LONG).show();
            }
        }
    }
}
