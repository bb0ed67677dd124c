/*
 * Handles the job list, user config and one-touch delivery responses for PersonBottomHomeFragment.
 * A joblist success with pageCount still 0 requests userconfig through the fragment's presenter.
 * It also fills the located city, then either calls refreshData on the first response or shows the
 * received list. A userconfig success compares the server's lastversion with
 * MyApplication.versionName, may ask the parent BottomActivity to check for an update, and sets
 * pageCount to 1 only when no early return is taken. Delivery success shows a confirmation dialog,
 * and errors on any of the three paths show a tip dialog.
 */
package com.test;

import android.widget.Toast;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.fragment.PersonBottomHomeFragment;

import java.util.HashMap;

import org.json.JSONObject;

public class JobListPresenter extends BaseModel<PersonBottomHomeFragment> {

    public JobListPresenter(PersonBottomHomeFragment context) {
        super(context);
    }

    /**
     * Strips leading non-digits, splits on dots, takes the part at index and cuts it at its first
     * non-digit; for "v2.5.1-beta" and index 2 the parts are "2", "5" and "1-beta", giving "1". A
     * part that starts with a non-digit becomes an empty string, which Integer.parseInt later
     * rejects.
     */
    static String versionPart(String version, int index) {
        String[] parts = version.replaceAll("^\\D+", "").split("\\.");
        return parts[index].replaceAll("\\D.*$", "");
    }

    @Override
    public void release() {

    }

