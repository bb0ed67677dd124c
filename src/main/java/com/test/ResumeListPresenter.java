/*
 * Drives the attachment-resume list in Myresumefragment2: it rebuilds one row per resume from the
 * select_resume response, lets each row open or download its file, and handles upload and delete
 * results. Requests are sent through the fragment's presenter cast to ResumeUploadPresenter, while
 * responses arrive here. Uploading runs in order: the appuploadresume response stores ossUrl and
 * shows a confirm dialog, confirming sends upload_resume, and a success there requests
 * select_resume again so the list is redrawn. Deleting sends del_resume, whose success makes the
 * fragment refresh its data.
 */
package com.test;

import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.ResumeBean;
import com.caltador.yuecai.ui.fragment.Myresumefragment2;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownInfo;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownloadProgressListener;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.fileTypes.OtherFilesUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

public class ResumeListPresenter extends BaseModel<Myresumefragment2> {
    /**
     * Formats each row's upload time as year.month.day hour:minute.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    /**
     * Storage URL returned by the file-upload step; it is read when the user confirms the upload,
     * so the appuploadresume response must set it first.
     */
    private String ossUrl;

    public ResumeListPresenter(Myresumefragment2 activity) {
        super(activity);
    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean response) throws JSONException {
        if ("api/v1/annexresume/select_resume".equals(apiPath)) {
            // Rows are redrawn only for cscode 0; parse errors are printed and the current rows
            // stay.
            if (response.cscode == 0) {
                try {
                    showResumes(new JSONArray(jsonUtils.toJson(response.data)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("api/v1/file/appuploadresume".equals(apiPath)) {
            try {
                // The loading dialog is dismissed before parsing, so it closes even if the data
                // cannot be read.
                activityRef.get().loadingDialog.dismiss();
                JSONObject jsonObject = new JSONObject(jsonUtils.toJson(response.data));
                ossUrl = jsonObject.optString("oss_url");
                showUploadConfirm();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("api/v1/annexresume/upload_resume".equals(apiPath)) {
            if (response.cscode == 0) {
                ToastUtil.showToastForDuration(MyApplication.instance, "简历上传成功", 1000);
                // An empty parameter map reloads the whole list, which reaches showResumes through
                // the select_resume branch above.
                HashMap<String, String> params = new HashMap<>();
                ((ResumeUploadPresenter) activityRef.get().presenter).request(params, "api/v1/annexresume/select_resume");
            } else {
                ToastUtil.showToastForDuration(MyApplication.instance, "最多只能上传三份简历", 1000);
            }
        } else if ("api/v1/annexresume/del_resume".equals(apiPath)) {
            // A failed delete code gives no feedback; only cscode 0 toasts and refreshes.
            if (response.cscode == 0) {
            ToastUtil.showToastForDuration(MyApplication.instance, "简历删除成功", 1000);


//刷新列表
            activityRef.get().refreshData();
            }

        }
    }

    @Override
    public void onError(Throwable e, int type, String apiPath) {
        // Each failing request reports its message: the list load in a tip dialog, the others as
        // one-second toasts, and the file upload also closes its loading dialog.
        if ("api/v1/annexresume/select_resume".equals(apiPath)) {
            TipDialogHelper.showTipDialog(activityRef.get().getActivity(), e.getMessage());
        } else if ("api/v1/file/appuploadresume".equals(apiPath)) {
            activityRef.get().loadingDialog.dismiss();
            ToastUtil.showToastForDuration(activityRef.get().getActivity(), e.getMessage(), 1000);
        } else if ("api/v1/annexresume/upload_resume".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get().getActivity(), e.getMessage(), 1000);
        } else if ("api/v1/annexresume/del_resume".equals(apiPath)) {
            ToastUtil.showToastForDuration(activityRef.get().getActivity(), e.getMessage(), 1000);
        }
    }

    @Override
    public void release() {

    }

    /**
     * Replaces all rows in resumeContainer with one inflated item per resume, so calling it again
     * never duplicates rows. The array is decoded twice: into ResumeBean objects via the Gson
     * TypeToken for field access, and kept as a JSONArray only for its length. That length matches
     * the list because both come from the same text.
     */
    public void showResumes(JSONArray jsonArray) {
        Type type = new TypeToken<ArrayList<ResumeBean>>() {
        }.getType();
        ArrayList<ResumeBean> resumes = jsonUtils.fromJson(jsonArray.toString(), type);
        activityRef.get().resumeContainer.removeAllViews();
        for (int i = 0; i < jsonArray.length(); i++) {

            View resumeView = View.inflate(activityRef.get().getActivity(), R.layout.item_view_resumes, null);

            TextView name = resumeView.findViewById(R.id.name);
            TextView size = resumeView.findViewById(R.id.size);
            TextView date = resumeView.findViewById(R.id.date);

            LinearLayout resumeLl = resumeView.findViewById(R.id.ll_resume);
            // Captured as a final copy so the click listeners below read the bean for this row,
            // not the loop counter.
            final int position = i;
            resumeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = resumes.get(position).url;
                    String filename = getFileName(url);
                    String type = getFileExtension(url);
                    // The extension maps to a DownInfo file type: jpg, gif and jpeg share
                    // JPG_FILE, while anything unlisted, e.g. txt, keeps 0.
                    int FILETYPE = 0;
                    if (type.equals("jpg") || type.equals("gif") || type.equals("jpeg")) {
                        FILETYPE = DownInfo.JPG_FILE;
                    } else if (type.equals("doc")) {
                        FILETYPE = DownInfo.DOC_FILE;
                    } else if (type.equals("docx")) {
                        FILETYPE = DownInfo.DOCX_FILE;
                    } else if (type.equals("pdf")) {
                        FILETYPE = DownInfo.PDF_FILE;
                    } else if (type.equals("png")) {
                        FILETYPE = DownInfo.PNG_FILE;
                    }
                    // The local copy lives under talentHub in external storage; for a URL ending
                    // in /files/cv.pdf the file is talentHub/cv.pdf.
                    String savePath = Environment.getExternalStorageDirectory() + "/talentHub/" + filename + "." + type;
                    DownInfo downInfo = DownInfo.getInstance(url, FILETYPE);
                    File file = new File(savePath);
                    // The stored file is opened directly only when it exists, a DownInfo record
                    // exists for this URL and type, and its recorded total length equals the
                    // file's byte size; otherwise the file is downloaded again.
                    if (file.exists() && downInfo != null && downInfo.getCountLength() == file.length()) {
                        OtherFilesUtils.openFile(file);
                    } else {
                        final int FILETYPE_ = FILETYPE;
                        ((ResumeUploadPresenter) activityRef.get().presenter).download(url, filename,
                                new DownloadProgressListener() {
                                    @Override
                                    public void onProgress(long bytesRead, long contentLength, boolean done, DownInfo downInfo) {
                                        // Computed in floating point to avoid integer division,
                                        // e.g. 512 of 2048 bytes gives 25; the value is only
                                        // logged.
                                        int percent = (int) (bytesRead * 1.0 / contentLength * 100);
                                        Log.i("haha", "当前进度：" + percent);
                                        if (done) {
                                            // Once the download is done, the file is copied from
                                            // the downloader's save path to savePath and opened.
                                            OtherFilesUtils.copyFileAndOpen(downInfo.getSavePath(), savePath, true);
                                        }
                                    }
                                }, FILETYPE_);
                    }
                }
            });
            // The settings button opens a bottom sheet offering download, delete, replace and
            // cancel; every action dismisses the shared BottomDialogHelper.bottomDialog.
            LinearLayout setLayout = resumeView.findViewById(R.id.ll_set);
            setLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View dialogView = LayoutInflater.from(activityRef.get().getActivity()).inflate(R.layout.operate_resume, null);
                    TextView download = dialogView.findViewById(R.id.download);
                    TextView delete = dialogView.findViewById(R.id.delete);
                    TextView replace = dialogView.findViewById(R.id.replace);
                    TextView cancel = dialogView.findViewById(R.id.cancel);

                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same open-or-download logic as tapping the row, without progress
                            // logging.
                            BottomDialogHelper.bottomDialog.dismiss();
                            String url = resumes.get(position).url;
                            String type = getFileExtension(url);
                            int FILETYPE = 0;
                            if (type.equals("jpg") || type.equals("gif") || type.equals("jpeg")) {
                                FILETYPE = DownInfo.JPG_FILE;
                            } else if (type.equals("doc")) {
                                FILETYPE = DownInfo.DOC_FILE;
                            } else if (type.equals("docx")) {
                                FILETYPE = DownInfo.DOCX_FILE;
                            } else if (type.equals("pdf")) {
                                FILETYPE = DownInfo.PDF_FILE;
                            } else if (type.equals("png")) {
                                FILETYPE = DownInfo.PNG_FILE;
                            }
                            String filename = getFileName(url);
                            String savePath = Environment.getExternalStorageDirectory() + "/talentHub/" + filename + "." + type;
                            DownInfo downInfo = DownInfo.getInstance(url, FILETYPE);
                            File file = new File(savePath);
                            if (file.exists() && downInfo != null && downInfo.getCountLength() == file.length()) {
                                OtherFilesUtils.openFile(file);
                            } else {
                                final int FILETYPE_ = FILETYPE;
                                ((ResumeUploadPresenter) activityRef.get().presenter).download(url, filename,
                                        new DownloadProgressListener() {
                                            @Override
                                            public void onProgress(long bytesRead, long contentLength, boolean done, DownInfo downInfo) {
                                                if (done) {
                                                    OtherFilesUtils.copyFileAndOpen(downInfo.getSavePath(), savePath, true);
                                                }
                                            }
                                        }, FILETYPE_);
                            }
                        }
                    });

                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> params = new HashMap<>();
                            // Only the resume id is sent; the row disappears once the del_resume
                            // success triggers the fragment's refresh.
                            params.put("id", String.valueOf(resumes.get(position).id));
                            ((ResumeUploadPresenter) activityRef.get().presenter).request(params, "api/v1/annexresume/del_resume");
                            BottomDialogHelper.bottomDialog.dismiss();

                        }
                    });
                    // Delegates to the upload presenter's checkStoragePermissionAndOpen; the row
                    // itself is not changed here.
                    replace.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ResumeUploadPresenter) activityRef.get().presenter).checkStoragePermissionAndOpen();
                            BottomDialogHelper.bottomDialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BottomDialogHelper.bottomDialog.dismiss();
                        }
                    });
                    BottomDialogHelper.showBottomDialog(activityRef.get().getActivity(), dialogView);
                }
            });

            name.setText(resumes.get(i).resume_name);
            size.setText(resumes.get(i).size);
            // create_time is in seconds; multiplying by the long 1000L gives milliseconds in long
            // arithmetic, so 2,000,000,000 becomes 2,000,000,000,000 without int overflow.
            date.setText(dateFormat.format(new Date(resumes.get(i).create_time * 1000L)) + "上传");
            activityRef.get().resumeContainer.addView(resumeView);
        }

    }

    /**
     * Asks the user to confirm the file just uploaded; the dialog reports the clicked view id to
     * onUploadDialogChoice.
     */
    public void showUploadConfirm() {
        UsualDialog dialog = new UsualDialog(activityRef.get().getActivity(), "温馨提示", "确认上传该简历", "确定", "取消", false);
        dialog.setClickListener(choice -> {
            onUploadDialogChoice(dialog, choice);
        });
        dialog.show();
    }

    /**
     * choice is a view id: tv_out only closes the dialog, tv_enter registers the resume, and other
     * ids are ignored. The registration sends ossUrl, the upload presenter's fileSize with a KB
     * suffix (e.g. 120 becomes 120KB), and its fileName as resume_name.
     */
    private void onUploadDialogChoice(UsualDialog dialog, int choice) {
        switch (choice) {
            case R.id.tv_out:

                dialog.dismiss();
                break;

            case R.id.tv_enter:

                dialog.dismiss();
                String size = ((ResumeUploadPresenter) activityRef.get().presenter).fileSize + "KB";
                HashMap<String, String> params = new HashMap<>();
                params.put("url", ossUrl);
                params.put("size", size);
                params.put("resume_name", ((ResumeUploadPresenter) activityRef.get().presenter).fileName);
                ((ResumeUploadPresenter) activityRef.get().presenter).request(params, "api/v1/annexresume/upload_resume");
                break;
        }
    }

    /**
     * 获取文件的扩展名
     */
    public String getFileExtension(String filepath) {
        // Takes the text after the last dot, e.g. a/b/cv.pdf gives pdf. For null, empty or dotless
        // input, or input ending in a dot, the argument is returned unchanged.
        if (filepath != null && filepath.length() > 0) {
            int i = filepath.lastIndexOf('.');

            if (i > -1 && i < filepath.length() - 1) {
                return filepath.substring(i + 1);
            }
        }
        return filepath;
    }

    /**
     * Returns the text between the last slash and the last dot, e.g. a/b/cv.pdf gives cv; if
     * either is missing it returns null.
     */
    public String getFileName(String url) {
        int i = url.lastIndexOf("/");
        int j = url.lastIndexOf(".");
        if (i == -1 || j == -1) return null;
        return url.substring(i + 1, j);
    }
}
