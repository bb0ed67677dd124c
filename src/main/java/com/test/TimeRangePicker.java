/*
 * Builds a bottom-sheet Dialog in code: a title bar with cancel, title and confirm sits over a row
 * of four PickerView wheels, each followed by its label. Builder collects colours, sizes, texts
 * and an optional WorkTimeModel, and build runs the constructor. setPicker must then supply the
 * lists, because only refreshWheels fills the wheels. Each wheel choice records its index in
 * selected. With a model, the choice also pushes the four times into the model and reselects all
 * wheels from the model's clamped values. Confirm dismisses the dialog and hands the four indices
 * to the listener.
 */
package com.test;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltador.yuecai.utils.customdatepicker.PickerView;

import java.util.List;

/**
 * Bottom dialog with four wheels for a time range: start hour, start minute, end hour, end minute.
 * With a WorkTimeModel the wheels follow each other (an end never before its start); on confirm
 * the listener gets the four selected indices into the lists last given to setPicker.
 */
public class TimeRangePicker {

    /**
     * Created once in the constructor. Cancel and confirm both dismiss it, and show displays it
     * again.
     */
    private final Dialog dialog;
    private final PickerView[] wheels = new PickerView[4];
    /**
     * Chosen index per column. Confirm hands these to the listener, and refreshWheels rewrites
     * them every time the wheels are refilled.
     */
    private final int[] selected = new int[4];
    /**
     * Null until setPicker. A null entry makes refreshWheels leave that wheel empty.
     */
    private final List<String>[] lists;
    /**
     * May be null. The wheels then move independently and each keeps its own index.
     */
    private final WorkTimeModel model;
    private final OnTimeSelectListener listener;

