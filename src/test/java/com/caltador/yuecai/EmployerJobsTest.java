package com.caltador.yuecai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.caltador.yuecai.bean.UserData;
import com.caltador.yuecai.ui.activity.BottomActivity;
import com.caltador.yuecai.ui.activity.EliteActivity;
import com.caltador.yuecai.ui.activity.PostJobesActivity;
import com.caltador.yuecai.ui.inputactivity.InputJobActivity;
import com.caltador.yuecai.ui.inputactivity.JobManageActivity;
import com.test.BottomDialogHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The employer's jobs, candidates, resumes, company homepage and profile (issue 15). */
@RunWith(RobolectricTestRunner.class)
public class EmployerJobsTest {

    @BeforeClass
    public static void startBackend() {
        AppHarness.backend();
    }

    @Test
    public void jobManagementPostsAJobAndBackReturnsTheCount() {
        AppHarness.employer("13800015001");
        Activity bottom = mineTab();
        JobManageActivity manage = (JobManageActivity) row(bottom, R.id.job_manage);
        AppHarness.await(() -> manage.adapter.getData().size() == 1);
        PostJobesActivity post = (PostJobesActivity) row(manage, R.id.release_job);
        assertEquals("1", post.mode);
        fillJob(post, "Python", "西二旗大街2号");
        AppHarness.deliverResult(manage, post);
        AppHarness.await(() -> manage.adapter.getData().size() == 2 && shows(manage, "Python"));
        manage.findViewById(R.id.fanhui).performClick();
        assertEquals(5, shadowOf(manage).getResultCode());
        assertEquals("2", shadowOf(manage).getResultIntent().getStringExtra("job_num"));
    }

    @Test
    public void candidatesAreListedFilteredAndOpenTheResume() {
        AppHarness.seeker("13800015011");
        AppHarness.employer("13800015012");
        Activity bottom = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class));
        AppHarness.await(() -> shows(bottom, "求职者5011(男)"));
        assertTrue(shows(bottom, "北京大学"));
        find(bottom.getWindow().getDecorView(), "求职者5011(男)");
        View row = (View) find(bottom.getWindow().getDecorView(), "求职者5011(男)").getParent();
        while (row.getId() != R.id.item_ll) row = (View) row.getParent();
        row.performClick();
        EliteActivity elite = AppHarness.open(bottom);
        AppHarness.await(() -> elite.eliteLayout.getVisibility() == View.VISIBLE);
        assertTrue(shows(elite, "求职者5011"));
        assertTrue(shows(elite, "星河科技"));
        elite.phoneTv.performClick();
        assertEquals("13800015011", elite.phoneTv.getText().toString());
    }

    // ---------------------------------------------------------------- the steps, as the user does them

    /** Opens the employer's Mine tab. */
    private static Activity mineTab() {
        Activity bottom = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), BottomActivity.class));
        bottom.findViewById(R.id.rb_four).performClick();
        return bottom;
    }

    /** Fills a full-time job (本科, 1-3年, 10K-20K, 北京市 海淀区) and taps the post button. */
    private static void fillJob(PostJobesActivity post, String job, String address) {
        post.findViewById(R.id.post_job_ll).performClick();
        BottomDialogHelper.bottomDialog.findViewById(R.id.quanzhi).performClick();
        InputJobActivity name = (InputJobActivity) row(post, R.id.post_job_name_ll);
        AppHarness.await(() -> name.jobSearchList != null);
        AppHarness.type(name, R.id.input_et_jbo, job);
        itemClick(name.findViewById(R.id.listView), job);
        AppHarness.deliverResult(post, name);
        post.findViewById(R.id.post_education_ll).performClick();
        pick(4);
        post.findViewById(R.id.company_mine_jbo_ll).performClick();
        pick(2);
        post.findViewById(R.id.company_xz_ll).performClick();
        pick(10, 9);
        Activity city = row(post, R.id.add_ll);
        ListView cities = city.findViewById(R.id.city_listView);
        AppHarness.await(() -> cities.getAdapter() != null);
        itemClick(cities, "北京市");
        Activity area = AppHarness.open(city);
        ListView areas = area.findViewById(R.id.area_listView);
        AppHarness.await(() -> areas.getAdapter() != null && areas.getAdapter().getCount() > 0);
        itemClick(areas, "海淀区");
        AppHarness.deliverResult(city, area);
        AppHarness.deliverResult(post, city);
        input(post, R.id.add_two_ll, R.id.et_suggest_content, address, R.id.wx_sure);
        input(post, R.id.company_home_ll, R.id.et_suggest_content, "负责" + job + "服务的开发", R.id.wx_sure);
        post.findViewById(R.id.next_mine).performClick();
    }

    // ---------------------------------------------------------------- helpers

    private static boolean shows(Activity screen, String text) {
        return AppHarness.screenTexts(screen).contains(text);
    }

    /** Taps a row and starts the screen it opens. */
    private static Activity row(Activity caller, int rowId) {
        caller.findViewById(rowId).performClick();
        return AppHarness.open(caller);
    }

    /** Taps a row, types into the input screen it opens, confirms and hands the result back. */
    private static void input(Activity caller, int rowId, int editId, String text, int sureId) {
        Activity screen = row(caller, rowId);
        AppHarness.type(screen, editId, text);
        screen.findViewById(sureId).performClick();
        AppHarness.deliverResult(caller, screen);
    }

    private static void itemClick(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    /** Turns the wheels of the open picker, as the user does, and taps 确定. */
    private static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        find(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
