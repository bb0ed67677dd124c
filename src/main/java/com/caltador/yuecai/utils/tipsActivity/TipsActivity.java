/*
 * Shows a full-screen tip overlay on a translucent window. It reads a hole rectangle ("loc") and
 * an optional image resource id ("needDrawMipmapId") from the launching intent and hands both to a
 * TipsView that it adds to the root layout. The static instance points to the live activity
 * between onCreate and onDestroy, and overlayHidden is read by TipsView. The back key is
 * swallowed, so the close view is the way out.
 */
package com.caltador.yuecai.utils.tipsActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.caltador.yuecai.R;
import com.caltador.yuecai.utils.tipsActivity.views.TipsView;

public class TipsActivity extends Activity{
    RelativeLayout rootView;
    public static TipsActivity instance;
    private int[] circleLocation;
    public static boolean overlayHidden;

    public int mipmapId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Window features must be requested before setContentView, so the no-title requests here
        // and in setTranslucentStatus both come first.
        setTranslucentStatus(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_tips);

        Intent intent = getIntent();
        circleLocation = intent.getIntArrayExtra("loc");

        mipmapId = intent.getIntExtra("needDrawMipmapId", -1);

        //        创建一个长度为4的数组并且数组元素全部为0
        if (circleLocation == null) {
            // Without a "loc" extra, an array of four zeros is used. TipsView then still draws its
            // text and button, but with no hole; a null array would make it skip that whole block.
            circleLocation = new int[4];
        for (int i = 0; i < circleLocation.length; i ++) {
            circleLocation[i] = 0;
            }
        }
        rootView = findViewById(R.id.tips_rootview);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeTips();
            }
        });

        addTipsView();
    }

    private void addTipsView() {
        TipsView view = new TipsView(this);
        view.setCircleLocation(circleLocation);
        view.setDrawMipmapId(mipmapId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(view, params);
    }

    /**
     * 关闭提示界面
     */
    public void closeTips() {
        finish();
        // Passing 0, 0 removes the exit animation, so the overlay disappears at once.
        overridePendingTransition(0, 0);
    }

    /**
     * 屏蔽物理返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置透明状态栏
     * @param on 是否开启
     */
    protected void setTranslucentStatus(boolean on) {
        if (on && Build.VERSION.SDK_INT >= 19) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
