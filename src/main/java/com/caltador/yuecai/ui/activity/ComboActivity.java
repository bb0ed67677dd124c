/*
 * Shows two packages for sale and starts the payment screen for the one the user picks. loadData
 * sends the prices request through the ComboPresenter. Each click handler reads monthlyPrice or
 * packYearPrice from the PricesCallback model at the moment of the click, so the price sent is
 * whatever the model holds then. Each package can be bought from its row or from its button, and
 * both paths send identical extras. A separate link opens the list of packages already bought.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ComboPresenter;
import com.test.LoadingDialog;
import com.test.PricesCallback;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;

import java.util.HashMap;

public class ComboActivity extends BaseActivity{

    ImageView backButton;
    TextView alreadyBoughtView;
    Button buyOneButton,buyTwoButton;
    /**
     * Public fields; within this class contentLayout is hidden in initView and is not made visible
     * again.
     */
    public LinearLayout contentLayout,layoutOne,layoutTwo;
    /**
     * Created and shown in initView; this class never dismisses it.
     */
    public LoadingDialog loadingDialog;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }


    protected ComboPresenter newPresenter() {
        return new ComboPresenter(this);
    }

    protected PricesCallback newModel() {
        return new PricesCallback(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_combo;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.ll_title));
        backButton = (ImageView) findViewById(R.id.left_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        // INVISIBLE hides the content but keeps its space in the layout. Together with the loading
        // dialog, this keeps the rows out of view until other code reveals them.
        contentLayout.setVisibility(View.INVISIBLE);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("加载中...");
        // Touches outside the dialog do not close it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        layoutOne = (LinearLayout) findViewById(R.id.ll_1);
        layoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the app-wide paySource to "0" before each launch, so anything that reads it
                // later sees this screen's last purchase start. Row one pairs monthlyPrice with
                // good_type "3", and row two pairs packYearPrice with good_type "2".
                MyApplication.instance.paySource = "0";
                Intent intent=new Intent(ComboActivity.this, MoneyToPayActivity.class);
                intent.putExtra("price",((PricesCallback)model).monthlyPrice);
                intent.putExtra("good_type","3");
                // Request code 100 identifies this payment screen's result when it comes back to
                // the activity.
                startActivityForResult(intent,100);
            }
        });
        layoutTwo = (LinearLayout) findViewById(R.id.ll_2);
        layoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.instance.paySource = "0";
                Intent intent=new Intent(ComboActivity.this, MoneyToPayActivity.class);
                intent.putExtra("price",((PricesCallback)model).packYearPrice);
                intent.putExtra("good_type","2");
                startActivityForResult(intent,100);
            }
        });
        alreadyBoughtView = (TextView) findViewById(R.id.already_bought);
        alreadyBoughtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain startActivity is used, since no result is needed from the purchased
                // list.
                Intent intent=new Intent(MyApplication.instance, ComboListActivity.class);
                startActivity(intent);
            }
        });
        buyOneButton = (Button) findViewById(R.id.btn_one);
        buyOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats row one's action, so the first button and the first row both send
                // monthlyPrice with good_type "3".
                MyApplication.instance.paySource = "0";
                Intent intent=new Intent(ComboActivity.this, MoneyToPayActivity.class);
                intent.putExtra("price",((PricesCallback)model).monthlyPrice);
                intent.putExtra("good_type","3");
                startActivityForResult(intent,100);
            }
        });
        buyTwoButton = (Button) findViewById(R.id.btn_two);
        buyTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats row two's action: packYearPrice with good_type "2".
                MyApplication.instance.paySource = "0";
                Intent intent=new Intent(ComboActivity.this, MoneyToPayActivity.class);
                intent.putExtra("price",((PricesCallback)model).packYearPrice);
                intent.putExtra("good_type","2");
                startActivityForResult(intent,100);
            }
        });
    }

    @Override
    public void initData() {

    }


    @Override
    public void loadData() {
        // The prices request carries no parameters.
        HashMap<String, String> map = new HashMap<>();
        ((ComboPresenter)presenter).request(map, "api/v1/pay/prices");

    }

}
