/*
 * Binds BaseModel to PersonBottomHotFragment, but release, onSuccess and onError all have empty
 * bodies, so this class does nothing with any response or error.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.fragment.PersonBottomHotFragment;

public class HotPresenter extends BaseModel<PersonBottomHotFragment> {
    public HotPresenter(PersonBottomHotFragment context) {
        super(context);
    }

    @Override
    public void release() {

    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean baseCallBackBean) {

    }

    @Override
    public void onError(Throwable throwable, int errorNo, String apiPath) {

    }
}
