/*
 * Shows a switch for a sound setting kept in shared preferences under file "UserData" and key
 * "ismusic". The value is "0" when the switch is on and "1" when it is off. initView attaches the
 * change listener first. It then restores the switch from the stored value, treating a missing or
 * empty value as on and saving "0" for it. The presenter and model come from newPresenter and
 * newModel. loadData sends two requests through the presenter, to the calling and setMusic
 * endpoints, each with a "start" parameter. Back is handled in onClick, which initData registers.
 */
package com.caltador.yuecai.ui.inputactivity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.InputSetMessageCallback;
import com.test.InputSetMessagePresenter;
import com.test.SharedPrefsUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class InputSetMessageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView left_back;
    public Switch sound;
    /**
     * Holds the last value written to preferences: "0" for on, "1" for off.
     */
    public String musicFlag = "0";


    /**
     * A concrete InputSetMessagePresenter is built here, and loadData depends on that type when it
     * casts the inherited presenter.
     */
    protected InputSetMessagePresenter newPresenter() {
        return new InputSetMessagePresenter(this);
    }

    /**
     * The model is an InputSetMessageCallback bound to this activity and is returned from
     * createModel.
     */
    protected InputSetMessageCallback newModel() {
        return new InputSetMessageCallback(this);

    }

    /**
     * The presenter is built by newPresenter, and loadData casts it back to
     * InputSetMessagePresenter.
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
    public void initView() {
        fixTitlePadding(findViewById(R.id.company_message_ll));
        left_back = (ImageView) findViewById(R.id.left_back);
        sound = (Switch) findViewById(R.id.sound);
        // The listener is set before the stored state is restored, so a setChecked call below that
        // changes the switch also writes the same value back to preferences.
        sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    musicFlag = "0";
                    SharedPrefsUtil.putString(MyApplication.instance, "UserData", "ismusic", musicFlag);
                } else {
                    musicFlag = "1";
                    SharedPrefsUtil.putString(MyApplication.instance, "UserData", "ismusic", musicFlag);

                }
            }
        });
        // A null or empty value means nothing has been stored yet; "0" turns the switch on and any
        // other stored string turns it off.
        String ismusic = SharedPrefsUtil.getString(MyApplication.instance, "UserData", "ismusic");
        if (ismusic != null && !ismusic.equals("")) {
            if (ismusic.equals("0")) {
                sound.setChecked(true);
            } else {
                sound.setChecked(false);
            }

        } else {
            // On first run the default is on, and "0" is saved at once so that later reads find a
            // value.
            musicFlag = "0";
            sound.setChecked(true);
            SharedPrefsUtil.putString(MyApplication.instance, "UserData", "ismusic", musicFlag);
        }
    }

    @Override
    public void initData() {
        left_back.setOnClickListener(this);
    }

    @Override
    public void loadData() {

        // "start" is the inherited pageIndex plus one, sent as text; with pageIndex 0 the value is
        // "1".
        HashMap<String, String> params = new HashMap<>();
        params.put("start", (pageIndex + 1) + "");
        ((InputSetMessagePresenter) presenter).request(params, "api/v1/setup/calling");

        // The second request gets its own map with the same "start" value and goes to the setMusic
        // endpoint.
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("start", (pageIndex + 1) + "");
        ((InputSetMessagePresenter) presenter).request(params1, "api/v1/setup/setMusic");
    }

    @Override
    public void onClick(View view) {
        // left_back is the only id handled; any other view falls to the default branch and does
        // nothing.
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_set_message;
    }
}
