/*
 * Keeps a single selection among RadioButtons placed directly in this LinearLayout or nested
 * inside its child layouts, and reports the selected id through OnCheckedChangeCallback. When a
 * child is added, addView first records any button that is already checked, then the base addView
 * fires HierarchyChangeDelegate, which gives each button an id and attaches the shared
 * CheckedChangeListener. When a watched button changes, that listener unchecks the previously
 * recorded id and records the new one. The internalChange flag is raised around every
 * setButtonChecked call so the listener ignores the change events those calls trigger.
 */
package com.caltador.yuecai.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class MyRadioGroup extends LinearLayout {
    /**
     * -1 means nothing is selected; every path that unchecks the old button first tests against
     * it.
     */
    private int checkedId = -1;
    // holds the checked id; necessary in case of RadioButton unchecks 
    private OnCheckedChangeCallback checkedChangeCallback;
    /**
     * One listener instance is shared by every watched button; it is created in initListeners, so
     * both constructors must call that before any child is added.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Installed as the real hierarchy listener; a listener supplied by callers is stored inside it
     * and called after the group's own handling.
     */
    private HierarchyChangeDelegate hierarchyDelegate;
    //表示一个内部的控制状态标识modifying，内部状态标识，用于内部设置状态值时记忆，防止重复调用，当在做checked状态处理时，  
    //此变量为true,则onCheckedChanged方法不会做任何处理，然后重置此值为false  
    private boolean internalChange = false;

    public interface OnCheckedChangeCallback {
        void onCheckedChanged2(MyRadioGroup group, int checkedId);
    }

    public MyRadioGroup(Context context) {
        super(context);
        // Only this constructor forces vertical; the XML constructor keeps whatever orientation
        // the attributes give the LinearLayout.
        setOrientation(VERTICAL); //默认为垂直  
        initListeners();
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    private void initListeners() {
        checkedChangeListener = new CheckedChangeListener();//选中状态发生改变的监听对象  
        hierarchyDelegate = new HierarchyChangeDelegate();
        // Calls the base setter directly, because the override below would only store the delegate
        // in its own field instead of installing it.
        super.setOnHierarchyChangeListener(hierarchyDelegate);//视图发生改变的监听对象  
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // Keeps the internal delegate installed and wraps the caller's listener; passing null only
        // removes the forwarding.
        hierarchyDelegate.listener = listener;
    }

    @Override
    protected void onFinishInflate() {//当XML被充气时调用  
        super.onFinishInflate();
        // checks the appropriate radio button as requested in the XML file  
        if (checkedId != -1) {
            internalChange = true;
            setButtonChecked(checkedId, true);
            internalChange = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Runs before super.addView, so the delegate has not yet attached a listener to this
        // child. Example: inflating checked buttons A then B unchecks A under the flag and leaves
        // checkedId equal to B's id.
        if (child instanceof RadioButton) {//判断传入的子类中当前子类是否为RadioButton类  
            final RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                internalChange = true;
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }
                internalChange = false;
                setCheckedId(button.getId());
            }
        } else if (child instanceof ViewGroup) {//判断传入的子容器视图中当前子类是否为ViewGroup类    

            // Only views already inside the child layout at this moment are examined; buttons
            // added to it later are neither recorded nor watched.
            ViewGroup viewGroup = (ViewGroup) child;
            int subViews = viewGroup.getChildCount();
            // Only the first RadioButton under each direct child is considered. A child that is
            // itself a RadioButton counts; children without one are skipped.
            for (int i = 0; i < subViews; i++) {
                View subView = viewGroup.getChildAt(i);
                RadioButton button = firstRadioButtonOf(subView);
                if (button != null && button.isChecked()) {
                    internalChange = true;
                    if (checkedId != -1) {
                        setButtonChecked(checkedId, false);
                    }
                    internalChange = false;
                    setCheckedId(button.getId());
                }
            }
        }
        super.addView(child, index, params);
    }

    /**
     * Depth-first, but the search ends at the first child that is a RadioButton or a ViewGroup: if
     * that ViewGroup holds no RadioButton, null is returned and later siblings are not looked at.
     */
    public RadioButton findFirstRadioButton(ViewGroup viewGroup) {

        RadioButton button = null;
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {

            if (viewGroup.getChildAt(i) instanceof RadioButton)
                return (RadioButton) viewGroup.getChildAt(i);
            else if (viewGroup.getChildAt(i) instanceof ViewGroup)
                return findFirstRadioButton((ViewGroup) viewGroup.getChildAt(i));
        }
        return button;
    }

    /**
     * Lets a grandchild count whether it is a button itself or a layout wrapping one; any other
     * view yields null.
     */
    private RadioButton firstRadioButtonOf(View view) {
        if (view instanceof RadioButton) {
            return (RadioButton) view;
        }
        return view instanceof ViewGroup ? findFirstRadioButton((ViewGroup) view) : null;
    }

    /**
     * Every selection change ends here, so the callback sees each recorded id, including a repeat
     * of the current one.
     */
    private void setCheckedId(int id) {//设置选中的项目ID  
        checkedId = id;
        if (checkedChangeCallback != null) {
            checkedChangeCallback.onCheckedChanged2(this, checkedId);
        }
    }

    private void setButtonChecked(int checkedId, boolean checked) {
        // findViewById searches this whole subtree, so nested buttons are found by the ids that
        // addView or the delegate saw.
        View child = findViewById(checkedId);//查找视图，根据ID获取  
        if (child != null && child instanceof RadioButton) {
            ((RadioButton) child).setChecked(checked);
        }
    }

    public int getCheckedRadioButtonId() {//获得选中的项目的ID  
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeCallback callback) {
        checkedChangeCallback = callback;
    }

    class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * Treats the button that fired as the new selection: the old one is unchecked under the
         * flag, so its own change event returns early above, and then the firing button's id is
         * recorded.
         */
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (internalChange) {
                return;
            }
            internalChange = true;
            if (checkedId != -1) {
                setButtonChecked(checkedId, false);
            }
            internalChange = false;

            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    class HierarchyChangeDelegate implements OnHierarchyChangeListener {
        private OnHierarchyChangeListener listener;

        @Override
        public void onChildViewAdded(View parent, View child) {
            if (parent == MyRadioGroup.this && child instanceof RadioButton) {
                int id = child.getId();
                // generates an id if it's missing //在需要存在ID时确保子视图中存在可用的ID  
                if (id == View.NO_ID) {
                    // A button without an id gets its hashCode, so findViewById and getId can
                    // refer to it later.
                    id = child.hashCode();
                    child.setId(id);
                }
                ((RadioButton) child).setOnCheckedChangeListener(checkedChangeListener);
            } else if (parent == MyRadioGroup.this && child instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) child;
                int subViews = viewGroup.getChildCount();
                for (int i = 0; i < subViews; i++) {
                    View subView = viewGroup.getChildAt(i);
                    // Mirrors addView: one button per grandchild, skipped when none is found.
                    RadioButton button = firstRadioButtonOf(subView);
                    if (button == null) {
                        continue;
                    }

                    int id = button.getId();
                    // generates an id if it's missing //在需要存在ID时确保子视图中存在可用的ID  
                    if (id == View.NO_ID) {
                        id = button.hashCode();
                        button.setId(id);
                    }
                    button.setOnCheckedChangeListener(checkedChangeListener);
                }
            }
            if (listener != null) {
                listener.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Detaching the listener stops a removed button from changing the selection; checkedId
            // itself is left as it was.
            if (parent == MyRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            } else if (parent == MyRadioGroup.this && child instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) child;
                int subViews = viewGroup.getChildCount();
                for (int i = 0; i < subViews; i++) {
                    View subView = viewGroup.getChildAt(i);
                    RadioButton button = firstRadioButtonOf(subView);
                    if (button != null) {
                        button.setOnCheckedChangeListener(null);
                    }
                }
            }
            if (listener != null) {
                listener.onChildViewRemoved(parent, child);
            }
        }
    }

    @Override
    public RadioLayoutParams generateLayoutParams(AttributeSet attrs) {//返回一个新设定的属性的设定值  
        return new RadioLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {//返回一个布尔型的 检查一个布局参数是否是该类需要的，如果没找到返回false.
        return (params instanceof RadioLayoutParams);
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {//返回一个默认的布局参数用于传入addView() 
        return new RadioLayoutParams(RadioLayoutParams.WRAP_CONTENT, RadioLayoutParams.WRAP_CONTENT);
    }

    public static class RadioLayoutParams extends LayoutParams //LinearLayout中的属性设定  
    {
        public RadioLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RadioLayoutParams(int w, int h) {
            super(w, h);
        }

        /**
         * Called while the base LayoutParams constructor reads XML; a missing layout_width or
         * layout_height becomes WRAP_CONTENT instead of reaching the named getLayoutDimension
         * overload, which fails when the attribute is absent.
         */
        protected void setBaseAttributes(TypedArray array, int widthAttr, int heightAttr) {

            if (array.hasValue(widthAttr)) {
                width = array.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;//如果没有值，则WRAP_CONTENT  
            }

            if (array.hasValue(heightAttr)) {
                height = array.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;//如果没有值，则WRAP_CONTENT  
            }
        }
    }
}
