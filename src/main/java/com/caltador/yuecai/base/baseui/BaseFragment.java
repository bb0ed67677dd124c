/*
 * Base class for fragments that own a presenter and a model. The presenter and model are created
 * in onCreate, and the root view is inflated in onCreateView. onViewCreated then calls initData
 * before initView, the reverse of BaseActivity, and registers a layout listener on rootView that
 * calls refreshData once, after rootView first has a width. pageIndex, refreshing and loadingMore
 * drive paging: pull-to-refresh resets the page to 0, LoadMoreListener advances it, and both call
 * refreshData. The fragment is added to the same MyApplication.activities list as the activities
 * and is removed and released in onDestroy.
 */
package com.caltador.yuecai.base.baseui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ScreenUtil;
import com.caltador.yuecai.MyApplication;
import com.google.gson.Gson;

/**
 * <p>文件描述：所有Fragment的父类，管理Fragment的生命周期，并完成布局、数据、相关事件的绑定工作</p>
 */
public abstract class BaseFragment<T extends BasePresenter, H extends BaseModel> extends Fragment {
    /**
     * Presenter对象
     */
    public T presenter;
    /**
     * Model对象
     */
    public H model;
    /**
     * Fragment 最外层的View
     */
    public View rootView;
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
    public boolean listLoaded = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fragments are stored in the same shared list as activities, so that list holds both
        // kinds of object.
        MyApplication.activities.add(this);
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        model = createModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //获取根视图
        rootView = View.inflate(MyApplication.instance,getLayoutId(), null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before initView here, so initData must not rely on views that initView
        // sets up.
        initData();
        initView();
        // setupLayoutListener uses rootView, which onCreateView has already assigned.
        setupLayoutListener();
    }

    @Override
    public void onDestroy() {
        //移除集合存储的该对象
        MyApplication.activities.remove(this);
        // instanceof is false for null, so release is skipped when no presenter or model was
        // created.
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
      * Zero top or bottom padding becomes 8dp, and the top gains statusBarHeight; call it once per
      * view.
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
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        this.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_light);
        //设置 下拉刷新事件
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull is ignored while load-more has set refreshing to true; otherwise it
                // restarts at page 0.
                if (!refreshing) {
                    pageIndex = 0;
                    refreshing = false;
                    //刷新数据
                    refreshData();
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

    protected abstract void initView();

    /**
     * Called by the first layout, by pull-to-refresh and by load-more; the implementation reads
     * pageIndex to choose the page.
     */
    public abstract void refreshData();

    public void setupLayoutListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onGlobalLayout());
    }

    /**
     * The width check waits for rootView to be measured, and layoutDone limits this to one
     * refreshData call.
     */
    private void onGlobalLayout() {
        if (rootView.getWidth() != 0 && !layoutDone) {
            layoutDone = true;
            refreshData();
        }
    }

    /**
     * 加载更多
     */
    public class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Needs initSwipeRefresh to have run, whose layout's tag holds the adapter, or the
            // else branch cannot reach it.
            if (!loadingMore) {
                pageIndex++;
                refreshing = true;
                //刷新数据
                refreshData();
            } else {
                Object swipeTag = swipeRefreshLayout.getTag();
                if (swipeTag != null) {
                    ((BaseQuickAdapter) swipeTag).loadMoreComplete();
                }
            }
        }
    }
}
