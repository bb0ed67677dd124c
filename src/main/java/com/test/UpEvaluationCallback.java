/*
 * Drives the evaluation screen's tag picker. It loads the good and bad tag lists, renders each tag
 * as a CheckBox followed by an add button, and tracks ticked tag ids in two lists capped at eight
 * each. The add button opens a dialog, and saving sends the new tag name to the good or bad
 * endpoint chosen by the activity's evaluationType. On success the matching container is cleared
 * and its list requested again, and the ids kept on this callback re-tick the same tags. Every
 * success hides the loading dialog and shows goodLayout again.
 */
package com.test;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.UpEvaluationActivityBean;
import com.caltador.yuecai.bean.UpEvaluationActivityTwoBean;
import com.caltador.yuecai.ui.activity.UpEvaluationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import com.google.gson.reflect.TypeToken;

public class UpEvaluationCallback extends BaseModel<UpEvaluationActivity> {

    public UpEvaluationCallback(UpEvaluationActivity target) {
        super(target);
    }

    @Override
    public void onStart() {

    }

    /**
     * Ids of ticked good tags, stored as strings of the bean id. They are held here rather than on
     * the views, so they outlast the views that are removed and rebuilt after a tag is added.
     */
    public List<String> selectedGoodsIds = new ArrayList<>();
    /**
     * Ids of ticked bad tags, added and removed by the listeners built in showBadTags.
     */
    public List<String> selectedBadIds = new ArrayList<>();


