package com.test;

import com.caltador.yuecai.ui.fragment.ReleaseFullTimeJob;

/**
 * Model for ReleaseFullTimeJob. The fragment sends no request, so this adds nothing beyond
 * BaseModel.
 */
public class ReleaseFullTimeView extends BaseModel<ReleaseFullTimeJob> {

    public ReleaseFullTimeView(ReleaseFullTimeJob fragment) {
        super(fragment);
    }
}
