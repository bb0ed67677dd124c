/*
 * Turns the server's good and bad evaluation tag lists into rows of checkboxes on
 * PersonAddEvaluateActivity and tracks which tag ids the user has ticked. onSuccess routes each
 * API path. The two list paths rebuild a flow layout through loadGoodsNames or loadBadNames. The
 * two add paths close the add dialog, clear the matching layout and ask the activity's presenter
 * to fetch that list again, and the appraise path closes the page. The selected id lists are not
 * cleared by a rebuild, so boxes come back ticked after a reload, and the trailing more entry of
 * either row opens showAddEvaluateDialog, whose save button sends the add request.
 */
package com.test;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.UpEvaluationActivityBean;
import com.caltador.yuecai.bean.UpEvaluationActivityTwoBean;
import com.caltador.yuecai.ui.activity.PersonAddEvaluateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import com.google.gson.reflect.TypeToken;

public class EvaluateTagsPresenter extends BaseModel<PersonAddEvaluateActivity> {
    /**
     * Ids of ticked good tags, each stored as String.valueOf of the bean's id so they compare with
     * idText; the checkbox listener adds an id only while the list holds fewer than 8, and nothing
     * in this class clears it between reloads.
     */
    public List<String> selectedGoodsIds = new ArrayList<>();
    /**
     * Same as selectedGoodsIds, but for bad tags; it is filled and emptied by the listeners built
     * in loadBadNames.
     */
    public List<String> selectedBadIds = new ArrayList<>();
    /**
     * Holds the dialog from the latest showAddEvaluateDialog call; onSuccess of an add path
     * dismisses it, so a dialog must have been shown before an add response arrives.
     */
    AlertDialog evaluateDialog;

    public EvaluateTagsPresenter(PersonAddEvaluateActivity context) {
        super(context);
    }

    @Override
    public void release() {

    }

