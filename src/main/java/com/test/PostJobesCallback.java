/*
 * Handles results for the job-posting screen from three endpoints. The loading dialog is dismissed
 * first on every success and every error. Publishing or deleting a post sets result 1 and finishes
 * the screen. A publish that returns cscode -2 opens a tip dialog whose confirm button starts
 * ComboActivity. Adding a post in mode "0" finishes every tracked BaseActivity and opens
 * BottomActivity. The class also builds the education, experience and salary pickers once and
 * turns their selected positions into IDs or text on the activity.
 */
package com.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.base.baseui.BaseActivity;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.ComboActivity;
import com.caltador.yuecai.ui.activity.PostJobesActivity;

public class PostJobesCallback extends BaseModel<PostJobesActivity> {
    public PostJobesCallback(PostJobesActivity act) {
        super(act);
    }

    @Override
    public void onSuccess(String apiEndpoint, BaseCallBackBean response) {
        // This runs before the endpoint checks, so the dialog closes for any endpoint, known or
        // not.
        activityRef.get().loadingDialog.dismiss();
        // Handle post adding response
        if ("api/v1/companyinformation/addingposts".equals(apiEndpoint)) {
            // On success, only mode "0" closes the stack and opens the home screen. Other modes leave
            // this screen in place with no feedback. Any other code shows the server message.
            if (response.cscode == 0) {
                if (activityRef.get().mode.equals("0")) {
                    closeActivitiesAndOpenHome();
                }
            } else {
                ToastUtil.showToastForDuration(activityRef.get(), response.msg, 1000);
            }
        }
        // Handle publishing post response
        if ("api/v1/companypositionmanagement/addpublishingposts".equals(apiEndpoint)) {
            // Code 0 finishes the screen with result 1, code -2 shows the tip dialog with the
            // server message, and any other code shows the message as a toast.
            if (response.cscode == 0) {
                Intent resultIntent = new Intent();
                activityRef.get().setResult(1, resultIntent);
                activityRef.get().finish();
            } else if (response.cscode == -2) {
                showTipDialog(activityRef.get(), response.msg);
            } else {
                ToastUtil.showToastForDuration(activityRef.get(), response.msg, 1000);
            }
        }

        // Handle deletion post response
        if ("api/v1/elitelist/del".equals(apiEndpoint)) {
            // Delete uses the same result code 1 as publish, so the caller cannot tell the two
            // apart by the code.
            if (response.cscode == 0) {
                Intent resultIntent = new Intent();
                activityRef.get().setResult(1, resultIntent);
                activityRef.get().finish();
            } else {
                ToastUtil.showToastForDuration(activityRef.get(), response.msg, 1000);
            }
        }
    }

