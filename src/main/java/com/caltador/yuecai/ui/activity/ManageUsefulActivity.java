/*
 * Lists the user's saved common phrases for the identity passed in the launching Intent, and lets
 * them be edited or added. loadData asks the presenter for the phrases, then showUsefulPhrases
 * rebuilds one row per phrase, and each row opens AlterUsefulActivity. The add button opens
 * NewUsefulActivity. Both child screens use request code 1, and a result of 1 from either marks
 * the list as changed and reloads it. Because of that flag, pressing the back icon then reports
 * result 1 to this screen's own caller.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.test.ManageUsefulPresenter;
import com.test.CommonPhrasesCallback;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.ResumeBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import com.google.gson.reflect.TypeToken;

public class ManageUsefulActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public BasePresenter createPresenter() {
        return createManageUsefulPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    protected ManageUsefulPresenter createManageUsefulPresenter(){
        return new ManageUsefulPresenter(this);
    }
    protected CommonPhrasesCallback newModel(){
        return new CommonPhrasesCallback(this);
    }
    private ImageView backButton;
    private TextView titleText;
    private LinearLayout phraseContainer;
    private Button addButton;
    private String identity;
    /**
     * Stays 0 until a child screen returns result 1, then becomes 1; the back icon reads it to
     * decide whether to call setResult(1).
     */
    private int hasChanged = 0;
    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.ll_title));
        backButton = findViewById(R.id.left_back);
        titleText = findViewById(R.id.tv_login);
        phraseContainer = findViewById((R.id.ll_manage_use));
        addButton = findViewById(R.id.btn_add);
        try {
            Intent intent = getIntent();
            // identity stays null when the extra is missing, and null is then put in the request
            // map and passed to NewUsefulActivity.
            identity = intent.getStringExtra("identity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("identity", identity);
        ((ManageUsefulPresenter)presenter).request(map, "api/v1/commonphrases/select_commonphrases");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_useful;
    }
    /**
     * The title shows the count out of 15, for example "管理常用语3/15" for 3 phrases. This relies on
     * phrases having as many entries as data.
     */
    public void showUsefulPhrases(JSONArray data) {
        ArrayList<ResumeBean> phrases = loader.fromJson(data.toString(), new TypeToken<ArrayList<ResumeBean>>(){}.getType());
        titleText.setText("管理常用语" + data.length() + "/15");
        // Clearing first stops a reload after an edit from appending duplicate rows.
        phraseContainer.removeAllViews();
        for (int i = 0; i < data.length(); i++) {
            View view = View.inflate(this, R.layout.item_manage_useful, null);
            TextView textView = view.findViewById(R.id.tv_content);
            LinearLayout linearLayout = view.findViewById(R.id.ll_alter);
            textView.setText(phrases.get(i).content);
            // A final copy of i for this row, so each click reads its own phrase rather than
            // whatever index the loop ended on.
            final int pos = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String content = phrases.get(pos).content;
                    String id = String.valueOf(phrases.get(pos).id);
                    Intent intent = new Intent(ManageUsefulActivity.this, AlterUsefulActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("content", content);
                    startActivityForResult(intent, 1);;
                }
            });
            phraseContainer.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                // Only a change made during this visit sets result 1; otherwise the activity
                // finishes without calling setResult.
                if (hasChanged != 0) {
                    if (hasChanged == 1) {
                        setResult(1);
                    }
                }
                finish();
                break;
            case R.id.btn_add:
                Intent intent = new Intent(ManageUsefulActivity.this, NewUsefulActivity.class);
                intent.putExtra("identity", identity);
                startActivityForResult(intent,1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result 1 triggers a reload; any other code or result leaves the
        // list as it is.
        if (requestCode == 1 && resultCode == 1) {
            hasChanged = 1;
            loadData();
        }
    }
}
