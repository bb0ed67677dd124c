/*
 * Hosts two swipeable tabs, titled 浏览简历 and 接收简历, backed by LookOneFragment and LookTwoFragment in
 * a ViewPager linked to a TabLayout. initView builds the fragment list and hands it to
 * LookPagerAdapter, which serves pages and titles by position, and the back icon finishes the
 * activity. initData and loadData do nothing here.
 */
package com.caltador.yuecai.ui.activity;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.LookPresenter;
import com.test.LookPresenter2;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.base.baseui.BaseFragment;
import com.caltador.yuecai.ui.fragment.LookOneFragment;
import com.caltador.yuecai.ui.fragment.LookTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class LookActivity extends BaseActivity {
    public ImageView backIcon;
    public TabLayout tabLayout;

    @Override
    public BasePresenter createPresenter() {
        return createLookPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected LookPresenter createLookPresenter(){
        return new LookPresenter(this);
    }
    protected LookPresenter2 newModel(){
        return new LookPresenter2(this);
    }
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    public LookPagerAdapter pagerAdapter;

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_name_ll));
        backIcon = findViewById(R.id.iv_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tabLayout = findViewById(R.id.tab_login);
        fragments = new ArrayList<>();
        viewPager = findViewById(R.id.p_vp);
        fragments.add(new LookOneFragment());
        fragments.add(new LookTwoFragment());
        // A limit equal to the fragment count (2) keeps both pages alive when the user switches
        // tabs, instead of rebuilding them.
        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new LookPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // This must come after setAdapter so the TabLayout can take its tab labels from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_look;
    }

    /**
     * Shares the activity's fragment list rather than copying it. titles is indexed by the same
     * position, so a fragment added without a matching title makes getPageTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    class LookPagerAdapter extends FragmentPagerAdapter {
        public List<BaseFragment> fragments;
        public String[] titles = new String[]{"浏览简历", "接收简历"};

        public LookPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
