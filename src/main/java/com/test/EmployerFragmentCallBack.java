/*
 * Response handler tied to the employer bottom fragment. Its start, success and error callbacks
 * are empty, so responses and errors are ignored.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.fragment.BottomEmployerFragment;

public class EmployerFragmentCallBack extends BaseModel<BottomEmployerFragment> {
    /**
     * Public counter starting at 0; nothing in this class reads or changes it.
     */
    public int count = 0;

    public EmployerFragmentCallBack(BottomEmployerFragment fragment) {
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
