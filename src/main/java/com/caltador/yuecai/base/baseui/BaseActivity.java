/*
 * Base class for AppCompat screens that own a presenter and a model. onCreate runs in a fixed
 * order: it registers the activity, requests the translucent, title-less window, sets the content
 * view, creates the presenter and model, then calls initView and initData. After that it registers
 * a layout listener that calls loadData once, after the first measured layout. pageIndex,
 * refreshing and loadingMore are shared paging state. Pull-to-refresh resets the page to 0, and
 * LoadMoreListener advances it; both then call the subclass's loadData. onDestroy releases the
 * presenter and model and removes the activity from the shared list.
 */
package com.caltador.yuecai.base.baseui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.test.ImmersiveHelper;
import com.test.ApkDownloader;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ScreenAdapter;
import com.test.ScreenUtil;
import com.test.UsualDialog;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.SplashActivity;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.fileTypes.OtherFilesUtils;
import com.google.gson.Gson;

/**
 * <p>文件描述：所有Activity的父类，管理Activity的生命周期，并完成布局、数据、相关事件的绑定工作</p>
 */
@SuppressLint("NewApi")
public abstract class BaseActivity<T extends BasePresenter, H extends BaseModel> extends AppCompatActivity {

    public T presenter;
    public H model;
    /**
     * 下拉刷新控件
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    public boolean loadingMore = false;
    public boolean refreshing;
    /**
     * 当前页
     */
    public int pageIndex = 0;
    public Gson loader = new Gson();
    private boolean layoutDone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MyApplication.activities.add(this);
        // This must run before setContentView, because requestWindowFeature fails once content has
        // been added.
        setTranslucentStatus(true);
        super.onCreate(savedInstanceState);
        ImmersiveHelper.applyImmersiveMode(this, true);
        new ScreenAdapter().adapt(this);
        // The content view is set before initView so that subclasses can look up views there.
        setContentView(getLayoutId());
        presenter = createPresenter();
        model = createModel();
        initView();
        initData();
        // The listener is registered after initData, so the first loadData waits for a real layout
        // instead of running in onCreate.
        setupLayoutListener();
        // The dialog has more gates inside checkUpdate, so a flag of 1 does not by itself show it.
        if (MyApplication.updateCheckFlag == 1)
            checkUpdate();
    }

    @Override
    public void onResume() {
        // checkDownloadFiles runs on every resume and stopDownload on every pause, so the pair
        // brackets the time the activity is in the foreground.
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
        // instanceof is false for null, so release is called only when createPresenter returned an
        // object; the model check works the same way.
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
        // Does nothing when on is false or below API 19 (KITKAT).
        if (on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * A zero top or bottom padding becomes 8dp, and the top also gets statusBarHeight: with top 0,
     * 8dp equal to 16px and a 24px bar, the top padding becomes 40px. Each call adds the bar
     * height again, so call it once per view.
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

    /**
     * 下拉刷新
     */
    protected void initSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        // LoadMoreListener reads this field and its tag, which must hold the BaseQuickAdapter, so
        // call this method before load-more can fire.
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        this.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_light);
        //设置 下拉刷新事件
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull is ignored while refreshing is true, which LoadMoreListener sets;
                // otherwise the pull restarts at page 0.
                if (!refreshing) {
                    pageIndex = 0;
                    refreshing = false;
                    //请求数据
                    loadData();
                }
            }
        });
    }

    //获取固定布局ID
    public abstract int getLayoutId();

    //创建Presenter
    protected abstract T createPresenter();

    //创建Model
    protected abstract H createModel();

    //初始化数据
    protected abstract void initData();

    //加载数据
    protected abstract void loadData();

    protected abstract void initView();

    public void setupLayoutListener() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> onGlobalLayout());
    }

    /**
     * The listener stays registered and fires on every layout. layoutDone and the non-zero width
     * check make loadData run only once, after the decor view has been measured.
     */
    private void onGlobalLayout() {
        if (getWindow().getDecorView().getWidth() != 0 && !layoutDone) {
            layoutDone = true;
            // SplashActivity gets no automatic loadData.
            if (!(this instanceof SplashActivity)) {
                //请求数据
                loadData();
            }
        }
    }

    public void checkUpdate() {
        // The dialog is shown only with a non-empty URL, when no other update dialog is open, and
        // never on SplashActivity.
        if (MyApplication.apkDownloadUrl != null && !MyApplication.apkDownloadUrl.equals("") && MyApplication.updateDialogShown != 1 && getClass() != SplashActivity.class ) {
            MyApplication.updateDialogShown = 1;
            final UsualDialog dialog = new UsualDialog(this, "提示",
                    "检测到有新的版本，是否立即更新?", "立即更新", "稍后更新", false);
            dialog.setCancelable(false);
            dialog.setClickListener(viewId -> {
                switch (viewId) {
                    // The download runs only if BottomActivity.instance exists. Otherwise the
                    // dialog closes and updateDialogShown stays 1, so no further dialog appears.
                    // The ?t= value is whole seconds: 1234567890123 ms gives t=1234567890.
                    case R.id.tv_enter:
                        dialog.dismiss();
                        if (BottomActivity.instance != null) {
                            BottomActivity.instance.downloadUrl = MyApplication.apkDownloadUrl;
                            new ApkDownloader(MyApplication.apkDownloadUrl + "?t=" + System.currentTimeMillis() / 1000, "悦才招聘", BottomActivity.instance);
                            MyApplication.updateDialogShown = 0;
                        }
                        break;
                    // Declining resets the flag and starts BottomActivity with exit=true.
                    case R.id.tv_out:
                        MyApplication.updateDialogShown = 0;
                        dialog.dismiss();
                        Intent intent = new Intent(this, BottomActivity.class);
                        intent.putExtra("exit", true);
                        this.startActivity(intent);
                        break;
                }
            });
            dialog.show();
        }
    }

    /**
     * 加载更多
     */
    public class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Setting refreshing to true here blocks pull-to-refresh until the subclass clears it.
            // While loadingMore is true, the request only ends the adapter's load-more state.
            if (!loadingMore) {
                pageIndex++;
                refreshing = true;
                //请求数据
                loadData();
            } else {
                Object swipeTag = swipeRefreshLayout.getTag();
                if (swipeTag != null) {
                    ((BaseQuickAdapter) swipeTag).loadMoreComplete();
                }
            }
        }
    }
}
