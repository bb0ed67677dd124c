/*
 * Serves LookTwoFragment for two requests: the checked-out elite list and the resume download.
 * Both success and error of the list request stop the refresh spinner and release the load
 * listener, and on success the parsed response goes to handleListResponse. For a download, the
 * response URL's extension picks a DownInfo type. A complete local copy is opened at once;
 * otherwise the fragment's presenter downloads the file, and the progress listener copies it to
 * the save path and opens it when done. Non-zero codes show a toast for -3 and -5, or else a
 * dialog whose confirm button opens ComboActivity.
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
import com.caltador.yuecai.ui.fragment.LookTwoFragment;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownInfo;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownloadProgressListener;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.fileTypes.OtherFilesUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ElitePageCallback extends BaseModel<LookTwoFragment>{

    public ElitePageCallback(LookTwoFragment fragment) {
        super(fragment);
    }

    @Override
    public void onSuccess(String apiCode, BaseCallBackBean bean) {
        try {
            if ("api/v1/elitelist/checkedout_list".equals(apiCode)) {
                // The spinner and the load listener are reset before parsing, so they stop even
                // when the JSON below fails to parse.
                activityRef.get().refreshLayout.setRefreshing(false);
                activityRef.get().loadListener.releaseAndAnimate();
                // The whole bean, not only bean.data, is converted, so handleListResponse receives
                // the full response envelope.
                JSONObject jsonObject = new JSONObject(jsonUtils.toJson(bean));
                activityRef.get().handleListResponse(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This check sits outside the try above, so a JSONException from list handling can't keep
        // it from running.
        if ("api/v1/elitelist/delivery_download_resume".equals(apiCode)) {
            if (bean.cscode == 0) {
                //请求成功
                try {
                    JSONObject jsonObject = new JSONObject(jsonUtils.toJson(bean.data));
                    String url  = jsonObject.optString("url");
                    // type stays 0 for any extension not listed below, for example "txt".
                    int type = 0;
                    LookTwoFragment fragment = activityRef.get();
                    String fileExtension = fragment.getFileExtension(url);
                    // jpg, gif and jpeg all map to JPG_FILE, while png has its own type.
                    if (fileExtension.equals("jpg") || fileExtension.equals("gif") || fileExtension.equals("jpeg")) {
                        type = DownInfo.JPG_FILE;
                    } else if (fileExtension.equals("doc")) {
                        type = DownInfo.DOC_FILE;
                    } else if (fileExtension.equals("docx")) {
                        type = DownInfo.DOCX_FILE;
                    } else if (fileExtension.equals("pdf")) {
                        type = DownInfo.PDF_FILE;
                    } else if (fileExtension.equals("png")) {
                        type = DownInfo.PNG_FILE;
                    }
                    final String nameFromUrl = FileNameUtils.getFileName(url);
                    // For example, nameFromUrl "cv" and fileExtension "pdf" give "cv.pdf" in the
                    // yuecaiZhaopin folder on external storage.
                    final String name = nameFromUrl + "." + fileExtension;
                    final String savePath = Environment.getExternalStorageDirectory() + "/" + "yuecaiZhaopin" + "/" + name;
                    // The recorded total length of this DownInfo is compared with the local file
                    // size below, so a partly written file is fetched again.
                    DownInfo down = DownInfo.getInstance(url, type);
                    File file = new File(savePath);
                    // Open the local copy if it is already fully downloaded
                    if (file.exists()
                            && down != null
                            && down.getCountLength() == file.length() ) {
                        // An existing file whose length matches the recorded total is opened
                        // without any network request.
                        OtherFilesUtils.openFile(file);
                    } else {
                        ((LookTwoPullPresenter) activityRef.get().presenter).download(url, nameFromUrl, new DownloadProgressListener() {
                            @Override
                            public void onProgress(long readLength, long countLength, boolean done, DownInfo downInfo) {
                                // For example, 512 of 2048 bytes gives 0.25 * 100 = 25; with
                                // countLength 0 the double division gives Infinity or NaN, which
                                // the int cast turns into Integer.MAX_VALUE or 0. The value is
                                // only logged.
                                int progress = (int) ((1.0 * readLength / countLength) * 100);
                                Log.i("haha", "当前进度：" + progress);
                                if (done) {
                                    String saveUrl = downInfo.getSavePath();
                                    OtherFilesUtils.getDownloadSucList();
                                    // The downloaded file is copied from the downloader's save
                                    // path to savePath, which is where the existence and length
                                    // check above looks on the next request.
                                    OtherFilesUtils.copyFileAndOpen(saveUrl, savePath, true);
                                }
                            }

                        }, type);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (bean.cscode == -3 || bean.cscode == -5) {
                // -3 and -5 get a 1.5-second toast with the server message; every other non-zero
                // code gets the purchase dialog.
                ToastUtil.showToastForDuration(MyApplication.instance, bean.msg, 1500);
            } else {
                // The dialog needs an Activity, so the fragment's host activity is passed.
                showTipDialog(activityRef.get().getActivity(), bean.msg);
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Throwable e, int errCode, String apiCode) {
        // A failed list request still stops the spinner and the load listener, so the list can be
        // refreshed again.
        if ("api/v1/elitelist/checkedout_list".equals(apiCode)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().loadListener.releaseAndAnimate();
            ToastUtil.showToastForDuration(MyApplication.instance, e.getMessage(), 1500);
        }
        if ("api/v1/elitelist/delivery_download_resume".equals(apiCode)) {
            // Download failures show the message with the fragment's context instead of the
            // application instance.
            ToastUtil.showToastForDuration(activityRef.get().getContext(), e.getMessage(), 1500);
        }
    }

    /**
     * Shows a non-cancellable-looking prompt with the server message, a confirm button labelled
     * "去购买" and a cancel button labelled "取消"; clicks go to onTipDialogClick.
     */
    public void showTipDialog(Activity activity, String msg) {
        String title = "温馨提示";
        String enterText = "去购买";
        String outText = "取消";
        final UsualDialog dialog = new UsualDialog(activity, title, msg, enterText, outText, false);
        dialog.setClickListener((viewId) -> {onTipDialogClick(dialog, viewId);});
        dialog.show();
    }

    private void onTipDialogClick(UsualDialog dialog, int viewId) {
        // tv_enter closes the dialog and starts ComboActivity from the fragment, tv_out only
        // closes it, and any other view id is ignored.
        switch (viewId) {
            case R.id.tv_enter:
                dialog.dismiss();
                Intent intent = new Intent(MyApplication.instance, ComboActivity.class);
                activityRef.get().startActivity(intent);
                break;
            case R.id.tv_out:
                dialog.dismiss();
                break;
        }
    }
}
