/*
 * Collects the details of an invoice application and sends them to the server, either as a new
 * application or as a resubmission. The "key" extra chooses the mode: "0" brings the selected
 * record IDs and total price, and any other value brings an earlier application whose fields are
 * prefilled along with its failure reason. The title, tax number and delivery details are each
 * edited in a child screen started for result, and onActivityResult copies the answers into this
 * activity's string fields. The submit button checks those fields in a fixed order and then builds
 * a parameter map for one of two endpoints through InvoicingIndividualPresenter.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.InvoicingCallback;
import com.test.InvoicingIndividualPresenter;
import com.test.LoadingDialog;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.ui.inputactivity.InputPeoplelookedActivity;
import com.caltador.yuecai.ui.inputactivity.InputSuihaoActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class InvoicingIndividualActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public BaseModel createModel() {
        return createModelImpl();
    }

    /**
     * presenter is cast back to InvoicingIndividualPresenter on submit, so this factory must
     * return that type.
     */
    protected InvoicingIndividualPresenter newPresenter() {
        return new InvoicingIndividualPresenter(this);
    }

    protected InvoicingCallback createModelImpl() {
        return new InvoicingCallback(this);
    }
    LinearLayout moreLayout;
    LinearLayout titleLayout;
    LinearLayout taxLayout;
    /**
     * Starts as "1" (company); the checkbox listeners switch it between "0" for personal and "1"
     * for company, and it is sent as the "type" parameter.
     */
    String invoiceType="1";
    ImageView backImage;
    CheckBox personalBox;
    CheckBox companyBox;
    TextView invoiceTypeView;
    /**
     * The invoice title. It is set only from the intent in resubmission mode or from the title
     * screen's result, and it is cleared whenever a type checkbox is clicked.
     */
    String name;
    String taxNumber;
    /**
     * addressee, phone, zipcode, address and remarks come back together from InvoicmoreActivity;
     * all but remarks are required to submit.
     */
    String addressee;
    String phone;
    String zipcode;
    String address;
    String remarks;
    Button submitButton;
    TextView titleNameView;
    TextView taxNumberView;
    TextView moreView;
    public TextView priceView;
    View taxDivider;
    /**
     * Record IDs passed in by InvoiceActivity, used only in mode "0".
     */
    ArrayList<String> selectedIds=new ArrayList<>();
    public String price;
    public String mode;
    public String invoiceId;
    public String applyIds;
    public TextView failureView;
    public String auditFailure;
    public LoadingDialog loadingDialog;
    @Override
    public void initView() {
        failureView = (TextView) findViewById(R.id.shibai);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("提交中...");
        // Back and outside touches cannot dismiss the dialog, so the user cannot close it by hand.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        priceView = (TextView) findViewById(R.id.tv_price);
        fixTitlePadding(findViewById(R.id.input_invoicing_ll));
        moreLayout = (LinearLayout) findViewById(R.id.more_ll);
        invoiceTypeView = (TextView) findViewById(R.id.invoic_tv);
        backImage = (ImageView) findViewById(R.id.im_invoicing);
        titleLayout = (LinearLayout) findViewById(R.id.title_tv);
        taxLayout = (LinearLayout)findViewById(R.id.suihao_ll);
        titleNameView = (TextView)findViewById(R.id.tv_title_name);
        taxDivider = findViewById(R.id.shuihao_view);
        personalBox = (CheckBox)findViewById(R.id.checkboxone);
        companyBox = (CheckBox)findViewById(R.id.checkboxtwo);
        taxNumberView = (TextView) findViewById(R.id.suihao_tv);
        moreView = (TextView) findViewById(R.id.more_tv);
        submitButton = (Button)findViewById(R.id.next_mine);
        // These listeners act only when a box becomes checked: personal hides the tax-number row
        // and its divider and sets type "0", while company shows them and sets "1". Unchecking
        // does nothing, so the click handlers in onClick keep the two boxes exclusive.
        personalBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    taxLayout.setVisibility(View.GONE);
                    taxDivider.setVisibility(View.GONE);
                    invoiceType = "0";
                    titleNameView.setText("请输入个人");
                }
            }
        });
        companyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    taxLayout.setVisibility(View.VISIBLE);
                    taxDivider.setVisibility(View.VISIBLE);
                    invoiceType = "1";
                    titleNameView.setText("公司名称");
                }
            }
        });
        // If the "key" extra is missing, mode is null and equals throws; the catch only prints the
        // trace, so every field keeps its default.
        try {
            Intent mIntent = getIntent();
            mode = mIntent.getStringExtra("key");
            if (mode.equals("0")){
                selectedIds  = mIntent.getStringArrayListExtra("id");
                price = mIntent.getStringExtra("price");
                priceView.setText(price+"元");
                Log.i("list",""+selectedIds);
                Log.i("price",price+"元");
            }else {
                submitButton.setText("重新提交");
                // Any other key means resubmission: the invoice id and its apply_ids are kept so
                // they can be sent back unchanged.
                invoiceId = mIntent.getStringExtra("id");
                applyIds = mIntent.getStringExtra("apply_ids");
                invoiceType = mIntent.getStringExtra("type");
                if(invoiceType.equals("1")){
                    // When setChecked changes a box's state it fires the listener above, which
                    // updates the tax row and overwrites the title label; the label is set to name
                    // only afterwards, so this order matters. A type other than "1" checks the
                    // personal box, and if that changes its state, the listener sets invoiceType
                    // to "0".
                    companyBox.setChecked(true);
                    personalBox.setChecked(false);
                    taxNumber = mIntent.getStringExtra("dutyparagraph");
                    taxNumberView.setText(taxNumber);
                }else {
                    companyBox.setChecked(false);
                    personalBox.setChecked(true);
                }
                price = mIntent.getStringExtra("money");
                priceView.setText(price+"元");
                name = mIntent.getStringExtra("name");
                titleNameView.setText(name);
                addressee = mIntent.getStringExtra("addressee");
                phone = mIntent.getStringExtra("phone");
                // The failure reason is shown only in this mode; moreView is marked as filled
                // because the delivery fields below are prefilled as well.
                auditFailure = mIntent.getStringExtra("audit_failure");//失败原因
                failureView.setVisibility(View.VISIBLE);
                failureView.setText("失败原因："+auditFailure);
                moreView.setText("已输入");
                address = mIntent.getStringExtra("inputaddress");
                remarks = mIntent.getStringExtra("remarks");
                zipcode = mIntent.getStringExtra("zipcode");

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        moreLayout.setOnClickListener(this);
        invoiceTypeView.setOnClickListener(this);
        backImage.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        personalBox.setOnClickListener(this);
        companyBox.setOnClickListener(this);
        taxLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Nothing is fetched when the screen opens; the only requests are sent from the submit button.
     */
    @Override
    public void loadData() {

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_invoicing_individual;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.im_invoicing:
                finish();
                break;
            case R.id.title_tv:
                Intent toInputPeople = new Intent(MyApplication.instance,InputPeoplelookedActivity.class);
                toInputPeople.putExtra("type",invoiceType);
                // The current type goes to the title screen, and an existing title is passed only
                // when one is set, so that screen can prefill it; the answer returns under request
                // code 1.
                if(name != null){
                    toInputPeople.putExtra("name",name);
                }
                startActivityForResult(toInputPeople,1);
                break;
            case R.id.more_ll:
                Intent toInputMore = new Intent(MyApplication.instance,InvoicmoreActivity.class);
                // The extras are renamed for InvoicmoreActivity: remarks is sent as "remark",
                // addressee as "name" and zipcode as "postcode", and onActivityResult maps them
                // back under request code 5.
                if(remarks != null){
                    toInputMore.putExtra("remark",remarks);
                }
                if(addressee != null){
                    toInputMore.putExtra("name",addressee);
                }
                if(phone != null){
                    toInputMore.putExtra("phone",phone);
                }
                if(zipcode != null){
                    toInputMore.putExtra("postcode",zipcode);
                }
                if(address != null){
                    toInputMore.putExtra("inputaddress",address);
                }

                startActivityForResult(toInputMore,5);
                break;
            case R.id.next_mine:
                // The checks run in order and stop at the first failure: type, then title, then
                // the tax number for company invoices only, then all four delivery fields; remarks
                // stay optional.
                if(invoiceType==null||invoiceType.equals("")){
                    ToastUtil.showToastForDuration(InvoicingIndividualActivity.this,"请选择发票类型",1000);
                }else if (name==null||name.equals("")){
                    ToastUtil.showToastForDuration(InvoicingIndividualActivity.this,"请输入发票抬头",1000);
                }else if(invoiceType!=null&&invoiceType.equals("1")&&(taxNumber==null||taxNumber.equals(""))){
                    ToastUtil.showToastForDuration(InvoicingIndividualActivity.this,"请输入纳税人识别号",1000);
                }else if(addressee==null||addressee.equals("")||phone==null||phone.equals("")||zipcode==null||zipcode.equals("")||address==null||address.equals("")){
                    ToastUtil.showToastForDuration(InvoicingIndividualActivity.this,"请完善更多信息",1000);
                }else {
                    loadingDialog.show();
                    if ("0".equals(mode)){
                        // String.valueOf on the list gives "[12, 15]", and stripping the brackets
                        // sends "12, 15", with a comma and a space between IDs.
                        String str = String.valueOf(selectedIds).replace("[","");
                        String joinedIds = str.replace("]","");
                        HashMap<String,String> applicationMap = new HashMap<>();
                        applicationMap.put("apply_ids",joinedIds);
                        applicationMap.put("type",invoiceType);
                        applicationMap.put("name",name);
                        // dutyparagraph is put even for a personal invoice, in which case
                        // taxNumber may be null.
                        applicationMap.put("dutyparagraph",taxNumber);
                        applicationMap.put("content","购买服务");
                        applicationMap.put("money",price);
                        applicationMap.put("addressee", addressee);
                        applicationMap.put("phone", phone);
                        applicationMap.put("zipcode", zipcode);
                        applicationMap.put("inputaddress", address);
                        if (remarks != null){
                            applicationMap.put("remarks", remarks);
                        }

                        ((InvoicingIndividualPresenter) presenter).request(applicationMap,"api/v1/invoice/applicationinvoice");
                    }else {
                        // This map matches the new-application map except that it adds the invoice
                        // id and sends the apply_ids string received in the intent instead of
                        // joined selected IDs.
                        HashMap<String,String> reSubMap = new HashMap<>();
                        reSubMap.put("id", invoiceId);
                        reSubMap.put("apply_ids",applyIds);
                        reSubMap.put("type",invoiceType);
                        reSubMap.put("name",name);
                        reSubMap.put("dutyparagraph",taxNumber);
                        reSubMap.put("content","购买服务");
                        reSubMap.put("money",price);
                        reSubMap.put("addressee", addressee);
                        reSubMap.put("phone", phone);
                        reSubMap.put("zipcode", zipcode);
                        reSubMap.put("inputaddress", address);
                        if (remarks != null){
                            reSubMap.put("remarks", remarks);
                        }
                        ((InvoicingIndividualPresenter) presenter).request(reSubMap,"api/v1/invoice/resubmissions");
                    }
                }
                break;
            case R.id.checkboxone:
                // Clicking either type box clears the title, so it must be entered again for the
                // new type; setChecked then fires the listener of whichever box becomes checked.
                name = null;
                personalBox.setChecked(true);
                companyBox.setChecked(false);
                break;
            case R.id.checkboxtwo:
                name = null;
                companyBox.setChecked(true);
                personalBox.setChecked(false);
                break;
            case R.id.suihao_ll:
                // An existing tax number is passed so InputSuihaoActivity can prefill it; the
                // answer returns under request code 2.
                Intent toSuihao = new Intent(this,InputSuihaoActivity.class);
                if(taxNumber != null){
                    toSuihao.putExtra("dutyparagraph",taxNumber);
                }
                startActivityForResult(toSuihao,2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is accepted only when its result code equals its request code (1 for the
        // title, 2 for the tax number, 5 for the delivery details); any other pair, such as a
        // cancelled screen, leaves the fields unchanged.
        if(requestCode == 1 && resultCode == 1){
            name = data.getStringExtra("name");
            titleNameView.setText(name);
        }else if(requestCode == 2 && resultCode == 2){
            taxNumber = data.getStringExtra("dutyparagraph");
            taxNumberView.setText(taxNumber);
        }else if(requestCode == 5 && resultCode == 5){
            // All five delivery fields are overwritten at once, so remarks becomes null if the
            // child screen sent no "remark" extra.
            remarks = data.getStringExtra("remark");
            addressee = data.getStringExtra("name");
            phone = data.getStringExtra("phone");
            zipcode = data.getStringExtra("postcode");
            address = data.getStringExtra("inputaddress");
            moreView.setText("已输入");
        }
    }

}
