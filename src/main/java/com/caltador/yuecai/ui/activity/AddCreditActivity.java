/*
 * Collects a complaint form and submits it. Each text field (name, title, content, url) is edited
 * in its own input activity started for a result, and onActivityResult stores the returned string
 * and displays it. Evidence photos come from a picker. processSelectedPhotos resolves each URI to
 * a path and uploadImage rejects files over 5 and compresses those over 2. Every image that
 * finishes, fails or is rejected raises uploadState.count until showUploadSummaryIfDone reports
 * the results. The submit button checks the fields and posts everything, with selectedImages as
 * the photo list, to the add-info endpoint.
 */
package com.caltador.yuecai.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myapplication.imagePicker.zhiMyDiyPackage.PickerPhotoActivity;
import com.test.AddCreditCallback;
import com.test.AddCreditController;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.FileSelectionState;
import com.test.FilePathUtils;
import com.test.FileUtil;
import com.test.ImageCompressor;
import com.test.CompressListener;
import com.test.LoadingDialog;
import com.test.SelectionIntentUtil;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.AddCreditContentActivity;
import com.caltador.yuecai.ui.inputactivity.AddCreditNameActivity;
import com.caltador.yuecai.ui.inputactivity.AddCreditTitleActivity;
import com.caltador.yuecai.ui.inputactivity.AddCreditUrlActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddCreditActivity extends BaseActivity implements View.OnClickListener {
    ImageView backView;
    LinearLayout nameLayout;
    TextView nameText;
    LinearLayout titleLayout;
    TextView titleText;
    LinearLayout contentLayout;
    String name;
    String title;
    String content;
    String url;
    TextView contentText;
    Button nextButton;
    LinearLayout wechatLayout;
    TextView wechatText;
    RadioGroup typeGroup;
    /**
     * "0" targets a person and "1" a company; the radio group switches it, and the name editor
     * receives the matching hint.
     */
    String type = "0";
    /**
     * Tracks the current batch: selectedFiles maps each resolved original file to whether its
     * upload completed, and count is how many images have reached any end state.
     */
    private FileSelectionState uploadState;


    public LoadingDialog submitDialog;
    public LoadingDialog uploadDialog;
    /**
     * Holds URIs that could not be resolved, plus, once the batch ends, files whose upload never
     * completed; its size is the failure count in the summary.
     */
    private ArrayList<String> failedPaths;
    /**
     * Submission reads this list through toString, so an empty list prints as [] and blocks
     * submit.
     */
    public ArrayList<String> selectedImages;
    public List<Uri> selectedUris;
    /**
     * Together with checkedState, this holds the last picker result and is sent back when the
     * picker reopens.
     */
    private int currentSelection;

    private boolean checkedState;
    /**
     * The picker uses request code 0 and the text editors use 1, 2, 3 and 5, which keeps the
     * branches of onActivityResult apart.
     */
    int pickRequestCode = 0;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected AddCreditController newPresenter() {
        return new AddCreditController(this);
    }

    protected AddCreditCallback newModel() {
        return new AddCreditCallback(this);
    }

    @Override
    public void initView() {
        uploadState = new FileSelectionState();
        submitDialog = new LoadingDialog(this);
        submitDialog.setCanceledOnTouchOutside(false);
        submitDialog.setCancelable(false);
        submitDialog.setNotice("提交中");

        uploadDialog = new LoadingDialog(this);
        uploadDialog.setCanceledOnTouchOutside(false);
        uploadDialog.setCancelable(false);
        uploadDialog.setNotice("上传图片中...");

        failedPaths = new ArrayList<>();
        selectedImages = new ArrayList<>();

        fixTitlePadding(findViewById(R.id.company_mine_ll));
        backView = findViewById(R.id.fanhui);
        nameLayout = findViewById(R.id.credit_name);
        nameText = findViewById(R.id.credit_name_tv);
        titleLayout = findViewById(R.id.credit_ll);
        titleText = findViewById(R.id.title_tv);
        contentLayout = findViewById(R.id.company_content);
        contentText = findViewById(R.id.content_tv);
        urlLayout = findViewById(R.id.ll_url);
        urlText = findViewById(R.id.url_tv);
        wechatLayout = findViewById(R.id.company_wx_ll);
        nextButton = findViewById(R.id.next_mine);
        wechatText = findViewById(R.id.wx_name);
        typeGroup =  findViewById(R.id.radioGroup);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb=findViewById(checkedId);

                switch (checkedId) {
                    case R.id.rb1:
                        type = "0";
                        // nameText shows the prompt until a name comes back. Switching type after
                        // entering a name replaces the displayed name with the prompt, but the
                        // name field keeps its value.
                        nameText.setText("请输入被投诉人姓名");
                        break;
                    case R.id.rb2:
                        type = "1";
                        nameText.setText("请输入被投诉公司名称");

                        break;
                }


            }
        });

    }


    @Override
    public void initData() {
        backView.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        urlLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);

    }

    LinearLayout urlLayout;
    TextView urlText;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.credit_name:
                Intent intent1 = new Intent(AddCreditActivity.this, AddCreditNameActivity.class);
                if (name != null) {
                    intent1.putExtra("name", name);

                }
                // The editor opens prefilled with the current value and gets the hint that matches
                // the complaint type.
                if (type.equals("0")) {
                    intent1.putExtra("tishi","请输入被投诉人姓名");
                } else {
                    intent1.putExtra("tishi","请输入被投诉公司名称");
                }
                startActivityForResult(intent1,1);
                break;
            case R.id.credit_ll:
                Intent intent2 = new Intent(AddCreditActivity.this, AddCreditTitleActivity.class);
                if (title != null) {
                    intent2.putExtra("title", title);
                }
                startActivityForResult(intent2,2);
                break;

            case R.id.company_content:
                Intent intent3 = new Intent(AddCreditActivity.this, AddCreditContentActivity.class);
                if (content != null) {
                    intent3.putExtra("content", content);
                }
                startActivityForResult(intent3,3);
                break;

            case R.id.ll_url:
                Intent intent5 = new Intent(AddCreditActivity.this, AddCreditUrlActivity.class);
                if (url != null) {
                    intent5.putExtra("url", url);
                }
                startActivityForResult(intent5,5);
                break;
            case R.id.company_wx_ll:
                ((AddCreditController) presenter).pickPhotos();
                break;

            case R.id.next_mine:
                // toString yields text such as [a.jpg, b.jpg]; it is compared with [] below and
                // then has its brackets stripped.
                String str = selectedImages.toString();
                if (type == null || type == "") {
                    ToastUtil.showToastForDuration(this, "请选择投诉类型",1000);
                    return;
                }
                if (name == null || name.equals("")) {
                    if (type.equals("0")) {
                        ToastUtil.showToastForDuration(this, "请输入被投诉人姓名",1000);
                    } else {
                        ToastUtil.showToastForDuration(this, "请输入被投诉公司名称",1000);

                    }
                    return;
                }
                if (title == null || title.equals("")) {
                    ToastUtil.showToastForDuration(this, "请输入投诉标题",1000);
                    return;
                }
                if (content == null || content.equals("")) {
                    ToastUtil.showToastForDuration(this, "请输入投诉内容",1000);
                    return;
                }
                if (content == null || content.equals("")) {
                    ToastUtil.showToastForDuration(this, "请输入投诉内容",1000);
                    return;
                }

                if (str == null || str.equals("[]")) {
                    ToastUtil.showToastForDuration(this, "请上传凭证照片",1000);
                    return;
                }

                // For [a.jpg, b.jpg] this gives "a.jpg, b.jpg", with the items joined by a comma
                // and a space.
                String photos = str.substring(1, str.length() - 1);
                submitDialog.show();
                HashMap<String, String> map = new HashMap<>();
                map.put("type",type);
                map.put("name", name);
                map.put("title",title);
                map.put("content", content);
                map.put("upload_photo",photos);
                // url is optional and goes into the map even when it is still null.
                map.put("url",url);
                ((AddCreditController) presenter).request(map, "api/v1/creditinquiry/add_info");

                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker branch is tested first. Its code 0 cannot match any editor's request code.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                checkedState = data.getBooleanExtra("checkState", false);
                // getExtras was checked non-null above; if the key is missing, getInt returns 0.
                currentSelection = data.getExtras().getInt("state_current_selection");
                selectedUris  = SelectionIntentUtil.getSelectedUris(data);
                Log.d("Matisse", "mSelected: " + selectedUris);

                // 选择结果
                if (selectedUris != null && selectedUris.size() > 0) {
                    processSelectedPhotos();

                }
            }
        }else if (requestCode == 1 && resultCode == 1) {
            name = data.getStringExtra("name");
            nameText.setText(name);

        } else if (requestCode == 2 && resultCode == 2) {
            title = data.getStringExtra("title");
            titleText.setText(title);

        } else if (requestCode == 3 && resultCode == 3) {
            content = data.getStringExtra("content");
            contentText.setText(content);

        } else if (requestCode == 5 && resultCode == 5) {
            url = data.getStringExtra("url");
            urlText.setText(url);

        }
    }

    /**
     * Restarts tracking for a new selection. It clears earlier images and the upload count, marks
     * each file pending and starts one upload per path. A URI without a file path is counted as
     * failed and skipped.
     */
    public void processSelectedPhotos() {
        selectedImages.clear();
        failedPaths.clear();
        uploadState.selectedFiles.clear();
        uploadState.count = 0;
        for (int i = 0; i < this.selectedUris.size(); i++) {
            String dataPath = FilePathUtils.getPath(MyApplication.instance, this.selectedUris.get(i));
            if (dataPath == null) {
                failedPaths.add(String.valueOf(this.selectedUris.get(i)));
                // An unresolvable URI still counts toward the batch; without this, count could
                // never reach the URI total and the summary would never appear.
                uploadState.count++;
                showUploadSummaryIfDone();
                continue;
            }
            File imgFile = new File(dataPath);
            // Keyed by the original file, so the upload callback, which receives that original
            // path as picked, marks this same entry.
            uploadState.selectedFiles.put(imgFile, false);
            // Both arguments start as the original path. After compression the first becomes the
            // compressed file while picked stays the original.
            uploadImage(dataPath, dataPath);
        }
    }

    public void openPhotoPicker() {
        // The picker always starts with an empty selection list but gets back the last index and
        // check flag.
        Intent intent = new Intent(MyApplication.instance, PickerPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("state_selection", new ArrayList<>());
        bundle.putInt("state_current_selection", currentSelection);
        bundle.putBoolean("checkState", checkedState);

        intent.putExtras(bundle);


        startActivityForResult(intent, pickRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is ignored; the three permissions are queried again directly. Only request
        // 100 is handled, and the picker opens only when read, write and camera are all granted.
        boolean REDA=ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean WRITE =ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        boolean CAMERA = ContextCompat.checkSelfPermission(MyApplication.instance,android.Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
        if (requestCode == 100){
            if (REDA&&WRITE&&CAMERA){
                openPhotoPicker();
            }else{
                Toast.makeText(MyApplication.instance,"打开系统相册需设置必要权限",Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Uploads one image, passing back through itself after compression. url is the file to send,
     * and picked is the originally selected path used to record the result.
     */
    public void uploadImage(String url, String picked) {
        double imgSize = FileUtil.getFileSize(url, 3);
        // An oversized image is never uploaded but still counts as done. Its selectedFiles entry
        // stays false, so the summary lists it as failed.
        if (imgSize > 5) {
            ToastUtil.showToastForDuration(MyApplication.instance, "上传图片不能大于5MB",1000);
            uploadState.count++;
            showUploadSummaryIfDone();
        } else {
            if (imgSize > 2) {
                // 大于2MB的图片先压缩再上传
                ImageCompressor.with(MyApplication.instance).load(new File(url)).setLevel(3).setListener(new CompressListener() {
                    @Override
                    public void onSuccess(File file1) {
                        // The compressed file goes through the size checks again, so a result
                        // still above 2 would be compressed once more.
                        uploadImage(file1.getPath(), picked);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtil.showToastForDuration(MyApplication.instance, "图片压缩失败",1000);
                        // A compression failure ends that image the same way as an oversized one:
                        // counted, left false, and reported as failed.
                        uploadState.count++;
                        showUploadSummaryIfDone();
                    }
                })
                        .start();
            } else {
                uploadDialog.show();
                ((AddCreditController) presenter).uploadImage(url, "api/v1/file/appupload", (progress, sumSize, complete) -> {
                    // Percentage from bytes sent: progress 512 of sumSize 2048 gives 512*100/2048
                    // = 25.
                    int progressNum = (int) (((float) progress * 100) / sumSize);

                    if (complete) {
                        File imgFile = new File(picked);
                        // 标记当前上传的状态（按所选的原图计）
                        uploadState.selectedFiles.put(imgFile, true);
                        uploadState.count++;
                        showUploadSummaryIfDone();
                        uploadDialog.dismiss();
                        // The notice is reset so that the next upload does not start with a stale
                        // percentage.
                        uploadDialog.setNotice("上传图片中...");
                    } else {
                        uploadDialog.setNotice("上传图片中" + progressNum + "%...");
                    }
                });
            }
        }
    }


    /**
     * Called after each image's end state, and reports only once count reaches the number of
     * selected URIs. Example: with 3 URIs, one unresolved, one oversized and one uploaded,
     * failedPaths ends with 2 entries and the toast reads 1 succeeded, 2 failed.
     */
    private void showUploadSummaryIfDone() {
        // 所有图片都处理完之后，提示上传结果
        if (uploadState.count >= this.selectedUris.size()) {
            // 把所有上传失败的文件，显示提示
            for (File item : uploadState.selectedFiles.keySet()) {
                if (!uploadState.selectedFiles.get(item)) failedPaths.add(item.getAbsolutePath());
            }
            ToastUtil.showToastForDuration(MyApplication.instance, (this.selectedUris.size() - failedPaths.size()) + "张图片上传成功" + failedPaths.size() + "张失败",1000);
            // The label switches to the uploaded text whatever the failure count.
            wechatText.setText("已上传");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_credit;
    }

    @Override
    public void loadData() {

    }
}
