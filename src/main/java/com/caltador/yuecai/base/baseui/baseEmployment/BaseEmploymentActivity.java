package com.caltador.yuecai.base.baseui.baseEmployment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.test.BaseModel;
import com.test.ActivityModel;
import com.test.ActivityPresenter;
import com.test.BasePresenter;
import com.test.SharedPrefsUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.base.baseui.BaseFragment;

/**
 * Hosts one of two fragments in fl_content, chosen by the stored identity. Subclasses supply the
 * employee fragment through newEmployeeFragment and the employer fragment through
 * createEmployerFragment.
 */
public abstract class BaseEmploymentActivity<T extends BaseFragment, H extends BaseFragment> extends BaseActivity {

    public T employeeFragment;
    public H employerFragment;
    /**
     * Stays "0" until onCreate reads the stored value.
     */
    public String identity = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_employment;
    }

    /**
     * The presenter comes from newPresenter and the model from newModel; override those hooks
     * to swap either one.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fragments are built on every create, though only one is attached.
        employeeFragment = newEmployeeFragment();
        employerFragment = createEmployerFragment();

        identity = SharedPrefsUtil.getString(MyApplication.instance, "UserData", "identity");
        // An empty stored identity falls back to "0", which selects the employer fragment.
        if (identity.isEmpty())
            identity = "0";

        super.onCreate(savedInstanceState);
        // identity "0" shows the employer fragment, any other value the employee fragment
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (identity.equals("0")) {
            ft.replace(R.id.fl_content, employerFragment);
        } else {
            ft.replace(R.id.fl_content, employeeFragment);
        }
        // The choice is made only here; onNewIntent does nothing, so a changed identity shows on
        // the next onCreate.
        ft.commit();
    }

    protected abstract T newEmployeeFragment();
    protected abstract H createEmployerFragment();

    @Override
    public void onNewIntent(Intent intent) {

    }

    protected ActivityPresenter newPresenter() {
        return new ActivityPresenter(this);
    }

    protected ActivityModel newModel() {
        return new ActivityModel(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

}
