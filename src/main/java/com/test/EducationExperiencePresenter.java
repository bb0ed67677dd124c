/*
 * Passes EducationExperienceActivity to the presenter base; no extra state or methods are defined.
 */
package com.test;

import com.caltador.yuecai.ui.activity.EducationExperienceActivity;

public class EducationExperiencePresenter extends BasePresenter<EducationExperienceActivity> {

    public EducationExperiencePresenter(
            EducationExperienceActivity activity) {
        super(activity);
    }
}
