/*
 * Ties UpVoucherActivity to the BaseModel callback hooks, all of which are empty. Start, success
 * and error calls routed here change no state and no screen.
 */
package com.test;

import android.media.Image;

import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.inputactivity.UpVoucherActivity;

import java.util.ArrayList;

public class UpVoucherCallback extends BaseModel<UpVoucherActivity> {

    public UpVoucherCallback(UpVoucherActivity target) {
        super(target);
    }

    @Override
    public void onStart() {

    }


    /**
     * 当访问成功时执行
     */
    @Override
    public void onSuccess(String apiResult, BaseCallBackBean result) {
    }

    /**
     * 当访问失败时执行
     */
    @Override
    public void onError(Throwable e, int error, String apiResult) {

    }

    private ArrayList<Image> images = new ArrayList<>();


}
