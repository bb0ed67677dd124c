/*
 * Builds the company welfare picker: a column of collapsible categories, each holding a flow of
 * checkboxes for its items, with the ids of checked items kept in selectedIds. onSuccess routes
 * responses by tag. The two loading requests chain as the class comment describes, and addwelfare
 * is sent from a dialog opened by the custom category's add button. The add_festivalbenefits
 * response closes the screen on cscode 0 and otherwise shows the server message. Every error shows
 * the exception message and dismisses the loading dialog.
 */
package com.test;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.WelfareBean;
import com.caltador.yuecai.bean.WelfaretwoBean;
import com.caltador.yuecai.ui.activity.WelfareActivity;
import com.caltador.yuecai.utils.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import com.google.gson.reflect.TypeToken;

/**
 * Load order: select_corporate_welfare fills selectedIds with the chosen ids, then requests selectwelfare;
 * the list built from that response pre-checks every id in selectedIds. Adding a custom welfare clears
 * views and selectedIds and restarts the same chain.
 */
public class WelfareCallback extends BaseModel<WelfareActivity> {
    /**
     * Categories from the last selectwelfare response; each has a welfare_name and a soninfo list
     * of items.
     */
    public ArrayList<WelfareBean> welfareList;
    /**
     * Entries from select_corporate_welfare; only their id is read here.
     */
    public ArrayList<WelfaretwoBean> welfaretwoList;
    /**
     * Set from the activity each time the list is built.
     */
    public LayoutInflater inflater;
    /**
     * Reassigned for every category while the list is built, so once building ends it refers to
     * the last category's flow.
     */
    public FlowLayout flowLayout;
    /**
     * Overwritten on each showAddDialog call; the most recent dialog is the one dismissed after a
     * successful add.
     */
    AlertDialog dialog;
    /**
     * A raw List of String ids. Checking a box appends one copy, and unchecking removes every copy
     * of that id.
     */
    public List selectedIds = new ArrayList();

    public WelfareCallback(WelfareActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String tag, BaseCallBackBean result) {
        // selectwelfare is handled without a cscode check: the list is built from whatever data
        // arrives, then the dialog is dismissed.
        if ("api/v1/companyhomepage/selectwelfare".equals(tag)) {
            showWelfareList(result);
            activityRef.get().loadingDialog.dismiss();
        }
        if ("api/v1/companyhomepage/select_corporate_welfare".equals(tag)) {
            // The loading dialog is left up here and closes when the chained selectwelfare
            // response or its error arrives.
            showSelectedWelfare(result);
        }
        if ("api/v1/companyhomepage/add_festivalbenefits".equals(tag)) {
            if (result.cscode == 0) {
                // The screen is finished only on cscode 0; otherwise it stays open and shows the
                // server message.
                activityRef.get().finish();
                activityRef.get().loadingDialog.dismiss();
            } else {
                activityRef.get().loadingDialog.dismiss();
                ToastUtil.showToastForDuration(activityRef.get(), result.msg, 1000);
            }
        }
        if ("api/v1/companyhomepage/addwelfare".equals(tag)) {
            if (result.cscode != 0) {
                activityRef.get().loadingDialog.dismiss();
                ToastUtil.showToastForDuration(activityRef.get(), result.msg, 1000);
                return;
            }
            // Relies on dialog having been assigned by showAddDialog. Views and selectedIds are cleared
            // before the reload, so unsaved checks are dropped and only the server's selection is
            // restored.
            dialog.dismiss();
            flowLayout.removeAllViews();
            activityRef.get().contentLayout.removeAllViews();
            selectedIds.clear();
            // The reload sends no parameters.
            HashMap<String, String> map = new HashMap<String, String>();
            ((WelfarePresenter) activityRef.get().presenter).request(map, "api/v1/companyhomepage/select_corporate_welfare");
        }
    }

