/*
 * Edits the delivery details of an invoice (recipient name, phone, postcode, address and an
 * optional remark) and hands them back to the screen that opened it. Intent extras prefill the
 * labels, and each row opens its own input screen for result; onActivityResult stores each answer
 * in a string field and shows it. The submit button checks the four required fields and returns
 * all of them with result code 5; the screen has no presenter or model.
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
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.CallActivity;
import com.caltador.yuecai.ui.inputactivity.InputRecipientsnameActivity;
import com.caltador.yuecai.ui.inputactivity.InputRemarkActivity;
import com.caltador.yuecai.ui.inputactivity.InputaddressActivity;
import com.caltador.yuecai.ui.inputactivity.InputpostcodeActivity;

public class InvoicmoreActivity extends BaseActivity implements View.OnClickListener {
    ImageView backImage;
    LinearLayout remarkLayout;
    LinearLayout recipientsLayout;
    LinearLayout contactLayout;
    LinearLayout postcodeLayout;
    LinearLayout addressLayout;
    TextView remarkView;
    TextView nameView;
    TextView phoneView;
    TextView postcodeView;
    TextView addressView;
    Button submitButton;

    /**
     * These five strings hold the current values; they feed both the prefill extras sent to each
     * input screen and the final reply, while the TextViews only display them.
     */
    String remark;
    String name;
    String phone;
    String postcode;
    String address;
    @Override
    public BasePresenter createPresenter() {
        // No presenter or model is returned, since this screen sends no network request.
        return null;
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.input_more_ll));
        backImage = (ImageView) findViewById(R.id.im_invoice_more);
        remarkLayout = (LinearLayout) findViewById(R.id.remark_ll);
        recipientsLayout = (LinearLayout) findViewById(R.id.recipients_ll);
        contactLayout = (LinearLayout) findViewById(R.id.contact_ll);
        postcodeLayout = (LinearLayout) findViewById(R.id.postcode_ll);
        addressLayout = (LinearLayout) findViewById(R.id.address_ll);
        remarkView = (TextView) findViewById(R.id.remark_tv);
        nameView = (TextView) findViewById(R.id.name_tv);
        phoneView = (TextView) findViewById(R.id.phone_tv);
        postcodeView = (TextView) findViewById(R.id.postcode_tv);
        addressView = (TextView) findViewById(R.id.inputaddress_tv);
        submitButton = (Button) findViewById(R.id.next_mine);
        // Each extra is read and shown only when present, so a first visit keeps the layout's
        // default labels.
        try {
            Intent mIntent = getIntent();
            name = mIntent.getStringExtra("name");
            if(name != null){
                nameView.setText(name);
            }
            phone = mIntent.getStringExtra("phone");
            if(phone != null){
                phoneView.setText(phone);
            }
            postcode = mIntent.getStringExtra("postcode");
            if(postcode != null){
                postcodeView.setText(postcode);
            }
            address = mIntent.getStringExtra("inputaddress");
            if(address != null){
                addressView.setText(address);
            }
            remark = mIntent.getStringExtra("remark");
            if(remark != null){
                remarkView.setText(remark);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {
        backImage.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);
        recipientsLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        postcodeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_more;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_invoice_more:
                finish();
                break;
            case R.id.remark_ll:
                Intent toRemark = new Intent(MyApplication.instance,InputRemarkActivity.class);
                if(remark != null){
                    toRemark.putExtra("remark",remark);
                }
                // Request codes 1 to 5 tell onActivityResult which row's field to store.
                startActivityForResult(toRemark,1);
                break;
            case R.id.recipients_ll:
                Intent toRecipients = new Intent(MyApplication.instance,InputRecipientsnameActivity.class);
                if(name != null){
                    toRecipients.putExtra("name",name);
                }
                startActivityForResult(toRecipients,2);
                break;
            case R.id.contact_ll:
                Intent toContact = new Intent(MyApplication.instance,CallActivity.class);
                // CallActivity gets key "2" and the current phone under "call"; its answer comes
                // back with result code 5, not 3.
                toContact.putExtra("key","2");
                if(phone != null){
                    toContact.putExtra("call",phone);
                }
                startActivityForResult(toContact,3);
                break;
            case R.id.postcode_ll:
                Intent toPostcode = new Intent(MyApplication.instance,InputpostcodeActivity.class);
                if(postcode != null){
                    toPostcode.putExtra("postcode",postcode);
                }
                startActivityForResult(toPostcode,4);
                break;
            case R.id.address_ll:
                Intent toAddress = new Intent(MyApplication.instance,InputaddressActivity.class);
                if(address != null){
                    toAddress.putExtra("inputaddress",address);
                }
                startActivityForResult(toAddress,5);
                break;
            case R.id.next_mine:
                Intent backto = new Intent();
                // remark is optional and goes into the reply first, but the reply is sent only
                // once the four required fields pass.
                if(remark != null){
                    backto.putExtra("remark",remark);
                }
                // Fields are checked in row order, and the first empty one raises its own toast
                // for one second; nothing is returned until all four are filled.
                if(name==null||name.equals("")){
                    ToastUtil.showToastForDuration(InvoicmoreActivity.this,"请输入收件人姓名",1000);
                }else if (phone==null||phone.equals("")){
                    ToastUtil.showToastForDuration(InvoicmoreActivity.this,"请输入收件人联系方式",1000);
                }else if(postcode==null||postcode.equals("")){
                    ToastUtil.showToastForDuration(InvoicmoreActivity.this,"请输入邮政编码",1000);
                }else if(address==null||address.equals("")){
                    ToastUtil.showToastForDuration(InvoicmoreActivity.this,"请输入收件地址",1000);
                }else {
                    backto.putExtra("name",name);
                    backto.putExtra("phone",phone);
                    backto.putExtra("postcode",postcode);
                    backto.putExtra("inputaddress",address);
                    // InvoicingIndividualActivity looks for result code 5 on its request 5 before
                    // copying these fields.
                    setResult(5,backto);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch pairs a request code with the child screen's result code; the contact screen
        // is the exception, answering request 3 with result code 5.
        if(requestCode == 1 && resultCode == 1){
            remark = data.getStringExtra("remark");
            remarkView.setText(remark);
        }else if(requestCode == 2 && resultCode == 2){
            name = data.getStringExtra("name");
            nameView.setText(name);
        }else if(requestCode == 3 && resultCode == 5){
            phone = data.getStringExtra("call");
            phoneView.setText(phone);
        }else if(requestCode == 4 && resultCode == 4){
            postcode = data.getStringExtra("postcode");
            postcodeView.setText(postcode);
        }else if(requestCode == 5 && resultCode == 5){
            address = data.getStringExtra("inputaddress");
            addressView.setText(address);
        }

    }
}
