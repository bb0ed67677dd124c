/*
 * Drives the evaluation screen. Tag-name replies build pairs of radio buttons whose choices are
 * recorded in selectedIds by group index. The select-info reply fills the two comment text views,
 * decides whether the bottom panel or the delete view is shown, and keeps the two evaluation ids
 * in zEvalId and jobEvalId. Submit and delete replies toast the server message and refresh through
 * the screen's loadData.
 */
package com.test;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.CommentBean;
import com.caltador.yuecai.ui.activity.CommentActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class CommentCallback extends BaseModel<CommentActivity> {
    /**
     * One entry per radio group, holding the chosen item id as a string; an entry stays null until
     * a button in that group is checked.
     */
    public String[] selectedIds;
    /**
     * Running count that gives each new group its index; nothing in this class resets it, so a
     * second build continues numbering from the first build's total.
     */
    int groupCount;
    public int zEvalId;
    public int jobEvalId;

    /**
     * Inflates one two-button row for each pair of items sharing a tag and appends it to the
     * screen's content layout.
     */
    public void buildCommentRadios(BaseCallBackBean bean) {
        try {
            JSONArray data = new JSONArray(jsonUtils.toJson(bean.data));
            ArrayList<CommentBean> commentBeans = jsonUtils
                    .fromJson(
                            data.toString(),
                            new TypeToken<ArrayList<CommentBean>>() {
                            }.getType());
            for (int i = 0; i < commentBeans.size(); i++) {
                final String key = commentBeans.get(i).tag;
                // Each item is compared with every later item, so each matching pair gets its own
                // row. For example, tags A, A, B, B give two rows (items 0 and 1, items 2 and 3),
                // while three items tagged A give three rows (0-1, 0-2, 1-2).
                for (int j = i + 1; j < commentBeans.size(); j++) {
                    if (key.equals(commentBeans.get(j).tag)) {
                        groupCount++;
                        // Captured as final so the listener writes to this row's own slot; the
                        // first row gets index 0.
                        final int groupIndex = groupCount - 1;
                        View view = LayoutInflater.from(activityRef.get()).inflate(R.layout.item_comment, null);
                        RadioButton radio1 = (RadioButton) view.findViewById(R.id.btn1);
                        RadioButton radio2 = (RadioButton) view.findViewById(R.id.btn2);
                        radio1.setText(commentBeans.get(i).name);
                        radio2.setText(commentBeans.get(j).name);
                        final int id1 = commentBeans.get(i).id;
                        final int id2 = commentBeans.get(j).id;
                        RadioGroup group = (RadioGroup) view.findViewById(R.id.radioGroup);
                        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            int selectedId;

                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // Checking a button stores that item's id in this row's slot and
                                // replaces any earlier choice for the row.
                                switch (checkedId) {
                                    case R.id.btn1:
                                        selectedId = id1;
                                        selectedIds[groupIndex] = String.valueOf(id1);
                                        Log.i("strings", Arrays.toString(selectedIds));
                                        break;
                                    case R.id.btn2:
                                        selectedId = id2;
                                        selectedIds[groupIndex] = String.valueOf(id2);
                                        Log.i("strings", Arrays.toString(selectedIds));
                                        break;
                                }
                            }
                        });
                        activityRef.get().contentLayout.addView(view);
                    }
                }
            }
            // Sized only after pairing ends, because the row total is known only then; the
            // listeners reach the array through this field, so they write to whichever array is
            // current when a button is checked.
            selectedIds = new String[groupCount];
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public CommentCallback(CommentActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean bean) throws JSONException {
        if ("api/v1/evaluate/zname".equals(url)){
            buildCommentRadios(bean);
        }
        if ("api/v1/evaluate/jname".equals(url)) {
            buildCommentRadios(bean);
        }
        if ("api/v1/evaluate/recruiterevaluate".equals(url)){
            ToastUtil.showToastForDuration(activityRef.get(),bean.msg,1500);
            activityRef.get().loadData();
        }
        if ("api/v1/evaluate/jobseekerevaluate".equals(url)){
            ToastUtil.showToastForDuration(activityRef.get(),bean.msg,1500);
            activityRef.get().loadData();
        }
        if ("api/v1/evaluate/zselectinfo".equals(url)){
            // The reply data holds two objects, j and z, each read for its content and id.
            JSONObject data = new JSONObject(jsonUtils.toJson(bean.data));
            JSONObject j = data.optJSONObject("j");
            JSONObject z = data.optJSONObject("z");
            String jContent = j.optString("content");
            String zContent = z.optString("content");
            zEvalId = z.optInt("id");
            jobEvalId = j.optInt("id");
            // commentType 0 puts z's content in the second text view and ties the delete and
            // bottom panels to it; any other type swaps the roles, so j's content drives the
            // panels.
            if (activityRef.get().commentType == 0){
                // Empty content means no evaluation exists yet, so a fixed placeholder is shown
                // and the bottom panel is offered instead of the delete view.
                if (zContent.equals("")){
                    ///显示没有评论
                    activityRef.get().contentTwo.setText("暂无评价");
                    activityRef.get().deleteView.setVisibility(View.GONE);
                    activityRef.get().bottomLayout.setVisibility(View.VISIBLE);
                }else {
                    activityRef.get().contentTwo.setText(zContent);
                    activityRef.get().bottomLayout.setVisibility(View.GONE);
                    activityRef.get().deleteView.setVisibility(View.VISIBLE);
                }
                if (jContent.equals("")){
                    ///显示没有评论
                    activityRef.get().contentOne.setText("暂无评价");
                }else {
                    activityRef.get().contentOne.setText(jContent);
                }
            }else {
                if (zContent.equals("")){
                    ///显示没有评论
                    activityRef.get().contentOne.setText("暂无评价");
                }else {
                    activityRef.get().contentOne.setText(zContent);
                }
                if (jContent.equals("")){
                    ///显示没有评论
                    activityRef.get().contentTwo.setText("暂无评价");
                    activityRef.get().bottomLayout.setVisibility(View.VISIBLE);
                    activityRef.get().deleteView.setVisibility(View.GONE);
                }else {
                    activityRef.get().contentTwo.setText(jContent);
                    activityRef.get().bottomLayout.setVisibility(View.GONE);
                    activityRef.get().deleteView.setVisibility(View.VISIBLE);
                }
            }
            // The top section is revealed and the dialog dismissed only after both text views are
            // filled.
            activityRef.get().topLayout.setVisibility(View.VISIBLE);
            activityRef.get().loadingDialog.dismiss();

        }
        if ("api/v1/evaluate/del_evaluate".equals(url)){
            // Reloading refreshes the evaluation state right after a deletion.
            activityRef.get().loadData();
            ToastUtil.showToastForDuration(activityRef.get(),bean.msg,2000);
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable ex, int cscode, String url) {
        if ("api/v1/evaluate/zname".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1500);
        }
        if ("api/v1/evaluate/recruiterevaluate".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1500);
        }
        if ("api/v1/evaluate/del_evaluate".equals(url)) {
            ToastUtil.showToastForDuration(activityRef.get(), ex.getMessage(), 1500);
        }
            // The loading dialog is dismissed for any failed URL, including those that show no
            // toast.
            activityRef.get().loadingDialog.dismiss();

    }
}