    @Override
    public void onError(Throwable error, int status, String tag) {
        // If select_corporate_welfare fails, selectwelfare is never requested, so the category
        // list stays empty.
        if ("api/v1/companyhomepage/selectwelfare".equals(tag)) {
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1000);
            activityRef.get().loadingDialog.dismiss();
        }
        if ("api/v1/companyhomepage/select_corporate_welfare".equals(tag)) {
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1000);
            activityRef.get().loadingDialog.dismiss();
        }
        if ("api/v1/companyhomepage/add_festivalbenefits".equals(tag)) {
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1000);
            activityRef.get().loadingDialog.dismiss();
        }
        if ("api/v1/companyhomepage/addwelfare".equals(tag)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1000);
        }
    }

    public void showWelfareList(BaseCallBackBean result) {
        try {
            // The data goes through a JSON round trip, as in showSelectedWelfare, and must be an
            // array of categories.
            JSONArray array = new JSONArray(jsonUtils.toJson(result.data));
            welfareList = jsonUtils.fromJson(array.toString(), new TypeToken<ArrayList<WelfareBean>>() {
            }.getType());
            inflater = LayoutInflater.from(activityRef.get());
            for (int a = 0; a < welfareList.size(); a++) {
                // Each category gets its own row, and the row's views are captured by the
                // listeners set below, so each header toggles only its own flow.
                View view = View.inflate(activityRef.get(), R.layout.item_industry_child, null);
                TextView tv = (TextView) view.findViewById(R.id.child_title);
                RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_check);
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                LinearLayout search = (LinearLayout) view.findViewById(R.id.search_history);
                flowLayout = (FlowLayout) view.findViewById(R.id.search_history_fl);
                tv.setText(welfareList.get(a).welfare_name);
                // Items run from last to first, so they appear in reverse server order. For
                // example, items A, B and C show as C, B, A, and the custom add button, if any,
                // comes after them.
                for (int i = welfareList.get(a).soninfo.size() - 1; i >= 0; i--) {
                    final CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                    String welfare_name = welfareList.get(a).soninfo.get(i).getWelfare_name();
                    // Ids are compared as strings. selectedIds holds String.valueOf of ints from
                    // showSelectedWelfare, so both sides use the same format.
                    String welfareId = welfareList.get(a).soninfo.get(i).getId() + "";
                    checkBox.setText(welfare_name);
                    // Pre-checking happens before the listener is attached, so restored selections
                    // are not appended to selectedIds a second time.
                    if (selectedIds.size() >= 1) {
                        ListIterator listIterator = selectedIds.listIterator();
                        while (listIterator.hasNext()) {
                            if (listIterator.next().equals(welfareId)) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                    // 大分类下的小分类的监听事件
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                checkBox.setChecked(true);
                                selectedIds.add(welfareId);
                            } else {
                                // Removing through the iterator deletes every copy of welfareId
                                // without the ConcurrentModificationException that list.remove
                                // inside the loop would raise.
                                ListIterator listIterator = selectedIds.listIterator();
                                while (listIterator.hasNext()) {
                                    if (listIterator.next().equals(welfareId)) {
                                        listIterator.remove();
                                    }
                                }
                                checkBox.setChecked(false);
                            }
                        }
                    });
                    flowLayout.addView(checkBox);
                }
                // The header toggles the flow container between GONE and VISIBLE and swaps the
                // arrow icon. Any state other than GONE, such as INVISIBLE, counts as shown and is
                // hidden.
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (search.getVisibility() == View.GONE) {
                            search.setVisibility(View.VISIBLE);
                            iv.setImageResource(R.mipmap.up_x);
                        } else {
                            search.setVisibility(View.GONE);
                            iv.setImageResource(R.mipmap.down_x);
                        }
                    }
                });
                // Only the category whose name equals 自定义 gets the add button, placed after its
                // items in the same flow.
                if (welfareList.get(a).welfare_name.equals("自定义")) {
                    TextView tv0 = (TextView) inflater.inflate(R.layout.welfae_more_tv, flowLayout, false);
                    tv0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAddDialog(activityRef.get());
                        }
                    });
                    flowLayout.addView(tv0);
                }
                // Rows are appended to contentLayout in server order, unlike the items inside each
                // row.
                activityRef.get().contentLayout.addView(view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showSelectedWelfare(BaseCallBackBean result) {
        try {
            JSONArray array = new JSONArray(jsonUtils.toJson(result.data));
            welfaretwoList = jsonUtils.fromJson(array.toString(), new TypeToken<ArrayList<WelfaretwoBean>>() {
            }.getType());
            for (int i = 0; i < welfaretwoList.size(); i++) {
                // String.valueOf turns an int id such as 12 into "12", the same form
                // showWelfareList builds with id + "".
                String welfareId = String.valueOf(welfaretwoList.get(i).id);
                // Entries with id 0 are never added to selectedIds.
                if (!welfareId.equals("0")) {
                    selectedIds.add(welfareId);
                }
            }
            // selectwelfare is requested only after selectedIds is filled, so the list can set checkbox
            // states as it builds.
            HashMap<String, String> map = new HashMap<String, String>();
            ((WelfarePresenter) activityRef.get().presenter).request(map, "api/v1/companyhomepage/selectwelfare");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call inflates a new dialog and stores it in dialog; the context passed in is the
     * activity.
     */
    private void showAddDialog(Context context) {
        View view = activityRef.get().getLayoutInflater().inflate(R.layout.welf_dialog, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView save = (TextView) view.findViewById(R.id.save);
        final EditText et = (EditText) view.findViewById(R.id.et_dlo);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialog = builder.setView(view).create();
        // Touching outside does not close it; only cancel or a successful add does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed, so text of only whitespace counts as empty. The literal text
                // "null" is refused too.
                String etext = et.getText().toString().trim();
                if (etext == null || etext.equals("") || etext.equals("null")) {
                    ToastUtil.showToastForDuration(context, "标签不能未空", 1500);
                } else {
                    // The loading dialog shown here is dismissed by the addwelfare branch of
                    // onSuccess on either outcome, or by onError.
                    activityRef.get().loadingDialog.setNotice("请求中...");
                    activityRef.get().loadingDialog.show();
                    HashMap<String, String> map = new HashMap<>();
                    // Only the trimmed name is sent; the server's reply decides whether the list
                    // is rebuilt.
                    map.put("welfare_name", etext);
                    ((WelfarePresenter) activityRef.get().presenter).request(map, "api/v1/companyhomepage/addwelfare");
                }
            }
        });
    }
}
