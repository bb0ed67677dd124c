/*
 * Base class for FragmentActivity screens that own a presenter and a model. onCreate requests the
 * translucent, title-less window, applies immersive mode and screen adaptation, and sets the
 * content view. It then creates the presenter and model, calls initData and loadData, and
 * registers a layout listener that calls onLayoutReady once, after the decor view is first
 * measured. There is no paging or update check here. onDestroy removes the activity from
 * MyApplication.activities and releases the presenter and model.
 */
package com.caltador.yuecai.base.baseui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.test.ImmersiveHelper;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ScreenAdapter;
import com.test.ScreenUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.fileTypes.OtherFilesUtils;
import com.google.gson.Gson;

/**
 * <p>文件描述：所有FragmentActivity的父类，管理Activity的生命周期，并完成布局、数据、相关事件的绑定工作</p>
 */
@SuppressLint("NewApi")
public abstract class BaseFragmentActivity<T extends BasePresenter, H extends BaseModel> extends FragmentActivity {
    public T presenter;
    public H model;
    public Gson loader = new Gson();
    private boolean layoutDone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MyApplication.activities.add(this);
        // This precedes setContentView, because requestWindowFeature fails once content is added.
        setTranslucentStatus(true);
        super.onCreate(savedInstanceState);
        ImmersiveHelper.applyImmersiveMode(this, true);
        new ScreenAdapter().adapt(this);
        setContentView(getLayoutId());
        presenter = createPresenter();
        model = createModel();
        initData();
        // loadData runs before the first layout; size-dependent work belongs in onLayoutReady.
        loadData();
        setupLayoutListener();
    }


    @Override
    public void onResume() {
        OtherFilesUtils.checkDownloadFiles();
        super.onResume();
    }

    @Override
    public void onPause() {
        OtherFilesUtils.stopDownload();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        //移除集合存储的该对象
        MyApplication.activities.remove(this);
        // instanceof is false for null, so release runs only on objects that were created.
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
     * Zero top or bottom padding becomes 8dp, and the top gains statusBarHeight; calling it twice
     * adds the bar twice.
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
     * The listener fires on every layout, but layoutDone lets onLayoutReady run only after the
     * first measured one.
     */
    private void onGlobalLayout() {
        if (getWindow().getDecorView().getWidth() != 0 && !layoutDone) {
            layoutDone = true;
            onLayoutReady();
        }
    }

    protected abstract void onLayoutReady();

}
