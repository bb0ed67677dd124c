/*
 * Ties BasePresenter's request, upload and download helpers to AddsProjectperformanceActivity, so
 * their replies go to that page.
 */
package com.test;

import com.caltador.yuecai.ui.activity.AddsProjectperformanceActivity;

/**
 * Presenter for AddsProjectperformanceActivity; adds nothing beyond BasePresenter.
 */
public class AddsProjectPerformancePresenter extends BasePresenter<AddsProjectperformanceActivity> {

    public AddsProjectPerformancePresenter(AddsProjectperformanceActivity addsProjectperformanceActivity) {
        super(addsProjectperformanceActivity);
    }
}
