/*
 * Shows and edits a company account's personal profile. loadData requests the profile, and tapping
 * a row opens an input screen or a dialog. Each value that comes back is written both into a field
 * of the shared CompanyMineSetCallback model and into the matching TextView, so the model holds
 * all pending edits between screens. The confirm text sends those model fields in one update
 * request through CompanyMineSetPresenter. initView must run before initData, because initData
 * attaches listeners to the views that initView looks up. Avatar changes go through the
 * presenter's pickImage, the permission callback and an image result whose file path is uploaded.
 */
package com.caltador.yuecai.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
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
import com.test.CompanyMineSetCallback;
import com.test.CompanyMineSetPresenter;
import com.test.FilePathUtils;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.InputEmailActivity;
import com.caltador.yuecai.ui.inputactivity.InputJobActivity;
import com.caltador.yuecai.ui.inputactivity.InputNameActivity;
import com.caltador.yuecai.ui.inputactivity.InputNickNameActivity;
import com.caltador.yuecai.ui.inputactivity.WXnumberActivity;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.util.HashMap;

/**
 * BaseActivity supplies the presenter and model fields, which are built through the overridable
 * newPresenter and newModel factories below. Every handler casts them to the concrete types these
 * factories return.
 */
public class CompanyMineSetActivity  extends BaseActivity implements View.OnClickListener {
    public TextView nameText;
    public TextView sexText;
    public TextView nicknameText;
    public TextView companyPeopleText;
    public TextView phoneText;
    public TextView wxText;
    public TextView emailText;
    public TextView companyText;

    public CircularImage myPhotoImage;
    private RelativeLayout myPhotoLayout;

    private boolean editing = false;
    TextView confirmChangeText;
    public LoadingDialog loadingDialog;
    public LinearLayout contentLayout;

    //顶部返回按钮
    private ImageView leftBackButton;

    public RelativeLayout nameLayout;
    public RelativeLayout nickNameLayout;
    public RelativeLayout phoneLayout;
    public RelativeLayout wxLayout;
    public RelativeLayout emailLayout;
    public RelativeLayout companyLayout;
    public RelativeLayout sexLayout;
    public LinearLayout companyPeopleLayout;

    //更换公司Dialog
    private AlertDialog companyDialog = null;
    private AlertDialog.Builder companyDialogBuilder = null;

    public CircularImage myPhotoView;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * Protected, so a subclass can return a different presenter while createPresenter keeps its
     * BasePresenter signature.
     */
    protected CompanyMineSetPresenter newPresenter() {
        return new CompanyMineSetPresenter(this);
    }

    protected CompanyMineSetCallback newModel() {
        return new CompanyMineSetCallback(this);
    }

    @Override
    public void initView() {
        myPhotoView=(CircularImage)findViewById(R.id.my_photo);
        contentLayout = (LinearLayout) findViewById(R.id.ll);
        // Outside touches cannot close the dialog, and it is shown at once while the profile
        // request is outstanding. The same dialog is reused later with a different notice for
        // update requests.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        leftBackButton = (ImageView) findViewById(R.id.left_back);

        fixTitlePadding(findViewById(R.id.rl_title));
        leftBackButton = (ImageView) findViewById(R.id.left_back);

        myPhotoImage = (CircularImage) findViewById(R.id.my_photo);
        myPhotoLayout = (RelativeLayout) findViewById(R.id.rl_my_photo);

        nameText = (TextView) findViewById(R.id.name_tv);
        sexText = (TextView) findViewById(R.id.sex_tv);
        nicknameText = (TextView) findViewById(R.id.nickname_tv);
        companyPeopleText = (TextView) findViewById(R.id.company_people_tv);
        phoneText = (TextView) findViewById(R.id.phone_tv);
        wxText = (TextView) findViewById(R.id.wx_tv);
        emailText = (TextView) findViewById(R.id.email_tv);
        companyText = (TextView) findViewById(R.id.company_tv);

        nameLayout = (RelativeLayout) findViewById(R.id.name_rl);
        nickNameLayout = (RelativeLayout) findViewById(R.id.nick_name_rl);
        phoneLayout = (RelativeLayout) findViewById(R.id.phone_rl);
        wxLayout = (RelativeLayout) findViewById(R.id.wx_rl);
        emailLayout = (RelativeLayout) findViewById(R.id.rl_email);
        companyLayout = (RelativeLayout) findViewById(R.id.company_rl);
        sexLayout = (RelativeLayout) findViewById(R.id.sex_rl);
        companyPeopleLayout = (LinearLayout) findViewById(R.id.company_people_ll);

        confirmChangeText = (TextView) findViewById(R.id.tv_confirm_change);
    }


