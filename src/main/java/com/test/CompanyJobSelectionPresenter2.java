/*
 * Builds a filter screen from one server response and keeps the user's picks in public fields.
 * When the elite_screen request succeeds, onSuccess passes the payload to buildFilterViews. That
 * method parses six JSON arrays, then inflates five titled sections in order (job, job-seeking
 * status, work type, salary, experience) and appends each one to the activity's contentLayout.
 * Each section is a flow of checkable tags. The job section allows one pick, tracked in
 * selectedJobId and selectedJobName; the other four pair an "All" tag with multi-select tags whose
 * string codes go into selectedJobNatures, selectedPostTypes, selectedSalaries and
 * selectedExperiences. Earlier picks are restored from lists on MyApplication.instance before any
 * listener is attached, and the salary and experience listeners also keep {min, max} maps in
 * selectedSalaryRanges and selectedExperienceRanges.
 */
package com.test;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.CompanyJobSelectionBean;
import com.caltador.yuecai.bean.EducationalNamesBean;
import com.caltador.yuecai.bean.ExperienceNameBean;
import com.caltador.yuecai.bean.JobwantedtypeBean;
import com.caltador.yuecai.bean.PostNamesBean;
import com.caltador.yuecai.bean.SalaryNameBean;
import com.caltador.yuecai.ui.inputactivity.CompanyJobSelectionActivity;
import com.caltador.yuecai.utils.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;

/**
 * Tied to CompanyJobSelectionActivity through BaseModel. All selection state lives in public
 * mutable fields, so code holding this object reads the results directly. The listeners change
 * those lists in place. Each multi-select list is replaced only once, when buildFilterViews
 * restores it, so take any reference to one of them after that call rather than before it.
 */
public class CompanyJobSelectionPresenter2 extends BaseModel<CompanyJobSelectionActivity> {
    /**
     * Filled from the job_info array by buildFilterViews and null before that. The job section
     * builds one tag per element, showing job_name and matching on job_id turned into text with
     * String.valueOf.
     */
    public ArrayList<CompanyJobSelectionBean> jobList;
    /**
     * Parsed from the response alongside jobList and kept here. The tags in the four multi-select
     * sections use fixed labels and codes written in buildFilterViews, not the contents of these
     * lists.
     */
    ArrayList<JobwantedtypeBean> jobWantedTypes;
    ArrayList<PostNamesBean> postNames;
    ArrayList<EducationalNamesBean> educationalNames;
    ArrayList<SalaryNameBean> salaryNames;
    ArrayList<ExperienceNameBean> experienceNames;
    /**
     * The index in this list picks which branch of buildFilterViews fills each section: 0 is the
     * job section, 1 job-seeking status, 2 work type, 3 salary and 4 experience. Inserting or
     * reordering titles changes which branch runs under which title.
     */
    public List<String> sectionTitles = new ArrayList<>();
    public List<String> jobStatusTitles = new ArrayList<>();
    /**
     * Holds codes "1" to "5" of the checked status tags, and is empty when "All" is checked. It is
     * replaced by a copy of MyApplication.instance.cityList when the section is built.
     */
    public List<String> selectedJobNatures = new ArrayList<>();//求职状态
    /**
     * Holds code "1" for part-time, "2" for full-time and "3" for internship, and is empty for
     * "All". It is replaced by a copy of MyApplication.instance.positionList when the section is
     * built.
     */
    public List<String> selectedPostTypes = new ArrayList<>();//工作性质
    public List<String> educationTitles = new ArrayList<>();
    /**
     * Holds one code per checked salary tag, starting at "2" for 1-2K and running up to "13" for
     * above 100K and "14" for negotiable. It is empty for "All" and is restored from a copy of
     * MyApplication.instance.salaryList.
     */
    public List<String> selectedSalaries = new ArrayList<>();//期望薪资
    /**
     * Holds code "1" for no experience and "3" to "7" for the year ranges; no tag here uses "2".
     * It is restored from a copy of MyApplication.instance.industryList.
     */
    public List<String> selectedExperiences = new ArrayList<>();//工作经验
    /**
     * One map per salary tag, holding "min" and "max" as strings in the K units of the tag's
     * label; for example salary10To15k becomes {min=10, max=15}. The same map object is refilled
     * each time its tag is checked and emptied with clear() when the tag is unchecked, so any list
     * still holding it sees the change.
     */
    public HashMap salary1To2k = new HashMap();
    public HashMap salary2To4k = new HashMap();
    public HashMap salary4To6k = new HashMap();
    public HashMap salary6To8k = new HashMap();
    public HashMap salary8To10k = new HashMap();
    public HashMap salary10To15k = new HashMap();
    public HashMap salary15To25k = new HashMap();
    public HashMap salary25To35k = new HashMap();
    public HashMap salary35To50k = new HashMap();
    public HashMap salary50To70k = new HashMap();
    public HashMap salary70To100k = new HashMap();
    public HashMap salaryAbove100k = new HashMap();
    public HashMap salaryNegotiable = new HashMap();
    public HashMap salaryUnused = new HashMap();
    /**
     * One map per experience tag, holding "min" and "max" in years as strings: no experience is
     * {min=0, max=0}, under one year {0, 1}, 1-3 years {1, 3}, and over ten years {10, 11}. They
     * are refilled and cleared the same way as the salary maps.
     */
    public HashMap experienceNone = new HashMap();
    public HashMap experienceUnder1Year = new HashMap();
    public HashMap experience1To3Years = new HashMap();
    public HashMap experience3To5Years = new HashMap();
    public HashMap experience5To10Years = new HashMap();
    public HashMap experienceOver10Years = new HashMap();
    /**
     * Set from the activity in buildFilterViews and used for every tag. Inflating with the
     * FlowLayout as parent and attachToRoot false gives each tag that parent's layout params
     * without adding it, so each tag appears only when addView is called on it.
     */
    public LayoutInflater inflater;
    /**
     * Reassigned to each section's FlowLayout as the loop runs, so after buildFilterViews it
     * points at the experience section's layout. None of the listeners read this field; they use
     * their captured CheckBox locals.
     */
    public FlowLayout tagLayout;
    /**
     * Holds the maps of salary tags checked through the listeners, in the order they were checked.
     * Restoring earlier picks fills the maps but adds nothing here, so this list changes only
     * through the listeners and is emptied when "All" is checked.
     */
    public List<Object> selectedSalaryRanges = new ArrayList<>();
    public List<Object> selectedExperienceRanges = new ArrayList<>();
    /**
     * The chosen job's id as text; null and "" both mean none is chosen. If it is set before
     * buildFilterViews runs, the tag with the same id starts checked and selectedJobName is taken
     * from it. While it is non-empty, checking any job tag whose id differs is refused.
     */
    public String selectedJobId;
    public String selectedJobName;

