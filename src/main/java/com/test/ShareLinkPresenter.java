package com.test;

import com.caltador.yuecai.ui.activity.ShareLinkActivity;

/**
 * Presenter for ShareLinkActivity; adds nothing beyond BasePresenter.
 */
public class ShareLinkPresenter extends BasePresenter<ShareLinkActivity> {

    public ShareLinkPresenter(ShareLinkActivity shareLinkActivity) {
        super(shareLinkActivity);
    }
}
