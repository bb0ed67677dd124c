/*
 * Binds job-listing rows and keeps a multi-select set of listing ids for an edit mode that the
 * host fragment controls. convert reads the fragment's editMode to show or hide each row's
 * checkbox and restores its tick from the item's ischeck flag. It then attaches a listener that
 * keeps selectedIds and ischeck in step. A row tap opens the detail screen with the listing id.
 * Touches on a row record the press point, so a long press can report the position and coordinates
 * to an optional listener.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.SalaryFormatter;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.JoblistingsAdapterbeen;
import com.caltador.yuecai.ui.activity.Joblistingsparticulars;
import com.caltador.yuecai.ui.fragment.PersonBottomHomeFragment;
import com.caltador.yuecai.utils.sunUi.circularImage.CircularImage;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

public class JoblistingsAdapter extends BaseQuickAdapter<JoblistingsAdapterbeen, BaseViewHolder> {
    /**
     * Scratch flag set by the duplicate search in the checkbox listener; it is reset to false
     * right after use, so the next tick starts clean.
     */
    boolean alreadySelected = false;
    /**
     * Held softly so the adapter does not keep the fragment alive by itself; every use goes
     * through get().
     */
    SoftReference<PersonBottomHomeFragment> fragmentRef;
    /**
     * Listing ids as strings, in the order they were ticked; the tick path adds an id only when it
     * is not already present.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Press point of the latest ACTION_DOWN on a row: x is relative to the row view, y is the raw
     * screen y. Both are passed to the long-click listener.
     */
    private float touchX;
    private float touchY;
    private JoblistingsItemLongClickListener itemLongClickListener;

    public interface JoblistingsItemLongClickListener {
        void onItemLongClick(int position, float x, float y);
    }

    public JoblistingsAdapter(int layoutResId, @Nullable List<JoblistingsAdapterbeen> data, PersonBottomHomeFragment fragment) {
        super(layoutResId, data);
        fragmentRef = new SoftReference<>(fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JoblistingsAdapterbeen item,final int position) {
        CheckBox checkBox = (CheckBox) helper.getView(R.id.checkbox);
        // Clearing the listener before setChecked stops a recycled holder from firing the
        // listener, and item, of its previous binding when the tick is restored.
        checkBox.setOnCheckedChangeListener(null);
        // In edit mode the tick comes from the item's ischeck, so a reused holder shows the right
        // state; outside edit mode the box is hidden and its checked state is left as it was.
        if (fragmentRef.get().editMode) {  //编辑状态的Holder
            checkBox.setVisibility(View.VISIBLE);
            if (item.ischeck){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
        } else { //非编辑状态的Holder
            checkBox.setVisibility(View.GONE);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    String sId = String.valueOf(item.id);
                    if (isChecked) {//勾中状态
                        // Linear search for the same id. For example, with selectedIds ["5","9"]
                        // and item id 9, the loop matches at index 1, so nothing is added and the
                        // flag is reset.
                        if (selectedIds.size() > 0) {
                            for (int i = 0; i < selectedIds.size(); i++) {
                                if (selectedIds.get(i).equals(sId)) {
                                    alreadySelected = true;
                                    break;
                                }
                            }
                        }
                        if (!alreadySelected) {
                            selectedIds.add(sId);
                        } else {
                            alreadySelected = false;
                        }
                        //条目会被复用，所以在数据源中记录勾选状态，重新绑定时根据数据源绘制勾
                        List<JoblistingsAdapterbeen> list = getData();
                        // Finds the first item in the adapter data with the same id, marks it
                        // checked and passes it to setData so that row is rebound with the new
                        // state.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).id == item.id) {
                                list.get(i).ischeck = true;
                                //更新ui
                                setData(i, list.get(i));
                                break;
                            }
                        }
                    } else {//取消勾中状态
                        //更新数据源
                        for (int i = 0; i < selectedIds.size(); i++) {
                            if (selectedIds.get(i).equals(sId)) {
                                selectedIds.remove(i);
                                break;
                            }
                        }
                        //条目会被复用，所以在数据源中记录非勾选状态，重新绑定时根据数据源绘制勾
                        List<JoblistingsAdapterbeen> list = getData();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).id==item.id) {
                                list.get(i).ischeck = false;
                                //更新ui
                                setData(i, list.get(i));
                                break;
                            }
                        }
                    }


            }
        });
        helper.setText(R.id.job_name, item.job_name)
                .setText(R.id.company_abbreviation_name, item.company_abbreviation_name)
                .setText(R.id.city_name, item.city_name)
                .setText(R.id.area_name, item.area_name)
                .setText(R.id.experience_name, item.experience_name)
                .setText(R.id.educational_name, item.educational_name)
                .setText(R.id.username, item.username)
                .setText(R.id.cjob_name, item.cjob_name);
        // Only the exact label "兼职" shows the tag; any other post_name hides it. post_name must be
        // non-null, since equals is called on it.
        if(item.post_name.equals("兼职")){
            helper.getView(R.id.post_name).setVisibility(View.VISIBLE);
            helper.setText(R.id.post_name,item.post_name);
        }else {
            helper.getView(R.id.post_name).setVisibility(View.GONE);
        }
        // formatSalary receives max first, then min.
        helper.setText(R.id.salary, SalaryFormatter.formatSalary(item.max,item.min));

        //头像圆角处理
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(3));
        // The avatar is loaded through the fragment, with a 3-pixel corner radius applied by
        // RoundedCorners.
        Glide.with(fragmentRef.get())
                .load(item.head_photo)
                .apply(requestOptions)
                .into((CircularImage) helper.getView(R.id.head_photo));

        // All three listeners are set on the same row view on every bind, replacing those left
        // from the holder's previous item.
        helper.getView(R.id.recyclerview_liebiao).setOnClickListener(view -> openDetail(item, view));
        helper.getView(R.id.recyclerview_liebiao).setOnTouchListener((view, event) -> recordTouch(view, event));
        helper.getView(R.id.recyclerview_liebiao).setOnLongClickListener(view -> dispatchItemLongClick(position, view));
    }
    // --- 事件分发 ---
    private void openDetail(JoblistingsAdapterbeen item, View view) {
        // The Intent is built from the fragment's activity but started through the fragment; the
        // detail screen gets the listing under the "id" extra.
        Intent intent = new Intent(fragmentRef.get().getActivity(), Joblistingsparticulars.class);
        intent.putExtra("id", item.id);
        fragmentRef.get().startActivity(intent);
    }

    private boolean recordTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN updates the point. Returning false leaves the event to the view, so
        // click and long-click detection still run.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getRawY();
        }
        return false;
    }

    /**
     * Returns true even with no listener set, so the long press is always consumed and no click
     * follows it.
     */
    private boolean dispatchItemLongClick(int position, View view) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(position, touchX, touchY);
        }
        return true;
    }
    /**
     * Assigns items to mData; no change notification is sent here.
     */
    public void setItems(List<JoblistingsAdapterbeen> items) {
        this.mData = items;
    }
}