    /**
     * Only hands the activity to BaseModel. No views exist until onSuccess calls buildFilterViews.
     */
    public CompanyJobSelectionPresenter2(CompanyJobSelectionActivity activity) {
        super(activity);
    }

    /**
     * Parses the payload and builds all five sections in one pass. Each section gets its tags, has
     * earlier picks restored with setChecked, gets its listeners, and is then appended.
     * response.data must hold all six keys as arrays: optJSONArray returns null for a missing key,
     * and the toString() call that follows would then throw NullPointerException, which the
     * JSONException handler below does not catch.
     */
    public void buildFilterViews(BaseCallBackBean response) {
        try {
            // The payload is turned into JSON text by jsonUtils and read as a JSONObject, so the
            // arrays can be pulled out by key. If that text cannot be parsed, control goes to the
            // JSONException handler before any view is built.
            JSONObject resultJsonObject = new JSONObject(jsonUtils.toJson(response.data));
            JSONArray job_info = resultJsonObject.optJSONArray("job_info");
            JSONArray jobwantedtype_names = resultJsonObject.optJSONArray("jobwantedtype_names");
            JSONArray post_names = resultJsonObject.optJSONArray("post_names");
            JSONArray educational_names = resultJsonObject.optJSONArray("educational_names");
            JSONArray salary_names = resultJsonObject.optJSONArray("salary_names");
            JSONArray experience_names = resultJsonObject.optJSONArray("experience_names");
            // Each array is read again into a typed list. The anonymous TypeToken subclass keeps
            // the generic element type at run time, which a plain ArrayList.class argument would
            // lose, leaving the elements untyped.
            jobList = jsonUtils.fromJson(job_info.toString(), new TypeToken<ArrayList<CompanyJobSelectionBean>>() {
            }.getType());
            jobWantedTypes = jsonUtils.fromJson(jobwantedtype_names.toString(), new TypeToken<ArrayList<JobwantedtypeBean>>() {
            }.getType());
            postNames = jsonUtils.fromJson(post_names.toString(), new TypeToken<ArrayList<PostNamesBean>>() {
            }.getType());
            educationalNames = jsonUtils.fromJson(educational_names.toString(), new TypeToken<ArrayList<EducationalNamesBean>>() {
            }.getType());
            salaryNames = jsonUtils.fromJson(salary_names.toString(), new TypeToken<ArrayList<SalaryNameBean>>() {
            }.getType());
            experienceNames = jsonUtils.fromJson(experience_names.toString(), new TypeToken<ArrayList<ExperienceNameBean>>() {
            }.getType());

            // Tags are inflated through the activity's context, so they take the activity's theme.
            inflater = LayoutInflater.from(activityRef.get());

            // In order, the titles read "recruiting position", "job-seeking status", "work type",
            // "salary" and "work experience". Each is shown at the top of its section by
            // childTitle.setText.
            sectionTitles.add("招聘职位");
            sectionTitles.add("求职状态");
            sectionTitles.add("工作性质");
            sectionTitles.add("薪资待遇");
            sectionTitles.add("工作经验");

            // One section view is built per title. Each pass inflates a new item_industry_child
            // view with no parent, hides its image, shows its search_history block, and collects
            // tags in that block's FlowLayout.
            for (int i = 0; i < sectionTitles.size(); i++) {
                View view = View.inflate(activityRef.get(), R.layout.item_industry_child, null);
                TextView childTitle = (TextView) view.findViewById(R.id.child_title);
                RelativeLayout rl_check = (RelativeLayout) view.findViewById(R.id.rl_check);
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                iv.setVisibility(View.GONE);
                LinearLayout searchHistoryLayout = (LinearLayout) view.findViewById(R.id.search_history);
                searchHistoryLayout.setVisibility(View.VISIBLE);
                tagLayout = (FlowLayout) view.findViewById(R.id.search_history_fl);

                childTitle.setText(sectionTitles.get(i));
                // Job section: one tag per job in the response, with at most one checked. An empty
                // job_info array gives a titled section with no tags.
                if (i == 0) {
                    for (int j = 0; j < jobList.size(); j++) {
                        CheckBox itemCheckBox = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                        final String jobName = jobList.get(j).job_name;
                        // Ids are compared as text. If job_id holds the number 42, selectedJobId
                        // must be "42" to match; "042" or " 42" would not.
                        final String jobId = String.valueOf(jobList.get(j).job_id);
                        itemCheckBox.setText(jobName);
                        // This restore step runs before the listener is set. Checking the tag here
                        // therefore skips the single-choice check below and leaves selectedJobId
                        // as it was.
                        if (selectedJobId != null && !selectedJobId.equals("")) {
                            if (selectedJobId.equals(jobId)) {
                                itemCheckBox.setChecked(true);
                                selectedJobName = jobName;
                            }
                        }
                        final CheckBox jobBox = itemCheckBox;
                        // Keeps at most one job chosen. CompoundButton.setChecked calls the
                        // listener only when the state really changes, so setChecked(true) on a
                        // box already checked does nothing. Trace with job "7" chosen and job "9"
                        // tapped: the listener sees true and finds selectedJobId "7", so it calls
                        // setChecked(false). That call re-enters this listener with false, and
                        // since "9" is not "7" nothing is reset. The outer call then shows the
                        // toast and returns without logging.
                        jobBox.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked) {
                                    jobBox.setChecked(true);
                                    // Null and "" both mean no job is chosen yet, so the first
                                    // tapped tag takes the choice.
                                    if (selectedJobId == null || selectedJobId.equals("")) {
                                        selectedJobId = jobId;
                                        selectedJobName = jobName;
                                    } else {
                                        jobBox.setChecked(false);
                                        // The toast text means "only one item can be chosen" and
                                        // shows for 1000 ms.
                                        ToastUtil.showToastForDuration(activityRef.get(), "只能选择一项", 1000);
                                        return;
                                    }
                                } else {
                                    // Unchecking the chosen job stores "" rather than null. Both count as
                                    // "nothing chosen" in the checks above. selectedJobName is not
                                    // reset here.
                                    if (jobId.equals(selectedJobId)) {
                                        selectedJobId = "";
                                    }
                                    jobBox.setChecked(false);
                                }
                                // Runs after every accepted check or uncheck; the refused path
                                // above returns before reaching it.
                                Log.i("sss+", selectedJobId + "");

                                Log.i("sss", selectedJobName + "");
                            }
                        });
                        tagLayout.addView(itemCheckBox);
                    }
                } else if (i == 1) {
                    // Job-seeking status section: an "All" tag (全部) plus five status tags with
                    // fixed codes, from "1" (can start anytime) to "5" (can start within a week),
                    // in the order shown. "All" and the other tags exclude each other. Every tag
                    // is added to the layout before any is checked or given a listener.
                    final CheckBox checkAll = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkAnytime = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkNotNow = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkConsidering = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkWithinMonth = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkWithinWeek = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    checkAll.setText("全部");
                    tagLayout.addView(checkAll);
                    checkAnytime.setText("随时到岗");
                    checkAnytime.setChecked(false);
                    tagLayout.addView(checkAnytime);
                    checkNotNow.setText("暂不考虑");
                    checkNotNow.setChecked(false);
                    tagLayout.addView(checkNotNow);
                    checkConsidering.setText("考虑机会");
                    checkConsidering.setChecked(false);
                    tagLayout.addView(checkConsidering);
                    checkWithinMonth.setText("月内到岗");
                    checkWithinMonth.setChecked(false);
                    tagLayout.addView(checkWithinMonth);
                    checkWithinWeek.setText("周内到岗");
                    checkWithinWeek.setChecked(false);
                    tagLayout.addView(checkWithinWeek);
                    // Works on a copy, so picks made here do not change
                    // MyApplication.instance.cityList. ArrayList's copy constructor builds a new
                    // list holding the same strings.
                    selectedJobNatures = new ArrayList<>(MyApplication.instance.cityList);
                    // An empty saved list checks "All"; otherwise each saved code checks its tag,
                    // and unknown codes are skipped. No listeners are attached yet, so these calls
                    // neither add codes again nor uncheck "All". For example, saved ["1","4"]
                    // checks the anytime and within-a-month tags and the list stays ["1","4"].
                    if (selectedJobNatures.size() < 1) {
                        checkAll.setChecked(true);
                    } else {
                        for (ListIterator iterator = selectedJobNatures.listIterator(); iterator.hasNext(); ) {
                            final String state = (String) iterator.next();
                            if (state.equals("1")) {
                                checkAnytime.setChecked(true);
                            } else if (state.equals("2")) {
                                checkNotNow.setChecked(true);
                            } else if (state.equals("3")) {
                                checkConsidering.setChecked(true);
                            } else if (state.equals("4")) {
                                checkWithinMonth.setChecked(true);
                            } else if (state.equals("5")) {
                                checkWithinWeek.setChecked(true);
                            }
                        }
                    }
                    // Checking "All" empties the list and then unchecks every status tag. Each
                    // uncheck fires that tag's listener, whose removal loop then finds nothing to
                    // remove. The inner setChecked(true) does nothing because the box is already
                    // checked. Unchecking "All" by hand leaves every tag off and the list as it
                    // was.
                    checkAll.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                selectedJobNatures.clear();
                                checkAll.setChecked(true);
                                checkAnytime.setChecked(false);
                                checkNotNow.setChecked(false);
                                checkConsidering.setChecked(false);
                                checkWithinMonth.setChecked(false);
                                checkWithinWeek.setChecked(false);
                            } else {
                                checkAll.setChecked(false);
                            }
                        }
                    });
                    // Checking a status tag records its code and turns "All" off. That
                    // setChecked(false) runs the "All" listener with false, and its own
                    // setChecked(false) fires nothing more. Unchecking removes every copy of the
                    // code through the iterator, whose remove() lets the list shrink during the
                    // walk without a ConcurrentModificationException.
                    checkAnytime.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkAnytime.setChecked(true);
                                selectedJobNatures.add("1");
                                checkAll.setChecked(false);
                            } else {
                                checkAnytime.setChecked(false);
                                for (ListIterator iterator = selectedJobNatures.listIterator(); iterator.hasNext(); ) {
                                    final String jobNature = (String) iterator.next();
                                    if (jobNature.equals("1")) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    });

                    // Code "2" (not considering for now), with the same rules as the anytime tag.
                    // For example, a list holding ["1","2"] becomes ["1"] when this tag is
                    // unchecked.
                    checkNotNow.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkNotNow.setChecked(true);
                                selectedJobNatures.add("2");
                                checkAll.setChecked(false);
                            } else {
                                checkNotNow.setChecked(false);
                                for (ListIterator iterator = selectedJobNatures.listIterator(); iterator.hasNext(); ) {
                                    final String jobNature = (String) iterator.next();
                                    if (jobNature.equals("2")) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    });

                    // Code "3" (open to offers). Checking it while "All" is on gives ["3"] and
                    // turns "All" off.
                    checkConsidering.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkConsidering.setChecked(true);
                                selectedJobNatures.add("3");
                                checkAll.setChecked(false);
                            } else {
                                checkConsidering.setChecked(false);
                                for (ListIterator iterator = selectedJobNatures.listIterator(); iterator.hasNext(); ) {
                                    final String jobNature = (String) iterator.next();
                                    if (jobNature.equals("3")) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    });

                    // Code "4" (can start within a month). Unchecking it leaves the other status
                    // codes in their original order.
                    checkWithinMonth.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkWithinMonth.setChecked(true);
                                selectedJobNatures.add("4");
                                checkAll.setChecked(false);
                            } else {
                                checkWithinMonth.setChecked(false);
                                for (ListIterator iterator = selectedJobNatures.listIterator(); iterator.hasNext(); ) {
                                    final String jobNature = (String) iterator.next();
                                    if (jobNature.equals("4")) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    });
                    // Code "5" (can start within a week). Codes are compared with equals on whole
                    // strings, so only an exact "5" is removed.
                    checkWithinWeek.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkWithinWeek.setChecked(true);
                                selectedJobNatures.add("5");
                                checkAll.setChecked(false);
                            } else {
                                checkWithinWeek.setChecked(false);
                                for (ListIterator iterator = selectedJobNatures.listIterator(); iterator.hasNext(); ) {
                                    final String jobNature = (String) iterator.next();
                                    if (jobNature.equals("5")) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    });
                } else if (i == 2) {
                    // Work type section: "All" plus part-time ("1"), full-time ("2") and
                    // internship ("3"). "All" and the other three exclude each other, as in the
                    // status section.
                    final CheckBox checkAll = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkPartTime = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkFullTime = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkInternship = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    checkAll.setText("全部");
                    checkPartTime.setText("兼职");
                    checkFullTime.setText("全职");
                    checkInternship.setText("实习");
                    tagLayout.addView(checkAll);
                    tagLayout.addView(checkPartTime);
                    tagLayout.addView(checkFullTime);
                    tagLayout.addView(checkInternship);
                    // Copied from MyApplication.instance.positionList and restored before the
                    // listeners exist. For example, saved ["2","3"] checks full-time and
                    // internship only.
                    selectedPostTypes = new ArrayList<>(MyApplication.instance.positionList);
                    if (selectedPostTypes.size() < 1) {
                        checkAll.setChecked(true);
                    } else {
                        for (ListIterator iterator = selectedPostTypes.listIterator(); iterator.hasNext(); ) {
                            final String state = (String) iterator.next();
                            if (state.equals("1")) {
                                checkPartTime.setChecked(true);
                            } else if (state.equals("2")) {
                                checkFullTime.setChecked(true);
                            } else if (state.equals("3")) {
                                checkInternship.setChecked(true);
                            }
                        }
                    }
                    // Clears selectedPostTypes before unchecking the three tags, so their
                    // listeners' removal loops run over an empty list and change nothing.
                    checkAll.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                selectedPostTypes.clear();
                                checkAll.setChecked(true);
                                checkPartTime.setChecked(false);
                                checkFullTime.setChecked(false);
                                checkInternship.setChecked(false);
                            } else {
                                checkAll.setChecked(false);
                            }
                        }
                    });
                    // Part-time, code "1". Checking it records the code and turns "All" off;
                    // unchecking drops every "1".
                    checkPartTime.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkPartTime.setChecked(true);
                                selectedPostTypes.add("1");
                                checkAll.setChecked(false);
                            } else {
                                checkPartTime.setChecked(false);
                                for (ListIterator iterator = selectedPostTypes.listIterator(); iterator.hasNext(); ) {
                                    final String state = (String) iterator.next();
                                    if (state.equals("1")) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    });

                    // Full-time, code "2". For example, starting from an empty list, checking
                    // part-time and then full-time gives ["1","2"].
                    checkFullTime.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkFullTime.setChecked(true);
                                selectedPostTypes.add("2");
                                checkAll.setChecked(false);
                            } else {
                                checkFullTime.setChecked(false);
                                for (ListIterator iterator = selectedPostTypes.listIterator(); iterator.hasNext(); ) {
                                    final String state = (String) iterator.next();
                                    if (state.equals("2")) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    });
                    // Internship, code "3". Unchecking all three by hand leaves the list empty but
                    // does not turn "All" back on.
                    checkInternship.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkInternship.setChecked(true);
                                selectedPostTypes.add("3");
                                checkAll.setChecked(false);
                            } else {
                                checkInternship.setChecked(false);
                                for (ListIterator iterator = selectedPostTypes.listIterator(); iterator.hasNext(); ) {
                                    final String state = (String) iterator.next();
                                    if (state.equals("3")) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    });
                } else if (i == 3) {
                    // Salary section: "All" plus thirteen tags. Codes start at "2" for 1-2K, go up
                    // by one per range to "12" for 70-100K, then "13" for above 100K (100K以上) and
                    // "14" for negotiable (面议). Besides its code, each tag keeps a {min, max} map
                    // that its listener adds to or removes from selectedSalaryRanges.
                    final CheckBox checkAll = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkSalary1To2kLocal = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkSalary2To4k = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkSalary4To6k = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkSalary6To8k = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkSalary8To10k = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkSalary10To15k = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkSalary15To25k = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkSalary25To35k = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    // The 50-70K box is created before the 35-50K box, but the addView calls below
                    // put 35-50K first. What the user sees follows the addView order.
                    final CheckBox checkSalary50To70k = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkSalary35To50k = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkSalary70To100k = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkSalaryAbove100k = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkSalaryNegotiable = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    checkAll.setText("全部");
                    checkSalary1To2kLocal.setText("1-2K");
                    checkSalary2To4k.setText("2-4K");
                    checkSalary4To6k.setText("4-6K");
                    checkSalary6To8k.setText("6-8K");
                    checkSalary8To10k.setText("8-10K");
                    checkSalary10To15k.setText("10-15K");
                    checkSalary15To25k.setText("15-25K");
                    checkSalary25To35k.setText("25-35K");
                    checkSalary35To50k.setText("35-50K");
                    checkSalary50To70k.setText("50-70K");
                    checkSalary70To100k.setText("70-100K");
                    checkSalaryAbove100k.setText("100K以上");
                    checkSalaryNegotiable.setText("面议");
                    tagLayout.addView(checkAll);
                    tagLayout.addView(checkSalary1To2kLocal);
                    tagLayout.addView(checkSalary2To4k);
                    tagLayout.addView(checkSalary4To6k);
                    tagLayout.addView(checkSalary6To8k);
                    tagLayout.addView(checkSalary8To10k);
                    tagLayout.addView(checkSalary10To15k);
                    tagLayout.addView(checkSalary15To25k);
                    tagLayout.addView(checkSalary25To35k);
                    tagLayout.addView(checkSalary35To50k);
                    tagLayout.addView(checkSalary50To70k);
                    tagLayout.addView(checkSalary70To100k);
                    tagLayout.addView(checkSalaryAbove100k);
                    tagLayout.addView(checkSalaryNegotiable);
                    // Copied from MyApplication.instance.salaryList, so edits here leave that list
                    // untouched.
                    selectedSalaries = new ArrayList<>(MyApplication.instance.salaryList);
                    // Restoring checks each saved tag and fills its map, but adds nothing to
                    // selectedSalaryRanges. For example, saved ["7"] checks 10-15K and sets
                    // salary10To15k to {min=10, max=15}, while selectedSalaryRanges stays as it
                    // was. The listeners are attached afterwards, so none of them fire here.
                    if (selectedSalaries.size() < 1) {
                        checkAll.setChecked(true);
                    } else {
                        for (ListIterator iterator = selectedSalaries.listIterator(); iterator.hasNext(); ) {
                            final String salaryCode = (String) iterator.next();
                            if (salaryCode.equals("2")) {
                                checkSalary1To2kLocal.setChecked(true);
                                salary1To2k.put("min", "1");
                                salary1To2k.put("max", "2");
                            } else if (salaryCode.equals("3")) {
                                checkSalary2To4k.setChecked(true);
                                salary2To4k.put("min", "2");
                                salary2To4k.put("max", "4");
                            } else if (salaryCode.equals("4")) {
                                checkSalary4To6k.setChecked(true);
                                salary4To6k.put("min", "4");
                                salary4To6k.put("max", "6");
                            } else if (salaryCode.equals("5")) {
                                checkSalary6To8k.setChecked(true);
                                salary6To8k.put("min", "6");
                                salary6To8k.put("max", "8");
                            } else if (salaryCode.equals("6")) {
                                checkSalary8To10k.setChecked(true);
                                salary8To10k.put("min", "8");
                                salary8To10k.put("max", "10");
                            } else if (salaryCode.equals("7")) {
                                checkSalary10To15k.setChecked(true);
                                salary10To15k.put("min", "10");
                                salary10To15k.put("max", "15");
                            } else if (salaryCode.equals("8")) {
                                checkSalary15To25k.setChecked(true);
                                salary15To25k.put("min", "15");
                                salary15To25k.put("max", "25");
                            } else if (salaryCode.equals("9")) {
                                checkSalary25To35k.setChecked(true);
                                salary25To35k.put("min", "25");
                                salary25To35k.put("max", "35");
                            } else if (salaryCode.equals("10")) {
                                checkSalary35To50k.setChecked(true);
                                salary35To50k.put("min", "35");
                                salary35To50k.put("max", "50");
                            } else if (salaryCode.equals("11")) {
                                checkSalary50To70k.setChecked(true);
                                salary50To70k.put("min", "50");
                                salary50To70k.put("max", "70");
                            } else if (salaryCode.equals("12")) {
                                checkSalary70To100k.setChecked(true);
                                salary70To100k.put("min", "70");
                                salary70To100k.put("max", "100");
                            } else if (salaryCode.equals("13")) {
                                // Above 100K gets min "100" and max "99999999"; negotiable, below,
                                // gets min "0" and the same max.
                                checkSalaryAbove100k.setChecked(true);
                                salaryAbove100k.put("min", "100");
                                salaryAbove100k.put("max", "99999999");
                            } else if (salaryCode.equals("14")) {
                                checkSalaryNegotiable.setChecked(true);
                                salaryNegotiable.put("min", "0");
                                salaryNegotiable.put("max", "99999999");
                            }
                        }
                    }

                    // Each alias refers to the same CheckBox as the local it copies, so the
                    // listeners below act on the same boxes whichever name they use.
                    final CheckBox finalCheckSalary1To2k = checkSalary1To2kLocal;
                    final CheckBox finalCheckSalary50To70k = checkSalary50To70k;
                    final CheckBox finalCheckSalary35To50k = checkSalary35To50k;
                    final CheckBox finalCheckSalary70To100k = checkSalary70To100k;
                    final CheckBox finalCheckSalaryNegotiable = checkSalaryNegotiable;
                    // Only writes MyApplication.instance.pendingJobs to the log; nothing here
                    // changes it.
                    Log.i("salary", MyApplication.instance.pendingJobs + "");
                    // Also empties selectedSalaryRanges. Each uncheck that follows fires that
                    // tag's listener, which calls remove on the now-empty range list and then
                    // clear() on its own map. After "All" is checked, every salary map that was
                    // checked is empty.
                    checkAll.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                selectedSalaries.clear();
                                selectedSalaryRanges.clear();
                                checkAll.setChecked(true);
                                finalCheckSalary1To2k.setChecked(false);
                                checkSalary2To4k.setChecked(false);
                                checkSalary4To6k.setChecked(false);
                                checkSalary6To8k.setChecked(false);
                                checkSalary8To10k.setChecked(false);
                                checkSalary10To15k.setChecked(false);
                                checkSalary15To25k.setChecked(false);
                                checkSalary25To35k.setChecked(false);
                                finalCheckSalary35To50k.setChecked(false);
                                finalCheckSalary50To70k.setChecked(false);
                                finalCheckSalary70To100k.setChecked(false);
                                checkSalaryAbove100k.setChecked(false);
                                finalCheckSalaryNegotiable.setChecked(false);
                            } else {
                                checkAll.setChecked(false);
                            }
                        }
                    });
                    // Checking adds code "2", refills salary1To2k with {min=1, max=2}, adds that
                    // same map object to selectedSalaryRanges, and turns "All" off. Unchecking
                    // drops every "2", removes the map from the range list, and then empties the
                    // map. List.remove matches by HashMap.equals, which compares contents.
                    finalCheckSalary1To2k.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                finalCheckSalary1To2k.setChecked(true);
                                selectedSalaries.add("2");
                                salary1To2k.put("min", "1");
                                salary1To2k.put("max", "2");
                                selectedSalaryRanges.add(salary1To2k);
                                checkAll.setChecked(false);
                            } else {
                                finalCheckSalary1To2k.setChecked(false);
                                // Codes are compared as whole strings, so dropping "2" leaves "12"
                                // (70-100K) and "14" (negotiable) in the list.
                                for (ListIterator iterator = selectedSalaries.listIterator(); iterator.hasNext(); ) {
                                    final String salaryCode = (String) iterator.next();
                                    if (salaryCode.equals("2")) {
                                        iterator.remove();
                                    }
                                }
                                selectedSalaryRanges.remove(salary1To2k);
                                salary1To2k.clear();
                            }
                            Log.i("salary", selectedSalaryRanges + "");
                        }
                    });
                    // Code "3", map {min=2, max=4}. For example, checking 1-2K and then 2-4K gives
                    // selectedSalaries ["2","3"] and two maps in selectedSalaryRanges, in that
                    // order.
                    checkSalary2To4k.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkSalary2To4k.setChecked(true);
                                selectedSalaries.add("3");
                                salary2To4k.put("min", "2");
                                salary2To4k.put("max", "4");
                                selectedSalaryRanges.add(salary2To4k);
                                checkAll.setChecked(false);
                            } else {
                                checkSalary2To4k.setChecked(false);
                                for (ListIterator iterator = selectedSalaries.listIterator(); iterator.hasNext(); ) {
                                    final String salaryCode = (String) iterator.next();
                                    if (salaryCode.equals("3")) {
                                        iterator.remove();
                                    }
                                }
                                selectedSalaryRanges.remove(salary2To4k);
                                salary2To4k.clear();
                            }
                            Log.i("salary", selectedSalaryRanges + "");
                        }
                    });
                    // Code "4", map {min=4, max=6}. Unchecking it removes only this map from
                    // selectedSalaryRanges and leaves the others in place.
                    checkSalary4To6k.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkSalary4To6k.setChecked(true);
                                selectedSalaries.add("4");
                                salary4To6k.put("min", "4");
                                salary4To6k.put("max", "6");
                                selectedSalaryRanges.add(salary4To6k);
                                checkAll.setChecked(false);
                            } else {
                                checkSalary4To6k.setChecked(false);
                                for (ListIterator iterator = selectedSalaries.listIterator(); iterator.hasNext(); ) {
                                    final String salaryCode = (String) iterator.next();
                                    if (salaryCode.equals("4")) {
                                        iterator.remove();
                                    }
                                }
                                selectedSalaryRanges.remove(salary4To6k);
                                salary4To6k.clear();
                            }
                            Log.i("salary", selectedSalaryRanges + "");
                        }
                    });
                    // Code "5", map {min=6, max=8}. Once unchecked, salary6To8k is empty until
                    // this tag is checked again.
                    checkSalary6To8k.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkSalary6To8k.setChecked(true);
                                selectedSalaries.add("5");
                                salary6To8k.put("min", "6");
                                salary6To8k.put("max", "8");
                                selectedSalaryRanges.add(salary6To8k);
                                checkAll.setChecked(false);
                            } else {
                                checkSalary6To8k.setChecked(false);
                                for (ListIterator iterator = selectedSalaries.listIterator(); iterator.hasNext(); ) {
                                    final String salaryCode = (String) iterator.next();
                                    if (salaryCode.equals("5")) {
                                        iterator.remove();
                                    }
                                }
                                selectedSalaryRanges.remove(salary6To8k);
                                salary6To8k.clear();
                            }
                            Log.i("salary", selectedSalaryRanges + "");
                        }
                    });
                    // Code "6", map {min=8, max=10}. The map is refilled on every check, so
                    // emptying it on an earlier uncheck does not matter.
                    checkSalary8To10k.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkSalary8To10k.setChecked(true);
                                selectedSalaries.add("6");
                                salary8To10k.put("min", "8");
                                salary8To10k.put("max", "10");
                                selectedSalaryRanges.add(salary8To10k);
                                checkAll.setChecked(false);
                            } else {
                                checkSalary8To10k.setChecked(false);
                                for (ListIterator iterator = selectedSalaries.listIterator(); iterator.hasNext(); ) {
                                    final String salaryCode = (String) iterator.next();
                                    if (salaryCode.equals("6")) {
                                        iterator.remove();
                                    }
                                }
                                selectedSalaryRanges.remove(salary8To10k);
                                salary8To10k.clear();
                            }
                            Log.i("salary", selectedSalaryRanges + "");
                        }
                    });
                    // Code "7", map {min=10, max=15}. This is the tag checked when "7" is restored
                    // from the saved list.
                    checkSalary10To15k.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkSalary10To15k.setChecked(true);
                                selectedSalaries.add("7");
                                salary10To15k.put("min", "10");
                                salary10To15k.put("max", "15");
                                selectedSalaryRanges.add(salary10To15k);
                                checkAll.setChecked(false);
                            } else {
                                checkSalary10To15k.setChecked(false);
                                for (ListIterator iterator = selectedSalaries.listIterator(); iterator.hasNext(); ) {
                                    final String salaryCode = (String) iterator.next();
                                    if (salaryCode.equals("7")) {
                                        iterator.remove();
                                    }
                                }
                                selectedSalaryRanges.remove(salary10To15k);
                                salary10To15k.clear();
                            }
                            Log.i("salary", selectedSalaryRanges + "");
                        }
                    });
                    // Code "8", map {min=15, max=25}. Checking it turns "All" off through that
                    // tag's listener with false, which fires nothing further.
                    checkSalary15To25k.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkSalary15To25k.setChecked(true);
                                selectedSalaries.add("8");
                                salary15To25k.put("min", "15");
                                salary15To25k.put("max", "25");
                                selectedSalaryRanges.add(salary15To25k);
                                checkAll.setChecked(false);
                            } else {
                                checkSalary15To25k.setChecked(false);
                                for (ListIterator iterator = selectedSalaries.listIterator(); iterator.hasNext(); ) {
                                    final String salaryCode = (String) iterator.next();
                                    if (salaryCode.equals("8")) {
                                        iterator.remove();
                                    }
                                }
                                selectedSalaryRanges.remove(salary15To25k);
                                salary15To25k.clear();
                            }
                            Log.i("salary", selectedSalaryRanges + "");
                        }
                    });
                    // Code "9", map {min=25, max=35}.
                    checkSalary25To35k.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkSalary25To35k.setChecked(true);
                                selectedSalaries.add("9");
                                salary25To35k.put("min", "25");
                                salary25To35k.put("max", "35");
                                selectedSalaryRanges.add(salary25To35k);
                                checkAll.setChecked(false);
                            } else {
                                checkSalary25To35k.setChecked(false);
                                for (ListIterator iterator = selectedSalaries.listIterator(); iterator.hasNext(); ) {
                                    final String salaryCode = (String) iterator.next();
                                    if (salaryCode.equals("9")) {
                                        iterator.remove();
                                    }
                                }
                                selectedSalaryRanges.remove(salary25To35k);
                                salary25To35k.clear();
                            }
                            Log.i("salary", selectedSalaryRanges + "");
                        }
                    });
                    // Code "10", map {min=35, max=50}. Dropping "10" through equals does not touch
                    // "1"-prefixed codes such as "11" or "12".
                    finalCheckSalary35To50k.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                finalCheckSalary35To50k.setChecked(true);
                                selectedSalaries.add("10");
                                salary35To50k.put("min", "35");
                                salary35To50k.put("max", "50");
                                selectedSalaryRanges.add(salary35To50k);
                                checkAll.setChecked(false);
                            } else {
                                finalCheckSalary35To50k.setChecked(false);
                                for (ListIterator iterator = selectedSalaries.listIterator(); iterator.hasNext(); ) {
                                    final String salaryCode = (String) iterator.next();
                                    if (salaryCode.equals("10")) {
                                        iterator.remove();
                                    }
                                }
                                selectedSalaryRanges.remove(salary35To50k);
                                salary35To50k.clear();
                            }
                            Log.i("salary", selectedSalaryRanges + "");
                        }
                    });
                    // Code "11", map {min=50, max=70}. This tag is shown after 35-50K even though
                    // its box was created first.
                    finalCheckSalary50To70k.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                finalCheckSalary50To70k.setChecked(true);
                                selectedSalaries.add("11");
                                salary50To70k.put("min", "50");
                                salary50To70k.put("max", "70");
                                selectedSalaryRanges.add(salary50To70k);
                                checkAll.setChecked(false);
                            } else {
                                finalCheckSalary50To70k.setChecked(false);
                                for (ListIterator iterator = selectedSalaries.listIterator(); iterator.hasNext(); ) {
                                    final String salaryCode = (String) iterator.next();
                                    if (salaryCode.equals("11")) {
                                        iterator.remove();
                                    }
                                }
                                selectedSalaryRanges.remove(salary50To70k);
                                salary50To70k.clear();
                            }
                            Log.i("salary", selectedSalaryRanges + "");
                        }
                    });
                    // Code "12", map {min=70, max=100}.
                    finalCheckSalary70To100k.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                finalCheckSalary70To100k.setChecked(true);
                                selectedSalaries.add("12");
                                salary70To100k.put("min", "70");
                                salary70To100k.put("max", "100");
                                selectedSalaryRanges.add(salary70To100k);
                                checkAll.setChecked(false);
                            } else {
                                finalCheckSalary70To100k.setChecked(false);
                                for (ListIterator iterator = selectedSalaries.listIterator(); iterator.hasNext(); ) {
                                    final String salaryCode = (String) iterator.next();
                                    if (salaryCode.equals("12")) {
                                        iterator.remove();
                                    }
                                }
                                selectedSalaryRanges.remove(salary70To100k);
                                salary70To100k.clear();
                            }
                            Log.i("salary", selectedSalaryRanges + "");
                        }
                    });
                    // Code "13", map {min=100, max=99999999}, refilled with both values on every
                    // check.
                    checkSalaryAbove100k.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkSalaryAbove100k.setChecked(true);
                                selectedSalaries.add("13");
                                salaryAbove100k.put("min", "100");
                                salaryAbove100k.put("max", "99999999");
                                selectedSalaryRanges.add(salaryAbove100k);
                                checkAll.setChecked(false);
                            } else {
                                checkSalaryAbove100k.setChecked(false);
                                for (ListIterator iterator = selectedSalaries.listIterator(); iterator.hasNext(); ) {
                                    final String salaryCode = (String) iterator.next();
                                    if (salaryCode.equals("13")) {
                                        iterator.remove();
                                    }
                                }
                                selectedSalaryRanges.remove(salaryAbove100k);
                                salaryAbove100k.clear();
                            }
                            Log.i("salary", selectedSalaryRanges + "");
                        }
                    });
                    // Code "14", map {min=0, max=99999999}. Its min and max differ from the
                    // above-100K tag, so the two maps stay distinct under HashMap.equals when both
                    // are checked.
                    finalCheckSalaryNegotiable.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                finalCheckSalaryNegotiable.setChecked(true);
                                selectedSalaries.add("14");
                                salaryNegotiable.put("min", "0");
                                salaryNegotiable.put("max", "99999999");
                                selectedSalaryRanges.add(salaryNegotiable);
                                checkAll.setChecked(false);
                            } else {
                                finalCheckSalaryNegotiable.setChecked(false);
                                for (ListIterator iterator = selectedSalaries.listIterator(); iterator.hasNext(); ) {
                                    final String salaryCode = (String) iterator.next();
                                    if (salaryCode.equals("14")) {
                                        iterator.remove();
                                    }
                                }
                                selectedSalaryRanges.remove(salaryNegotiable);
                                salaryNegotiable.clear();
                            }
                            Log.i("salary", selectedSalaryRanges + "");
                        }
                    });
                } else if (i == 4) {
                    // Experience section: "All" plus six tags: no experience ("1"), within one
                    // year ("3"), 1-3 years ("4"), 3-5 years ("5"), 5-10 years ("6") and over ten
                    // years ("7"). Each tag also keeps a {min, max} year map in
                    // selectedExperienceRanges.
                    final CheckBox checkAll = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkNoExperience = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkUnder1Year = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox check1To3Years = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox check3To5Years = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox check5To10Years = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    final CheckBox checkOver10Years = (CheckBox) inflater.inflate(R.layout.search_history_tv, tagLayout, false);
                    checkAll.setText("全部");
                    checkNoExperience.setText("无经验");
                    checkUnder1Year.setText("1年以内");
                    check1To3Years.setText("1-3年");
                    check3To5Years.setText("3-5年");
                    check5To10Years.setText("5-10年");
                    checkOver10Years.setText("10年以上");
                    tagLayout.addView(checkAll);
                    tagLayout.addView(checkNoExperience);
                    tagLayout.addView(checkUnder1Year);
                    tagLayout.addView(check1To3Years);
                    tagLayout.addView(check3To5Years);
                    tagLayout.addView(check5To10Years);
                    tagLayout.addView(checkOver10Years);
                    // Copied from MyApplication.instance.industryList. The log line that follows
                    // shows selectedExperienceRanges before any restore, which this section never
                    // adds to at build time.
                    selectedExperiences = new ArrayList<>(MyApplication.instance.industryList);
                    Log.i("work_experience", selectedExperienceRanges + "");
                    // Restoring works as in the salary section: the tag is checked and its map
                    // filled, but nothing is added to selectedExperienceRanges. A saved "2"
                    // matches no tag and is skipped. For example, saved ["1","5"] checks no
                    // experience and 3-5 years.
                    if (selectedExperiences.size() < 1) {
                        checkAll.setChecked(true);
                    } else {
                        for (ListIterator iterator = selectedExperiences.listIterator(); iterator.hasNext(); ) {
                            final String experienceCode = (String) iterator.next();
                            if (experienceCode.equals("1")) {
                                checkNoExperience.setChecked(true);
                                experienceNone.put("min", "0");
                                experienceNone.put("max", "0");
                            } else if (experienceCode.equals("3")) {
                                checkUnder1Year.setChecked(true);
                                experienceUnder1Year.put("min", "0");
                                experienceUnder1Year.put("max", "1");
                            } else if (experienceCode.equals("4")) {
                                check1To3Years.setChecked(true);
                                experience1To3Years.put("min", "1");
                                experience1To3Years.put("max", "3");
                            } else if (experienceCode.equals("5")) {
                                check3To5Years.setChecked(true);
                                experience3To5Years.put("min", "3");
                                experience3To5Years.put("max", "5");
                            } else if (experienceCode.equals("6")) {
                                check5To10Years.setChecked(true);
                                experience5To10Years.put("min", "5");
                                experience5To10Years.put("max", "10");
                            } else if (experienceCode.equals("7")) {
                                checkOver10Years.setChecked(true);
                                experienceOver10Years.put("min", "10");
                                experienceOver10Years.put("max", "11");
                            }
                        }
                    }
                    // Empties both experience lists, then unchecks the six tags. Each of their
                    // listeners removes its map from the already-empty range list and clears the
                    // map.
                    checkAll.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                selectedExperiences.clear();
                                selectedExperienceRanges.clear();
                                checkAll.setChecked(true);
                                checkNoExperience.setChecked(false);
                                checkUnder1Year.setChecked(false);
                                check1To3Years.setChecked(false);
                                check3To5Years.setChecked(false);
                                check5To10Years.setChecked(false);
                                checkOver10Years.setChecked(false);
                            } else {
                                checkAll.setChecked(false);
                            }
                        }
                    });
                    // Code "1", map {min=0, max=0}. Checking it adds the map and turns "All" off;
                    // unchecking drops every "1", removes the map, and empties it.
                    checkNoExperience.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkNoExperience.setChecked(true);
                                selectedExperiences.add("1");
                                experienceNone.put("min", "0");
                                experienceNone.put("max", "0");
                                selectedExperienceRanges.add(experienceNone);
                                checkAll.setChecked(false);
                            } else {
                                checkNoExperience.setChecked(false);
                                for (ListIterator iterator = selectedExperiences.listIterator(); iterator.hasNext(); ) {
                                    final String experienceCode = (String) iterator.next();
                                    if (experienceCode.equals("1")) {
                                        iterator.remove();
                                    }
                                }
                                selectedExperienceRanges.remove(experienceNone);
                                experienceNone.clear();
                            }
                            Log.i("work_experience", selectedExperienceRanges + "");
                        }
                    });
                    // Code "3", map {min=0, max=1}. Its min equals that of no experience, but the
                    // max differs, so List.remove by content picks the right map.
                    checkUnder1Year.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkUnder1Year.setChecked(true);
                                selectedExperiences.add("3");
                                experienceUnder1Year.put("min", "0");
                                experienceUnder1Year.put("max", "1");
                                selectedExperienceRanges.add(experienceUnder1Year);
                                checkAll.setChecked(false);
                            } else {
                                checkUnder1Year.setChecked(false);
                                for (ListIterator iterator = selectedExperiences.listIterator(); iterator.hasNext(); ) {
                                    final String experienceCode = (String) iterator.next();
                                    if (experienceCode.equals("3")) {
                                        iterator.remove();
                                    }
                                }
                                selectedExperienceRanges.remove(experienceUnder1Year);
                                experienceUnder1Year.clear();
                            }
                            Log.i("work_experience", selectedExperienceRanges + "");
                        }
                    });
                    // Code "4", map {min=1, max=3}. For example, checking within one year and then
                    // this tag gives selectedExperiences ["3","4"].
                    check1To3Years.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                check1To3Years.setChecked(true);
                                selectedExperiences.add("4");
                                experience1To3Years.put("min", "1");
                                experience1To3Years.put("max", "3");
                                selectedExperienceRanges.add(experience1To3Years);
                                checkAll.setChecked(false);
                            } else {
                                check1To3Years.setChecked(false);
                                for (ListIterator iterator = selectedExperiences.listIterator(); iterator.hasNext(); ) {
                                    final String experienceCode = (String) iterator.next();
                                    if (experienceCode.equals("4")) {
                                        iterator.remove();
                                    }
                                }
                                selectedExperienceRanges.remove(experience1To3Years);
                                experience1To3Years.clear();
                            }
                            Log.i("work_experience", selectedExperienceRanges + "");
                        }
                    });
                    // Code "5", map {min=3, max=5}.
                    check3To5Years.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                check3To5Years.setChecked(true);
                                selectedExperiences.add("5");
                                experience3To5Years.put("min", "3");
                                experience3To5Years.put("max", "5");
                                selectedExperienceRanges.add(experience3To5Years);
                                checkAll.setChecked(false);
                            } else {
                                check3To5Years.setChecked(false);
                                for (ListIterator iterator = selectedExperiences.listIterator(); iterator.hasNext(); ) {
                                    final String experienceCode = (String) iterator.next();
                                    if (experienceCode.equals("5")) {
                                        iterator.remove();
                                    }
                                }
                                selectedExperienceRanges.remove(experience3To5Years);
                                experience3To5Years.clear();
                            }
                            Log.i("work_experience", selectedExperienceRanges + "");
                        }
                    });
                    // Code "6", map {min=5, max=10}.
                    check5To10Years.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                check5To10Years.setChecked(true);
                                selectedExperiences.add("6");
                                experience5To10Years.put("min", "5");
                                experience5To10Years.put("max", "10");
                                selectedExperienceRanges.add(experience5To10Years);
                                checkAll.setChecked(false);
                            } else {
                                check5To10Years.setChecked(false);
                                for (ListIterator iterator = selectedExperiences.listIterator(); iterator.hasNext(); ) {
                                    final String experienceCode = (String) iterator.next();
                                    if (experienceCode.equals("6")) {
                                        iterator.remove();
                                    }
                                }
                                selectedExperienceRanges.remove(experience5To10Years);
                                experience5To10Years.clear();
                            }
                            Log.i("work_experience", selectedExperienceRanges + "");
                        }
                    });
                    // Code "7", map {min=10, max=11}. The log after each change shows the range
                    // list as it stands at that moment.
                    checkOver10Years.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked == true) {
                                checkOver10Years.setChecked(true);
                                selectedExperiences.add("7");
                                experienceOver10Years.put("min", "10");
                                experienceOver10Years.put("max", "11");
                                selectedExperienceRanges.add(experienceOver10Years);
                                checkAll.setChecked(false);
                            } else {
                                checkOver10Years.setChecked(false);
                                for (ListIterator iterator = selectedExperiences.listIterator(); iterator.hasNext(); ) {
                                    final String experienceCode = (String) iterator.next();
                                    if (experienceCode.equals("7")) {
                                        iterator.remove();
                                    }
                                }
                                selectedExperienceRanges.remove(experienceOver10Years);
                                experienceOver10Years.clear();
                            }
                            Log.i("work_experience", selectedExperienceRanges + "");
                        }
                    });
                }
                // Sections are attached in index order, so their order on screen follows
                // sectionTitles. Each section is attached only after all its tags and listeners
                // are in place.
                activityRef.get().contentLayout.addView(view);
            }
        } catch (JSONException e) {
            // The JSONObject constructor is the only call here that throws JSONException, so when
            // this runs no section has been added yet.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String url, BaseCallBackBean response) {
        // Routes by URL: only the elite_screen response builds the sections, and other URLs are
        // ignored here. The three logs run after buildFilterViews, so they show the lists as
        // restored from MyApplication.instance before any user input.
        if ("api/v1/elitelist/elite_screen".equals(url)) {
            buildFilterViews(response);
            Log.i("postlist", selectedPostTypes + "");
            Log.i("Jobwantedlist", selectedJobNatures + "");
            Log.i("salarylist", selectedSalaries + "");
        }
    }

    @Override
    public void onError(Throwable error, int code, String url) {
        if ("api/v1/elitelist/elite_screen".equals(url)) {
            // Shows the error's message for 1000 ms. Errors for other URLs are not handled here.
            ToastUtil.showToastForDuration(activityRef.get(), error.getMessage(), 1000);
        }
    }

    /**
     * Does nothing, so the views and selection fields keep their last values after release.
     */
    @Override
    public void release() {

    }
}
