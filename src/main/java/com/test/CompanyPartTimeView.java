/*
 * Handles the replies to ComPanyFragmentThre's two requests. The part-time list reply closes the
 * progress dialog, stops the refresh spinner and releases the pull-up footer. It is then turned
 * back into JSON and given to the fragment as a JSONObject. The area reply rebuilds the name and
 * id lists behind the area spinner and refreshes it.
 */
package com.test;

import com.caltador.yuecai.bean.AreaBean;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.fragment.ComPanyFragmentThre;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Model for ComPanyFragmentThre: shows the part-time candidate list and fills the area spinner.
 */
public class CompanyPartTimeView extends BaseModel<ComPanyFragmentThre> {

    public CompanyPartTimeView(ComPanyFragmentThre fragment) {
        super(fragment);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) {
        if ("api/v1/elitelist/part_timejoblist".equals(url)) {
            activityRef.get().progressDialog.dismiss();
            activityRef.get().srl.setRefreshing(false);
            // Releases the pull-up footer once a page has arrived.
            activityRef.get().pullCallback.release();
            try {
                // The bean is turned back into JSON text so that handleResult can read it as a
                // JSONObject; a parse failure is only printed, and the list is not updated.
                activityRef.get().handleResult(new JSONObject(jsonUtils.toJson(bean)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ("api/v1/province/area".equals(url)) {
            // bean.data is written out and parsed again to get typed AreaBean items.
            ArrayList<AreaBean> areas = jsonUtils.fromJson(jsonUtils.toJson(bean.data), new TypeToken<ArrayList<AreaBean>>() {
            }.getType());
            // Both lists are cleared and filled together, so each name keeps the same index as its
            // id.
            activityRef.get().listArea.clear();
            activityRef.get().listAreaId.clear();
            // "市辖区" (city districts) entries are not listed
            for (AreaBean area : areas) {
                if (!area.area_name.equals("市辖区")) {
                    activityRef.get().listArea.add(area.area_name);
                    activityRef.get().listAreaId.add(String.valueOf(area.area_id));
                }
            }
            activityRef.get().adapterSpinArea.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e, int code, String url) {
        if ("api/v1/elitelist/part_timejoblist".equals(url)) {
            activityRef.get().progressDialog.dismiss();
            activityRef.get().srl.setRefreshing(false);
        }
        // The toast shows for every failed URL, including the area request, which has no other
        // error handling.
        ToastUtil.showToastForDuration(activityRef.get().getActivity(), e.getMessage(), 1000);
    }
}
