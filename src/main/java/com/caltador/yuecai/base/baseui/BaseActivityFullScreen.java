/*
 * Base class for plain Activity screens that own a presenter and a model. It requests the
 * translucent, title-less window before super.onCreate, sets the content view, creates the
 * presenter and model, then calls initData and loadData directly in onCreate. It also registers a
 * layout listener that calls onLayoutReady exactly once, after the decor view is first measured.
 * Unlike BaseActivity, it has no update check and no paging state. onDestroy releases the
 * presenter and model and removes the activity from MyApplication.activities.
 */
package com.caltador.yuecai.base.baseui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ScreenAdapter;
import com.test.ScreenUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.fileTypes.OtherFilesUtils;
import com.google.gson.Gson;

/**
 * <p>
 * 文件描述：所有Activity不带标题的父类，管理Activity的生命周期，并完成布局、数据、相关事件的绑定工作
 * </p>
 */
public abstract class BaseActivityFullScreen<T extends BasePresenter, H extends BaseModel> extends Activity {
    /**
     * This base extends plain Activity, so it gets neither ImmersiveHelper nor an initView step.
     */
    public T presenter;
    public H model;
    public Gson loader = new Gson();
    private boolean layoutDone = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.activities.add(this);
        // This must come before setContentView, because requestWindowFeature fails after content
        // is added.
        setTranslucentStatus(true);
        super.onCreate(savedInstanceState);
        new ScreenAdapter().adapt(this);
        setContentView(getLayoutId());
        presenter = createPresenter();
        model = createModel();
        initData();
        // loadData runs here, before any layout, so view sizes are not known yet; put
        // size-dependent work in onLayoutReady.
        loadData();
        setupLayoutListener();
    }

    @Override
    protected void onResume() {
        OtherFilesUtils.checkDownloadFiles();
        super.onResume();
    }

    @Override
    protected void onPause() {
        OtherFilesUtils.stopDownload();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        //移除集合存储的该对象
        MyApplication.activities.remove(this);
        // instanceof is false for null, so only non-null objects are released.
        if (presenter instanceof BasePresenter) {
            presenter.release();
        }
        if (model instanceof BaseModel) {
            model.release();
        }
        super.onDestroy();
        System.gc();
    }


    /**
     * 适配版本4.4以上沉浸式效果
     */
    @SuppressLint("NewApi")
    protected void setTranslucentStatus(boolean on) {
        if (on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Zero top or bottom padding becomes 8dp, and the top gains statusBarHeight; repeated calls
     * add the bar height again.
     */
    public void fixTitlePadding(View titleView) {
        if (titleView == null)
            return;
        int paddingTop, paddingBottom, paddingLeft, paddingRight;
        paddingTop = titleView.getPaddingTop();
        if (paddingTop == 0) {
            paddingTop = ScreenUtil.dpToPx(8.0);
        }
        paddingBottom = titleView.getPaddingBottom();
        if (paddingBottom == 0) {
            paddingBottom = ScreenUtil.dpToPx(8.0);
        }
        paddingLeft = titleView.getPaddingLeft();
        paddingRight = titleView.getPaddingRight();
        titleView.setPadding(paddingLeft, paddingTop + MyApplication.statusBarHeight, paddingRight, paddingBottom);
    }

    //获取固定布局ID
    public abstract int getLayoutId();

    //创建Presenter
    protected abstract T createPresenter();

    //创建Model
    protected abstract H createModel();

    //初始化数据
    protected abstract void initData();

    protected abstract void loadData();

    public void setupLayoutListener() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> onGlobalLayout());
    }

    /**
     * layoutDone keeps onLayoutReady to a single call, even though the listener is never removed.
     */
    private void onGlobalLayout() {
        if (getWindow().getDecorView().getWidth() != 0 && !layoutDone) {
            layoutDone = true;
            onLayoutReady();
        }
    }

    /**
     * 在视图布局界面加载完毕后调用，只调用一次
     */
    protected abstract void onLayoutReady();
}
