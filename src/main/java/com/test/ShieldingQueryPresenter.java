/*
 * Binds a presenter to a ShieldingQueryActivity through BasePresenter; it adds no behavior of its
 * own.
 */
package com.test;

import com.caltador.yuecai.ui.activity.ShieldingQueryActivity;

/**
 * 屏蔽查询
 */

public class ShieldingQueryPresenter extends BasePresenter<ShieldingQueryActivity>{
    public ShieldingQueryPresenter(ShieldingQueryActivity shieldingQueryActivity){
        super(shieldingQueryActivity);
    }

}