    /**
     * Paths are tested one after another rather than as else-if, and whichever matched, the
     * loading dialog is dismissed and goodLayout made visible at the end.
     */
    @Override
    public void onSuccess(String apiPath, BaseCallBackBean baseCallBackBean) {
        if ("api/v1/evaluate/select_goodsname".equals(apiPath)) {
            loadGoodsNames(baseCallBackBean);
        }
        if ("api/v1/evaluate/select_badname".equals(apiPath)) {
            loadBadNames(baseCallBackBean);
        }
        if ("api/v1/evaluate/addgoodsappraisename".equals(apiPath)) {
            evaluateDialog.dismiss();
            // Removing every view, the more entry included, before the reload keeps loadGoodsNames
            // from appending a second set of boxes and a second more entry.
            activityRef.get().goodFlowLayout.removeAllViews();
            final HashMap<String, String> params = new HashMap<String, String>();
            // 重新加载好评标签
            ((PersonAddEvaluatePresenter) activityRef.get().presenter).request(params, "api/v1/evaluate/select_goodsname");
        }
        if ("api/v1/evaluate/addbadappraisename".equals(apiPath)) {
            evaluateDialog.dismiss();
            // Cleared for the same reason as goodFlowLayout above, so loadBadNames rebuilds the
            // bad row from scratch.
            activityRef.get().badFlowLayout.removeAllViews();
            final HashMap<String, String> params = new HashMap<String, String>();
            // 重新加载不好评标签
            ((PersonAddEvaluatePresenter) activityRef.get().presenter).request(params, "api/v1/evaluate/select_badname");
        }
        if ("api/v1/evaluate/appraise".equals(apiPath)) {
            activityRef.get().finish();
        }
        // Runs for every path, including ones none of the checks above matched.
        activityRef.get().loadingDialog.dismiss();
        activityRef.get().goodLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable throwable, int errorNo, String apiPath) {
        // The loading dialog is closed for every failing path, while goodLayout is made visible
        // again only by the two add paths below.
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/evaluate/select_goodsname".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1500);
        }
        if ("api/v1/evaluate/select_badname".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1500);
        }
        if ("api/v1/evaluate/addgoodsappraisename".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1500);
            activityRef.get().goodLayout.setVisibility(View.VISIBLE);
        }
        if ("api/v1/evaluate/addbadappraisename".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1500);
            activityRef.get().goodLayout.setVisibility(View.VISIBLE);
        }
        if ("api/v1/evaluate/appraise".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1500);
        }
    }

    /**
     * Serializes data back to JSON text, parses it as an array and reads it as
     * UpEvaluationActivityBean objects. For each bean it inflates a CheckBox labelled with
     * goods_evaluate_name into goodFlowLayout, then ends the row with a more entry. A payload that
     * is not a JSON array throws JSONException at the JSONArray constructor, which is printed and
     * leaves the layout untouched.
     */
    public void loadGoodsNames(BaseCallBackBean baseCallBackBean) {
        try {
            JSONArray jsonArray = new JSONArray(this.jsonUtils.toJson(baseCallBackBean.data));
            List<UpEvaluationActivityBean> upEvaluationActivityBeans = this.jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<UpEvaluationActivityBean>>() {
            }.getType());
            // An empty list adds no boxes but still reaches the more entry below, so a first tag
            // can still be created.
            if (upEvaluationActivityBeans.size() > 0) {
                for (int i = 0; i < upEvaluationActivityBeans.size(); i++) {
                    final CheckBox checkBox = (CheckBox) activityRef.get().inflater.inflate(R.layout.search_history_tv, activityRef.get().goodFlowLayout, false);
                    final String goods_evaluate_name = upEvaluationActivityBeans.get(i).goods_evaluate_name;
                    final String idText = String.valueOf(upEvaluationActivityBeans.get(i).id);
                    checkBox.setText(goods_evaluate_name);
                    // Ticks the box when its id is already selected, as after a reload; this runs
                    // before the listener is attached, so it neither fires the listener nor adds
                    // the id a second time.
                    if (selectedGoodsIds.size() > 0) {
                        for (ListIterator<String> it = selectedGoodsIds.listIterator(); it.hasNext(); ) {
                            String goodsId = it.next();
                            if (goodsId.equals(idText)) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                    activityRef.get().goodFlowLayout.addView(checkBox);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // With fewer than 8 ids the id is recorded, and setChecked(true)
                            // repeats the current state. With 8 already selected,
                            // setChecked(false) changes the state and calls this listener again
                            // with false; that pass finds no matching id, so the list stays at 8
                            // and a toast says at most 8 may be chosen.
                            if (isChecked) {
                                if (selectedGoodsIds.size() < 8) {
                                    checkBox.setChecked(true);
                                    selectedGoodsIds.add(idText);
                                } else {
                                    checkBox.setChecked(false);
                                    ToastUtil.showToastForDuration(activityRef.get(), "最多选择8个", 1000);
                                }
                            } else {
                                // Removes every entry equal to this id, so a duplicate entry would
                                // go as well.
                                for (ListIterator<String> it = selectedGoodsIds.listIterator(); it.hasNext(); ) {
                                    String goodsId = it.next();
                                    if (goodsId.equals(idText)) {
                                        it.remove();
                                    }
                                }
                                checkBox.setChecked(false);
                            }
                        }

                    });
                }
            }
            // Added after all tags so it ends the row; its click opens the same dialog as the bad
            // row's entry, and the activity's evaluateType, not the row clicked, decides which
            // list the new tag joins.
            final TextView moreText = (TextView) activityRef.get().inflater.inflate(R.layout.welfae_more_tv, activityRef.get().goodFlowLayout, false);
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddEvaluateDialog(activityRef.get());
                }
            });
            activityRef.get().goodFlowLayout.addView(moreText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of loadGoodsNames for bad tags: reads UpEvaluationActivityTwoBean objects, labels
     * boxes with evaluate_name, fills badFlowLayout and tracks ticks in selectedBadIds under the
     * same limit of 8.
     */
    public void loadBadNames(BaseCallBackBean baseCallBackBean) {
        try {
            JSONArray jsonArray = new JSONArray(this.jsonUtils.toJson(baseCallBackBean.data));
            List<UpEvaluationActivityTwoBean> upEvaluationActivityTwoBeans = this.jsonUtils.fromJson(jsonArray.toString(), new TypeToken<ArrayList<UpEvaluationActivityTwoBean>>() {
            }.getType());
            if (upEvaluationActivityTwoBeans.size() > 0) {
                for (int i = 0; i < upEvaluationActivityTwoBeans.size(); i++) {
                    final CheckBox checkBox = (CheckBox) activityRef.get().inflater.inflate(R.layout.search_history_tv, activityRef.get().badFlowLayout, false);
                    final String evaluate_name = upEvaluationActivityTwoBeans.get(i).evaluate_name;
                    final String idText = String.valueOf(upEvaluationActivityTwoBeans.get(i).id);
                    checkBox.setText(evaluate_name);
                    // Pre-ticks before the listener exists, as in loadGoodsNames, so restoring a
                    // selection does not add the id twice.
                    if (selectedBadIds.size() > 0) {
                        for (ListIterator<String> it = selectedBadIds.listIterator(); it.hasNext(); ) {
                            String badId = it.next();
                            if (badId.equals(idText)) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                    activityRef.get().badFlowLayout.addView(checkBox);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // Same limit of 8 and same re-entry with false when a ninth box is
                                // refused.
                                if (selectedBadIds.size() < 8) {
                                    checkBox.setChecked(true);
                                    selectedBadIds.add(idText);
                                } else {
                                    checkBox.setChecked(false);
                                    ToastUtil.showToastForDuration(activityRef.get(), "最多选择8个", 1000);
                                }
                            } else {
                                for (ListIterator<String> it = selectedBadIds.listIterator(); it.hasNext(); ) {
                                    String badId = it.next();
                                    if (badId.equals(idText)) {
                                        it.remove();
                                    }
                                }
                                checkBox.setChecked(false);
                            }
                        }

                    });

                }
            }

            // Appended last in badFlowLayout; it opens the same add dialog as the good row.
            final TextView moreText = (TextView) activityRef.get().inflater.inflate(R.layout.welfae_more_tv, activityRef.get().badFlowLayout, false);
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddEvaluateDialog(activityRef.get());
                }
            });
            activityRef.get().badFlowLayout.addView(moreText);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is built on the given context; the page is reached through activityRef.
     */
    private void showAddEvaluateDialog(final Context context) {
        // The dialog view is inflated from the activity's own inflater, while the dialog itself
        // uses the passed context.
        View view = this.activityRef.get().getLayoutInflater().inflate(R.layout.welf_dialog, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.cancel);
        TextView tv_save = (TextView) view.findViewById(R.id.save);
        final EditText et_name = (EditText) view.findViewById(R.id.et_dlo);
        // Each call replaces evaluateDialog, so later dismiss calls reach only the newest dialog.
        evaluateDialog = new AlertDialog.Builder(context).setView(view).create();
        // An outside tap does not close it; the cancel and save buttons do.
        evaluateDialog.setCanceledOnTouchOutside(false);
        evaluateDialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateDialog.dismiss();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input gives a toast that the tag cannot be empty and
                // returns with the dialog still open.
                String eName = et_name.getText().toString().trim();
                if (eName == null || eName.equals("")) {
                    ToastUtil.showToastForDuration(context, "标签不能未空", 1500);
                    return;
                }
                evaluateDialog.dismiss();
                // The loading dialog opened here is closed by onSuccess or onError once the add
                // request returns.
                EvaluateTagsPresenter.this.activityRef.get().loadingDialog.show();
                EvaluateTagsPresenter.this.activityRef.get().loadingDialog.setNotice("请求中...");
                // Stays hidden until onSuccess or onError of an add path sets it visible again.
                EvaluateTagsPresenter.this.activityRef.get().goodLayout.setVisibility(View.INVISIBLE);
                // Only evaluateType "1" (good tag, sent as evaluate_name) and "2" (bad tag, sent
                // as bad_evaluate_name) send a request, and both go through the activity's
                // presenter rather than this class.
                if (EvaluateTagsPresenter.this.activityRef.get().evaluateType.equals("1")) {
                    final HashMap<String, String> params = new HashMap<String, String>();
                    params.put("evaluate_name", eName);
                    ((PersonAddEvaluatePresenter) EvaluateTagsPresenter.this.activityRef.get().presenter).request(params, "api/v1/evaluate/addgoodsappraisename");
                } else if (EvaluateTagsPresenter.this.activityRef.get().evaluateType.equals("2")) {
                    final HashMap<String, String> params = new HashMap<String, String>();
                    params.put("bad_evaluate_name", eName);
                    ((PersonAddEvaluatePresenter) EvaluateTagsPresenter.this.activityRef.get().presenter).request(params, "api/v1/evaluate/addbadappraisename");
                }
            }
        });
    }
}