    @Override
    public void onSuccess(String apiPath, BaseCallBackBean baseCallBackBean) {
        try {
            if ("api/v1/joblist/joblist".equals(apiPath)) {
                // 检查版本更新
                if (activityRef.get().pageCount == 0) {
                    final HashMap<String, String> params = new HashMap<String, String>();
                    params.put("latitude", String.valueOf(MyApplication.latitude));
                    params.put("longitude", String.valueOf(MyApplication.longitude));
                    params.put("versionName", MyApplication.versionName);
                    ((PersonBottomHomeOverscrollPresenter) activityRef.get().presenter).request(params, "api/v1/userconfig/userconfig");
                }

                // Fills the city from MyApplication.locatedCity only while cityChosen is 0 and
                // the text is non-empty, so a city the user chose is not overwritten.
                if (!(MyApplication.locatedCity == null || MyApplication.locatedCity.equals("")) && activityRef.get().cityChosen == 0) {
                    activityRef.get().cityName = MyApplication.locatedCity;
                    activityRef.get().cityLabel.setText(MyApplication.locatedCity);
                }

                // 职位列表回调
                if (activityRef.get().pageStart == 0) {
                    activityRef.get().refreshData();
                    activityRef.get().pageStart = 1;
                } else {
                    activityRef.get().loadingDialog.dismiss();
                    activityRef.get().refreshLayout.setRefreshing(false);
                    activityRef.get().callback.releaseAnimate();
                    activityRef.get().showJobList(baseCallBackBean);
                }
            } else if ("api/v1/userconfig/userconfig".equals(apiPath)) {
                // Only cscode 1 is handled; any other code leaves the update flags and pageCount
                // unchanged.
                if (baseCallBackBean.cscode == 1) {
                    JSONObject userConfig = new JSONObject(this.jsonUtils.toJson(baseCallBackBean.data));
                    // Stored before the version comparison, so it is kept even when the comparison
                    // later throws or finds no update.
                    MyApplication.apkDownloadUrl = userConfig.optString("url");
                    String versionName = userConfig.optString("lastversion");

                    // Reads the numeric major, minor and patch components of each version string;
                    // for example, "v1.2.3" gives 1, 2 and 3 and "1.10.3" gives 1, 10 and 3. A
                    // string with fewer than three components throws, and the check stops.
                    String majorVersionCode = versionPart(versionName, 0);
                    String installedMajorVersionCode = versionPart(MyApplication.versionName, 0);
                    String minorVersionCode = versionPart(versionName, 1);
                    String installedMinorVersionCode = versionPart(MyApplication.versionName, 1);
                    String patchVersionCode = versionPart(versionName, 2);
                    String installedPatchVersionCode = versionPart(MyApplication.versionName, 2);

                    int majorVersion = Integer.parseInt(majorVersionCode);
                    int installedMajorVersion = Integer.parseInt(installedMajorVersionCode);

                    int minorVersion = Integer.parseInt(minorVersionCode);
                    int installedMinorVersion = Integer.parseInt(installedMinorVersionCode);

                    int patchVersion = Integer.parseInt(patchVersionCode);
                    int installedPatchVersion = Integer.parseInt(installedPatchVersionCode);

                    // Versions are compared component by component: a higher major, or an equal
                    // major with a higher minor, sets updateCheckFlag to 1 and calls checkUpdate;
                    // for example server 2.0.0 against installed 1.9.9 takes this first branch.
                    if (majorVersion > installedMajorVersion) {
                        MyApplication.updateCheckFlag = 1;
                        ((BottomActivity) activityRef.get().getParentFragment().getActivity()).checkUpdate();
                    } else if (majorVersion == installedMajorVersion) {
                        if (minorVersion > installedMinorVersion) {
                            MyApplication.updateCheckFlag = 1;
                            ((BottomActivity) activityRef.get().getParentFragment().getActivity()).checkUpdate();
                        } else if (minorVersion == installedMinorVersion) {
                            // A newer patch alone goes through pendingState: 0 is moved to 1, then
                            // checkUpdate runs and the state becomes 2, so this call happens only
                            // while pendingState is 0 or 1 and not at 2.
                            if (patchVersion > installedPatchVersion) {
                                if (MyApplication.pendingState == 0) {
                                    MyApplication.pendingState = 1;
                                }
                                if (MyApplication.pendingState == 1) {
                                    ((BottomActivity) activityRef.get().getParentFragment().getActivity()).checkUpdate();
                                    MyApplication.pendingState = 2;
                                }
                            } else if (patchVersion == installedPatchVersion) {
                                // An equal or lower server version sets updateDialogShown to 1 and
                                // returns, skipping the pageCount update below.
                                MyApplication.updateDialogShown = 1;
                                return;
                            } else if (patchVersion < installedPatchVersion) {
                                MyApplication.updateDialogShown = 1;
                                return;
                            }
                        } else if (minorVersion < installedMinorVersion) {
                            MyApplication.updateDialogShown = 1;
                            return;
                        }
                    } else if (majorVersion < installedMajorVersion) {
                        MyApplication.updateDialogShown = 1;
                        return;
                    }

                    // Reached only when the server version is higher in some component; every
                    // equal or lower branch returns first.
                    activityRef.get().pageCount = 1;
                }
            } else if ("api/v1/joblist/onetouchdelivery".equals(apiPath)) {
                // Here cscode 0 means success: the dialog confirms the delivery, and its tv_enter
                // button closes it and leaves edit mode; any other code shows the server's msg as
                // a short toast.
                if (baseCallBackBean.cscode == 0) {
                    SuccessDialog successDialog = new SuccessDialog(activityRef.get().getActivity(),"您已成功投递","确定","取消",true);
                    successDialog.setClickListener(i->{
                        if (i == R.id.tv_enter){
                            successDialog.dismiss();
                            activityRef.get().exitEditMode();
                        }
                    });
                    successDialog.show();
                }else {
                    Toast.makeText(MyApplication.instance, baseCallBackBean.msg , Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Catches failures from all three branches, including a version string with fewer than
            // three parts or a non-numeric component.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, int errorNo, String apiPath) {
        // Only the joblist failure also clears the loading dialog and refresh indicators; the
        // other two paths just show the message.
        if ("api/v1/joblist/joblist".equals(apiPath)) {
            TipDialogHelper.showTipDialog(activityRef.get().getActivity(), throwable.getMessage());
            activityRef.get().loadingDialog.dismiss();
            activityRef.get().refreshLayout.setRefreshing(false);
            activityRef.get().callback.releaseAnimate();
        } else if ("api/v1/userconfig/userconfig".equals(apiPath)) {
            TipDialogHelper.showTipDialog(activityRef.get().getActivity(), throwable.getMessage());
        } else if ("api/v1/joblist/onetouchdelivery".equals(apiPath)) {
            TipDialogHelper.showTipDialog(activityRef.get().getActivity(), throwable.getMessage());
        }
    }
}
