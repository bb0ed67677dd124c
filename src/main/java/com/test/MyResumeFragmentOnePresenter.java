/*
 * Presenter for the Myresumefragment1 fragment that only hands it to BasePresenter.
 */
package com.test;

import com.caltador.yuecai.ui.fragment.Myresumefragment1;

public class MyResumeFragmentOnePresenter extends  BasePresenter<Myresumefragment1>{

    public MyResumeFragmentOnePresenter(Myresumefragment1 myresumefragment1) {
        super(myresumefragment1);
    }
}