    @Override
    public void initData() {
        myPhotoLayout.setOnClickListener(this);

        leftBackButton.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        companyPeopleLayout.setOnClickListener(this);

        confirmChangeText.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The profile request carries no parameters, so the map stays empty.
        HashMap<String, String> hashMap = new HashMap<>();
        ((CompanyMineSetPresenter) presenter).request(hashMap, "api/v1/companyinformation/company_personalhomepage");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.company_people_ll:
                Intent intent10 = new Intent(this, InputJobActivity.class);
                // Request code 3 pairs with result code 3 in onActivityResult, which is the only
                // branch that sets both jobName and jobId.
                startActivityForResult(intent10, 3);
                break;
            case R.id.tv_confirm_change:
                loadingDialog.setNotice("请求中...");
                loadingDialog.show();
                // Builds the update from the model fields, not from the TextViews. A field never
                // set by a load or an edit is put as a null value, and sex is the "0"/"1" code set
                // by the sex dialog.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("username", ((CompanyMineSetCallback) model).username);
                hashMap.put("nickname", ((CompanyMineSetCallback) model).nickname);
                hashMap.put("mailbox", ((CompanyMineSetCallback) model).mailbox);
                hashMap.put("sex", ((CompanyMineSetCallback) model).sex);
                hashMap.put("job_id", ((CompanyMineSetCallback) model).jobId);
                hashMap.put("wechat", ((CompanyMineSetCallback) model).wechat);
                hashMap.put("head_photo", ((CompanyMineSetCallback) model).headPhoto);
                ((CompanyMineSetPresenter) presenter).request(hashMap, "api/v1/companyinformation/update_companypersonalhomepage");
                break;
            case R.id.rl_my_photo:
                ((CompanyMineSetPresenter) presenter).pickImage();
                break;
            case R.id.name_rl:
                Intent intent = new Intent(this, InputNameActivity.class);
                // The current name is passed only when one exists, so the input screen starts
                // blank if the profile has no name yet.
                if (((CompanyMineSetCallback) model).username != null) {
                    intent.putExtra("name", ((CompanyMineSetCallback) model).username);
                }
                startActivityForResult(intent, 100);
                break;
            case R.id.sex_rl: //弹出性别选择对话框
                // The bottom sheet is inflated fresh on each tap. Every option dismisses through
                // the helper's static bottomDialog, which the listeners read only when tapped,
                // after showBottomDialog below has run.
                final View sexView = LayoutInflater.from(this).inflate(R.layout.check_sex_item, null);
                TextView finish = sexView.findViewById(R.id.finish);
                finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });

                TextView nan = sexView.findViewById(R.id.nan);
                TextView nv = sexView.findViewById(R.id.nv);
                nan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ((CompanyMineSetCallback) model).sex = "0";
                        sexText.setText("男");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                nv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ((CompanyMineSetCallback) model).sex = "1";
                        sexText.setText("女");
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                BottomDialogHelper.showBottomDialog(this, sexView);
                break;
            case R.id.nick_name_rl:
                Intent intent2 = new Intent(this, InputNickNameActivity.class);
                if (((CompanyMineSetCallback) model).nickname != null) {
                    intent2.putExtra("nickname", ((CompanyMineSetCallback) model).nickname);
                }
                startActivityForResult(intent2, 200);
                break;
            case R.id.phone_rl:
                // The phone row is read-only here; tapping it only shows a 1500 ms toast.
                ToastUtil.showToastForDuration(this, "当前页面联系方式不能更改", 1500);
                break;
            case R.id.wx_rl:
                Intent intent4 = new Intent(this, WXnumberActivity.class);
                if (((CompanyMineSetCallback) model).wechat != null) {
                    intent4.putExtra("wxnumber", ((CompanyMineSetCallback) model).wechat);
                }
                startActivityForResult(intent4, 400);
                break;
            case R.id.rl_email:
                Intent intent5 = new Intent(this, InputEmailActivity.class);
                if (((CompanyMineSetCallback) model).mailbox != null) {
                    // The current mailbox is passed under the key "jobname", and the edited value
                    // is read back under "email" in onActivityResult.
                    intent5.putExtra("jobname", ((CompanyMineSetCallback) model).mailbox);
                }
                startActivityForResult(intent5, 500);
                break;
            case R.id.company_rl:
                //弹出系统Dialog
                companyDialog = null;
                companyDialogBuilder = new AlertDialog.Builder(this);
                companyDialog = companyDialogBuilder
                        .setIcon(R.mipmap.icon)
                        .setTitle("更换公司可能对您造成如下影响：")
                        .setMessage("·认证取消，需要重新认证\n·已保存或者发布的职位将不可再开启")
                        .setNegativeButton("放弃更换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                companyDialog.dismiss();
                            }
                        })
                        .setPositiveButton("继续更换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming the switch sends an empty map to switch_company and
                                // changes no local model field or view.
                                loadingDialog.setNotice("请求中...");
                                loadingDialog.show();
                                HashMap<String, String> hashMap = new HashMap<>();
                                ((CompanyMineSetPresenter) presenter).request(hashMap, "api/v1/setup/switch_company");
                            }
                        })
                        .create();
                companyDialog.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is matched on a request/result code pair: 100/1 name, 200/2 nickname, 300/4
        // phone, 400/5 wechat, 500/6 email, 600/1 company and 3/3 job. Every branch writes the
        // model first and then the view, so a later confirm sends the new value.
        if (requestCode == 100 && resultCode == 1) {
            ((CompanyMineSetCallback) model).username = data.getStringExtra("name");
            nameText.setText(((CompanyMineSetCallback) model).username);
        }
        if (requestCode == 200 && resultCode == 2) {
            ((CompanyMineSetCallback) model).nickname = data.getStringExtra("nickname");
            nicknameText.setText(((CompanyMineSetCallback) model).nickname);

        }
        if (requestCode == 300 && resultCode == 4) {
            ((CompanyMineSetCallback) model).phone = data.getStringExtra("phone");
            phoneText.setText(((CompanyMineSetCallback) model).phone);
        }
        if (requestCode == 400 && resultCode == 5) {
            ((CompanyMineSetCallback) model).wechat = data.getStringExtra("wxnumber");
            wxText.setText(((CompanyMineSetCallback) model).wechat);
        }
        if (requestCode == 500 && resultCode == 6) {
            ((CompanyMineSetCallback) model).mailbox = data.getStringExtra("email");
            emailText.setText(((CompanyMineSetCallback) model).mailbox);
        }
        if (requestCode == 600 && resultCode == 1) {
            ((CompanyMineSetCallback) model).companyName = data.getStringExtra("companyname");
            companyText.setText(((CompanyMineSetCallback) model).companyName);
        }
        if (requestCode == 3 && resultCode == 3) {
            ((CompanyMineSetCallback) model).jobName = data.getStringExtra("job_name");
            ((CompanyMineSetCallback) model).jobId = data.getStringExtra("job_id");
            companyPeopleText.setText(((CompanyMineSetCallback) model).jobName);
        }

        // Request 300 also carries phone results, but those use result code 4. An image pick is
        // taken only with RESULT_OK (-1), so the two request-300 branches never both run for one
        // result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 300) {
                //选择本地照片
                if (data != null) {
                    // The picked item's content Uri is resolved to a file path before upload. When
                    // no path can be resolved, the method returns without telling the user.
                    Uri selectedImage = data.getData();
                    //通过URI,获取到了图片的路径
                    String filePath = FilePathUtils.getPath(MyApplication.instance, selectedImage);//选择本地图片
                    if (filePath == null) {
                        return;
                    }
                    ((CompanyMineSetPresenter) presenter).uploadImage(filePath);
                } else {
                    // A pick that returned no Intent is reported as a damaged image.
                    Toast.makeText(MyApplication.instance, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();

                }
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_mine_set;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both storage permissions are re-read from the system rather than taken from
        // grantResults. The gallery opens only when read and write are both granted.
        boolean sdCardReadPermission = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean sdCardWritePermission = ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            // 100 here is the permission request code, a separate number space from the activity
            // request code 100 used for the name screen.
            case 100:
                if (sdCardReadPermission && sdCardWritePermission)
                    ((CompanyMineSetCallback) model).openImagePicker();
                else
                    Toast.makeText(MyApplication.instance, "打开系统相册需设置必要权限", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
