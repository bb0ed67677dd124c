/*
 * Shows eight option checkboxes in which the first option cannot be ticked together with any of
 * the other seven. The presenter and model factories each build their object around this activity;
 * createModel hands back a ComPanyScreenPresenter2 as this screen's model. initView looks up the
 * boxes and wires their listeners, while initData and loadData do nothing. The checkbox fields are
 * assigned in initCheckBoxes, so code that touches them earlier would find them null.
 */
package com.caltador.yuecai.ui.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ComPanyScreenPresenter;
import com.test.ComPanyScreenPresenter2;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

public class ComPanyScreen extends BaseActivity {

    /**
     * Eight boxes bound to the ids education_checkbox1 to education_checkbox8; box 1 behaves
     * differently from boxes 2 to 8 in the listeners below.
     */
    CheckBox educationCheckBox1,educationCheckBox2,educationCheckBox3,educationCheckBox4,
            educationCheckBox5,educationCheckBox6,educationCheckBox7,educationCheckBox8;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }


    protected ComPanyScreenPresenter newPresenter() {
        return new ComPanyScreenPresenter(this);
    }

    /**
     * Supplies the object that createModel returns as this screen's model, built with this
     * activity.
     */
    protected ComPanyScreenPresenter2 newModel() {
        return new ComPanyScreenPresenter2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.c_screen_activity;
    }

    @Override
    public void initView() {

         initCheckBoxes();

    }


    @Override
    public void initData() {

    }

    @Override
    public void loadData() {


    }





    /**
     * All eight lookups must run before any listener is installed, because each listener reaches
     * other boxes through these fields. Only a tick does anything, so unticking a box never
     * changes another box.
     */
    public void  initCheckBoxes(){

        educationCheckBox1 = (CheckBox) findViewById(R.id.education_checkbox1);
        educationCheckBox2   = (CheckBox) findViewById(R.id.education_checkbox2);
        educationCheckBox3  = (CheckBox) findViewById(R.id.education_checkbox3);
        educationCheckBox4  = (CheckBox) findViewById(R.id.education_checkbox4);
        educationCheckBox5   = (CheckBox) findViewById(R.id.education_checkbox5);
        educationCheckBox6  = (CheckBox) findViewById(R.id.education_checkbox6);
        educationCheckBox7  = (CheckBox) findViewById(R.id.education_checkbox7);
        educationCheckBox8  = (CheckBox) findViewById(R.id.education_checkbox8);


        // The first option excludes all others; any other option clears the first.
        educationCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Clearing boxes 2 to 8 fires their listeners with isChecked false, and those
                // listeners do nothing, so control never loops back to box 1. A box that is
                // already unticked fires nothing, because CompoundButton only notifies on a real
                // change. Example: with boxes 3 and 5 ticked, ticking box 1 leaves only box 1
                // ticked.
                if (isChecked == true)
                {
                    educationCheckBox2.setChecked(false);
                    educationCheckBox3.setChecked(false);
                    educationCheckBox4.setChecked(false);
                    educationCheckBox5.setChecked(false);
                    educationCheckBox6.setChecked(false);
                    educationCheckBox7.setChecked(false);
                    educationCheckBox8.setChecked(false);

                }
            }
        });

        educationCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Ticking any of boxes 2 to 8 clears box 1. Box 1's listener then sees false and
                // leaves the others alone, so several of boxes 2 to 8 can be ticked at once.
                // Example: box 1 is ticked and box 2 is ticked; box 1 becomes unticked and box 2
                // stays ticked.
                if (isChecked==true){
                    educationCheckBox1.setChecked(false);

                }


            }
        });


        educationCheckBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked==true){
                    educationCheckBox1.setChecked(false);

                }


            }
        });


        educationCheckBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked==true){
                    educationCheckBox1.setChecked(false);

                }


            }
        });


        educationCheckBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked==true){
                    educationCheckBox1.setChecked(false);

                }


            }
        });


        educationCheckBox6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked==true){
                    educationCheckBox1.setChecked(false);

                }


            }
        });

        educationCheckBox7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked==true){
                    educationCheckBox1.setChecked(false);

                }


            }
        });

        educationCheckBox8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked==true){
                    // Unticking box 8 leaves box 1 as it is, so all eight boxes can end up
                    // unticked.
                    educationCheckBox1.setChecked(false);

                }


            }
        });

    }
}
