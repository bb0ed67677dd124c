/*
 * Presenter bound to POccupationalHistoryActivity; it only passes the activity to the
 * BasePresenter constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.POccupationalHistoryActivity;

public class POccupationalHistoryPresenter  extends BasePresenter<POccupationalHistoryActivity>{
    public POccupationalHistoryPresenter(POccupationalHistoryActivity pOccupationalHistoryActivity) {
        super(pOccupationalHistoryActivity);
    }
}