    /**
     * 当访问成功时执行
     */
    @Override
    public void onSuccess(String apiName, BaseCallBackBean result) {
        // These checks are separate ifs, not else-ifs. Only one name can match, and the two lines
        // after them run on every success.
        if ("api/v1/evaluate/select_goodsname".equals(apiName)){
            showGoodsTags(result);
        }
        if ("api/v1/evaluate/select_badname".equals(apiName)){
            showBadTags(result);
        }
        // After a new good tag is saved, the container is emptied and the good list is fetched
        // again with no parameters. showGoodsTags then rebuilds it and re-ticks any ids still in
        // selectedGoodsIds.
        if ("api/v1/evaluate/addgoodsappraisename".equals(apiName)){
            evaluateDialog.dismiss();
            activityRef.get().goodsTags.removeAllViews();
            HashMap<String, String> parameter = new HashMap<>();
            activityRef.get().presenter.request(parameter, "api/v1/evaluate/select_goodsname");
        }
        if ("api/v1/evaluate/addbadappraisename".equals(apiName)){
            evaluateDialog.dismiss();
            activityRef.get().badTags.removeAllViews();
            HashMap<String, String> parameter = new HashMap<>();
            activityRef.get().presenter.request(parameter, "api/v1/evaluate/select_badname");
        }
        // A successful appraisal closes the screen. None of these branches check cscode.
        if ("api/v1/evaluate/appraise".equals(apiName)){
           activityRef.get().finish();
        }
        // Runs for every API name, including unknown ones. goodLayout, which is hidden when an add
        // is saved, becomes visible again.
        activityRef.get().loadingDialog.dismiss();
        activityRef.get().goodLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 当访问失败时执行
     */
    @Override
    public void onError(Throwable e, int error, String apiName) {
        // The loading dialog is dismissed first for any API. Each known API then shows the
        // exception message for 1.5 seconds.
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/evaluate/select_goodsname".equals(apiName)){
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        }
        if ("api/v1/evaluate/select_badname".equals(apiName)){
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        }
        if ("api/v1/evaluate/addgoodsappraisename".equals(apiName)){
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
            // Only the two add calls restore goodLayout, because only the save handler hides it.
            activityRef.get().goodLayout.setVisibility(View.VISIBLE);
        }
        if ("api/v1/evaluate/addbadappraisename".equals(apiName)){
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
            activityRef.get().goodLayout.setVisibility(View.VISIBLE);
        }
        if ("api/v1/evaluate/appraise".equals(apiName)){
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1500);
        }
    }

    /**
     * Converts the data array into UpEvaluationActivityBean items through Gson and a TypeToken. It
     * adds one CheckBox per item to goodsTags and ends with the add button, so an empty list adds
     * only the button.
     */
    public void showGoodsTags(BaseCallBackBean result) {
        try {
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(result.data));
            ArrayList<UpEvaluationActivityBean> tags = jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<UpEvaluationActivityBean>>(){}.getType());
            if (tags.size()>0){
                for (int i = 0; i < tags.size(); i++) {
                    // Inflating with the container as root but attachToRoot false gives the
                    // CheckBox that container's layout params, while leaving the attaching to
                    // addView.
                    CheckBox tv=(CheckBox) activityRef.get().inflater.inflate(R.layout.search_history_tv,activityRef.get().goodsTags,false);//加载布局一定要设置root
                    final String text = tags.get(i).goods_evaluate_name;
                    final String id = String.valueOf(tags.get(i).id);
                    tv.setText(text);
                    // The tick is restored before the listener is attached, so re-ticking a saved
                    // id does not add it to the list a second time.
                    if (selectedGoodsIds.size()>0){
                        for (ListIterator<String> iter = selectedGoodsIds.listIterator(); iter.hasNext();) {
                            String element = iter.next();
                            if (element.equals(id)){
                                tv.setChecked(true);
                            }
                        }
                    }
                    activityRef.get().goodsTags.addView(tv);
                    final CheckBox checkBox = tv;
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Example: with 7 ids stored, ticking a box adds the eighth. With 8
                            // stored, the box is unticked again and a toast is shown.
                            if (isChecked){
                                if (selectedGoodsIds.size() < 8){
                                    checkBox.setChecked(true);
                                    selectedGoodsIds.add(id);
                                }else {
                                    // setChecked(false) fires this listener again with isChecked
                                    // false, which runs the removal loop. The id was never added,
                                    // so the list stays the same.
                                    checkBox.setChecked(false);
                                    ToastUtil.showToastForDuration(activityRef.get(),"最多选择8个",1000);
                                }
                            }else {
                                // Every copy of the id is removed through the iterator, which
                                // avoids a ConcurrentModificationException from removing during
                                // the loop.
                                for (ListIterator<String> iter = selectedGoodsIds.listIterator(); iter.hasNext();) {
                                    String element = iter.next();
                                    if (element.equals(id)) {
                                        iter.remove();
                                    }
                                }
                                checkBox.setChecked(false);
                            }
                        }
                    });
                }
            }
            // The add button is appended after all tags, so it is the container's last child.
            TextView textView = (TextView) activityRef.get().inflater.inflate(R.layout.welfae_more_tv, activityRef.get().goodsTags, false);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddDialog(activityRef.get());
                }
            });
            activityRef.get().goodsTags.addView(textView);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the dialog from the latest showAddDialog call. onSuccess for either add API dismisses
     * it.
     */
    AlertDialog evaluateDialog;

    /**
     * Builds a fresh dialog from welf_dialog on every call. Touching outside it does not close it;
     * cancel or a successful save does.
     */
    private void showAddDialog(final Context context) {
        LayoutInflater factory = activityRef.get().getLayoutInflater();//获得一个LayoutInflater
        final View dialogView = factory.inflate(R.layout.welf_dialog, null);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView save = (TextView) dialogView.findViewById(R.id.save);
        final EditText dlo = (EditText) dialogView.findViewById(R.id.et_dlo);
        evaluateDialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();
        evaluateDialog.setCanceledOnTouchOutside(false);
        evaluateDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateDialog.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tagName = dlo.getText().toString().trim();
                // The name is trimmed first, so input made only of spaces counts as empty and
                // shows a toast instead of sending a request.
                if (tagName != null && !tagName.equals("")) {
                    evaluateDialog.dismiss();
                    activityRef.get().loadingDialog.show();
                    activityRef.get().loadingDialog.setNotice("请求中...");
                    activityRef.get().goodLayout.setVisibility(View.INVISIBLE);
                    // The endpoint follows evaluationType, not which container's button was
                    // pressed. "1" sends evaluate_name to the good endpoint, and "2" sends
                    // bad_evaluate_name to the bad one.
                    if(activityRef.get().evaluationType.equals("1")){
                        HashMap<String, String> parameter = new HashMap<>();
                        parameter.put("evaluate_name",tagName);
                        activityRef.get().presenter.request(parameter, "api/v1/evaluate/addgoodsappraisename");
                    }else if (activityRef.get().evaluationType.equals("2")){
                        HashMap<String, String> parameter = new HashMap<>();
                        parameter.put("bad_evaluate_name",tagName);
                        activityRef.get().presenter.request(parameter, "api/v1/evaluate/addbadappraisename");
                    }
                } else {
                    ToastUtil.showToastForDuration(context, "标签不能未空", 1500);
                }
            }
        });
    }

    /**
     * Same flow as showGoodsTags, but using UpEvaluationActivityTwoBean and its evaluate_name,
     * selectedBadIds and the badTags container.
     */
    public void showBadTags(BaseCallBackBean result) {
        try {
            JSONArray jsonArray = new JSONArray(jsonUtils.toJson(result.data));
            ArrayList<UpEvaluationActivityTwoBean> tags = jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<UpEvaluationActivityTwoBean>>(){}.getType());
            if (tags.size()>0){
                for (int i = 0; i < tags.size(); i++) {
                    CheckBox tv=(CheckBox) activityRef.get().inflater.inflate(R.layout.search_history_tv,activityRef.get().badTags,false);//加载布局一定要设置root
                    final String text = tags.get(i).evaluate_name;
                    final String id = String.valueOf(tags.get(i).id);
                    tv.setText(text);
                    if (selectedBadIds.size()>0){
                        for (ListIterator<String> iter = selectedBadIds.listIterator(); iter.hasNext();) {
                            String element = iter.next();
                            if (element.equals(id)){
                                tv.setChecked(true);
                            }
                        }
                    }
                    activityRef.get().badTags.addView(tv);
                    final CheckBox checkBox = tv;
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked){
                                // The cap of eight is counted separately from the good tags.
                                if (selectedBadIds.size() < 8){
                                    checkBox.setChecked(true);
                                    selectedBadIds.add(id);
                                }else {
                                    checkBox.setChecked(false);
                                    ToastUtil.showToastForDuration(activityRef.get(),"最多选择8个",1000);
                                }
                            }else {
                                for (ListIterator<String> iter = selectedBadIds.listIterator(); iter.hasNext();) {
                                    String element = iter.next();
                                    if (element.equals(id)) {
                                        iter.remove();
                                    }
                                }
                                checkBox.setChecked(false);
                            }
                        }
                    });
                }
            }
            TextView textView = (TextView) activityRef.get().inflater.inflate(R.layout.welfae_more_tv,activityRef.get().badTags, false);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same dialog as the good list's add button does.
                    showAddDialog(activityRef.get());
                }
            });
            activityRef.get().badTags.addView(textView);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
