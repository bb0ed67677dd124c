/*
 * Handles the two responses that LookOneFragment's requests produce: refreshing the checked-out
 * list and fetching a resume file for download. For the list, it stops the refresh and load-more
 * indicators and hands the response JSON to the fragment. For a resume with cscode 0, it derives a
 * DownInfo file type from the URL's extension and builds a local path under external storage. It
 * then opens the file if a complete copy is already there, or starts a download through the
 * fragment's presenter and copies and opens the file when it finishes. Codes -3 and -5 show a
 * toast, and any other code shows a purchase dialog that can lead to ComboActivity.
 */
package com.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.ComboActivity;
import com.caltador.yuecai.ui.fragment.LookOneFragment;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownInfo;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownloadProgressListener;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.fileTypes.OtherFilesUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadPresenter extends BaseModel<LookOneFragment> {

    public DownloadPresenter(LookOneFragment view) {
        super(view);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(String url, BaseCallBackBean baseCallBackBean) {
        try {
            // The bean is turned back into JSON through jsonUtils, and the whole object goes to
            // handleListResponse, not just its data.
            if ("api/v1/elitelist/checkedout_list".equals(url)) {
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().loadListener.releaseAndAnimate();
                JSONObject jsonObject = new JSONObject(jsonUtils.toJson(baseCallBackBean));
                activityRef.get().handleListResponse(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is a separate if and not an else, and it sits outside the try above, so a
        // JSONException thrown while parsing the list response cannot skip this check.
        if("api/v1/elitelist/download_resume".equals(url)){
            if (baseCallBackBean.cscode == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonUtils.toJson(baseCallBackBean.data));
                    String path = jsonObject.optString("url");
                    // The type stays 0 for any extension not matched below, for example "xls", and
                    // 0 is then passed unchanged to DownInfo.getInstance and to download.
                    int type = 0;
                    LookOneFragment lookOneFragment = activityRef.get();
                    String fileExtension = LookOneFragment.getFileExtension(path);
                    // Extensions are matched with exact equals on whatever getFileExtension
                    // returns, and gif and jpeg share JPG_FILE with jpg.
                    if(fileExtension.equals("jpg")||fileExtension.equals("gif")||fileExtension.equals("jpeg")){
                        type = DownInfo.JPG_FILE;
                    }else if(fileExtension.equals("doc")){
                        type = DownInfo.DOC_FILE;
                    }else if(fileExtension.equals("docx")){
                        type = DownInfo.DOCX_FILE;
                    }else if(fileExtension.equals("pdf")){
                        type = DownInfo.PDF_FILE;
                    }else if(fileExtension.equals("png")){
                        type = DownInfo.PNG_FILE;
                    }
                    String fileName = FileNameUtils.getFileName(path);
                    String filePath = Environment.getExternalStorageDirectory() + "/yuecaiZhaopin/";
                    // If getFileName returns "cv" and the extension is "pdf", the result is
                    // "<external storage>/yuecaiZhaopin/cv.pdf", and the fetched copy is placed at
                    // this same path.
                    final String localPath = filePath + fileName+"."+fileExtension;

                    DownInfo downInfoByID = DownInfo.getInstance(path, type);
                    File file = new File(localPath);
                    // A local file is reused only when three things hold: it exists, a DownInfo
                    // record exists for this url and type, and that record's total length equals
                    // the file size. A partial file of 100 bytes against a recorded 2048 goes to
                    // the download branch.
                    if(file.exists()&&downInfoByID!=null&&(downInfoByID.getCountLength()==file.length())){
                        OtherFilesUtils.openFile(file);

                    }else {
                        final int finalType = type;
                        activityRef.get().presenter.download(path, fileName, new DownloadProgressListener() {
                            @Override
                            public void onProgress(long currentBytes, long totalBytes, boolean done, DownInfo downInfo) {
                                double current = currentBytes;
                                double total = totalBytes;
                                // For example, 512 of 2048 bytes gives 25.0, and the value is only
                                // logged. When totalBytes is 0, the double division gives NaN or
                                // Infinity instead of throwing.
                                Double percent = new Double(current * 1.0 / total * 100.0);
                                Log.i("haha", "当前进度："+percent.intValue());
                                // When the download is done, the file is copied from the DownInfo
                                // save path to localPath and opened. This makes the existence and
                                // length check above pass on the next request for the same URL.
                                if(done){
                                    OtherFilesUtils.getDownloadSucList();
                                    OtherFilesUtils.copyFileAndOpen(downInfo.getSavePath(),localPath,true);
                                }
                            }
                        },finalType);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(baseCallBackBean.cscode == -3 || baseCallBackBean.cscode == -5){
                ToastUtil.showToastForDuration(MyApplication.instance,baseCallBackBean.msg,1500);
            }else {
                showWarningDialog(activityRef.get().getActivity(),baseCallBackBean.msg);
            }

        }
    }

    @Override
    public void onError(Throwable ex, int status, String url) {
        if ("api/v1/elitelist/checkedout_list".equals(url)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().loadListener.releaseAndAnimate();
            ToastUtil.showToastForDuration(MyApplication.instance,ex.getMessage(),1500);
        }
        if("api/v1/elitelist/download_resume".equals(url)){
            ToastUtil.showToastForDuration(activityRef.get().getContext(),ex.getMessage(),1500);
        }
    }

    /**
     * Builds the dialog with a title, the server message and two buttons, and sends every click to
     * onWarningDialogClick.
     */
    public  void showWarningDialog(Activity context, String msg) {
        final UsualDialog usualDialog = new UsualDialog(context, "温馨提示", msg, "去购买", "取消", false);
        usualDialog.setClickListener(id -> onWarningDialogClick(usualDialog, id));
        usualDialog.show();
    }

    /**
     * tv_out only closes the dialog, while tv_enter closes it and opens ComboActivity from the
     * fragment. Any other id leaves the dialog open.
     */
    private  void onWarningDialogClick(UsualDialog usualDialog,int id) {
        switch (id) {
            case R.id.tv_out:
                usualDialog.dismiss();
                break;
            case R.id.tv_enter:
                usualDialog.dismiss();
                Intent intent = new Intent(MyApplication.instance, ComboActivity.class);
                activityRef.get().startActivity(intent);
                break;
        }
    }


}
