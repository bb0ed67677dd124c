/*
 * Fills the home fragment, ComPanyFragmentTwo, with three image carousels and two list sections.
 * initHeaderView inflates the list header, gives each carousel a pager adapter and stores the
 * header's views on the fragment. It has to run before any banner response arrives, because the
 * show methods read those adapters and pagers. A rotationcharts response carries a position code
 * that picks one carousel; its adapter gets the item count and a binder that loads each image with
 * Glide. employmentstar and industrybull responses end the refresh state and pass the whole
 * response to the fragment.
 */
package com.test;

import android.view.View;
import android.widget.ImageView;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.RotationchartBean;
import com.caltador.yuecai.ui.adapter.ImmorVpAdapterMainFg;
import com.caltador.yuecai.ui.adapter.ImmorVpAdapterMainFg2;
import com.caltador.yuecai.ui.adapter.ImmorVpAdapterMainFg3;
import com.caltador.yuecai.ui.fragment.ComPanyFragmentTwo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.Glide;

public class HomePresenter extends BaseModel<ComPanyFragmentTwo> {

    public HomePresenter(ComPanyFragmentTwo view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

    /**
     * Parses the array into RotationchartBean items and gives the adapter the count and a binder
     * that captures this list. It then moves to page 1 and starts auto scrolling. Each call passes
     * a binder tied to that call's list.
     */
    public void showTopBanner(JSONArray jsonArray) {
        final ArrayList<RotationchartBean> topBannerList = jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<RotationchartBean>>() {
        }.getType());

        activityRef.get().topBannerAdapter.setBannerData(topBannerList.size(), R.layout.vp_item_banner_mainfg, (convertView, position) -> bindTopBannerItem(topBannerList, convertView, position));
        activityRef.get().topBannerAdapter.notifyDataSetChanged();
        activityRef.get().topBanner.setCurrentItem(1);
        activityRef.get().topBanner.startAutoScroll();
    }

    /**
     * The adapter calls this per page with its position, which indexes the captured list directly.
     * Glide is tied to the fragment, so loads follow its lifecycle, and the logo shows until the
     * thum image arrives.
     */
    private void bindTopBannerItem(ArrayList topBannerList, View convertView, int position) {
        ImageView mTopImage = convertView.findViewById(R.id.auto_vp_img);

        Glide.with(activityRef.get()).load(((RotationchartBean) topBannerList.get(position)).thum).placeholder(R.mipmap.logo).into(mTopImage);
    }

    /**
     * Position code 1 fills middleBannerAdapter. initHeaderView attached that adapter to the pager
     * stored as bottomBanner (R.id.two_pager), so that pager is moved to page 1 and scrolled here.
     */
    public void showMiddleBanner(JSONArray jsonArray) {
        final ArrayList<RotationchartBean> middleBannerList = jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<RotationchartBean>>() {
        }.getType());

