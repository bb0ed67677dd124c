/*
 * Ties BasePresenter to ChatSettingActivity, adding nothing beyond the inherited constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.ChatSettingActivity;

public class ChatSettingPresenter extends BasePresenter<ChatSettingActivity> {
    public ChatSettingPresenter(ChatSettingActivity activity) {
        super(activity);
    }
}
