/*
 * Routes the user after the current state request, based on the identity chosen on the identity
 * screen. Identity "1" reads the company block and "0" reads the person block of the response.
 * Each block's init flag and step code choose which setup screen to open. A finished or last step
 * closes every open BaseActivity and opens the main screen. The loading dialog is owned here and
 * shown by the screen through showLoading.
 */
package com.test;

import android.content.Intent;
import android.widget.Toast;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.CompanyMessageActivity;
import com.caltador.yuecai.ui.activity.EducationExperienceActivity;
import com.caltador.yuecai.ui.activity.IdentityActivity;
import com.caltador.yuecai.ui.activity.IsCompanyActivity;
import com.caltador.yuecai.ui.activity.POccupationalHistoryActivity;
import com.caltador.yuecai.ui.activity.PersonJobIntensionActivity;
import com.caltador.yuecai.ui.activity.PersonMessageActivity;
import com.caltador.yuecai.ui.activity.PostJobesActivity;
import com.caltador.yuecai.ui.activity.UploadLicenseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityCallback extends BaseModel<IdentityActivity> {
    /**
     * Java runs this initializer after super(activity) returns and before the constructor body. It
     * therefore uses whatever activityRef the superclass constructor left in place.
     */
    LoadingDialog  loadingDialog = new LoadingDialog(activityRef.get());
    public IdentityCallback(IdentityActivity activity){
        super(activity);
        // The dialog cannot be dismissed by the user, so only hideLoading closes it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }
    @Override
    public void onStart() {

    }

    public void showLoading(){
        loadingDialog.show();
    }
    public void hideLoading(){
        loadingDialog.dismiss();
    }
    @Override
    public void onSuccess(String flag, BaseCallBackBean bean) {
        // The dialog is closed before routing. An identity other than "1" or "0" then does nothing
        // further.
        if("api/v1/login/currentstate".equals(flag)){
            hideLoading();
            if(activityRef.get().identity.equals("1")){
                handleCompanyState(bean);
            }else if(activityRef.get().identity.equals("0")){
                handlePersonState(bean);
            }
        }
    }

    @Override
    public void onError(Throwable e, int code, String flag) {
        if(flag.equals("api/v1/login/currentstate")){
            hideLoading();
            // Uses the application instance as context, so the toast does not depend on the
            // activity reference.
            Toast.makeText(MyApplication.instance,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A cinit other than 0 sends the user to the main screen. Otherwise cinitinfo picks the setup
     * step, and any code not listed opens CompanyMessageActivity.
     */
    public void handleCompanyState(BaseCallBackBean bean){
        try {
            // If "company" is absent, object is null and no screen is opened.
            JSONObject object  = new JSONObject(jsonUtils.toJson(bean.data)).optJSONObject("company");
            if(object == null){
                return;
            }
            // A missing "cinit" reads as 0, so routing by cinitinfo still happens.
            if(object.optInt("cinit") == 0){
                String cinitinfo = object.optString("cinitinfo");
                // Each code is matched as both "n" and "n.0" because the serialized number may
                // carry a decimal part. For example, "2.0" opens PostJobesActivity with key "0".
                if(cinitinfo.equals("0")||cinitinfo.equals("0.0")){
                    Intent intent = new Intent(activityRef.get(), UploadLicenseActivity.class);
                    activityRef.get().startActivity(intent);
                }else  if(cinitinfo.equals("1")||cinitinfo.equals("1.0")){
                    Intent intent = new Intent(activityRef.get(), IsCompanyActivity.class);
                    activityRef.get().startActivity(intent);
                }else if(cinitinfo.equals("2")||cinitinfo.equals("2.0")){
                    Intent intent = new Intent(activityRef.get(), PostJobesActivity.class);
                    intent.putExtra("key","0");
                    activityRef.get().startActivity(intent);
                }else if(cinitinfo.equals("3")||cinitinfo.equals("3.0")){
                   backToBottom();;
                }else{
                    Intent intent = new Intent(activityRef.get(), CompanyMessageActivity.class);
                    activityRef.get().startActivity(intent);
                }
            }else{
                backToBottom();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like handleCompanyState with the person block. Codes 0 and 1 both open
     * PersonJobIntensionActivity, 4 means the setup is done, and a non-zero pinit also goes to the
     * main screen.
     */
    public void handlePersonState(BaseCallBackBean bean){
        try {
            // A missing "person" block gives null, and the method returns without opening
            // anything.
            JSONObject object  = new JSONObject(jsonUtils.toJson(bean.data)).optJSONObject("person");
            if(object == null){
                return;
            }
            if(object.optInt("pinit") == 0){
                String pinitinfo = object.optString("pinitinfo");
                if(pinitinfo.equals("0")||pinitinfo.equals("0.0")){
                    Intent intent = new Intent(activityRef.get(), PersonJobIntensionActivity.class);
                    activityRef.get().startActivity(intent);
                }else  if(pinitinfo.equals("1")||pinitinfo.equals("1.0")){
                    Intent intent = new Intent(activityRef.get(), PersonJobIntensionActivity.class);
                    activityRef.get().startActivity(intent);
                }else if(pinitinfo.equals("2")||pinitinfo.equals("2.0")){
                    Intent intent = new Intent(activityRef.get(), EducationExperienceActivity.class);
                    activityRef.get().startActivity(intent);
                }else if(pinitinfo.equals("3")||pinitinfo.equals("3.0")){
                    Intent intent = new Intent(activityRef.get(), POccupationalHistoryActivity.class);
                    activityRef.get().startActivity(intent);
                }else if(pinitinfo.equals("4")||pinitinfo.equals("4.0")) {
                backToBottom();
                }else{
                    Intent intent = new Intent(activityRef.get(), PersonMessageActivity.class);
                    activityRef.get().startActivity(intent);
                }
            }else{
                backToBottom();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Finishes every open activity; the identity screen opens the main screen before it closes.
    private void backToBottom() {
        // Entries that are not BaseActivity instances are skipped and stay open.
        for(int i = 0;i<MyApplication.activities.size();i++){
            if(MyApplication.activities.get(i) instanceof BaseActivity){
                if(MyApplication.activities.get(i) instanceof IdentityActivity){
                    // BottomActivity is started from the identity activity before that activity is
                    // finished in the same step.
                    Intent intent = new Intent(MyApplication.instance, BottomActivity.class);
                    activityRef.get().startActivity(intent);
                }
                ((BaseActivity)MyApplication.activities.get(i)).finish();
            }
        }
    }
}
