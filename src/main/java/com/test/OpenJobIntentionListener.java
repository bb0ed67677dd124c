/*
 * Eleven strings are fixed when the listener is built and forwarded in constructor order, followed
 * by the clicked View. Every click on the same listener therefore repeats the same call with the
 * same values.
 */
package com.test;

import android.view.View;

/**
 * Click listener that hands its captured values on to ResumeSectionCallback.openJobIntention.
 */
public final class OpenJobIntentionListener implements View.OnClickListener {
    private final ResumeSectionCallback owner;
    /**
     * value1 to value11 follow the constructor parameters in order. value4 takes offer_type2 and
     * value10 takes can_rob_order, so reordering either list changes which argument
     * openJobIntention receives.
     */
    private final String value1;
    private final String value2;
    private final String value3;
    private final String value4;
    private final String value5;
    private final String value6;
    private final String value7;
    private final String value8;
    private final String value9;
    private final String value10;
    private final String value11;

    public OpenJobIntentionListener(ResumeSectionCallback resumeSectionCallback, String string, String string2, String string3, String offer_type2, String string4, String string5, String string6, String string7, String string8, String can_rob_order, String string9) {
        this.owner = resumeSectionCallback;
        this.value1 = string;
        this.value2 = string2;
        this.value3 = string3;
        this.value4 = offer_type2;
        this.value5 = string4;
        this.value6 = string5;
        this.value7 = string6;
        this.value8 = string7;
        this.value9 = string8;
        this.value10 = can_rob_order;
        this.value11 = string9;
    }

    @Override
    public final void onClick(View view) {
        // The call is static and takes owner as its first argument, then the eleven values, then
        // the View. Nothing is checked here, so null strings pass through as they are.
        ResumeSectionCallback.openJobIntention(this.owner,
                this.value1,
                this.value2,
                this.value3,
                this.value4,
                this.value5,
                this.value6,
                this.value7,
                this.value8,
                this.value9,
                this.value10,
                this.value11,
                view);
    }
}
