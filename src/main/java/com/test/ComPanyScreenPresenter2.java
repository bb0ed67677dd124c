/*
 * Passes ComPanyScreen to BaseModel and leaves onStart, onSuccess and onError empty, so any
 * results it receives change nothing on that screen.
 */
package com.test;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.ComPanyScreen;

public class ComPanyScreenPresenter2 extends BaseModel<ComPanyScreen> {

    public ComPanyScreenPresenter2(ComPanyScreen view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String path, BaseCallBackBean bean) {

    }

    @Override
    public void onError(Throwable error, int type, String path) {

    }
}
