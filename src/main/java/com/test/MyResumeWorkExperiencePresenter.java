/*
 * Presenter bound to MyResumeWorkExperience; it only passes that view to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.activity.MyResumeWorkExperience;

public class MyResumeWorkExperiencePresenter  extends BasePresenter<MyResumeWorkExperience>{
    public MyResumeWorkExperiencePresenter(MyResumeWorkExperience myResumeWorkExperience) {
        super(myResumeWorkExperience);
    }
}
