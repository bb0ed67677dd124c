/*
 * Drives the interview detail screen from four requests: system time, interview details, résumé
 * download and an interview operation. System time and details can arrive in either order. The
 * last details response is therefore kept and rendered again once currentTime is known, because
 * the action button depends on comparing the two times. A résumé is opened directly when a
 * complete local copy exists; otherwise it is downloaded through the activity's presenter, then
 * copied and opened. A successful operation returns result code 100 and closes the screen.
 */
package com.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.ComboActivity;
import com.caltador.yuecai.ui.activity.InterviewDetailActivity;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownInfo;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownloadProgressListener;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.fileTypes.OtherFilesUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 面试详情回调
 */
public class InterviewDetailCallback extends BaseModel<InterviewDetailActivity> {
    /**
     * Filled by the system_config response; details that arrive before it are shown again once it
     * is there.
     */
    public long currentTime;//系统时间
    /**
     * The last details response, replayed by the system_config branch; null until z_details
     * succeeds.
     */
    private BaseCallBackBean details;
    /**
     * Read from interview_time, which showDetail multiplies by 1000 to build a Date, so it is in
     * seconds; it is compared with currentTime directly.
     */
    public long interviewTime;//面试时间
    public int interviewState;//面试状态
    public String interviewId;//面试id
    public String jobIntensionId;//求职意向id
    public String recruiterId;//招聘者id
    public String jobSeekerId;//求职者id
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public InterviewDetailCallback(InterviewDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiName, BaseCallBackBean t) {
        // Dismissed before the API name is checked, so this runs for every response, including
        // ones this class does not otherwise handle.
        activityRef.get().loadingDialog.dismiss();

        //获取系统时间
        if ("api/v1/login/system_config".equals(apiName)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonUtils.toJson(t.data));
                // Falls back to 0 when the field is absent, and with 0 every interview counts as
                // still in the future.
                currentTime = jsonObject.optLong("system_current_time", 0);
                // Re-renders details that arrived before the time, so the button reflects the real
                // clock.
                if (details != null) showDetail(details);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //面试详情
        if ("api/v1/interview/z_details".equals(apiName)) {
            details = t;
            showDetail(t);
            activityRef.get().contentLayout.setVisibility(View.VISIBLE);
        }

        //下载简历
        if ("api/v1/elitelist/download_resume".equals(apiName)) {
            if (t.cscode == 0) {
                try {
                    String decode = jsonUtils.toJson(t.data);
                    JSONObject object = new JSONObject(decode);
                    String dlLink = object.optString("url");
                    // Stays 0 for any extension other than jpg, gif, jpeg, doc, docx, pdf or png.
                    int fileCode = 0;
                    String filePathSuffix = "";
                    String ext = getFileExtension(dlLink);
                    if (ext.equals("jpg") || ext.equals("gif") || ext.equals("jpeg")) {
                        fileCode = DownInfo.JPG_FILE;
                    } else if (ext.equals("doc")) {
                        fileCode = DownInfo.DOC_FILE;
                    } else if (ext.equals("docx")) {
                        fileCode = DownInfo.DOCX_FILE;
                    } else if (ext.equals("pdf")) {
                        fileCode = DownInfo.PDF_FILE;
                    } else if (ext.equals("png")) {
                        fileCode = DownInfo.PNG_FILE;
                    }
                    String filename = FileNameUtils.getFileName(dlLink);
                    filePathSuffix = Environment.getExternalStorageDirectory() + "/yuecaiZhaopin/" + filename + "." + ext;

                    DownInfo downInfo = DownInfo.getInstance(dlLink, fileCode);
                    File file1 = new File(filePathSuffix);
                    // Opens the existing file only when DownInfo knows this link and its recorded
                    // total length equals the file's size. A partial or unknown file is downloaded
                    // again.
                    if (file1.exists() && downInfo != null && downInfo.getCountLength() == file1.length()) {
                        OtherFilesUtils.openFile(file1);
                    } else {
                        InterviewDetailPresenter presenter = (InterviewDetailPresenter) activityRef.get().presenter;
                        // filePathSuffix is assigned twice and so is not effectively final; this
                        // copy lets the anonymous listener capture it.
                        String finalFilePathSuffix = filePathSuffix;
                        presenter.download(dlLink, filename, new DownloadProgressListener() {
                            @Override
                            public void onProgress(long currentReadLength, long totalLength, boolean done, DownInfo downInfo) {
                                Log.i("haha", "当前进度：" + (int) ((currentReadLength * 1.0 / totalLength) * 100));
                                // Only on completion is the downloaded file copied from its save
                                // path to the target path and opened.
                                if (done) {
                                    OtherFilesUtils.getDownloadSucList(); //文件下载完毕
                                    OtherFilesUtils.copyFileAndOpen(downInfo.getSavePath(), finalFilePathSuffix, true);
                                }
                            }
                        }, fileCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (t.cscode == -2) {
                showPurchaseDialog(activityRef.get(), t.msg);
            } else {
                ToastUtil.showToastForDuration(MyApplication.instance, t.msg, 1500);
            }
        }

        //操作
        if ("api/v1/interview/operationinterview".equals(apiName)) {
            if (t.cscode == 0) {
                ToastUtil.showToastForDuration(MyApplication.instance, t.msg, 1500);
                Intent intent = new Intent();
                // Result code 100 tells the caller the operation succeeded before this screen
                // closes.
                activityRef.get().setResult(100, intent);
                activityRef.get().finish();
            } else {
                ToastUtil.showToastForDuration(MyApplication.instance, t.msg, 1500);
            }
        }

    }

    /**
     * @Description: 面试详情
     */
    public void showDetail(BaseCallBackBean t) {
        try {
            JSONObject jsonObject = new JSONObject(jsonUtils.toJson(t.data));
            interviewState = jsonObject.optInt("state");//状态
            // The ids are read with optInt and turned into strings, so a missing field becomes
            // "0".
            jobIntensionId = String.valueOf(jsonObject.optInt("per_jobintension_id"));//求职意向ID
            recruiterId = String.valueOf(jsonObject.optInt("recruiter_id"));//招聘者id
            String useName = jsonObject.optString("username");//姓名
            interviewId = String.valueOf(jsonObject.optInt("id"));//面试id
            jobSeekerId = String.valueOf(jsonObject.optInt("job_seeker_id"));//求职者id
            activityRef.get().nameView.setText(useName);
            String telephone = jsonObject.optString("phone");
            activityRef.get().phoneView.setText(telephone);
            String job = jsonObject.optString("job_name");
            activityRef.get().jobView.setText(job);
            String time = timeFormat.format(new Date(jsonObject.optLong("interview_time") * 1000L));
            interviewTime = jsonObject.optLong("interview_time", 0);
            // State 1 (pending) shows Cancel only before the interview time. State 2 (agreed)
            // shows Cancel before it and Evaluate at or after it. Example: with currentTime 100
            // and interviewTime 200, state 2 shows Cancel.
            if (interviewState == 1) {
                activityRef.get().stateView.setText("待处理");
                if (currentTime >= interviewTime) {
                    activityRef.get().cancelButton.setVisibility(View.GONE);
                } else {
                    activityRef.get().cancelButton.setVisibility(View.VISIBLE);
                    activityRef.get().cancelButton.setText("取消");
                }
            } else if (interviewState == 2) {
                activityRef.get().stateView.setText("已同意");
                if (currentTime >= interviewTime) {
                    activityRef.get().cancelButton.setVisibility(View.VISIBLE);
                    activityRef.get().cancelButton.setText("评价");
                } else {
                    activityRef.get().cancelButton.setVisibility(View.VISIBLE);
                    activityRef.get().cancelButton.setText("取消");
                }
            } else {
                if (interviewState == 3) {
                    activityRef.get().stateView.setText("已拒绝");
                } else if (interviewState == 4) {
                    String cancelReason = jsonObject.optString("failure_cause");
                    activityRef.get().cancelLayout.setVisibility(View.VISIBLE);
                    activityRef.get().cancelReasonView.setText(cancelReason);
                    activityRef.get().stateView.setText("已取消");
                } else if (interviewState == 5) {
                    activityRef.get().stateView.setText("已超时");
                } else if (interviewState == 0) {
                    activityRef.get().stateView.setText("正常");
                }
                activityRef.get().cancelButton.setVisibility(View.GONE);
            }
            String earnMinMoney;
            String earnMaxMoney;
            earnMaxMoney = jsonObject.optString("max");
            earnMinMoney = jsonObject.optString("min");
            // The maximum is passed before the minimum.
            activityRef.get().moneyView.setText(SalaryFormatter.formatSalary(earnMaxMoney, earnMinMoney));
            activityRef.get().timeView.setText(time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, int cscode, String apiName) {
        activityRef.get().loadingDialog.dismiss();
        // Each of the four requests shows the error message. The details check is separate from
        // the else-if chain, but the names differ, so at most one toast appears.
        if ("api/v1/interview/z_details".equals(apiName)) {
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1500);
        }
        if ("api/v1/interview/operationinterview".equals(apiName)) {
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1500);
        } else if ("api/v1/elitelist/download_resume".equals(apiName)) {
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1500);
        } else if ("api/v1/login/system_config".equals(apiName)) {
            ToastUtil.showToastForDuration(activityRef.get(), throwable.getMessage(), 1500);
        }
    }

    @Override
    public void onStart() {

    }

    //购买提示框
    public void showPurchaseDialog(Activity activity, String msg) {

        UsualDialog purchaseDialog = new UsualDialog(activity, "温馨提示", msg, "去购买", "取消", false);
        purchaseDialog.setClickListener(viewId -> {
            switch (viewId) {
                // tv_out dismisses the dialog and also closes the detail screen. tv_enter opens
                // ComboActivity and leaves this screen open.
                case R.id.tv_out:
                    purchaseDialog.dismiss();
                    activityRef.get().finish();
                    break;
                case R.id.tv_enter:
                    purchaseDialog.dismiss();
                    Intent intent = new Intent(MyApplication.instance, ComboActivity.class);
                    activityRef.get().startActivity(intent);


                    break;
                default:
                    break;
            }
        });
        purchaseDialog.show();
    }

    /**
     * Returns the text after the last dot, such as pdf for a link ending in cv.pdf. With no dot or
     * a trailing dot the input comes back unchanged; an empty string or null also comes back
     * unchanged.
     */
    public static String getFileExtension(String file) {
        if (file != null && file.length() > 0) {
            int i = file.lastIndexOf('.');

            if (i > -1 && i < file.length() - 1) {
                return file.substring(i + 1);
            }
        }
        return file;
    }
}
