/*
 * Loads the list for the area screen from the province/area reply. The reply's data is converted
 * to a list of AreaBean. Every entry except the city-districts one is appended, as a name and an
 * id, to two parallel activity lists, and then the adapter is told to redraw. The loading dialog
 * is dismissed on success and on any error, but only errors for this route show a toast.
 */
package com.test;

import com.caltador.yuecai.bean.AreaBean;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.inputactivity.AreaActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import com.google.gson.reflect.TypeToken;

public class AreaCallback extends BaseModel<AreaActivity> {

    /**
     * Holds the most recently parsed list; each call to populateAreas replaces it.
     */
    ArrayList<AreaBean> areas;

    public AreaCallback(AreaActivity context) {
        super(context);
    }

    public void populateAreas(BaseCallBackBean data) {

        try {
            // data.data is serialized and parsed again as a JSONArray, which throws JSONException
            // if the payload is not an array. The catch prints the exception and leaves the
            // activity lists unchanged.
            JSONArray array = new JSONArray(jsonUtils.toJson(data.data));
            areas = jsonUtils.fromJson(array.toString(), new TypeToken<ArrayList<AreaBean>>(){}.getType());
             // "市辖区" (city districts) entries are not listed
             for (int i =0;i<=areas.size()-1;i++){
                 // areaNames and areaIds are appended together, so position i in one matches
                 // position i in the other. Existing entries are not cleared first.
                 if (!areas.get(i).area_name.equals("市辖区")){
                     activityRef.get().areaNames.add(areas.get(i).area_name);
                     activityRef.get().areaIds.add(String.valueOf(areas.get(i).area_id));
                 }
             }
             activityRef.get().areaAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(String route, BaseCallBackBean data) {
        if ("api/v1/province/area".equals(route)) {
            populateAreas(data);
            activityRef.get().loadingDialog.dismiss();

        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable e, int csCode,String route) {
        // The dialog is dismissed before the route check, so an error from any route closes it.
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/province/area".equals(route)) {
            ToastUtil.showToastForDuration(activityRef.get(),e.getMessage(), 1000);
        }
    }



}
