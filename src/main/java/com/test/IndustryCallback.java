/*
 * Builds the industry picker from the industry-info response. Each top-level industry becomes a
 * collapsible group that is added to the activity's content layout, and its sub-industries become
 * check boxes in that group's flow layout. The id and name fields hold the single current choice
 * and are shared by every check box listener. A non-null id blocks any further check until the
 * chosen box is unchecked. A sub-industry whose id matches the activity's industryId is
 * pre-checked and becomes the initial choice. Errors on this request only show the message.
 */
package com.test;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.IdustryBean;
import com.caltador.yuecai.ui.inputactivity.IndustryActivity;
import com.caltador.yuecai.utils.FlowLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/**
 * @Description: 行业选择回调
 */
public class IndustryCallback extends BaseModel<IndustryActivity> {

    /**
     * Parsed from the "list" array, so index i matches position i in industryArray.
     */
    public ArrayList<IdustryBean> industries ;
    /**
     * Created from the activity on each successful response and used to inflate the check boxes.
     */
    public LayoutInflater inflate;
    /**
     * Id of the selected sub-industry, or null when nothing is chosen. Inside onSuccess, local
     * variables shadow this field and name, hence the qualified this access there.
     */
    public String id;
    public String name;
    /**
     * Reassigned for every group, so after the loop it refers to the flow layout of the last
     * group.
     */
    public FlowLayout search_history_fl;

    public IndustryCallback(IndustryActivity tActivity) {
        super(tActivity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String apiName, BaseCallBackBean t) {
        if ("api/v1/essentialinformation/industryinfo".equals(apiName)) {//行业信息
            try {
                JSONObject jsonObject = new JSONObject(jsonUtils.toJson(t.data));
                // If "list" is missing this is null, and industryArray.toString() throws; the catch below
                // logs it and no groups are added.
                JSONArray industryArray = jsonObject.optJSONArray("list");
                industries = jsonUtils.fromJson(industryArray.toString(),
                        new TypeToken<ArrayList<IdustryBean>>() {
                        }.getType());
                inflate = LayoutInflater.from(activityRef.get());
                //动态添加布局
                for (int i = 0; i < industryArray.length(); i++) {
                    View view =View.inflate(activityRef.get(), R.layout.item_industry_child,null);
                    TextView textView = view.findViewById(R.id.child_title);
                    RelativeLayout rl_check = view.findViewById(R.id.rl_check);
                    ImageView iv = view.findViewById(R.id.iv);
                    LinearLayout search_history = view.findViewById(R.id.search_history);
                    // Groups start expanded; tapping rl_check collapses or expands them.
                    search_history.setVisibility(View.VISIBLE);
                    search_history_fl = view.findViewById(R.id.search_history_fl);
                    textView.setText(industries.get(i).name);
                    // Sub-industries are added in reverse order: with three children, indexes 2, 1
                    // and 0 are added in that order, so the flow layout shows the last one first.
                    for (int j = industries.get(i).sonindustry.size()-1; j >=0 ; j--) {
                            final CheckBox tv = (CheckBox) inflate.inflate(R.layout.search_history_tv, search_history_fl, false);
                            final String name = industries.get(i).sonindustry.get(j).getname();
                            final String id = String.valueOf(industries.get(i).sonindustry.get(j).getid());
                            // The box is checked before its listener is attached, so restoring the
                            // saved choice does not trip the one-choice rule below.
                            if(activityRef.get().industryId!=null&&id.equals(activityRef.get().industryId)){
                                tv.setChecked(true);
                                this.id = activityRef.get().industryId;
                                this.name = name;
                            }
                            tv.setText(name);
                            tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // When a second box is checked while id is already set, the
                                    // box is unchecked again. That uncheck re-enters this listener
                                    // with isChecked false, and because its id differs from the
                                    // stored one, nothing is cleared.
                                    if(isChecked){
                                        tv.setChecked(true);
                                        if(IndustryCallback.this.id!=null){
                                            tv.setChecked(false);
                                            ToastUtil.showToastForDuration(activityRef.get(), "只能选择一项", 1000);
                                        }else {
                                            IndustryCallback.this.id = id;
                                            IndustryCallback.this.name = name;
                                        }
                                    }else if(id.equals(IndustryCallback.this.id)){
                                            // Unchecking the chosen item clears id, which lets
                                            // another item be chosen.
                                            IndustryCallback.this.id =null;
                                    }
                                }
                            });
                            search_history_fl.addView(tv);
                    }
                    rl_check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A hidden group is shown with the up arrow; a visible one is hidden
                            // with the down arrow.
                            if (search_history.getVisibility()==View.GONE) {
                                search_history.setVisibility(View.VISIBLE);
                                iv.setImageResource(R.mipmap.up_x);
                            } else {
                                search_history.setVisibility(View.GONE);
                                iv.setImageResource(R.mipmap.down_x);
                            }
                        }
                    });
                    activityRef.get().contentLayout.addView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onError(Throwable e, int errorNo, String apiName) {
        if ("api/v1/essentialinformation/industryinfo".equals(apiName)) {
            ToastUtil.showToastForDuration(activityRef.get(), e.getMessage(), 1000);
        }

    }
}
