/*
 * Runs a one-to-one chat screen. initView reads the two party ids, the name, the job name and the
 * phone from the intent and sets up the message list and two date pickers. initData wires clicks,
 * a touch listener from the second presenter and keyboard padding, and loadData requests the
 * history and chat details. Every outgoing message, whether text, resume, WeChat, phone or
 * interview time, is a request to "api/v1/chat/information" through CompanyChatPresenter. Incoming
 * message JSON goes through onMessageReceived, which appends it to the adapter, may request the
 * history once and re-enables the action buttons. Results from the settings and interview screens
 * close this screen with a result code.
 */
package com.caltador.yuecai.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.BottomDialogHelper;
import com.test.CompanyChatPresenter;
import com.test.CompanyChatPresenter2;
import com.test.DateFormatUtil;
import com.test.DatePickerDialog;
import com.test.KeyboardHeightHelper;
import com.test.KeyboardUtil;
import com.test.LoadingDialog;
import com.test.MessageParamsFactory;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.ChatMessage1Bean;
import com.caltador.yuecai.bean.ResumeBean;
import com.caltador.yuecai.ui.adapter.CompanyChatAdapter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class CompanyChatActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public BasePresenter createPresenter() {
        // Every request in this class casts presenter to CompanyChatPresenter, so buildPresenter
        // must return that type.
        return buildPresenter();
    }

    @Override
    public BaseModel createModel() {
        // The model is a CompanyChatPresenter2; initData casts it to bind the list's touch
        // listener.
        return buildPresenter2();
    }

    protected CompanyChatPresenter buildPresenter() {
        return new CompanyChatPresenter(this);
    }

    protected CompanyChatPresenter2 buildPresenter2() {
        return new CompanyChatPresenter2(this);
    }

    public String jobSeekerId = "";
    public String recruiterId = "";
    public Button use_message;
    private TextView left_back;
    private TextView tv_name;
    private TextView tv_job;
    private Button send;
    private EditText ed_text;
    private TextView tv_selected_date;
    private TextView tv_selected_time;
    private LinearLayout root_view;
    private DatePickerDialog selectedDate;
    private DatePickerDialog selectedTime;
    private String name;
    private String job_name;
    private String tel;
    public LinearLayoutManager mLinearLayoutManager;
    public ImageView iv_more;
    public RecyclerView let_rv;
    public CompanyChatAdapter mAdapter;
    public TextView sendphone;
    public TextView sendwx;
    public TextView send_resume;
    public TextView mianshi_tv;
    public String job_id;
    public String introductionTime;
    int page = 10;
    public String formattedTime = "yyyy-MM-dd HH:mm";
    public String myhead_photo;
    public String otherhead_photo;
    /**
     * Builds the parameter maps for the send buttons. Its first argument is the message type,
     * using the codes onMessageReceived reads back: "0" text, "1" resume, "2" WeChat, "3" phone.
     */
    public MessageParamsFactory messageParamsFactory=new MessageParamsFactory();

    //手机号
    public String jobSeekerPhone="";
    public String recruiterPhone="";
    public JSONObject phoneJsonObject;
    public String jobSeekerWx="";
    public String recruiterWx="";
    public JSONObject wxJsonObject;
    public LinearLayout ll_more;

    public String recordCount="1";
    public LoadingDialog loadingDialog;

    private ArrayList<ChatMessage1Bean> messageList = new ArrayList<>();
    // -1 until the chat history has been requested once
    private int ishistory = -1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_company_chat;
    }

    @Override
    public void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        use_message = findViewById(R.id.use_message);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setNotice("上传文件中...");
        root_view = (LinearLayout) findViewById(R.id.root_view);
        left_back = findViewById(R.id.left_back);
        tv_name = findViewById(R.id.tv_name);
        tv_job = findViewById(R.id.tv_job);
        send = findViewById(R.id.send);
        sendwx = findViewById(R.id.sendwx);
        ed_text = findViewById(R.id.ed_text);
        iv_more = findViewById(R.id.iv_more);
        ll_more = findViewById(R.id.ll_more);
        send_resume = findViewById(R.id.send_resume);
        mianshi_tv = findViewById(R.id.mianshi_tv);
        let_rv = findViewById(R.id.let_rv);
        mAdapter = new CompanyChatAdapter(R.layout.item_chat, null, this);
        mLinearLayoutManager = new LinearLayoutManager(this);
        let_rv.setLayoutManager(mLinearLayoutManager);
        let_rv.setAdapter(mAdapter);
        sendphone = findViewById(R.id.sendphone);
        // Any exception while reading the extras is only printed, so the remaining views below are
        // still set up.
        try {

            Intent intent = getIntent();
            jobSeekerId =  intent.getStringExtra("job_seeker_id");

            recruiterId = intent.getStringExtra("recruiter_id");

            name = intent.getStringExtra("username");
            job_name = intent.getStringExtra("job_name");
            tel = intent.getStringExtra("phone");

            tv_name.setText(name);
            tv_job.setText(job_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This writes the current time into tv_selected_time, but setTimePicker below replaces
        // that text with the time 30 days on.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        tv_selected_date = findViewById(R.id.tv_selected_date);
        tv_selected_time = findViewById(R.id.tv_selected_time);
        tv_selected_time.setText(formatter.format(curDate));
        setDatePicker();
        setTimePicker();
    }

    @Override
    public void initData() {
        use_message.setOnClickListener(this);
        left_back.setOnClickListener(this);
        send.setOnClickListener(this);
        ed_text.setOnClickListener(this);
        send_resume.setOnClickListener(this);
        sendphone.setOnClickListener(this);
        sendwx.setOnClickListener(this);
        mianshi_tv.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        ((CompanyChatPresenter2) model).bindTouchListener(let_rv,mAdapter,new WeakReference<CompanyChatActivity>(this));
        KeyboardHeightHelper keyboardHeightHelper=new KeyboardHeightHelper(root_view);
        keyboardHeightHelper.setListener(new KeyboardHeightHelper.Listener() {
            @Override
            public void onKeyboardShown(int height) {
                // Without a layout manager neither the padding nor the scroll is applied.
                if(let_rv.getLayoutManager()==null)return;
                root_view.setPadding(0, 0, 0, height);
                // The scroll is posted 200 ms later, so it runs after the padding change has been
                // applied.
                new Handler().postDelayed(() -> scrollToBottom(), 200);
            }

            @Override
            public void onKeyboardHidden() {
                root_view.setPadding(0, 0, 0, 0);
            }
            private void scrollToBottom() {
                let_rv.smoothScrollToPosition(mAdapter.getItemCount());
            }
        });
    }

    @Override
    public void loadData() {
        // No request is sent without a job seeker id. When there is one, it must parse as an int,
        // because loadChatDetails receives Integer.parseInt of it.
        if(jobSeekerId==null||jobSeekerId.equals(""))return;
        //Get historical data
        HashMap<String, String> params = new HashMap<>();
        params.put("recruiter_id", recruiterId);
        params.put("job_seeker_id", jobSeekerId);
        ((CompanyChatPresenter) presenter).request(params, "api/v1/chat/show");
        ((CompanyChatPresenter) presenter).loadChatDetails(Integer.parseInt(jobSeekerId), recruiterId);
    }

    @Override
    public void onClick(View v) {
        ChatMessage1Bean chatMessage =new ChatMessage1Bean();
        HashMap<String, String> params ;
        String url;
        switch (v.getId()) {
            //Back
            case R.id.left_back:
                // Back returns result 200, the same code returned when the settings screen answers
                // with 10.
                setResult(200);
                finish();
                break;
            case R.id.ll_more:
                Intent intent = new Intent(MyApplication.instance, ChatSettingActivity.class);
                intent.putExtra("identity","0");
                intent.putExtra("id",jobSeekerId);
                intent.putExtra("head_photo",otherhead_photo);
                intent.putExtra("username",name);
                intent.putExtra("job_name",job_name);
                // Request code 10 pairs with onActivityResult, which closes this screen when the
                // settings screen answers with result 10.
                startActivityForResult(intent,10);
                break;
            //Send a telephone
            case R.id.sendphone:
                // Cached phone data is shown again only when jobSeekerPhone, recruiterPhone and
                // phoneJsonObject are all set. If any is null or empty, the server is asked again.
                // sendwx below follows the same rule with its own fields.
                if(jobSeekerPhone==null||recruiterPhone==null||jobSeekerPhone.equals("")||recruiterPhone.equals("")||phoneJsonObject==null){
                    //To send a telephone
                    url = "api/v1/chat/information";
                    // Type "3" is phone. A reply of type 3 with a non-zero pid and send_type 0
                    // re-enables sendphone in onMessageReceived.
                    params = messageParamsFactory.buildBaseParams("3", recruiterId, jobSeekerId, "1");
                    ((CompanyChatPresenter) presenter).request(params, url);
                }else {
                    //Phone information already known, show it again
                    onMessageReceived(phoneJsonObject);
                    break;
                }
                break;
            //Send WeChat
            case R.id.sendwx:
                if(jobSeekerWx==null||recruiterWx==null||jobSeekerWx.equals("")||recruiterWx.equals("")||wxJsonObject==null){
                    url = "api/v1/chat/information";
                    // Type "2" is WeChat; its reply re-enables sendwx the same way.
                    params = messageParamsFactory.buildBaseParams("2", recruiterId, jobSeekerId, "1");
                    ((CompanyChatPresenter) presenter).request(params, url);

                }else {
                    //WeChat information already known, show it again
                    onMessageReceived(wxJsonObject);
                    break;
                }
                break;
            //Send a resume
            case R.id.send_resume:
                url = "api/v1/chat/information";
                // The resume has no cache check, so every tap sends type "1" again.
                params = messageParamsFactory.buildBaseParams("1", recruiterId, jobSeekerId, "1");
                ((CompanyChatPresenter) presenter).request(params, url);
                break;
            case R.id.use_message:
                //To obtain common phrases
                params = new HashMap<>();
                // Identity "1" is the same value passed to the add and manage phrase screens in
                // showUsefulPhrases.
                params.put("identity", "1");
                url = "api/v1/commonphrases/select_commonphrases";
                ((CompanyChatPresenter) presenter).request(params, url);
                break;
            //Send text
            case R.id.send://Here the default text sent to the message
                String content = ed_text.getText().toString();
                // Empty input is dropped before any request. The field is cleared and the keyboard
                // hidden only after the request has been handed to the presenter.
                if(content==null||content.equals(""))return;
                url = "api/v1/chat/information";
                params = messageParamsFactory.buildChatMessageParams("0", recruiterId, jobSeekerId, "1", content);
                ((CompanyChatPresenter) presenter).request(params, url);
                ed_text.setText("");
                KeyboardUtil.hideKeyboard(ed_text,this);
                break;
            case R.id.mianshi_tv:
                Intent intent1 = new Intent(this, PInterviewDetailActivity.class);
                intent1.putExtra("job_seeker_id",  jobSeekerId);
                intent1.putExtra("name", name);
                intent1.putExtra("phone", tel);
                // Request code 100 pairs with onActivityResult, which closes this screen with
                // result 100 when the interview screen answers with 100.
                startActivityForResult(intent1,100);
                break;
        }
    }
    public void onMessageReceived(JSONObject jsonObject) {
        ChatMessage1Bean chatMessage = loader.fromJson(jsonObject.toString(),ChatMessage1Bean.class);
        // Both head photos are overwritten from this screen's fields, whatever the JSON held, so
        // each row carries them.
        chatMessage.zhead_photo = myhead_photo;
        chatMessage.qhead_photo = otherhead_photo;
        int type = chatMessage.type;
        int pid = chatMessage.pid;
        int send_type = chatMessage.send_type;
        // Only a message with pid 0, send_type 0 and type 0 triggers the history request, and only
        // the first time. ishistory goes from -1 to 1 and stays at 1, so a second such message
        // skips the request.
        if (pid == 0) {
            if (send_type == 0) {
                if (type == 0) {//text message
                    if (ishistory == -1) {//request the history only once
                        requestChatHistory();
                    }
                    ishistory = 1;
                }
            }
        } else {
            // With a non-zero pid and send_type 0, types 1, 2 and 3 re-enable the resume, WeChat
            // and phone buttons. For example, pid 7 with type 2 enables sendwx and the message is
            // still appended. Any other type returns before the add, so that message never
            // appears. A non-zero pid with another send_type is appended unchanged.
            if (send_type == 0) {
                String send_string="";
                switch (type) {
                    case 1:
                        send_string = "q_resume";
                        break;
                    case 2:
                        send_string = "q_wx";
                        break;
                    case 3:
                        send_string = "q_phone";
                        break;
                    default:
                        break;
                }
                //Non supporting information type, no processing
                if(send_string.equals(""))return;
                updateButtonState(send_string, 1);
            }
        }
        mAdapter.addData(chatMessage);
        int itemCount = mAdapter.getData().size();
        // Only the new last row is announced as inserted; the scroll then targets the count, which
        // is one past that row's index.
        mAdapter.notifyItemInserted(itemCount - 1);
        let_rv.scrollToPosition(itemCount);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // selectedDate is created by setDatePicker during initView, so it exists here once
        // initView has run.
        selectedDate.dismiss();
    }
    /**
     * Date selection control
     */
    private void setDatePicker() {
        // The date range runs from a fixed start to the moment the picker is built. formatMillis
        // gets false here and true in setTimePicker, matching setTimeVisible on each picker.
        long begin = DateFormatUtil.parseDate("2009-05-01", false);
        long end = System.currentTimeMillis();
        String now = DateFormatUtil.formatMillis(end, false);
        tv_selected_date.setText(now);

        selectedDate = new DatePickerDialog(this, new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(long millseconds) {
                tv_selected_date.setText(DateFormatUtil.formatMillis(millseconds, false));
            }
        }, begin, end);
        // This picker can't be cancelled and has no looping or animation, unlike the time picker
        // below.
        selectedDate.setCancelable(false);
        selectedDate.setTimeVisible(false);
        selectedDate.setScrollLoop(false);
        selectedDate.setShowAnim(false);
    }

    /**
     * Time selection control
     */
    private void setTimePicker() {
        String now = DateFormatUtil.formatMillis(System.currentTimeMillis(), true);
        Calendar calendar = Calendar.getInstance();
        // This is the end bound for the time picker, 30 days on, and also its initial text.
        calendar.add(Calendar.DATE, 30);
        // The time range ends 30 days after now. Each selection below sends an interview-time
        // request right away, with no separate confirm step.
        String last = DateFormatUtil.formatMillis(calendar.getTimeInMillis(), true);
        tv_selected_time.setText(last);

        selectedTime = new DatePickerDialog(this, new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(long millseconds) {
                tv_selected_time.setText(DateFormatUtil.formatMillis(millseconds, true));
                // Integer division drops the milliseconds: 90500 ms becomes "90" seconds.
                long timestamp = millseconds / 1000;
                introductionTime =String.valueOf(timestamp);
                //Send the interview time
                HashMap<String, String> params = new HashMap<>();
                // Unlike the buttons, this request is built inline with type "5" and the job_id
                // field instead of through messageParamsFactory.
                params.put("type", "5");
                params.put("job_id", job_id);
                params.put("job_seeker_id", jobSeekerId);
                params.put("send_type", "1");
                params.put("interview_time",  introductionTime);
                ((CompanyChatPresenter) presenter).request(params, "api/v1/chat/information");
            }
        }, now, last);
        selectedTime.setCancelable(true);
        selectedTime.setTimeVisible(true);
        selectedTime.setScrollLoop(true);
        selectedTime.setShowAnim(true);
    }

    public void refreshMessages() {
        ((CompanyChatPresenter) presenter).loadChatDetails(Integer.parseInt(jobSeekerId), recruiterId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exact pairs 10/10 and 100/100 close the screen. The settings path returns 200
        // along with this screen's own intent, and any other pair, such as the phrase screens'
        // request 1, leaves the screen open.
        if(requestCode==10&&resultCode==10){
            setResult(200, getIntent());
            finish();
        }else if(requestCode==100&&resultCode==100){
            setResult(100);
            finish();

        }
    }

    public void requestChatHistory() {
        HashMap<String, String> params = new HashMap<>();
        params.put("recruiter_id", recruiterId);
        params.put("job_seeker_id", jobSeekerId);
        ((CompanyChatPresenter) presenter).request(params, "api/v1/chat/show");
    }

    public void updateButtonState(String type, int enable) {
        // An enable value of 0 greys and disables the button, and any other value enables it.
        // Unknown type strings leave every button unchanged.
        if(type.equals(""))return;
        switch (type) {
            case "q_phone":
                if(enable==0){
                    sendphone.setTextColor(getResources().getColorStateList(R.color.colorGrey));
                    sendphone.setEnabled(false);
                }else {
                    sendphone.setTextColor(getResources().getColorStateList(R.color.colorBlackfont));
                    sendphone.setEnabled(true);
                }
                break;
            case "q_wx":
                if(enable==0){
                    sendwx.setTextColor(getResources().getColorStateList(R.color.colorGrey));
                    sendwx.setEnabled(false);
                }else {
                    sendwx.setTextColor(getResources().getColorStateList(R.color.colorBlackfont));
                    sendwx.setEnabled(true);
                }
                break;
            case "q_resume":
                if(enable==0){
                    send_resume.setTextColor(getResources().getColorStateList(R.color.colorGrey));
                    send_resume.setEnabled(false);
                }else {
                    send_resume.setTextColor(getResources().getColorStateList(R.color.colorBlackfont));
                    send_resume.setEnabled(true);
                }
                break;
        }
    }
    /**
     * Builds the common-phrase bottom sheet. The add and manage rows open their screens with
     * request code 1 and close the sheet, and only useful_type 0 fills in phrase rows.
     */
    public void showUsefulPhrases(JSONArray array, int useful_type) {
        View view = LayoutInflater.from(this).inflate(R.layout.check_useful, null);
        LinearLayout ll_add1 = (LinearLayout) view.findViewById(R.id.ll_add);
        ll_add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(CompanyChatActivity.this, NewUsefulActivity.class);
                intent1.putExtra("identity", "1");
                startActivityForResult(intent1, 1);
                // BottomDialogHelper.bottomDialog is read only when a row is tapped, which can
                // happen only after showBottomDialog at the end of this method has shown the
                // sheet.
                BottomDialogHelper.bottomDialog.dismiss();
            }
        });
        LinearLayout ll_manage = (LinearLayout) view.findViewById(R.id.ll_manage);
        ll_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(CompanyChatActivity.this, ManageUsefulActivity.class);
                intent1.putExtra("identity", "1");
                startActivityForResult(intent1, 1);
                BottomDialogHelper.bottomDialog.dismiss();
            }
        });
        if (useful_type == 0) {
            LinearLayout useful_ll = (LinearLayout) view.findViewById(R.id.ll_useful);
            //Dynamically add a tag layout
            ArrayList<ResumeBean> resumes = loader.fromJson(array.toString(),new TypeToken<ArrayList<ResumeBean>>() {
            }.getType());
            // The loop counts array, and resumes was parsed from that same array, so the two have
            // the same length.
            for (int i = 0; i < array.length(); i++) {
                View myview = View.inflate(this, R.layout.item_useful, null);
                TextView content = (TextView) myview.findViewById(R.id.content);
                LinearLayout ll_resume = (LinearLayout) myview.findViewById(R.id.ll_resume);
                content.setText(resumes.get(i).content);
                // finalI copies i because the click listener can capture only an effectively final
                // variable.
                int finalI = i;
                ll_resume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String content = resumes.get(finalI).content;
                        // Tapping a phrase only fills the input field. Nothing is sent until the
                        // send button is pressed.
                        ed_text.setText(content);
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                useful_ll.addView(myview);
            }
        }
        BottomDialogHelper.showBottomDialog(this, view);
    }


}
