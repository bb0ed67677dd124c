/*
 * Drives the elite list fragment, ComPanyFragmentOne, from three paths. A list success may send a
 * userconfig request. That response compares the server's latest version with
 * MyApplication.versionName and can call checkUpdate on the host BottomActivity. The fragment's
 * pageFlag decides whether userconfig is sent again. The list success also fills in the located
 * city unless one was chosen. A resume request opens a saved copy, or downloads the file and then
 * copies and opens it. Some failure codes show a dialog that leads to ComboActivity.
 */
package com.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.ComboActivity;
import com.caltador.yuecai.ui.fragment.ComPanyFragmentOne;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownInfo;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.DownloadProgressListener;
import com.caltador.yuecai.utils.retrofitUtils.downloadpg.fileTypes.OtherFilesUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EliteListPresenter extends BaseModel<ComPanyFragmentOne> {

    public EliteListPresenter(ComPanyFragmentOne view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String path, BaseCallBackBean bean) {
        try {
            if ("api/v1/elitelist/elite_list".equals(path)) {
                // pageFlag 0 makes every list success send userconfig again. Only the userconfig
                // branch below sets it to 1, after finding a newer version.
                if (activityRef.get().pageFlag == 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("latitude", String.valueOf(MyApplication.latitude));
                    map.put("longitude", String.valueOf(MyApplication.longitude));
                    map.put("versionName", MyApplication.versionName);
                    ((ComPanyOnePresenter) activityRef.get().presenter).request(map, "api/v1/userconfig/userconfig");
                }
                // The located city replaces the shown city only while cityChosen is 0, so a city
                // the user picked is kept. A null or empty locatedCity changes nothing.
                if (MyApplication.locatedCity != null && !MyApplication.locatedCity.equals("")) {
                    if (activityRef.get().cityChosen == 0) {
                        activityRef.get().cityName = MyApplication.locatedCity;
                        activityRef.get().cityText.setText(MyApplication.locatedCity);
                    }
                }
                // The first success only calls refreshData and moves pendingIndex to 1. This
                // response is not drawn; only later responses reach onEliteListLoaded.
                if (activityRef.get().pendingIndex == 0) {
                    activityRef.get().refreshData();
                    activityRef.get().pendingIndex = 1;
                } else {
                    // From the second success on, the refresh state ends and the response is drawn
                    // even when cscode is nonzero. In that case the server message is also
                    // toasted.
                    activityRef.get().refreshLayout.setRefreshing(false);
                    activityRef.get().adapterCallback.releaseOverscroll();
                    activityRef.get().onEliteListLoaded(new JSONObject(jsonUtils.toJson(bean)));

                    if (bean.cscode != 0) {
                        ToastUtil.showToastForDuration(activityRef.get().getContext(), bean.msg, 1500);
                    }
                }
            } else if ("api/v1/userconfig/userconfig".equals(path)) {
                // This branch checks cscode 1, while the list and download branches check 0. Any
                // other code leaves pageFlag at 0, so the next list success asks again.
                if (bean.cscode == 1) {
                    JSONObject jsonObject = new JSONObject(jsonUtils.toJson(bean.data));
                    MyApplication.apkDownloadUrl = jsonObject.optString("url");
                    String latestVersion = jsonObject.optString("lastversion");

                    // The numeric major, minor and patch components are read. For example,
                    // "V2.4.7" gives 2, 4 and 7 and "V1.10.0" gives 1, 10 and 0. A string with
                    // fewer than three numeric components skips the version check.
                    String latestOne = JobListPresenter.versionPart(latestVersion, 0);
                    String presentOne = JobListPresenter.versionPart(MyApplication.versionName, 0);

                    String latestTwo = JobListPresenter.versionPart(latestVersion, 1);
                    String presentTwo = JobListPresenter.versionPart(MyApplication.versionName, 1);

                    String latestThree = JobListPresenter.versionPart(latestVersion, 2);
                    String presentThree = JobListPresenter.versionPart(MyApplication.versionName, 2);

                    // Integer.parseInt throws NumberFormatException on a part that is not a whole
                    // number. The catch below takes it, which skips the comparison and leaves
                    // pageFlag unchanged.
                    int latestOneInt = Integer.parseInt(latestOne);
                    int presentOneInt = Integer.parseInt(presentOne);

                    int latestTwoInt = Integer.parseInt(latestTwo);
                    int presentTwoInt = Integer.parseInt(presentTwo);

                    int latestThreeInt = Integer.parseInt(latestThree);
                    int presentThreeInt = Integer.parseInt(presentThree);

                    // The comparison runs from major to patch. Latest 2.5.0 against present 2.4.7:
                    // the majors are equal and minor 5 > 4, so updateCheckFlag becomes 1,
                    // checkUpdate runs and pageFlag becomes 1. Latest 2.4.7 against 2.4.7: every
                    // part is equal, so updateDialogShown becomes 1 and the early return keeps
                    // pageFlag at 0.
                    if (latestOneInt > presentOneInt) {
                        MyApplication.updateCheckFlag = 1;
                        ((BottomActivity) activityRef.get().getParentFragment().getActivity()).checkUpdate();
                    } else if (latestOneInt == presentOneInt) {
                        if (latestTwoInt > presentTwoInt) {
                            MyApplication.updateCheckFlag = 1;
                            ((BottomActivity) activityRef.get().getParentFragment().getActivity()).checkUpdate();
                        } else if (latestTwoInt == presentTwoInt) {
                            if (latestThreeInt > presentThreeInt) {
                                // A newer patch alone does not set updateCheckFlag. pendingState 0
                                // becomes 1 and falls straight into the second check, so
                                // checkUpdate runs once and pendingState becomes 2. After that,
                                // later patch results skip checkUpdate but still reach pageFlag =
                                // 1.
                                if (MyApplication.pendingState == 0) {
                                    MyApplication.pendingState = 1;
                                }
                                if (MyApplication.pendingState == 1) {
                                    ((BottomActivity) activityRef.get().getParentFragment().getActivity()).checkUpdate();
                                    MyApplication.pendingState = 2;
                                }
                            } else if (latestThreeInt == presentThreeInt) {
                                MyApplication.updateDialogShown = 1;
                                return;
                            } else if (latestThreeInt < presentThreeInt) {
                                MyApplication.updateDialogShown = 1;
                                return;
                            }
                        } else if (latestTwoInt < presentTwoInt) {
                            MyApplication.updateDialogShown = 1;
                            return;
                        }
                    } else if (latestOneInt < presentOneInt) {
                        MyApplication.updateDialogShown = 1;
                        return;
                    }

                    // Reached only when some part of the latest version is greater. Equal or older
                    // versions return earlier.
                    activityRef.get().pageFlag = 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            e.printStackTrace();
        }
        // This check sits outside the try above, so it runs whatever happened in the earlier
        // branches.
        if ("api/v1/elitelist/download_resume".equals(path)) {
            if (bean.cscode == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonUtils.toJson(bean.data));
                    String url = jsonObject.optString("url");

                    // type stays 0 for an unlisted suffix such as txt, and that 0 is passed to
                    // download. gif and jpeg share JPG_FILE with jpg. Matching is case-sensitive,
                    // so PDF also leaves type 0.
                    int type = 0;
                    String fileSuffix = getFileSuffix(url);
                    if (fileSuffix.equals("doc")) {
                        type = DownInfo.DOC_FILE;
                    } else if (fileSuffix.equals("docx")) {
                        type = DownInfo.DOCX_FILE;
                    } else if (fileSuffix.equals("pdf")) {
                        type = DownInfo.PDF_FILE;
                    } else if (fileSuffix.equals("gif") || fileSuffix.equals("jpg") || fileSuffix.equals("jpeg")) {
                        type = DownInfo.JPG_FILE;
                    } else if (fileSuffix.equals("png")) {
                        type = DownInfo.PNG_FILE;
                    }

                    // The local path joins this file name and the suffix under the external
                    // storage root. For example, file name report and suffix pdf give <external
                    // storage>/yuecaiZhaopin/report.pdf. A later request for the same URL finds
                    // that file and opens it without downloading.
                    String fileName = FileNameUtils.getFileName(url);
                    //本地存储
                    //先从本地查找该文件,如果存在直接打开
                    final String savePath = Environment.getExternalStorageDirectory() + "/yuecaiZhaopin/" + fileName + "." + fileSuffix;
                    File file = new File(savePath);
                    if (file.exists()) {
                        OtherFilesUtils.openFile(file);
                    } else {
                        ((ComPanyOnePresenter) activityRef.get().presenter).download(url, fileName, new DownloadProgressListener() {
                            // Progress is logged as read * 100 / count, truncated: 512 of 2048
                            // bytes logs 25. A count of 0 gives a double Infinity or NaN, which
                            // the int cast turns into Integer.MAX_VALUE or 0 instead of throwing.
                            @Override
                            public void onProgress(long read, long count, boolean done, DownInfo downInfo) {
                                //接口回调下载进度
                                Log.i("haha", "当前进度：" + (int) ((1.0 * read / count) * 100));
                                // Only the done call acts. It copies the file from the download's
                                // own save path to savePath and opens it.
                                if (done) {
                                    OtherFilesUtils.getDownloadSucList();
                                    OtherFilesUtils.copyFileAndOpen(downInfo.getSavePath(), savePath, true);
                                }
                            }
                        }, type);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (bean.cscode == -3 || bean.cscode == -5) {
                // Codes -3 and -5 only toast the server message. Any other nonzero code opens the
                // purchase prompt from showTipDialog.
                ToastUtil.showToastForDuration(MyApplication.instance, bean.msg, 1500);
            } else {
                showTipDialog(activityRef.get().getActivity(), bean.msg);
            }
        }
    }

    @Override
    public void onError(Throwable error, int type, String path) {
        // A list failure stops the refresh and toasts. A userconfig failure uses TipDialogHelper's
        // dialog rather than this class's purchase dialog, and pageFlag stays 0.
        if ("api/v1/elitelist/elite_list".equals(path)) {
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().adapterCallback.releaseOverscroll();
            ToastUtil.showToastForDuration(activityRef.get().getContext(), error.getMessage(), 1500);
        } else if ("api/v1/userconfig/userconfig".equals(path)) {
            TipDialogHelper.showTipDialog(activityRef.get().getActivity(), error.getMessage());
        }
        if ("api/v1/elitelist/download_resume".equals(path)) {
            ToastUtil.showToastForDuration(activityRef.get().getContext(), error.getMessage(), 1500);
        }
    }

    public static String getFileSuffix(String fileUrl) {
        if (null != fileUrl && fileUrl.length() > 0) {
            int i = fileUrl.lastIndexOf('.');
            if (i > -1 && i < (fileUrl.length() - 1)) {
                return fileUrl.substring(i + 1);
            }
        }
        return fileUrl;
    }

    /**
     * The dialog has 去购买 and 取消 buttons. Clicks go to onTipDialogButtonClick with the id the
     * dialog reports.
     */
    public void showTipDialog(Activity context, String message) {
        final UsualDialog dialog = new UsualDialog(context, "温馨提示", message,
                "去购买", "取消", false);
        dialog.setClickListener(id -> onTipDialogButtonClick(dialog, id));
        dialog.show();
    }

    /**
     * tv_out only closes the dialog. tv_enter closes it and starts ComboActivity from the
     * fragment. Other ids are ignored.
     */
    private void onTipDialogButtonClick(final UsualDialog dialog, final int id) {

        switch (id) {
            case R.id.tv_out:
                dialog.dismiss();
                break;
            case R.id.tv_enter:
                dialog.dismiss();
                Intent intent = new Intent(MyApplication.instance, ComboActivity.class);
                activityRef.get().startActivity(intent);
                break;
        }
    }
}