        activityRef.get().middleBannerAdapter.setBannerData(middleBannerList.size(), R.layout.vp_item_banner_mainfg, (convertView, position) -> bindMiddleBannerItem(middleBannerList, convertView, position));
        activityRef.get().middleBannerAdapter.notifyDataSetChanged();
        activityRef.get().bottomBanner.setCurrentItem(1);
        activityRef.get().bottomBanner.startAutoScroll();
    }

    /**
     * Same binding as the top carousel, reading the list captured by showMiddleBanner.
     */
    private void bindMiddleBannerItem(ArrayList middleBannerList, View convertView, int position) {
        ImageView mMiddleImage = convertView.findViewById(R.id.auto_vp_img);

        Glide.with(activityRef.get()).load(((RotationchartBean) middleBannerList.get(position)).thum).placeholder(R.mipmap.logo).into(mMiddleImage);
    }

    /**
     * Position code 2 fills bottomBannerAdapter. That adapter is attached to the pager stored as
     * middleBanner (R.id.three_pager), matching the pairing in initHeaderView.
     */
    public void showBottomBanner(JSONArray jsonArray) {
        final ArrayList<RotationchartBean> bottomBannerList = jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<RotationchartBean>>() {
        }.getType());

        activityRef.get().bottomBannerAdapter.setBannerData(bottomBannerList.size(), R.layout.vp_item_banner_mainfg, (convertView, position) -> bindBottomBannerItem(bottomBannerList, convertView, position));
        activityRef.get().bottomBannerAdapter.notifyDataSetChanged();
        activityRef.get().middleBanner.setCurrentItem(1);
        activityRef.get().middleBanner.startAutoScroll();
    }

    /**
     * Same binding as the top carousel, reading the list captured by showBottomBanner.
     */
    private void bindBottomBannerItem(ArrayList bottomBannerList, View convertView, int position) {
        ImageView mBottomImage = convertView.findViewById(R.id.auto_vp_img);

        Glide.with(activityRef.get()).load(((RotationchartBean) bottomBannerList.get(position)).thum).placeholder(R.mipmap.logo).into(mBottomImage);
    }

    @Override
    public void onSuccess(String path, BaseCallBackBean bean) {
        if ("api/v1/rotationchart/rotationcharts".equals(path)) {

            try {
                JSONObject root = new JSONObject(jsonUtils.toJson(bean.data));

                // position is read through optString, so a numeric 0 in the JSON also matches "0".
                // A missing field gives "", and that, like any code other than 0, 1 or 2, updates
                // no carousel.
                String banner = root.optString("position");
                JSONArray jsonArray = root.optJSONArray("list");
                switch (banner) {
                    case "0":
                        showTopBanner(jsonArray);
                        break;

                    case "1":
                        showMiddleBanner(jsonArray);
                        break;

                    case "2":
                        showBottomBanner(jsonArray);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ("api/v1/homepage/employmentstar".equals(path)) {
            // The refresh ends before parsing, so a JSONException from the reparsed bean still
            // leaves the list out of its loading state.
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listener.releaseOverscroll();
            try {
                activityRef.get().onEmploymentStarLoaded(new JSONObject(jsonUtils.toJson(bean)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ("api/v1/homepage/industrybull".equals(path)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listener.releaseOverscroll();
            try {
                activityRef.get().onIndustryBullLoaded(new JSONObject(jsonUtils.toJson(bean)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only employmentstar failures are handled here. Failures on the other paths change nothing on
     * screen.
     */
    @Override
    public void onError(Throwable error, int type, String path) {
        if ("api/v1/homepage/employmentstar".equals(path)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listener.releaseOverscroll();
            ToastUtil.showToastForDuration(activityRef.get().getContext(), error.getMessage(), 1500);
        }
    }

    /**
     * Each pager is stored on the fragment with its adapter, and the seven image views and two tab
     * layouts and texts are stored for the fragment's use. The header is added to the fragment's
     * adapter last, so that adapter must already exist.
     */
    public void initHeaderView() {
        View headerView = View.inflate(MyApplication.instance, R.layout.company_fragment_two_header, null);

        activityRef.get().topBanner = headerView.findViewById(R.id.home_view_pager);
        activityRef.get().topBannerAdapter = new ImmorVpAdapterMainFg(activityRef.get().getContext());
        activityRef.get().topBanner.setAdapter(activityRef.get().topBannerAdapter);

        activityRef.get().bottomBanner = headerView.findViewById(R.id.two_pager);
        activityRef.get().middleBannerAdapter = new ImmorVpAdapterMainFg2(activityRef.get().getContext());
        activityRef.get().bottomBanner.setAdapter(activityRef.get().middleBannerAdapter);

        activityRef.get().middleBanner = headerView.findViewById(R.id.three_pager);
        activityRef.get().bottomBannerAdapter = new ImmorVpAdapterMainFg3(activityRef.get().getContext());
        activityRef.get().middleBanner.setAdapter(activityRef.get().bottomBannerAdapter);

        activityRef.get().ivOne = headerView.findViewById(R.id.iv_one);

        activityRef.get().ivWeekends = headerView.findViewById(R.id.iv_weekends);

        activityRef.get().ivFatSalary = headerView.findViewById(R.id.iv_fat_salary);

        activityRef.get().ivIt = headerView.findViewById(R.id.it_iv);

        activityRef.get().ivNeizi = headerView.findViewById(R.id.neizi_iv);

        activityRef.get().ivKuaguo = headerView.findViewById(R.id.kuaguo_iv);

        activityRef.get().ivGaoxin = headerView.findViewById(R.id.gaoxin_iv);

        activityRef.get().tabOneLayout = headerView.findViewById(R.id.ll_one);

        activityRef.get().tabTwoLayout = headerView.findViewById(R.id.ll_two);

        activityRef.get().tabOneText = headerView.findViewById(R.id.tv_one);

        activityRef.get().tabTwoText = headerView.findViewById(R.id.tv_two);

        activityRef.get().adapter.addHeaderView(headerView);
    }
}
