/*
 * Builds the employer side's bottom navigation: three company pages in a ViewPager tied to a
 * RadioGroup whose rb_one, rb_three and rb_four buttons stand for pages 0, 1 and 2. Page changes
 * check the matching button, and button changes move the pager without animation; each callback
 * leads back to the state already reached. The fragments list is shared by the pager adapter and
 * the page listener, which uses it to start a page's first data load.
 */
package com.caltador.yuecai.ui.fragment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.BottomEmployerPresenter;
import com.test.EmployerFragmentCallBack;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BottomEmployerFragment extends BaseFragment {

    private ViewPager viewPager;
    private RadioGroup radioGroup ;
    private RadioButton rbOne;
    private RadioButton rbTwo;
    private RadioButton rbThree;
    private RadioButton rbFour;
    private List<BaseFragment> fragments = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.fragment_employer;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected BottomEmployerPresenter newPresenter(){
        return new BottomEmployerPresenter(this);
    }

    protected EmployerFragmentCallBack newModel(){
        return new EmployerFragmentCallBack(this);
    }

    @Override
    public void refreshData() {


    }

    @Override
    public void initView() {

    }


    @Override
    public void initData() {
        // Cleared to 0 here and again whenever a page is selected.
        MyApplication.updateDialogShown = 0;

        rbOne = (RadioButton) rootView.findViewById(R.id.rb_one);
        rbTwo = (RadioButton) rootView.findViewById(R.id.rb_two);
        rbThree = (RadioButton) rootView.findViewById(R.id.rb_three);
        rbFour= (RadioButton) rootView.findViewById(R.id.rb_four);
        // Every button listed here needs a top compound drawable, since index 1 is dereferenced
        // without a check.
        RadioButton[] radioButtons={rbOne,rbThree,rbFour};
        for (RadioButton r : radioButtons) {
            Drawable[] drawables = r.getCompoundDrawables();
            // Bounds are halved from the drawable's minimum size (60 x 60 becomes 30 x 30).
            // setCompoundDrawables uses those bounds as given, which is why they are set before
            // the call.
            drawables[1].setBounds(new Rect(0, 0, drawables[1].getMinimumWidth() * 2 / 4, drawables[1].getMinimumHeight() * 2 / 4));
            r.setCompoundDrawables(null, drawables[1], null, null);
        }

        fragments.add(new ComPanyFragmentOne());
        fragments.add(new ComPanyFragmentThree());
        fragments.add(new ComPanyFragmentFour());

        viewPager = (ViewPager) rootView.findViewById(R.id.c_vp);
        radioGroup = (RadioGroup)rootView.findViewById(R.id.c_rg) ;

        // The limit matches the page count, so no page is destroyed while the user moves between
        // them.
        viewPager.setOffscreenPageLimit(fragments.size());
        //设置适配器
        viewPager.setAdapter(new EmployerFragmentAdapter(getChildFragmentManager()));

        //设置滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.rb_one);
                        break;
                    case 1:
                        radioGroup.check(R.id.rb_three);
                        break;
                    case 2:
                        radioGroup.check(R.id.rb_four);
                        break;
                }

                MyApplication.updateDialogShown = 0;
                // For page 2, ComPanyFragmentFour, refreshData returns early while listLoaded is
                // false, which is why the flag is set before the call. That page then reloads on
                // every selection, and twice on its first.
                if (position < fragments.size()) {
                    BaseFragment f = fragments.get(position);
                    if (!f.listLoaded) {
                        f.listLoaded = true;
                        f.refreshData();
                    }
                    if (position==2){
                        f.refreshData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_one:
                        // Moving without animation fires onPageSelected, which checks the button
                        // just chosen.
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.rb_three:
                        viewPager.setCurrentItem(1, false);
                        break;
                    case R.id.rb_four:
                        viewPager.setCurrentItem(2, false);
                        break;
                }
            }
        });
    }

    class EmployerFragmentAdapter extends FragmentPagerAdapter {

        public EmployerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Used only when the FragmentManager has no fragment stored for this position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager may hand back a re-created fragment after a state restore.
            // Writing it into the list keeps the page listener working on the fragment actually
            // shown.
            BaseFragment f = (BaseFragment) super.instantiateItem(container, position);
            fragments.set(position, f);
            return f;
        }
    }

}
