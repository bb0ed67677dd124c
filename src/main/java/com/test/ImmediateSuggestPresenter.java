/*
 * Binds BasePresenter to ImmediateSuggestActivity by handing the activity to the superclass, and
 * declares nothing else.
 */
package com.test;

import com.caltador.yuecai.ui.activity.ImmediateSuggestActivity;

public class ImmediateSuggestPresenter extends BasePresenter<ImmediateSuggestActivity> {
    public ImmediateSuggestPresenter(ImmediateSuggestActivity activity) {
        super(activity);
    }
}
