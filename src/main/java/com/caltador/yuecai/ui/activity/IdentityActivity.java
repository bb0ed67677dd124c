/*
 * Lets the user pick or switch between a company identity and a personal identity. initView reads
 * "identityshow" into identityState and wires the taps. onResume then lays the screen out for
 * state 1, 2 or 3 before calling the base class. Tapping the company or personal area stores
 * identity "1" or "0" under "UserData"/"identity" in shared preferences, shows the model's loading
 * view, and requests api/v1/login/currentstate with no parameters. Another button downloads a
 * fixed image and opens it in a viewer, and the back key is swallowed.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.IdentityCallback;
import com.test.IdentityPresenter;
import com.test.SharedPrefsUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownInfo;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownloadProgressListener;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.fileTypes.OtherFilesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class IdentityActivity extends BaseActivity {

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected IdentityPresenter newPresenter() {
        return new IdentityPresenter(this);
    }

    protected IdentityCallback newModel() {
        return new IdentityCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_identity;
    }
    
    public Button companyButton;
    public Button occupationButton;
    private LinearLayout companyLayout, personageLayout;
    private ImageView backImage;
    private TextView stateText, titleText, companyTip, personTip, companyTip1, companyTip2, companyTip3, personTip1, personTip2, personTip3;
    /**
     * Picks the layout in onResume: 1 and 2 show the current identity with a switch title, and 3
     * shows both choices. Any other value, including 0, leaves the layout as inflated.
     */
    private int identityState = 0;
    /**
     * Set to "1" by the company area and "0" by the personal one, just before it is saved and the
     * request is sent.
     */
    public String identity;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.rl_identity));
        companyLayout = findViewById(R.id.ll_company);
        personageLayout = findViewById(R.id.ll_personage);
        backImage = findViewById(R.id.fanhui);
        stateText = findViewById(R.id.state_tv);
        titleText = findViewById(R.id.tv_title);
        companyTip = findViewById(R.id.tv_c);
        personTip = findViewById(R.id.tv_p);
        companyTip1 = findViewById(R.id.tv_c1);
        companyTip2 = findViewById(R.id.tv_c2);
        companyTip3 = findViewById(R.id.tv_c3);
        personTip1 = findViewById(R.id.tv_p1);
        personTip2 = findViewById(R.id.tv_p2);
        personTip3 = findViewById(R.id.tv_p3);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            // getIntExtra falls back to 0 when the extra is missing, and onResume has no layout
            // case for 0.
            identityState = getIntent().getIntExtra("identityshow", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        occupationButton = findViewById(R.id.btn);
        occupationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.instance, POccupationalHistoryActivity.class);
                startActivity(intent);
            }
        });
        companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                identity = "1";
                // Changing the state here does not redraw the screen; the state-3 layout is
                // applied only when onResume next runs.
                identityState = 3;
                // The choice is saved before the request is sent, so it stays stored whatever the
                // request's outcome.
                SharedPrefsUtil.putString(MyApplication.instance, "UserData", "identity", identity);
                ((IdentityCallback) model).showLoading();
                HashMap<String, String> map = new HashMap<>();
                ((IdentityPresenter) presenter).request(map, "api/v1/login/currentstate");
            }
        });
        personageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                identity = "0";
                identityState = 3;
                SharedPrefsUtil.putString(MyApplication.instance, "UserData", "identity", identity);
                ((IdentityCallback) model).showLoading();
                HashMap<String, String> map = new HashMap<>();
                ((IdentityPresenter) presenter).request(map, "api/v1/login/currentstate");
            }
        });
        companyButton = findViewById(R.id.btn_company);
        companyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name "测" and DownInfo.JPG_FILE passed to download below have to match the
                // 测.jpg file that the done branch opens.
                String url = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1572896598376&di=63581718df276073818ece99b7125849&imgtype=0&src=http%3A%2F%2Fimg3.cache.netease.com%2Fphoto%2F0003%2F2015-07-24%2FAV9J3URQ00AJ0003.jpg";
                ((IdentityPresenter) presenter).download(url, "测", new DownloadProgressListener() {
                    @Override
                    public void onProgress(long currentBytes, long totalBytes, boolean done, DownInfo downInfo) {
                        // Percent done in double arithmetic, e.g. 512 of 2048 bytes logs 25. With
                        // totalBytes 0 the cast gives 0 for NaN and Integer.MAX_VALUE for
                        // infinity.
                        Log.i("haha", "当前进度：" + (int) ((1.0d * currentBytes / totalBytes) * 100));

                        if (done) {
                            // File names are joined with no separator, so a.jpg and b.jpg log as
                            // [a.jpgb.jpg].
                            ArrayList<File> fileList = OtherFilesUtils.getDownloadSucList();
                            String msg = "[";
                            for (int i = 0; i < fileList.size(); i++) {
                                msg += fileList.get(i).getName();
                            }
                            msg = msg + "]";
                            Log.i("haha", msg);

                            // 打开下载好的图片
                            String filePath = MyApplication.instance.getFilesDir().getPath() + "/download/";
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setDataAndType(OtherFilesUtils.shareUri(new File(filePath + "测.jpg")), "image/*");
                            // Lets the app that handles the VIEW intent read the content behind
                            // the URI that shareUri builds.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);


                        }
                    }
                }, DownInfo.JPG_FILE);
            }
        });
    }

    // 1：当前为招聘者，2：当前为求职者，3：选择身份
    @Override
    public void onResume() {
        // The layout is chosen on every resume rather than once in initView, so a state set by a
        // tap takes effect on the next resume.
        switch (identityState) {
            case 1:
                // Company-side state: only the personal option stays, with its one short tip
                // instead of the three detailed ones. The back image is shown so the user can
                // leave without switching.
                companyLayout.setVisibility(View.GONE);
                backImage.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                personTip.setVisibility(View.VISIBLE);
                personTip1.setVisibility(View.GONE);
                personTip2.setVisibility(View.GONE);
                personTip3.setVisibility(View.GONE);
                stateText.setText("您当前的身份为\"招聘者\"");
                titleText.setText("切换身份");
                break;
            case 2:
                // Mirrors case 1, keeping only the company option.
                personageLayout.setVisibility(View.GONE);
                backImage.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                companyTip.setVisibility(View.VISIBLE);
                companyTip1.setVisibility(View.GONE);
                companyTip2.setVisibility(View.GONE);
                companyTip3.setVisibility(View.GONE);
                stateText.setText("您当前的身份为\"求职者\"");
                titleText.setText("切换身份");
                break;
            case 3:
                // Both options and all tip views are set explicitly, so this case also undoes
                // whatever cases 1 and 2 hid; the back image and state text are hidden.
                companyLayout.setVisibility(View.VISIBLE);
                personageLayout.setVisibility(View.VISIBLE);
                backImage.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                companyTip.setVisibility(View.GONE);
                personTip.setVisibility(View.GONE);
                companyTip1.setVisibility(View.VISIBLE);
                companyTip2.setVisibility(View.VISIBLE);
                companyTip3.setVisibility(View.VISIBLE);
                personTip1.setVisibility(View.VISIBLE);
                personTip2.setVisibility(View.VISIBLE);
                personTip3.setVisibility(View.VISIBLE);
                titleText.setText("身份选择");
                break;
            default:
                break;
        }
        super.onResume();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Every back key event is consumed, both down and up, so the hardware back key never
            // closes this screen; the back image's finish is the exit this screen provides.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * No setup or loading here; every request on this screen starts from the taps wired in
     * initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }
}
