/*
 * Runs one conversation screen identified by the recruiter_id and job_seeker_id extras. initView
 * reads them and builds the views, and initData wires the clicks and the keyboard listener.
 * loadData asks ChatPresenter for the chat header and the history, unless recruiterId is 0.
 * Outgoing text, resume, wx and phone messages go to api/v1/chat/information with a leading type
 * code of "0", "1", "2" or "3" from MessageParamsFactory. Incoming messages, which
 * BottomActivity's socket listener routes here by recruiterId, are appended by onMessageReceived,
 * which can also re-enable the contact buttons.
 */
package com.caltador.yuecai.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.test.BottomDialogHelper;
import com.test.ChatCallBack;
import com.test.KeyboardHeightHelper;
import com.test.KeyboardUtil;
import com.test.LoadingDialog;
import com.test.MessageParamsFactory;
import com.test.BaseModel;
import com.test.BasePresenter;
import com.test.ChatPresenter;
import com.test.FilePathUtils;
import com.test.ToastUtil;
import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.ChatMessage1Bean;
import com.caltador.yuecai.bean.ResumeBean;
import com.caltador.yuecai.ui.adapter.ChatActivityAdapter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class ChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * createPresenter and createModel return these. Later code casts presenter to ChatPresenter
     * and model to ChatCallBack, so an override must keep those types.
     */
    protected ChatPresenter createChatPresenter() {
        return new ChatPresenter(this);
    }

    protected ChatCallBack newModel() {
        return new ChatCallBack(this);
    }

    private SimpleDateFormat dateFormat;
    public ChatActivityAdapter adapter;
    public LinearLayoutManager layoutManager;
    private TextView backView;
    public TextView phoneView;
    /**
     * Id of the resume picked in the resume dialog, sent as a string in the resume message.
     */
    private int selectedResumeId;
    private Button sendButton;
    private EditText inputEdit;
    private String userName;
    private String jobName;
    private String companyName;
    public TextView resumeView;
    public RecyclerView recyclerView;
    public LoadingDialog uploadDialog;
    private Button useMessageButton;
    public TextView wxView;
    private TextView nameView;
    /**
     * Recruiter id from the intent, or 0 when the extra is absent. BottomActivity compares an
     * incoming recruiter_id with it, and loadData does nothing while it is 0. recruiterIdStr is
     * the string form sent in requests.
     */
    public int recruiterId;
    public String recruiterIdStr;
    private TextView jobView;
    private LinearLayout moreLayout;
    public String qHeadPhoto;
    public String zHeadPhoto;
    private LinearLayout rootView;

    public MessageParamsFactory paramBuilder = new MessageParamsFactory();

    /**
     * When both phone strings are non-empty and phoneInfoJson is set, tapping the phone button
     * replays phoneInfoJson through onMessageReceived instead of sending a request. The three wx
     * fields work the same way for the wx button.
     */
    public String jobSeekerPhone = "";

    public String recruiterPhone = "";

    public JSONObject phoneInfoJson;

    public String jobSeekerWx = "";

    public String recruiterWx = "";

    public JSONObject wxInfoJson;

    /**
     * -1 means a picked resume is sent as a new resume message. 1 means it is sent as a reply
     * carrying pendingValue, after which both fields reset to -1 and 0. With any other value,
     * picking a resume sends nothing.
     */
    public int pendingAction = -1;

    public int pendingValue = 0;

    /**
     * Stays -1 until the first incoming message with pid 0, send_type 1 and type 0 triggers one
     * extra loadChatInfo. It is then 1, so later messages of that kind do not reload.
     */
    private int firstMessageFlag = -1;
    public String jobSeekerIdStr;
    private int jobSeekerId;
    @Override
    public BasePresenter createPresenter() {
        return createChatPresenter();
    }

    @Override
    public BaseModel createModel() {
        return newModel();
    }

    @Override
    public void initView() {
        final View titleView = findViewById(R.id.rl_title);
        fixTitlePadding(titleView);
        rootView = findViewById(R.id.root_view);
        backView = findViewById(R.id.left_back);
        moreLayout = findViewById(R.id.ll_more);
        nameView = findViewById(R.id.tv_name);
        jobView = findViewById(R.id.tv_job);
        sendButton = findViewById(R.id.send);
        useMessageButton = findViewById(R.id.use_message);
        inputEdit = findViewById(R.id.ed_text);
        resumeView = findViewById(R.id.send_resume);
        wxView = findViewById(R.id.sendwx);
        phoneView = findViewById(R.id.sendphone);
        try {
            // Missing int extras read as 0 and missing strings as null. A null companyName and
            // jobName show in the title as "null·null". Any exception here is only logged.
            Intent intent = getIntent();
            recruiterId = intent.getIntExtra("recruiter_id", 0);
            recruiterIdStr = String.valueOf(recruiterId);
            jobSeekerId = intent.getIntExtra("job_seeker_id", 0);
            jobSeekerIdStr = String.valueOf(jobSeekerId);
            userName = intent.getStringExtra("username");
            companyName = intent.getStringExtra("company_abbreviation_name");
            jobName = intent.getStringExtra("cjob_name");
            nameView.setText(userName);
            jobView.setText(companyName + "·" + jobName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadDialog = new LoadingDialog(this);
        uploadDialog.setNotice("上传文件中...");
        recyclerView = findViewById(R.id.let_rv);
        // Formats resume upload times in showResumeDialog, using the device's default locale and
        // time zone.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // onMessageReceived appends to this adapter; only the layout manager is attached to the
        // list here.
        adapter = new ChatActivityAdapter(R.layout.item_chat, null, this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        backView.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        useMessageButton.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        resumeView.setOnClickListener(this);
        wxView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        ((ChatCallBack) model).bindTouchListener(recyclerView,adapter,new WeakReference<ChatActivity>(this));
        KeyboardHeightHelper heightProvider = new KeyboardHeightHelper(rootView);
        // Keep the input area above the soft keyboard
        heightProvider.setListener(new KeyboardHeightHelper.Listener() {
            @Override
            public void onKeyboardShown(int height) {
                // Nothing changes until the list has a layout manager. After that, the bottom
                // padding is set to the keyboard height so the input row sits above the keyboard,
                // and the list is scrolled to its end 200 ms later.
                if (recyclerView.getLayoutManager() == null) {
                    return;
                }
                rootView.setPadding(0, 0, 0, height);
                new Handler().postDelayed(() -> scrollToBottom(), 200L);
            }

            private void scrollToBottom() {
                recyclerView.smoothScrollToPosition(adapter.getItemCount());
            }

            @Override
            public void onKeyboardHidden() {
                // Clearing the padding gives the layout its full height back when the keyboard
                // closes.
                rootView.setPadding(0, 0, 0, 0);
            }
        });
    }

    @Override
    public void loadData() {
        // If the recruiter_id extra is absent, recruiterId stays 0 and neither the header nor the
        // history is requested.
        if (this.recruiterId == 0) {
            return;
        }
        loadChatInfo();
        ((ChatPresenter) presenter).loadChatDetails(this.recruiterId, this.jobSeekerIdStr);
    }

    public void onMessageReceived(JSONObject obj) {
        // loader turns the JSON into a ChatMessage1Bean, and both head photos are copied onto it
        // so the adapter has the picture for either side.
        ChatMessage1Bean msg = loader.fromJson(obj.toString(), ChatMessage1Bean.class);
        msg.zhead_photo = zHeadPhoto;
        msg.qhead_photo = qHeadPhoto;
        final int type = msg.type;
        final int pid = msg.pid;
        final int sendType = msg.send_type;
        // Example: pid 5, send_type 1 and type 2 map to q_wx and re-enable the wx button before
        // the message is shown; with type 4 the method returns and the message is never added.
        // Messages with pid 0, or with any other send_type, are always appended.
        if (pid == 0) {
            if (sendType == 1 && type == 0 && firstMessageFlag == -1) {
                loadChatInfo();
                firstMessageFlag = 1;
            }
        } else if (sendType == 1){
            String contentType = "";
            switch (type) {
                case 1:
                    contentType = "q_resume";
                    break;
                case 2:
                    contentType = "q_wx";
                    break;
                case 3:
                    contentType = "q_phone";
                    break;
            }
            if (contentType.equals(""))
                return;
            updateContactButtons(contentType, 1);
        }
        // notifyItemInserted gets the last index and scrollToPosition gets the size itself; with 3
        // items these are 2 and 3.
        adapter.addData(msg);
        final int itemCount = adapter.getData().size();
        this.adapter.notifyItemInserted(itemCount - 1);
        this.recyclerView.scrollToPosition(itemCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                // Returns result code 200 to the caller, the same code set after the settings
                // screen reports result 10.
                this.setResult(200);
                finish();
                return;
            case R.id.ll_more:
                // Opens settings with identity "1" and the recruiter's id. If it returns result
                // code 10, onActivityResult closes this screen.
                Intent detailsIntent = new Intent(MyApplication.instance, ChatSettingActivity.class);
                detailsIntent.putExtra("identity", "1");
                detailsIntent.putExtra("id", this.recruiterIdStr);
                detailsIntent.putExtra("head_photo", this.zHeadPhoto);
                detailsIntent.putExtra("username", this.userName);
                detailsIntent.putExtra("job_name", this.companyName + "·" + this.jobName);
                startActivityForResult(detailsIntent, 10);
                return;
            case R.id.sendphone:
                // With full cached phone details, the stored phoneInfoJson is replayed locally and
                // nothing is sent; otherwise a type "3" request goes out. Any null or empty piece
                // forces the request.
                if (this.jobSeekerPhone != null && this.recruiterPhone != null && !this.jobSeekerPhone.equals("") && !this.recruiterPhone.equals("") && this.phoneInfoJson != null) {
                    onMessageReceived(this.phoneInfoJson);
                    return;
                } else {
                    ((ChatPresenter) this.presenter).request(this.paramBuilder.buildBaseParams("3", this.recruiterIdStr, this.jobSeekerIdStr, "0"), "api/v1/chat/information");
                    return;
                }
            case R.id.sendwx:
                // Same pattern for wx with type "2": the cached wxInfoJson is replayed only when
                // both wx strings and the object are present.
                if (this.jobSeekerWx != null && this.recruiterWx != null && !this.jobSeekerWx.equals("") && !this.recruiterWx.equals("") && this.wxInfoJson != null) {
                    onMessageReceived(this.wxInfoJson);
                    return;
                } else {
                    ((ChatPresenter) this.presenter).request(this.paramBuilder.buildBaseParams("2", this.recruiterIdStr, this.jobSeekerIdStr, "0"), "api/v1/chat/information");
                    return;
                }
            case R.id.send_resume:
                HashMap<String, String> map2 = new HashMap<>();
                ((ChatPresenter) this.presenter).request(map2, "api/v1/annexresume/select_resume");
                return;
            case R.id.use_message:
                HashMap<String, String> map1 = new HashMap<>();
                // Requests common phrases with identity "0", the same identity passed to the add
                // and manage screens in showUsefulDialog.
                map1.put("identity", "0");
                ((ChatPresenter) this.presenter).request(map1, "api/v1/commonphrases/select_commonphrases");
                return;
            case R.id.send:
                String content = this.inputEdit.getText().toString();
                // Empty input sends nothing. Otherwise a type "0" text message is requested, the
                // input is cleared at once without waiting for a reply, and the keyboard is
                // hidden.
                if (content != null && !content.equals("")) {
                    ((ChatPresenter) this.presenter).request(this.paramBuilder.buildChatMessageParams("0", this.recruiterIdStr, this.jobSeekerIdStr, "0", content), "api/v1/chat/information");
                    this.inputEdit.setText("");
                    KeyboardUtil.hideKeyboard(inputEdit,this);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Builds a bottom sheet with one row per resume. loader parses the same array into ResumeBean
     * objects, but rows are counted by resumesJson.length(), so both must hold the same number of
     * entries.
     */
    public void showResumeDialog(JSONArray resumesJson) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.check_resume, null);
        TextView closeDialog = dialogView.findViewById(R.id.finish);
        closeDialog.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                BottomDialogHelper.bottomDialog.dismiss();
            }
        });
        final LinearLayout resumesList = dialogView.findViewById(R.id.jianli);
        final ArrayList<ResumeBean> resumes = loader.fromJson(resumesJson.toString(), new TypeToken<ArrayList<ResumeBean>>() {
            }.getType());
        int j = 0;
        while (j < resumesJson.length()) {
            View resumeItem = View.inflate(this, R.layout.item_check_resume, null);
            TextView resumeName = resumeItem.findViewById(R.id.name);
            final TextView resumeSize = resumeItem.findViewById(R.id.size);
            TextView resumeTime = resumeItem.findViewById(R.id.date);
            LinearLayout resumeBox = resumeItem.findViewById(R.id.ll_resume);
            resumeName.setText(resumes.get(j).resume_name);
            resumeSize.setText(resumes.get(j).size);
            // create_time is in seconds and is multiplied by 1000L into a long, so 90 becomes
            // 90000 ms before formatting and large values do not overflow int.
            resumeTime.setText(dateFormat.format(new Date(resumes.get(j).create_time * 1000L)) + "上传");
            // A per-row copy of j is captured so that each row's click reads its own resume.
            int idx = j;
            resumeBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedResumeId = resumes.get(idx).id;
                    if (pendingAction == -1) {
                        ((ChatPresenter) presenter).request(paramBuilder.buildResumeMessageParams("1", recruiterIdStr, jobSeekerIdStr, "0", String.valueOf(selectedResumeId)), "api/v1/chat/information");
                    } else if (pendingAction == 1) {
                        ((ChatPresenter) presenter).request(paramBuilder.buildResumeReplyParams("1", recruiterIdStr, jobSeekerIdStr, "0", String.valueOf(selectedResumeId), "1", String.valueOf(pendingValue)), "api/v1/chat/information");
                        pendingAction = -1;
                        pendingValue = 0;
                    }
                    // The sheet is dismissed after any pick, even when pendingAction holds a value
                    // that sends nothing.
                    BottomDialogHelper.bottomDialog.dismiss();
                }
            });
            resumesList.addView(resumeItem);
            j++;
        }
        BottomDialogHelper.showBottomDialog(this, dialogView);

    }

    /**
     * userType 0 fills the list with phrases; any other value shows only the add and manage rows.
     * Both rows start screens with request code 1, and onActivityResult requests the phrases again
     * when result code 1 comes back.
     */
    public void showUsefulDialog(JSONArray usefulPhrasesJson, int userType) {
        LinearLayout usefulList;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.check_useful, null);
        dialogView.findViewById(R.id.ll_add).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent newPhraseIntent = new Intent(ChatActivity.this, NewUsefulActivity.class);
                newPhraseIntent.putExtra("identity", "0");
                startActivityForResult(newPhraseIntent, 1);
                BottomDialogHelper.bottomDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.ll_manage).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent manageIntent = new Intent(ChatActivity.this, ManageUsefulActivity.class);
                manageIntent.putExtra("identity", "0");
                startActivityForResult(manageIntent, 1);
                BottomDialogHelper.bottomDialog.dismiss();
            }
        });
        if (userType == 0) {
            usefulList = dialogView.findViewById(R.id.ll_useful);
            // Phrases are parsed as ResumeBean objects, and only their content field is read.
            final ArrayList<ResumeBean> phrases = loader.fromJson(usefulPhrasesJson.toString(), new TypeToken<ArrayList<ResumeBean>>() {
            }.getType());
            for (int i = 0; i < usefulPhrasesJson.length(); i++) {
                View phraseItem = View.inflate(this, R.layout.item_useful, null);
                TextView phraseText = phraseItem.findViewById(R.id.content);
                LinearLayout phraseBox = phraseItem.findViewById(R.id.ll_resume);
                phraseText.setText(phrases.get(i).content);
                int idx = i;
                phraseBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String phrase = phrases.get(idx).content;
                        // Picking a phrase only fills the input box; sending still needs the send
                        // button.
                        inputEdit.setText(phrase);
                        BottomDialogHelper.bottomDialog.dismiss();
                    }
                });
                usefulList.addView(phraseItem);
            }
        }
        BottomDialogHelper.showBottomDialog(this, dialogView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chooser result 345: a cancelled pick, missing data or a path that cannot be resolved
        // ends quietly, without a message.
        if (requestCode == 345) {
            if(data == null || resultCode != Activity.RESULT_OK)
                return;
            if (data.getData() == null) {
                return;
            }
            final Uri uri = data.getData();
            final String filePath = FilePathUtils.getPath(MyApplication.instance, uri);
            if (filePath == null) {
                return;
            }
            // The extension is compared with equals against a fixed lowercase list, so the check
            // is case-sensitive on whatever getFileExtension returns. For example, "pdf" is
            // uploaded, while "txt" shows a toast for 1000 ms.
            String fileExtension = ((ChatCallBack) model).getFileExtension(filePath);
            if(fileExtension.equals("jpg") ||
                    fileExtension.equals("jpeg")||
                    fileExtension.equals("doc")||
                    fileExtension.equals("docx")||
                    fileExtension.equals("pdf")||
                    fileExtension.equals("png")) {
                ((ChatPresenter) presenter).uploadFile(filePath);
            } else {
                ToastUtil.showToastForDuration(MyApplication.instance,"请上传格式正确的简历", 1000);
            }
        } else if (requestCode == 10 && resultCode == 10) {
            // the conversation was deleted in its settings
            setResult(200);
            finish();
        } else if (requestCode == 1 && resultCode == 1) {
            // Request code 1 with result code 1 comes from the add or manage phrase screens. The
            // open sheet is dismissed and the phrases are requested again with an empty map.
            BottomDialogHelper.bottomDialog.dismiss();
            HashMap<String, String> map = new HashMap<>();
            ((ChatPresenter) presenter).request(map, "api/v1/commonphrases/select_commonphrases");
        }
    }

    public void openFileChooser() {
        // EXTRA_MIME_TYPES does not exist below API 19, so there the chooser offers every file
        // type and the extension check in onActivityResult is the only filter. From 19 on, the
        // listed MIME types cover the same set as that check.
        if (Build.VERSION.SDK_INT < 19) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("*/*"), 345);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                    "image/jpeg",
                    "application/pdf",
                    "image/png",
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            });
            startActivityForResult(intent,345);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        // Both storage permissions are read from their current state rather than from
        // grantResults. Only request code 100 is handled: it opens the chooser or shows a long
        // toast.
        boolean sdCardReadPermission =
                ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean sdCardWritePermission =
                ContextCompat.checkSelfPermission(MyApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if(requestCode == 100) {
            if (sdCardReadPermission && sdCardWritePermission) {
                openFileChooser();
            } else {
                Toast.makeText(MyApplication.instance, "打开文件管理需设置必要权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same history request as in loadData, but without the check that recruiterId is not 0.
     */
    public void requestChatHistory() {
        ((ChatPresenter) presenter).loadChatDetails(recruiterId, this.jobSeekerIdStr);
    }

    /**
     * Requests the chat header for this recruiter and job seeker pair. onMessageReceived also
     * calls it once, for the first matching pid 0 message.
     */
    public void loadChatInfo() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("recruiter_id", recruiterIdStr);
        map.put("job_seeker_id", this.jobSeekerIdStr);
        ((ChatPresenter) presenter).request(map, "api/v1/chat/show");
    }

    /**
     * flag 0 greys out and disables the named button, and any other flag restores the dark colour
     * and enables it. An unknown type changes nothing, and onMessageReceived always passes flag 1.
     */
    public void updateContactButtons(String type, int flag) {
        if (type.equals("")) return;
        switch (type) {
            case "q_phone":
                if (flag == 0) {
                    this.phoneView.setTextColor(this.getResources().getColorStateList(R.color.colorGrey));
                    this.phoneView.setEnabled(false);
                } else {
                    this.phoneView.setTextColor(this.getResources().getColorStateList(R.color.colorBlackfont));
                    this.phoneView.setEnabled(true);
                }
                break;
            case "q_wx":
                if (flag == 0) {
                    this.wxView.setTextColor(this.getResources().getColorStateList(R.color.colorGrey));
                    this.wxView.setEnabled(false);
                } else {
                    this.wxView.setTextColor(this.getResources().getColorStateList(R.color.colorBlackfont));
                    this.wxView.setEnabled(true);
                }
                break;
            case "q_resume":
                if (flag == 0) {
                    this.resumeView.setTextColor(this.getResources().getColorStateList(R.color.colorGrey));
                    this.resumeView.setEnabled(false);
                } else {
                    this.resumeView.setTextColor(this.getResources().getColorStateList(R.color.colorBlackfont));
                    this.resumeView.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return  R.layout.activity_chat;
    }
}
