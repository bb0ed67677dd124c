/*
 * Response handler tied to the employee bottom fragment. Its start, success and error callbacks
 * are all empty, so every response and error for it is ignored.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.fragment.BottomEmployeeFragment;

public class EmployeeFragmentCallBack extends BaseModel<BottomEmployeeFragment> {

    public EmployeeFragmentCallBack(BottomEmployeeFragment fragment) {
        super(fragment);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String api, BaseCallBackBean bean) {

    }

    @Override
    public void onError(Throwable e, int type, String api) {

    }
}
