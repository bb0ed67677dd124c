/*
 * Shows a single-choice list of greetings, where each row has a text and a checkbox. The checked
 * state of a bound row comes from the activity's selectedId, and checkedPositions records the
 * chosen adapter position. Tapping the row or the checkbox runs the same steps: a new choice is
 * reported to the activity, recorded as the only position and stored as selectedId, then
 * notifyDataSetChanged rebinds every row so that only the row matching selectedId stays checked.
 * Touch and long-press handling mirror the other adapters, with the press-down point stored for
 * the long-press callback.
 */
package com.caltador.yuecai.ui.adapter;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.GreetingBean;
import com.caltador.yuecai.ui.activity.GreetingsActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;

public class GreetingRecyclerAdapter extends BaseQuickAdapter<GreetingBean, BaseViewHolder> {

    public Gson gson = new Gson();
    /**
     * Positions treated as selected. Binding adds a position whenever its item matches selectedId,
     * so the same position can appear more than once; a click clears the list and leaves one
     * entry.
     */
    public ArrayList<Integer> checkedPositions = new ArrayList<>();
    SoftReference<GreetingsActivity> activityRef;


    public GreetingRecyclerAdapter(int layoutResId, List<GreetingBean> data, GreetingsActivity activity) {
        super(layoutResId, data);
        activityRef = new SoftReference<>(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GreetingBean item, final int position) {
        final CheckBox checkBox = (CheckBox) helper.getView(R.id.checkboxthree_greetings);

        helper.setText(R.id.tv, item.content);





        // The state is taken from the activity rather than from the recycled CheckBox, so a reused
        // view does not keep the checked state of the row it showed before.
        if (activityRef.get().selectedId== item.id){
            checkBox.setChecked(true);
            checkedPositions.add(position);

        }else {
            checkBox.setChecked(false);

        }


        // Row tap handler. The checkbox below has its own listener that runs the same steps.
        helper.getView(R.id.greeting_ll).setOnClickListener(new View
                .OnClickListener
                () {
            @Override
            public void onClick(View v) {

                // A position that is already recorded only has its box unchecked here; the
                // activity is not told about a new choice.
                if (checkedPositions.contains(position)) {
                    checkBox.setChecked(false);
                } else {

                    // 讲item_id保存起来
                    activityRef.get().chooseGreeting(String.valueOf(item.id));
                    // Clearing before adding keeps at most one selected position after a click.
                    checkedPositions.clear();
                    checkedPositions.add(position);

                    checkBox.setChecked(true);
                    //设置选中位置
                    activityRef.get().selectedId = item.id;

                }
                // Rebinding every row clears the check on the previously chosen row, because
                // convert derives each row's state from selectedId.
                notifyDataSetChanged();
                Log.i("ischeck", "" + checkedPositions);
            }
        });

        // A tap on the CheckBox itself goes to this listener, so it follows the same selection
        // path as a tap on the row.
        helper.getView(R.id.checkboxthree_greetings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedPositions.contains(position)) {
                    checkBox.setChecked(false);
                } else {


                    // 讲item_id保存起来
                    activityRef.get().chooseGreeting(String.valueOf(item.id));
                    checkedPositions.clear();
                    checkedPositions.add(position);

                    checkBox.setChecked(true);
                    //设置选中位置
                    activityRef.get().selectedId = item.id;

                }
                // Rebinding all rows after a checkbox tap keeps the visible checks in line with
                // selectedId.
                notifyDataSetChanged();

            }
        });





        // Press-down coordinates are stored here so that the long press that follows can report
        // them.
        helper.getView(R.id.item_view).setOnTouchListener((v, event) -> onTouch(v, event));
        helper.getView(R.id.item_view).setOnLongClickListener(v -> onLongClick(position, v));

    }



    /**
     * Shared by all rows; holds the last ACTION_DOWN point, with x relative to the view and y in
     * raw screen coordinates.
     */
    private float touchX;
    private float touchRawY;

    private boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    public interface PressListener {

        void onPress(int index, float x, float y);
    }

    private PressListener pressListener;



    /**
     * Returns true so the long press is consumed and the row does not also receive a click.
     */
    private boolean onLongClick(int index, View v) {
        if (this.pressListener != null) {
            this.pressListener.onPress(index, touchX, touchRawY);
        }
        return true;
    }
}
