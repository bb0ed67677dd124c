/*
 * Shows the columns with the platform NumberPicker inside a plain Dialog pinned to the bottom of
 * the window, and refills every visible wheel from the stored lists on each show and on each wheel
 * change. The library draws its own wheel view instead, so the look and the scrolling differ from
 * it.
 */
package com.test;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for OptionsPickerView (with its Builder) of the Android-PickerView library
 * (com.bigkoo.pickerview), which is not served on Maven Central. It has only the members this app
 * calls: a dialog at the bottom of the screen with a title bar (cancel, title, submit) and up to
 * three wheels. setPicker links the wheels (the second column's items depend on the first column's
 * choice, the third's on the first two); setNPicker sets three independent columns. Submit hands
 * the chosen indexes to the listener and closes the dialog; cancel only closes it.
 */
public class OptionsPicker {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class OptionsPickerBuilder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int submitColor = Color.BLUE;
        private int cancelColor = Color.BLUE;
        private int titleBgColor = Color.WHITE;
        private int bgColor = Color.WHITE;
        private int titleColor = Color.BLACK;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;
        private int buttonTextSize = 17;
        private int titleSize = 18;
        private String titleText = "";
        private String label1;
        private String label2;
        private String label3;

        public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerBuilder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public OptionsPickerBuilder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        /** Background of the title bar. */
        public OptionsPickerBuilder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        /** Background of the wheels. */
        public OptionsPickerBuilder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public OptionsPickerBuilder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        /** Colour of the wheel text and of the column labels. */
        public OptionsPickerBuilder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        /** Size in sp of the wheel text and of the column labels. */
        public OptionsPickerBuilder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        /** Size in sp of the submit and cancel buttons. */
        public OptionsPickerBuilder setButtonTextSize(int size) {
            buttonTextSize = size;
            return this;
        }

        public OptionsPickerBuilder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public OptionsPickerBuilder setTitleText(String text) {
            titleText = text;
            return this;
        }

        /** Text shown after each column, e.g. a unit; null or "" shows none. */
        public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            this.label3 = label3;
            return this;
        }

        public OptionsPicker build() {
            return new OptionsPicker(this);
        }
    }

    private final OptionsPickerBuilder options;
    private boolean linked;
    private List<?> items1 = Collections.emptyList();
    private List<? extends List<?>> linkedItems2;
    private List<? extends List<? extends List<?>>> linkedItems3;
    private List<?> items2;
    private List<?> items3;

    private Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final TextView[] labels = new TextView[3];

    private OptionsPicker(OptionsPickerBuilder options) {
        this.options = options;
    }

    /** Linked columns: options2.get(i) lists the second column for first-column item i, and so on. */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        linked = true;
        items1 = options1 == null ? Collections.emptyList() : options1;
        linkedItems2 = options2;
        linkedItems3 = options3;
        refresh();
    }

    /** Independent columns. */
    public void setNPicker(List<?> options1, List<?> options2, List<?> options3) {
        linked = false;
        items1 = options1 == null ? Collections.emptyList() : options1;
        items2 = options2;
        items3 = options3;
        refresh();
    }

    public void show() {
        if (dialog == null) {
            createDialog();
        }
        refresh();
        dialog.show();
    }

    private void createDialog() {
        Context context = options.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(options.titleBgColor);
        TextView cancel = button(context, "取消", options.cancelColor);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = new TextView(context);
        title.setText(options.titleText);
        title.setTextColor(options.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(context, "确定", options.submitColor);
        submit.setOnClickListener(this::submit);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        root.addView(titleBar);

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        wheelRow.setBackgroundColor(options.bgColor);
        String[] labelTexts = {options.label1, options.label2, options.label3};
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            // Below API 29 the wheels keep the platform's text colour and size, because
            // NumberPicker has those setters only from API 29. The library draws its wheel text
            // itself, so it applies these settings on every API level.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(options.textColorCenter);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        options.contentTextSize, context.getResources().getDisplayMetrics()));
            }
            final int column = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(column));
            TextView label = new TextView(context);
            label.setText(labelTexts[i] == null ? "" : labelTexts[i]);
            label.setTextColor(options.textColorCenter);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
            wheels[i] = wheel;
            labels[i] = label;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheelRow.addView(label);
        }
        root.addView(wheelRow);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.buttonTextSize);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private void submit(View v) {
        int o1 = selected(0);
        int o2 = selected(1);
        int o3 = selected(2);
        dialog.dismiss();
        if (options.listener != null) {
            options.listener.onOptionsSelect(o1, o2, o3, v);
        }
    }

    private int selected(int column) {
        NumberPicker wheel = wheels[column];
        return wheel == null || wheel.getVisibility() != View.VISIBLE ? 0 : wheel.getValue();
    }

    private void onWheelChanged(int column) {
        if (linked && column < 2) {
            refreshFrom(column + 1);
        }
    }

    private void refresh() {
        if (dialog != null) {
            fill(0, items1);
            refreshFrom(1);
        }
    }

    private void refreshFrom(int column) {
        for (int i = column; i < 3; i++) {
            fill(i, itemsOf(i));
        }
    }

    private List<?> itemsOf(int column) {
        if (!linked) {
            return column == 1 ? items2 : items3;
        }
        int o1 = selected(0);
        if (column == 1) {
            return linkedItems2 == null || o1 >= linkedItems2.size() ? null : linkedItems2.get(o1);
        }
        if (linkedItems3 == null || o1 >= linkedItems3.size()) {
            return null;
        }
        List<? extends List<?>> third = linkedItems3.get(o1);
        int o2 = selected(1);
        return third == null || o2 >= third.size() ? null : third.get(o2);
    }

    private void fill(int column, List<?> items) {
        NumberPicker wheel = wheels[column];
        int count = items == null ? 0 : items.size();
        wheel.setDisplayedValues(null);
        if (count == 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            labels[column].setVisibility(View.GONE);
            return;
        }
        String[] shown = new String[count];
        for (int i = 0; i < count; i++) {
            shown[i] = String.valueOf(items.get(i));
        }
        int value = Math.min(wheel.getValue(), count - 1);
        wheel.setMinValue(0);
        wheel.setMaxValue(count - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(value);
        wheel.setVisibility(View.VISIBLE);
        labels[column].setVisibility(View.VISIBLE);
    }
}
