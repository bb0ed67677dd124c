/*
 * Fills the comment list screen and builds its filter chips. List replies stop the loading
 * indicators and hand the whole reply, as JSON, to the screen's onDataLoaded. Sort-count replies
 * append an all chip, then one chip per sort, to the screen's flow layout. A chip click checks
 * that chip, unchecks the others, clears the adapter, resets paging and reloads, with lastId set
 * to the sort's id, or to null for the all chip. initFlowLayout must run first, because it creates
 * that flow layout.
 */
package com.test;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.CommentBean;
import com.caltador.yuecai.ui.activity.CommentListActivity;
import com.caltador.yuecai.utils.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class CommentListCallback extends BaseModel<CommentListActivity> {

    public CommentListCallback(CommentListActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) throws JSONException {
        if ("api/v1/evaluate/lookover".equals(url)){
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listCallback.animateBack();
            activityRef.get().onDataLoaded(new JSONObject(jsonUtils.toJson(bean)));
        }
        if ("api/v1/evaluate/viewcomments".equals(url)){
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listCallback.animateBack();
            activityRef.get().onDataLoaded(new JSONObject(jsonUtils.toJson(bean)));
        }
        if ("api/v1/evaluate/sorts_count".equals(url)){
            addSortChips(bean);
        }
        if ("api/v1/evaluate/q_sorts".equals(url)){
            addSortChips(bean);
        }
    }

    /**
     * Collects the per-sort chips from every addSortChips call; the all chip is not added to this
     * list.
     */
    List<View> chipViews = new ArrayList<>();
    public void addSortChips(final BaseCallBackBean bean){
        // bean.count is shown on the all chip as the total.
        int allCount = bean.count;
        JSONArray data = null;
        try {
            data = new JSONArray(jsonUtils.toJson(bean.data));
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable data falls back to an empty array, so only the all chip is added.
            data = new JSONArray();
        }
        final CheckBox allChip = (CheckBox) LayoutInflater.from(activityRef.get()).inflate(R.layout.
                search_history_tv, activityRef.get().flowLayout, false);
        allChip.setText("全部"+allCount);
        allChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allChip.setChecked(true);
                // Clearing the adapter and resetting pageIndex and lastId makes loadData fetch the
                // unfiltered list from the first page.
                activityRef.get().adapter.getData().clear();
                activityRef.get().adapter.notifyDataSetChanged();
                activityRef.get().lastId = null;
                activityRef.get().pageIndex = 0;
                // Starts at child 1 because the all chip is expected at index 0, which holds when
                // the flow layout was empty before addSortChips added it first.
                for (int i=1;i<activityRef.get().flowLayout.getChildCount();i++){
                    CheckBox checkBox = (CheckBox) activityRef.get().flowLayout.getChildAt(i);
                    checkBox.setChecked(false);
                }
                activityRef.get().loadData();
            }
        });
        activityRef.get().flowLayout.addView(allChip);
        final ArrayList<CommentBean> commentBeans = jsonUtils.fromJson(data.toString(),
                new TypeToken<ArrayList<CommentBean>>() {
                }.getType());
        // One chip per sort entry, with name and count joined without a separator: a name "X" with
        // count 3 is labelled "X3".
        for (int i = 0; i < data.length(); i++) {
            final CheckBox chip = (CheckBox) LayoutInflater.from(activityRef.get()).inflate(R.layout.
                    search_history_tv, activityRef.get().flowLayout, false);
            final String keyword = commentBeans.get(i).name;
            final String id = String.valueOf(commentBeans.get(i).id);
            int count = commentBeans.get(i).count;
            chip.setText(keyword+count);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks every child, including the all chip, so the clicked chip ends up as
                    // the only checked one.
                    for (int j = 0; j < activityRef.get().flowLayout.getChildCount(); j++) {
                        CheckBox cb = (CheckBox) activityRef.get().flowLayout.getChildAt(j);
                        if (chip.equals(cb)) {
                            cb.setChecked(true);
                            activityRef.get().adapter.getData().clear();
                            activityRef.get().adapter.notifyDataSetChanged();
                            // The chosen sort id is kept in lastId so the next loadData can use
                            // it.
                            activityRef.get().lastId = id;
                            activityRef.get().pageIndex = 0;
                            activityRef.get().loadData();
                        } else {
                            cb.setChecked(false);
                        }
                    }

                }
            });
            chipViews.add(chip);
            activityRef.get().flowLayout.addView(chip);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable ex, int cscode, String url) {
        if ("api/v1/evaluate/lookover".equals(url)){
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listCallback.animateBack();
            ToastUtil.showToastForDuration(activityRef.get(),ex.getMessage(),
                    1500);
        }
        if ("api/v1/evaluate/viewcomments".equals(url)){
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().listCallback.animateBack();
            ToastUtil.showToastForDuration(activityRef.get(),ex.getMessage(),
                    1500);
        }
    }

    /**
     * Creates the header view holding the flow layout and installs it on the adapter; chips are
     * later added to this layout, so this must run before addSortChips.
     */
    public void initFlowLayout(){
        final View view = LayoutInflater.from(activityRef.get()).inflate(R.layout.item_ll, null);
        activityRef.get().flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
        activityRef.get().adapter.addHeaderView(view);
    }
}
