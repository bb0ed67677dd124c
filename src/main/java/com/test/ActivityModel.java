package com.test;

import com.caltador.yuecai.base.baseui.baseEmployment.BaseEmploymentActivity;

/**
 * Model for BaseEmploymentActivity. The host page sends no request itself (its fragments do), so
 * this adds nothing beyond BaseModel.
 */
public class ActivityModel extends BaseModel<BaseEmploymentActivity> {

    public ActivityModel(BaseEmploymentActivity activity) {
        super(activity);
    }
}
