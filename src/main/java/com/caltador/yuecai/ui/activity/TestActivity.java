/*
 * Builds a form screen with a repeatable list of work-time rows and three drop-down pickers for
 * pay unit, settlement method and gender requirement. initView fills the row container with one
 * inflated row whose plus icon appends more rows, and each added row gets its own minus icon that
 * removes it. It then copies each fixed option array into the ArrayList that backs the matching
 * ArrayAdapter and spinner, so the lists are filled before the adapters are built from them. The
 * settlement spinner's selection drives whether the date text view is visible; the other lifecycle
 * hooks are empty or return null.
 */
package com.caltador.yuecai.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.test.BasePresenter;
import com.test.BaseModel;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.ArrayList;

public class TestActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initView() {
        workTimeContainer = findViewById(R.id.ll_view1);
        // Clearing first means a repeated call to initView starts again from one row instead of
        // stacking a second first row beside the old ones.
        workTimeContainer.removeAllViews();
        View layout = View.inflate(this, R.layout.release_work_time, null);
        ImageView iv_add = layout.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a fresh copy of the same row layout; the shadowed names iv_add
                // and iv_mi refer to this new row's icons, not the first row's.
                View newRow = View.inflate(TestActivity.this, R.layout.release_work_time, null);
                ImageView iv_add = newRow.findViewById(R.id.iv_add);
                ImageView iv_mi = newRow.findViewById(R.id.iv_mi);

                // Added rows swap plus for minus, so only the first row can add rows, and since
                // the only removeView targets added rows, the first row is never removed here.
                iv_add.setVisibility(View.GONE);
                iv_mi.setVisibility(View.VISIBLE);

                iv_mi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures newRow, so minus removes exactly the row it
                        // belongs to and leaves the others in place.
                        workTimeContainer.removeView(newRow);
                    }
                });

                // addView without an index appends, so rows appear in the order they were added,
                // below the first one.
                workTimeContainer.addView(newRow);
            }
        });

        // The plus listener is wired before the first row is attached; it reads workTimeContainer
        // when tapped, so the field must still point at this container then.
        workTimeContainer.addView(layout);


        //年

        dateText = findViewById(R.id.tv_year);
        unitSpinner = findViewById(R.id.spin_price_type);
        settlementSpinner = findViewById(R.id.spin_set_type);
        genderSpinner = findViewById(R.id.spin_sex);


        //薪酬单位
        for (int i = 0; i < unitOptions.length; i++) {
            // Options are appended in array order, so list index i matches unitOptions[i]; the
            // same holds for the other two loops, and the adapters below are built only after the
            // lists are filled.
            unitList.add(unitOptions[i]);
        }
        //工资结算
        for (int i = 0; i < settlementOptions.length; i++) {
            settlementList.add(settlementOptions[i]);
        }
        //性别要求
        for (int i = 0; i < genderOptions.length; i++) {
            genderList.add(genderOptions[i]);
        }
        //薪酬单位
        unitAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, unitList);
        // The closed spinner uses the platform simple item layout while the open list uses the
        // support library dropdown row; the other two spinners repeat this setup.
        unitAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 根据选择项进行相关的处理
                String unitList1 = unitList.get(position);


                parent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        //工资结算
        settlementAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, settlementList);
        settlementAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        settlementSpinner.setAdapter(settlementAdapter);
        // A Spinner reports its initial selection of position 0 once after layout, so this
        // callback runs before any user input; the first option is not the date option, so
        // dateText starts hidden.
        settlementSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 根据选择项进行相关的处理

                if (settlementList.get(position).equals("指定日期")) {
                    dateText.setVisibility(View.VISIBLE);
                } else {
                    dateText.setVisibility(View.GONE);
                }

                parent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Gender uses the same adapter and dropdown setup as the other two spinners; its list
        // order matches genderOptions.
        genderAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, genderList);
        genderAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderAdapter);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 根据选择项进行相关的处理
                String genderList1 = genderList.get(position);

                parent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.release_part_job_c;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Public and read by the anonymous listeners above each time a plus or minus icon is tapped.
     */
    public LinearLayout workTimeContainer;

    private Spinner unitSpinner;
    /**
     * These arrays are the only source of spinner labels; their order fixes the position each
     * label gets in its adapter.
     */
    private final String[] unitOptions = new String[]{"元/人次", "元/小时", "元/天", "元/月"};

    private Spinner settlementSpinner;
    /**
     * The third entry is the exact string the settlement listener compares against to show
     * dateText.
     */
    private final String[] settlementOptions = new String[]{"日结", "月结", "指定日期"};

    private Spinner genderSpinner;
    private final String[] genderOptions = new String[]{"男", "女", "男女不限"};

    private ArrayList<String> unitList = new ArrayList<>();
    private ArrayAdapter<String> unitAdapter;

    private ArrayList<String> settlementList = new ArrayList<>();
    private ArrayAdapter<String> settlementAdapter;

    private ArrayList<String> genderList = new ArrayList<>();
    private ArrayAdapter<String> genderAdapter;


    /**
     * Visible only while the settlement spinner holds the third option; hidden for the other two.
     */
    private TextView dateText;
}
