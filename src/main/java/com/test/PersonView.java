/*
 * Handles two responses for PersonFragmentThre. The part-time list response closes the loading
 * dialog, stops the refresh spinner, releases the pull callback and passes the bean to the
 * fragment as a JSONObject. The area response refills the fragment's parallel name and id lists
 * and then notifies the spinner adapter.
 */
package com.test;

import com.caltador.yuecai.bean.AreaBean;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.fragment.PersonFragmentThre;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Model for PersonFragmentThre: shows the part-time job list and fills the area spinner.
 */
public class PersonView extends BaseModel<PersonFragmentThre> {

    public PersonView(PersonFragmentThre fragment) {
        super(fragment);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        if ("api/v1/joblist/partjob_list".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().swipeRefresh.setRefreshing(false);
            activityRef.get().pullCallback.release();
            try {
                // The whole bean is passed, not only its data, so the fragment also gets the
                // status fields.
                activityRef.get().onListLoaded(new JSONObject(jsonUtils.toJson(bean)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ("api/v1/province/area".equals(url)) {
            // The anonymous TypeToken keeps the list's element type, so each entry is read as an
            // AreaBean.
            ArrayList<AreaBean> areas = jsonUtils.fromJson(jsonUtils.toJson(bean.data), new TypeToken<ArrayList<AreaBean>>() {
            }.getType());
            // Both lists are cleared and filled together, so areaNames.get(i) always pairs with
            // areaIds.get(i).
            activityRef.get().areaNames.clear();
            activityRef.get().areaIds.clear();
            // "市辖区" (city districts) entries are not listed
            for (AreaBean area : areas) {
                if (!area.area_name.equals("市辖区")) {
                    activityRef.get().areaNames.add(area.area_name);
                    activityRef.get().areaIds.add(String.valueOf(area.area_id));
                }
            }
            activityRef.get().areaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        if ("api/v1/joblist/partjob_list".equals(url)) {
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().swipeRefresh.setRefreshing(false);
        }
        // A failure of any url shows the message, but only a failed list request stops the loading
        // state.
        ToastUtil.showToastForDuration(activityRef.get().getActivity(), e.getMessage(), 1000);
    }
}