    @Override
    public void onError(Throwable error, int errorCode, String apiEndpoint) {
        activityRef.get().loadingDialog.dismiss();
        if ("api/v1/companyinformation/addingposts".equals(apiEndpoint)) {
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1000);
        }
        if ("api/v1/companypositionmanagement/addpublishingposts".equals(apiEndpoint)) {
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1000);
        }
        if ("api/v1/elitelist/del".equals(apiEndpoint)) {
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1000);
        }
    }

    @Override
    public void onStart() {
    }

    /**
     * Each picker is built only when its activity field is null, so repeated calls reuse the first
     * instances. Nothing here shows a picker.
     */
    public void showPickers() {
        // Initialize education picker
        if (activityRef.get().educationPicker == null) {
            activityRef.get().educationPicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), this::onEducationSelected)
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setButtonTextSize(15)
                    .setTitleSize(14)
                    .setContentTextSize(17)
                    .setTitleText("学历")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }

        // Initialize experience picker
        if (activityRef.get().experiencePicker == null) {
            activityRef.get().experiencePicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), this::onExperienceSelected)
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setButtonTextSize(15)
                    .setTitleSize(14)
                    .setContentTextSize(17)
                    .setTitleText("经验要求")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("", "", "")
                    .build();
        }

        // Initialize salary picker
        if (activityRef.get().salaryPicker == null) {
            // The salary picker is stored in the salaryPicker field. Its "~" label sits after the
            // first column.
            activityRef.get().salaryPicker = new OptionsPicker.OptionsPickerBuilder(activityRef.get(), this::onSalarySelected)
                    .setSubmitColor(activityRef.get().getResources().getColor(R.color.theme_color))
                    .setCancelColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setTitleBgColor(activityRef.get().getResources().getColor(R.color.color_f5f3f3))
                    .setButtonTextSize(15)
                    .setTitleSize(14)
                    .setContentTextSize(17)
                    .setTitleText("期望薪资")
                    .setTitleColor(activityRef.get().getResources().getColor(R.color.color_333333))
                    .setLabels("~", "", "")
                    .build();
        }
    }

    // Handle education selection
    private void onEducationSelected(int optionsPosition, int position1, int position2, View v) {
        // The option text is set before the ID lookup, so a position beyond educationOptions fails
        // before any ID changes.
        activityRef.get().educationText.setText(activityRef.get().educationOptions.get(optionsPosition));
        // Positions 0 to 7 map to IDs "1" to "8", always position plus one; for example, position
        // 3 gives "4". Any higher position leaves educationId unchanged.
        if (optionsPosition == 0) {
            activityRef.get().educationId = "1";
        } else if (optionsPosition == 1) {
            activityRef.get().educationId = "2";
        } else if (optionsPosition == 2) {
            activityRef.get().educationId = "3";
        } else if (optionsPosition == 3) {
            activityRef.get().educationId = "4";
        } else if (optionsPosition == 4) {
            activityRef.get().educationId = "5";
        } else if (optionsPosition == 5) {
            activityRef.get().educationId = "6";
        } else if (optionsPosition == 6) {
            activityRef.get().educationId = "7";
        } else if (optionsPosition == 7) {
            activityRef.get().educationId = "8";
        }
    }

    // Handle experience selection
    private void onExperienceSelected(int optionsPosition, int position1, int position2, View v) {
        // Fills the text from experienceOptions at the selected position before mapping the ID.
        activityRef.get().experienceText.setText(activityRef.get().experienceOptions.get(optionsPosition));
        // The mapping has gaps: 0→"1", 1→"3", 2→"4" and so on up to 5→"7", then 6→"9". IDs "2" and
        // "8" are never produced, and positions above 6 leave experienceId unchanged.
        if (optionsPosition == 0) {
            activityRef.get().experienceId = "1";
        } else if (optionsPosition == 1) {
            activityRef.get().experienceId = "3";
        } else if (optionsPosition == 2) {
            activityRef.get().experienceId = "4";
        } else if (optionsPosition == 3) {
            activityRef.get().experienceId = "5";
        } else if (optionsPosition == 4) {
            activityRef.get().experienceId = "6";
        } else if (optionsPosition == 5) {
            activityRef.get().experienceId = "7";
        } else if (optionsPosition == 6) {
            activityRef.get().experienceId = "9";
        }
    }

    // Handle salary selection
    private void onSalarySelected(int optionsPosition, int position1, int position2, View v) {
        // The first column indexes getSalaryRanges for the lower bound. The second indexes that
        // row of getSalaryRangeGroups for the upper bound. If the upper entry is the literal 面议,
        // that word replaces the whole range.
        if (SalaryRangeData.getSalaryRangeGroups().get(optionsPosition).get(position1).equals("面议")) {
            activityRef.get().salaryText.setText("面议");
        } else {
            // For example, if ranges[2] is "5k" and groups[2][1] is "8k", the text becomes
            // "5k-8k".
            activityRef.get().salaryText.setText(SalaryRangeData.getSalaryRanges().get(optionsPosition) + "-" + SalaryRangeData.getSalaryRangeGroups().get(optionsPosition).get(position1));
        }
    }

    // Show tip dialog
    public void showTipDialog(Activity activity, String msg) {
        // The dialog's confirm and cancel buttons are routed to onTipDialogAction through the
        // click listener.
        UsualDialog dl = new UsualDialog(activity, "温馨提示", msg, "去购买", "取消", false);
        dl.setClickListener(id -> onTipDialogAction(dl, id));
        dl.show();
    }

    // Handle tip dialog action
    private void onTipDialogAction(UsualDialog dl, int id) {
        // tv_enter closes the dialog and opens ComboActivity, and tv_out only closes it. Any other
        // ID is ignored and leaves the dialog open.
        switch (id) {
            case R.id.tv_enter:
                dl.dismiss();
                Intent intent = new Intent(MyApplication.instance, ComboActivity.class);
                activityRef.get().startActivity(intent);
                break;
            case R.id.tv_out:
                dl.dismiss();
                break;
            default:
                break;
        }
    }

    private void closeActivitiesAndOpenHome() {
        // Walks MyApplication.activities by index and finishes every entry that is a BaseActivity.
        // Entries of other types are skipped.
        for (int i = 0; i < MyApplication.activities.size(); i++) {
            Object activity = MyApplication.activities.get(i);
            if (activity instanceof BaseActivity) {
                // BottomActivity is started from the current screen when the loop reaches a
                // PostJobesActivity entry. If the list holds two such screens, home is started
                // twice. If it holds none, no home screen opens.
                if (activity instanceof PostJobesActivity) {
                    Intent homeIntent = new Intent(MyApplication.instance, BottomActivity.class);
                    activityRef.get().startActivity(homeIntent);
                }

                ((BaseActivity) activity).finish();
            }
        }
    }
}
