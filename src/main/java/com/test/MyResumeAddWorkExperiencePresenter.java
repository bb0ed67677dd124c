/*
 * Presenter bound to MyResumeAddWorkExperience; it only passes that view to the BasePresenter
 * constructor.
 */
package com.test;

import com.caltador.yuecai.ui.activity.MyResumeAddWorkExperience;

public class MyResumeAddWorkExperiencePresenter extends BasePresenter<MyResumeAddWorkExperience> {
    public MyResumeAddWorkExperiencePresenter(MyResumeAddWorkExperience myResumeAddWorkExperience) {
        super(myResumeAddWorkExperience);
    }
}
