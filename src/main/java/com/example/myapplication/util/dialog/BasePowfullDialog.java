/*
 * Holds its settings in private fields that only the nested Builder fills, on a new instance that
 * build() hands back after applying the cancelable flag. show() then adds it through the
 * FragmentManager given to the Builder. When the view is made, the callback's view comes first and
 * the layout resource is the fallback. onStart writes gravity, width, height, dim and animation
 * onto the dialog window, leaving each field at its unset value untouched. Each lifecycle method
 * forwards to the callback after its super call.
 */
package com.example.myapplication.util.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.test.LifecycleCallback;

/**
 * Dialog shown as a fragment, with its content inflated from a layout. Position, size, dim and
 * animation are set through the Builder; the lifecycle callback gets the fragment's lifecycle
 * events, e.g. onViewCreated to bind the inflated views.
 */
public class BasePowfullDialog extends DialogFragment {

    private int layoutRes;
    private FragmentManager fragmentManager;
    private int animStyle;
    /**
     * -1 marks gravity as unset, so onStart keeps the window's own gravity.
     */
    private int gravity = -1;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    /**
     * 0 by default, which leaves the window width alone; e.g. 0.8 on a 1080 px wide screen gives
     * (int) 864.0 = 864 px.
     */
    private double widthScale;
    private int height;
    /**
     * -1 marks it unset; 0 is a real value (no dimming), which is why onStart tests for >= 0 and
     * not > 0.
     */
    private double dimAmount = -1;
    /**
     * Set in code only and not written to the saved state, so it is null after the activity is
     * recreated; onCreate depends on that.
     */
    private LifecycleCallback lifecycleCallback;

    public void setLifecycleCallback(LifecycleCallback lifecycleCallback) {
        this.lifecycleCallback = lifecycleCallback;
    }

    public void show() {
        // Needs a dialog made by the Builder, since only the Builder sets fragmentManager. The tag
        // is the runtime class's simple name, so subclasses get their own tag.
        show(fragmentManager, getClass().getSimpleName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (lifecycleCallback != null) lifecycleCallback.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the title area so the inflated layout is the whole dialog; theme 0 keeps the
        // default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
        if (lifecycleCallback != null) lifecycleCallback.onCreate(savedInstanceState);
        // Restored after the activity was recreated, the dialog has lost its layout and callback,
        // so it closes instead of showing empty.
        if (savedInstanceState != null && lifecycleCallback == null) dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A non-null view from the callback wins over layoutRes. If both give nothing, null is
        // returned and the dialog has no content view.
        View view = lifecycleCallback == null ? null : lifecycleCallback.onCreateView(inflater, container, savedInstanceState);
        if (view == null && layoutRes != 0) {
            view = inflater.inflate(layoutRes, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (lifecycleCallback != null) lifecycleCallback.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
            Window window = getDialog().getWindow();
            if (window != null) {
                // the layout draws its own background, edge to edge
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // With the decor padding cleared, the width and height set below are the content's
                // full size.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams params = window.getAttributes();
                if (gravity != -1) {
                    params.gravity = gravity;
                }
                if (widthScale > 0) {
                    // The width comes from the current display width in pixels, read again each
                    // time onStart runs.
                    params.width = (int) (getResources().getDisplayMetrics().widthPixels * widthScale);
                }
                if (height > 0) {
                    params.height = height;
                }
                if (dimAmount >= 0) {
                    params.dimAmount = (float) dimAmount;
                }
                if (animStyle != 0) {
                    params.windowAnimations = animStyle;
                }
                // The edited params take effect only once they are written back here.
                window.setAttributes(params);
            }
        }
        // Runs after the window attributes are set, so the callback sees the final size and
        // position.
        if (lifecycleCallback != null) lifecycleCallback.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleCallback != null) lifecycleCallback.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleCallback != null) lifecycleCallback.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleCallback != null) lifecycleCallback.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lifecycleCallback != null) lifecycleCallback.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (lifecycleCallback != null) lifecycleCallback.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycleCallback != null) lifecycleCallback.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (lifecycleCallback != null) lifecycleCallback.onDetach();
    }

    public static class Builder {
        /**
         * Each Builder wraps one dialog instance, and every build() call returns that same
         * instance.
         */
        private final BasePowfullDialog dialog = new BasePowfullDialog();

        /**
         * The activity argument is not stored; only the layout and the fragment manager are kept.
         */
        public Builder(int layoutRes, FragmentActivity activity, FragmentManager fragmentManager) {
            dialog.layoutRes = layoutRes;
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setAnimStyle(int animStyle) {
            dialog.animStyle = animStyle;
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * Width as a share of the screen width, e.g. 1.0 for the full width.
         */
        public Builder setWidthScale(double widthScale) {
            dialog.widthScale = widthScale;
            return this;
        }

        /**
         * Height in pixels; 0 keeps the content's height.
         */
        public Builder setHeight(int height) {
            dialog.height = height;
            return this;
        }

        /**
         * How dark the screen behind the dialog gets, from 0 to 1.
         */
        public Builder setDimAmount(double dimAmount) {
            dialog.dimAmount = dimAmount;
            return this;
        }

        public BasePowfullDialog build() {
            // The cancelable field reaches DialogFragment only here, so setCancelable on the
            // Builder after build() no longer changes the dialog.
            dialog.setCancelable(dialog.cancelable);
            return dialog;
        }
    }
}