    @SuppressWarnings("unchecked")
    private TimeRangePicker(Builder b) {
        listener = b.listener;
        model = b.model;
        lists = new List[4];
        Context context = b.context;
        // Sizes are dp multiplied by density. At density 2, 15 dp of padding becomes 30 px, the 44
        // dp title bar 88 px and each 180 dp wheel 360 px.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(b.titleBgColor);
        int pad = (int) (15 * density);
        TextView cancel = titleButton(context, "取消", b.cancelColor, b.buttonTextSize, pad);
        TextView title = new TextView(context);
        title.setText(b.titleText);
        title.setTextColor(b.titleColor);
        title.setTextSize(b.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = titleButton(context, "确定", b.submitColor, b.buttonTextSize, pad);
        titleBar.addView(cancel);
        // With zero width and weight 1, the title takes all the space between the two buttons,
        // which keeps them at the edges.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < 4; i++) {
            // Copied into a final local so that each anonymous listener reports its own column
            // rather than the loop variable.
            final int column = i;
            wheels[i] = new PickerView(context);
            wheels[i].setCanScrollLoop(false);
            wheels[i].setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelect(View view, String text) {
                    onWheelSelected(column, text);
                }
            });
            // Each wheel gets an equal share of the row's width, while each label takes only its
            // text width.
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, (int) (180 * density), 1));
            TextView label = new TextView(context);
            label.setText(b.labels[i]);
            label.setTextSize(b.contentTextSize);
            label.setTextColor(0xff333333);
            wheelRow.addView(label);
        }
        root.addView(wheelRow);

        // Both click handlers read dialog, which is assigned further down. They run only on a tap,
        // after the constructor has finished.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The Builder accepts a null listener. The dialog still closes, and the choice is
                // dropped.
                if (listener != null) {
                    listener.onTimeSelect(selected[0], selected[1], selected[2], selected[3], v);
                }
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Bottom gravity, full width and wrap-content height make the dialog a sheet along the
            // screen's bottom edge. The transparent window background leaves only the white root
            // visible.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private static TextView titleButton(Context context, String text, int color, int size, int pad) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(size);
        button.setPadding(pad, 0, pad, 0);
        return button;
    }

    /**
     * The lists to choose from: start hours, start minutes, end hours, end minutes.
     */
    public void setPicker(List<String> startHours, List<String> startMinutes, List<String> endHours, List<String> endMinutes) {
        lists[0] = startHours;
        lists[1] = startMinutes;
        lists[2] = endHours;
        lists[3] = endMinutes;
        // The wheels are refilled at once. With a model, pass its own item lists: updateDate
        // rebuilds those lists in place, and only then does the narrowing reach the wheels.
        refreshWheels();
    }

    public void show() {
        dialog.show();
    }

    private void onWheelSelected(int column, String text) {
        // The wheel reports text, so it is looked up in the column's list. Text not in the current
        // list is ignored, and selected keeps its old index.
        int index = lists[column].indexOf(text);
        if (index < 0) {
            return;
        }
        selected[column] = index;
        if (model != null) {
            // The model narrows the later lists to times after the new choice.
            model.updateDate(-1, -1, -1, valueAt(0), valueAt(1), valueAt(2), valueAt(3));
            // The model may have moved later values, so every wheel is reselected from it. For
            // example, choosing a start of 10:30 while the end shows 9:00 leaves the model's end
            // at 10:30.
            refreshWheels();
        }
    }

    // The number of the label selected in a column, e.g. "30分" gives 30.
    private int valueAt(int column) {
        String label = lists[column].get(selected[column]);
        // Takes the unit to be exactly one trailing character. An entry without a leading number
        // makes parseInt throw.
        return Integer.parseInt(label.substring(0, label.length() - 1));
    }

    private void refreshWheels() {
        for (int i = 0; i < 4; i++) {
            List<String> list = lists[i];
            if (list == null) {
                continue;
            }
            int index = 0;
            if (model != null) {
                // The model's values in column order, turned back into labels. Even columns
                // (hours) get 时 and odd columns (minutes) get 分, so endHour 10 is looked up as
                // "10时".
                int[] values = {model.startHour, model.startMinute, model.endHour, model.endMinute};
                // A label missing from the list gives indexOf -1, and max turns that into the
                // first entry.
                index = Math.max(0, list.indexOf(values[i] + (i % 2 == 0 ? "时" : "分")));
            } else if (selected[i] < list.size()) {
                index = selected[i];
            }
            selected[i] = index;
            wheels[i].setDataList(list);
            wheels[i].setSelected(index);
            // A list with one entry or none locks its wheel. With a model, a start of 23:59 leaves
            // only 23时 and 59分 for the end.
            wheels[i].setCanScroll(list.size() > 1);
        }
    }

    public interface OnTimeSelectListener {
        /**
         * Receives positions in the four current lists in column order, not the times themselves,
         * plus the tapped confirm view.
         */
        void onTimeSelect(int startHourIndex, int startMinuteIndex, int endHourIndex, int endMinuteIndex, View view);
    }

    /**
     * Only context and listener are required. Every other setting has a default: dark grey text, a
     * light grey title bar, sizes of 15, 14 and 17 sp, an empty title and empty labels.
     */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int submitColor = 0xff333333;
        private int cancelColor = 0xff333333;
        private int titleBgColor = 0xfff5f3f3;
        private int titleColor = 0xff333333;
        private int contentTextSize = 15;
        private int buttonTextSize = 14;
        private int titleSize = 17;
        private String titleText = "";
        private String[] labels = {"", "", "", ""};
        private WorkTimeModel model;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public Builder setButtonTextSize(int size) {
            buttonTextSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        /**
         * The text after each of the four wheels.
         */
        public Builder setLabels(String startHour, String startMinute, String endHour, String endMinute) {
            // The labels are placed by column, each after the wheel of the same position.
            labels = new String[]{startHour, startMinute, endHour, endMinute};
            return this;
        }

        public Builder setWorkTimeModel(WorkTimeModel model) {
            // Without this call, model stays null and the wheels are not linked.
            this.model = model;
            return this;
        }

        public TimeRangePicker build() {
            // Each build creates a new dialog and new views, and setPicker still has to follow.
            return new TimeRangePicker(this);
        }
    }
}
