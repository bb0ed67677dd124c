/*
 * Overrides an activity's display density so that layouts in dp cover a fixed width: 360 dp on
 * screens from 720 px wide, 320 dp on the smaller bucketed screens. The system density, dpi and
 * scaledDensity and the targets are computed on the first adapt call and kept in static fields,
 * and each call then applies the targets to the activity's DisplayMetrics.
 */
package com.test;

import android.content.Context;
import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenAdapter {

    private Context context;

    // 系统原始的density，dpi，scaledDensity
    private static float baseDensity;
    private static int baseDensityDpi;
    private static float baseScaledDensity;

    //需要转化的density ( px,dip )与dpi
    private static float targetDensity;
    private static int targetDensityDpi;
    private static float targetScaledDensity;

    // 原始density与目标density的比例
    public static float densityScale;

    public void adapt(Activity ui) {
        context = ui;
        DisplayMetrics appDisplayMetrics = context.getResources()
                .getDisplayMetrics();
        //手机自带的配置
        if (baseDensity == 0 || targetDensity == 0) {
            baseDensity = appDisplayMetrics.density;
            baseDensityDpi = appDisplayMetrics.densityDpi;

            baseScaledDensity = appDisplayMetrics.scaledDensity;

            targetDensity = computeTargetDensity(context);

            // Keeps the user's font scale: with base density 2.75 and scaledDensity 3.3 (ratio
            // 1.2), a target of 3 gives 3.6.
            targetScaledDensity = targetDensity * (baseScaledDensity / baseDensity);
        }

        if (densityScale == 0) {
            // Computed only once; for example system density 2.75 over target 3 gives about 0.917.
            densityScale = appDisplayMetrics.density / targetDensity;
        }

        DisplayMetrics activityDisplayMetrics = ui.getResources()
                .getDisplayMetrics();

        // Writing into the activity's own metrics makes dimensions resolved afterwards through
        // this activity use the target values.
        if (targetDensity != activityDisplayMetrics.density
                || targetDensityDpi != activityDisplayMetrics.densityDpi
                || targetScaledDensity != activityDisplayMetrics.scaledDensity) {
            activityDisplayMetrics.density = targetDensity;
            activityDisplayMetrics.densityDpi = targetDensityDpi;
            activityDisplayMetrics.scaledDensity = targetScaledDensity;
        }
    }

    /**
     * Chooses a bucket by pixel width and height and returns width/360 for the 1080 and 720
     * buckets and width/320 for the rest; for example 1440x2560 gives 1440/1080*3 = 4.0. A
     * 1080x1800 screen matches no bucket, since its height is under 1920, and keeps the system
     * density.
     */
    private static float computeTargetDensity(Context context) {

        float targetDensity = 0;
        if (getScreenWidth(context) >= 1080 && getScreenWidth(context) < 2360 && getScreenHeight(context) >= 1920 && getScreenHeight(context) < 4040) {
            targetDensity = (getScreenWidth(context) / 1080f) * 3;
            // Also sets targetDensityDpi by scaling the base dpi with the same ratio and rounding:
            // base 420 dpi at density 2.625 with target 4.0 gives 640.5, stored as 640. adapt
            // assigns baseDensity and baseDensityDpi before calling here.
            targetDensityDpi = (int) (baseDensityDpi / baseDensity * targetDensity + 0.5);

        } else if (getScreenWidth(context) >= 720 && getScreenWidth(context) < 1080 && getScreenHeight(context) >= 1280 && getScreenHeight(context) < 1920) {
            targetDensity = (getScreenWidth(context) / 720f) * 2;
            targetDensityDpi = (int) (baseDensityDpi / baseDensity * targetDensity + 0.5);

        } else if (getScreenWidth(context) >= 480 && getScreenWidth(context) < 720 && getScreenHeight(context) >= 800 && getScreenHeight(context) < 1280) {
            targetDensity = (getScreenWidth(context) / 480f) * 1.5f;
            targetDensityDpi = (int) (baseDensityDpi / baseDensity * targetDensity + 0.5);

        } else if (getScreenWidth(context) >= 320 && getScreenWidth(context) < 480 && getScreenHeight(context) >= 480 && getScreenHeight(context) < 800) {
            targetDensity = (getScreenWidth(context) / 320f) * 1;
            targetDensityDpi = (int) (baseDensityDpi / baseDensity * targetDensity + 0.5);

        } else if (getScreenWidth(context) >= 240 && getScreenWidth(context) < 320 && getScreenHeight(context) >= 320 && getScreenHeight(context) < 480) {
            targetDensity = (getScreenWidth(context) / 240f) * 0.75f;
            targetDensityDpi = (int) (baseDensityDpi / baseDensity * targetDensity + 0.5);

        } else {
            targetDensityDpi = baseDensityDpi;
            targetDensity = context.getResources().getDisplayMetrics().density;

        }
        return targetDensity;

    }


    private static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
