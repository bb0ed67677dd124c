/*
 * Calls StatusBarController.setImmersive with flag when ui is an AppCompatActivity, unless
 * DeviceInfo.getDeviceType() returns 4, in which case nothing happens; any other ui type is
 * ignored.
 */
package com.test;

import android.support.v7.app.AppCompatActivity;

public class ImmersiveHelper {

    public static void applyImmersiveMode(Object ui, boolean flag) {

        switch (DeviceInfo.getDeviceType())
        {
            default:
                if (ui instanceof AppCompatActivity) {
                    StatusBarController.setImmersive(((AppCompatActivity) ui), flag);
                }
                break;
            case 4:
                break;
        }

    }
}
