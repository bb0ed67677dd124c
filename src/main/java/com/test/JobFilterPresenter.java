/*
 * Builds the job-filter screen from one server response and keeps the user's choices in public
 * fields while the screen is open. onSuccess passes the result of the "api/v1/joblist/job_screen"
 * request to parseFilterData. That method deserializes six arrays, then inflates six titled
 * sections into the activity's contentLayout: expected position, job nature, education, salary,
 * experience and industry. Each section restores earlier choices from lists on
 * MyApplication.instance before it attaches listeners, so restoring fires no callbacks. The
 * listeners then keep the selection lists, the single selected job and the salary range maps in
 * step with the checkboxes.
 */
package com.test;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltador.yuecai.MyApplication;
import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.BaseCallBackBean;
import com.caltador.yuecai.bean.CompanyJobSelectionBean;
import com.caltador.yuecai.bean.EducationalNamesBean;
import com.caltador.yuecai.bean.ExperienceNameBean;
import com.caltador.yuecai.bean.PostNamesBean;
import com.caltador.yuecai.bean.SalaryNameBean;
import com.caltador.yuecai.bean.industriesBean;
import com.caltador.yuecai.ui.activity.PersonnFiltrateActivity;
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
 * Presenter bound to PersonnFiltrateActivity through BaseModel; activityRef and jsonUtils come
 * from that base. Its state lives only in fields, so every listener built in parseFilterData reads
 * and writes these same lists while the screen is open.
 */
public class JobFilterPresenter extends BaseModel<PersonnFiltrateActivity> {
    public JobFilterPresenter(PersonnFiltrateActivity activity) {
        super(activity);
    }
    /**
     * Deserialized arrays from the response, filled by parseFilterData. Only jobInfoList and
     * industryList drive the UI: they supply the checkboxes of sections 0 and 5. The other four
     * arrays are stored but no shown code reads them.
     */
    ArrayList<CompanyJobSelectionBean> jobInfoList;
    ArrayList<industriesBean> industryList;
    ArrayList<PostNamesBean> jobTypeList;
    ArrayList<EducationalNamesBean> educationList;
    ArrayList<SalaryNameBean> salaryList;
    ArrayList<ExperienceNameBean> experienceList;
    /**
     * Created from the activity in parseFilterData. It inflates every option checkbox with the
     * section's FlowLayout as parent but without attaching it, so each box gets that parent's
     * layout params and is added later by addView.
     */
    public LayoutInflater inflater;
    /**
     * Reassigned once per section in parseFilterData. It points at the current section's flow
     * container only while that section is being built; after the loop it holds the industry
     * section's container.
     */
    public FlowLayout flowLayout ;
    /**
     * Section titles in display order. The loop index into this list picks which branch builds the
     * section, so reordering these adds would change which title sits over which options.
     */
    public List<String> filterTitles=new ArrayList<String>();
    /**
     * The one job chosen in section 0, as display name and id (the id as a string of job_id). Both
     * are null when no job is chosen. Set the id before parseFilterData runs to have that job's
     * box pre-checked.
     */
    public  String selectedJobName;
    public  String selectedJobId;
    public List<String> extraList=new ArrayList<String>();
    /**
     * Industry ids of the checked boxes in section 5. Each loop pass replaces this list with a
     * fresh copy of MyApplication.instance.tagList, and the listeners read the field when they are
     * clicked.
     */
    public  List<String> industrySelections=new ArrayList<>();
    /**
     * Codes of the checked job-type boxes: "1" part-time, "2" full-time, "3" internship. Empty
     * means "all". Replaced in section 1 by a copy of MyApplication.instance.jobTypeList.
     */
    public  List<String> jobTypeSelections=new ArrayList<>();
    /**
     * Codes "1" to "8" of the checked education boxes, in label order from junior middle school or
     * below to "no limit". Empty means "all". Replaced by a copy of
     * MyApplication.instance.welfareList.
     */
    public List<String> educationSelections=new ArrayList<>();
    /**
     * Codes "2" to "15" of the checked salary boxes; no box uses "1". Kept in step with
     * rangeSelections, which holds the matching min/max maps.
     */
    public List<String> salarySelections=new ArrayList<>();
    /**
     * Experience codes of the checked boxes: "1", "3" to "7" and "9". Empty means "all". Replaced
     * by a copy of MyApplication.instance.companyList.
     */
    public  List<String> experienceSelections=new ArrayList<>();
    /**
     * One min/max map per checked salary box, holding the field map itself rather than a copy. The
     * salary listeners add the map on check and remove it on uncheck, and the "all" salary box
     * clears the whole list.
     */
    public List<Object> rangeSelections=new ArrayList<>();
    /**
     * One map per salary box, with string keys "min" and "max" whose values match the box label.
     * For example, "2-4K" gives {min=2, max=4}. A box's map is filled when it is checked or
     * restored and emptied when it is unchecked, so an empty map means that band is off.
     */
    public HashMap salaryRange0to1=new HashMap<>();
    public HashMap salaryRange1to2=new HashMap<>();
    public HashMap salaryRange2to4=new HashMap<>();
    public HashMap salaryRange4to6=new HashMap<>();
    public HashMap salaryRange6to8=new HashMap<>();
    public HashMap salaryRange8to10=new HashMap<>();
    public HashMap salaryRange10to15=new HashMap<>();
    public HashMap salaryRange15to25=new HashMap<>();
    public HashMap salaryRange25to35=new HashMap<>();
    public HashMap salaryRange35to50=new HashMap<>();
    public HashMap salaryRange50to70=new HashMap<>();
    public HashMap salaryRange70to100=new HashMap<>();
    public HashMap salaryRange100plus=new HashMap<>();
    public HashMap salaryRangeAny=new HashMap<>();
    /**
     * Turns the screen response into the six filter sections and appends them to the activity. Run
     * it once the activity's contentLayout exists. Each run adds six more titles to filterTitles
     * and builds sections for the whole list. Only JSONException is caught: any other failure,
     * such as a missing array, propagates to the caller.
     */
    public void parseFilterData(BaseCallBackBean result){
        try {
            // result.data is re-serialized to a JSON string and parsed again with org.json, so the
            // six arrays can be picked out by key, whatever type data has.
            JSONObject object=new JSONObject(jsonUtils.toJson(result.data));
            // optJSONArray returns null instead of throwing when a key is absent or not an array.
            // A missing array therefore surfaces at its toString call below, not in the
            // JSONException handler.
            JSONArray jobInfo = object.optJSONArray("job_info");
            JSONArray industries = object.optJSONArray("industries");
            JSONArray jobType = object.optJSONArray("job_type");
            JSONArray educations = object.optJSONArray("educational_names");
            JSONArray salaries = object.optJSONArray("salary_names");
            JSONArray experiences = object.optJSONArray("experience_names");
            // Each array is turned back into text and deserialized by jsonUtils into a typed list.
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // beans such as CompanyJobSelectionBean rather than untyped maps.
            jobInfoList=jsonUtils              .fromJson(jobInfo.toString(), new TypeToken<ArrayList<CompanyJobSelectionBean>>() {}.getType());
            industryList=jsonUtils              .fromJson(industries.toString(), new TypeToken<ArrayList<industriesBean>>() {}.getType());
            jobTypeList=jsonUtils              .fromJson(jobType.toString(), new TypeToken<ArrayList<PostNamesBean>>() {}.getType());
            educationList=jsonUtils              .fromJson(educations.toString(), new TypeToken<ArrayList<EducationalNamesBean>>() {}.getType());
            salaryList=jsonUtils              .fromJson(salaries.toString(), new TypeToken<ArrayList<SalaryNameBean>>() {}.getType());
            experienceList=jsonUtils              .fromJson(experiences.toString(), new TypeToken<ArrayList<ExperienceNameBean>>() {}.getType());
            // The inflater comes from the activity held in activityRef, so later inflation uses
            // the activity's theme. The activity must still be alive here.
            inflater=LayoutInflater.from(activityRef.get());
            // The titles read: expected position, job nature, education requirement, salary,
            // experience requirement and industry category. The loop below pairs index 0 with the
            // job list, 1 with job types, and so on up to 5 for industries.
            filterTitles.add("期望职位");
            filterTitles.add("工作性质");
            filterTitles.add("学历要求");
            filterTitles.add("薪资待遇");
            filterTitles.add("经验要求");
            filterTitles.add("行业分类");
                    // One pass per title. Each pass inflates a section, fills its FlowLayout
                    // through the branch chosen by the index, and appends the section to the
                    // activity, so sections appear in title order.
                    for (int i = 0; i< filterTitles.size(); i++) {
                        // item_industry_child is reused as the section shell. Its image is hidden
                        // and its search_history block is shown, so only the title text and the
                        // flow of option boxes remain visible.
                        final View sectionView = View.inflate(activityRef.get(), R.layout.item_industry_child, null);
                        final TextView textView=(TextView)sectionView.findViewById(R.id.child_title);
                        final RelativeLayout view= (RelativeLayout) sectionView.findViewById(R.id.rl_check);
                        ImageView imageView=sectionView.findViewById(R.id.iv);
                        imageView.setVisibility(View.GONE);
                        final LinearLayout searchHistory=sectionView.findViewById(R.id.search_history);
                        searchHistory.setVisibility(View.VISIBLE);
                        // The FlowLayout of this section is stored in the field. The branches
                        // below add their checkboxes to it, which is why the field must be
                        // reassigned before each branch runs.
                        flowLayout= (FlowLayout) sectionView.findViewById(R.id.search_history_fl);
                        textView.setText(filterTitles.get(i));
                        // Section 0 has one box per job from the response, in response order. Only
                        // one job may be held: the choice is stored in selectedJobName and
                        // selectedJobId rather than in a list.
                        if(i==0){
                            for (int j=0;j<jobInfoList.size();j++) {
                                // Each box is inflated from search_history_tv and cast straight to
                                // CheckBox, so that layout's root must be a CheckBox.
                                final CheckBox checkBox=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);

                                final String jobName = jobInfoList.get(j).job_name;
                                final String jobId = String.valueOf(jobInfoList.get(j).job_id);
                                // Pre-checks the box whose id matches a stored selection and
                                // refreshes the stored name from the response. This runs before
                                // the listener is attached, so it fires no callback. If no job in
                                // the list has the stored id, the id stays set while no box is
                                // checked.
                                if (selectedJobId!=null&&selectedJobId.equals(jobId)){
                                checkBox.setChecked(true);
                                selectedJobName = jobName;
                            }
                                checkBox.setText(jobName);

                                // jobName and jobId are final locals, so each listener keeps its
                                // own job's values. selectedJobName and selectedJobId are fields
                                // shared by all the job boxes.
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // Trace: the user checks job A with nothing stored, so A
                                        // is stored. Then the user checks job B while A is held,
                                        // so B is unchecked again and the toast appears, leaving A
                                        // stored.
                                        if (isChecked) {
                                            // only one job may be selected at a time
                                            checkBox.setChecked(true);
                                            // A new choice is accepted only when no job is held.
                                            // Switching jobs takes two taps: uncheck the held job,
                                            // then check the new one.
                                            if (selectedJobId==null) {
                                                selectedJobName = jobName;
                                                selectedJobId = jobId;
                                            }else {
                                                // This undoes the user's click on the second job, so
                                                // at most one job box shows checked. The toast text
                                                // tells the user that only one item can be chosen,
                                                // with 1000 passed as its duration.
                                                checkBox.setChecked(false);
                                                ToastUtil.showToastForDuration(activityRef.get(),"只能选择一项",1000);
                                            }

                                        } else if (jobId.equals(selectedJobId)) {
                                            // Unchecking the stored job's box drops both the stored name and
                                            // the stored id together. The two fields are always
                                            // set and cleared as a pair.
                                            selectedJobName = null;
                                            selectedJobId = null;
                                            checkBox.setChecked(false);
                                        }
                                    }
                                });
                                // The box is added only after its text, checked state and listener
                                // are set, so the layout never shows a half-built option.
                                flowLayout.addView(checkBox);
                            }
                        }else if(i==1){
                            // Section 1 has four fixed boxes: all, part-time, full-time and
                            // internship. The last three map to codes "1", "2" and "3" in
                            // jobTypeSelections. An empty list stands for "all".
                            CheckBox  allJobType=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  partTimeJon=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  fullTimeJob=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  practiceJob=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            allJobType.setText("全部");
                            partTimeJon.setText("兼职");
                            fullTimeJob.setText("全职");
                            practiceJob.setText("实习");
                            // "all" starts checked. The restore branch below keeps it checked for
                            // an empty saved list, or unchecks it when saved codes exist.
                            allJobType.setChecked(true);
                            flowLayout.addView(allJobType);
                            flowLayout.addView(partTimeJon);
                            flowLayout.addView(fullTimeJob);
                            flowLayout.addView(practiceJob);
                            // Copies the saved list, so later clicks change jobTypeSelections but
                            // not MyApplication.instance.jobTypeList. Codes other than "1" to "3"
                            // stay in the list but check no box.
                            jobTypeSelections= new ArrayList<>(MyApplication.instance.jobTypeList);
                            if (jobTypeSelections.size()<1){
                                allJobType.setChecked(true);
                            }else {
                                allJobType.setChecked(false);
                                // Restoring runs before any listener is attached, so checking
                                // boxes here does not add codes again. The list already holds them
                                // from the copy.
                                ListIterator<String> listIterator= jobTypeSelections.listIterator();
                                while (listIterator.hasNext()){
                                    String code=listIterator.next();
                                    if(code.equals("1")){
                                        partTimeJon.setChecked(true);
                                    }else  if(code.equals("2")){
                                        fullTimeJob.setChecked(true);
                                    }else  if(code.equals("3")){
                                        practiceJob.setChecked(true);
                                    }
                                }
                            }
                            // Checking "all" empties the list first and then unchecks the three
                            // specific boxes. Each uncheck is a state change on another box, so
                            // that box's listener runs and removes its code, which is already
                            // gone. Unchecking "all" by hand leaves the list empty, which still
                            // means every job type.
                            allJobType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        jobTypeSelections.clear();
                                        allJobType.setChecked(true);
                                        partTimeJon.setChecked(false);
                                        fullTimeJob.setChecked(false);
                                        practiceJob.setChecked(false);
                                    }else {
                                        allJobType.setChecked(false);
                                    }

                                }
                            });
                            // Checking adds "1" and unchecks "all". Unchecking "all" runs its
                            // listener with false, which changes nothing more. Unchecking this box
                            // removes every "1" from the list, so duplicates from the saved copy
                            // are dropped too.
                            partTimeJon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        partTimeJon.setChecked(true);
                                        // A listener runs only when the checked state really
                                        // changes, so one add per check keeps at most one new "1"
                                        // in the list per round of checking.
                                        jobTypeSelections.add("1");
                                        allJobType.setChecked(false);
                                    }else {
                                        partTimeJon.setChecked(false);
                                        // Removal goes through the iterator so the list can shrink
                                        // while it is walked. A plain for-each that removed items
                                        // would throw ConcurrentModificationException.
                                        ListIterator<String> listIterator=jobTypeSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("1")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                }
                            });
                            // Same rule as part-time, with code "2": add on check and uncheck
                            // "all", remove every "2" on uncheck.
                            fullTimeJob.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        fullTimeJob.setChecked(true);
                                        jobTypeSelections.add("2");
                                        allJobType.setChecked(false);
                                    }else {
                                        fullTimeJob.setChecked(false);
                                        ListIterator<String> listIterator=jobTypeSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("2")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                }
                            });
                            // Same rule with code "3" for internship. These three listeners are
                            // the only places in section 1 that add codes.
                            practiceJob.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        practiceJob.setChecked(true);
                                        jobTypeSelections.add("3");
                                        allJobType.setChecked(false);
                                    }else {
                                        practiceJob.setChecked(false);
                                        ListIterator<String> listIterator=jobTypeSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("3")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                }
                            });
                        }else if(i==2){
                            // Section 2: "all" plus eight education levels whose codes "1" to "8"
                            // follow the label order: junior middle school or below, technical
                            // secondary school, high school, junior college, bachelor's, master's,
                            // doctorate and "no limit". Here "no limit" is an ordinary code, "8",
                            // separate from "all".
                            CheckBox  all=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  juniorAndElow=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  secondSch=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  highSch=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  shortCollege=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  undergraduate=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  master=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  doctor=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  noLimit=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            all.setText("全部");
                            juniorAndElow.setText("初中及以下");
                            secondSch.setText("中专/技校");
                            highSch.setText("高中");
                            shortCollege.setText("大专");
                            undergraduate.setText("本科");
                            master.setText("硕士");
                            doctor.setText("博士");
                            noLimit.setText("不限");
                            flowLayout.addView(all);
                            flowLayout.addView(juniorAndElow);
                            flowLayout.addView(secondSch);
                            flowLayout.addView(highSch);
                            flowLayout.addView(shortCollege);
                            flowLayout.addView(undergraduate);
                            flowLayout.addView(master);
                            flowLayout.addView(doctor);
                            flowLayout.addView(noLimit);
                            // The saved education codes are read from
                            // MyApplication.instance.welfareList and copied, so clicks do not
                            // change the saved list until the caller writes it back.
                            educationSelections = new ArrayList<>(MyApplication.instance.welfareList);
                            // Unlike section 1, "all" is not checked up front here. It is checked
                            // only when no codes were saved, so with saved codes all nine boxes
                            // start from their unchecked layout state unless restored.
                            if (educationSelections.size()<1){
                                all.setChecked(true);
                            }else {
                                ListIterator<String> listIterator= educationSelections.listIterator();
                                while (listIterator.hasNext()){
                                    String code=listIterator.next();
                                    if(code.equals("1")){
                                        juniorAndElow.setChecked(true);
                                    }else  if(code.equals("2")){
                                        secondSch.setChecked(true);
                                    }else  if(code.equals("3")){
                                        highSch.setChecked(true);
                                    }else  if(code.equals("4")){
                                        shortCollege.setChecked(true);
                                    }else  if(code.equals("5")){
                                        undergraduate.setChecked(true);
                                    }else  if(code.equals("6")){
                                        master.setChecked(true);
                                    }else  if(code.equals("7")){
                                        doctor.setChecked(true);
                                    }else  if(code.equals("8")){
                                        noLimit.setChecked(true);
                                    }
                                }
                            }
                            // Checking "all" clears the codes and unchecks the eight level boxes.
                            // Their listeners fire and find nothing left to remove, so "all" is
                            // the only box left checked.
                            all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        educationSelections.clear();
                                        all.setChecked(true);
                                        juniorAndElow.setChecked(false);
                                        secondSch.setChecked(false);
                                        highSch.setChecked(false);
                                        shortCollege.setChecked(false);
                                        undergraduate.setChecked(false);
                                        master.setChecked(false);
                                        doctor.setChecked(false);
                                        noLimit.setChecked(false);
                                    }else {
                                        all.setChecked(false);
                                    }
                                }
                            });
                            // Level listeners follow one pattern: on check, add the box's code and
                            // uncheck "all"; on uncheck, remove every copy of that code. For
                            // example, checking "bachelor's" adds "5" and turns "all" off.
                            juniorAndElow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        juniorAndElow.setChecked(true);
                                        educationSelections.add("1");
                                        all.setChecked(false);
                                    }else {
                                        juniorAndElow.setChecked(false);
                                        ListIterator<String> listIterator=educationSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("1")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                }
                            });
                            // Code "2". Since codes are removed by value, the order of codes in
                            // educationSelections does not matter to any listener.
                            secondSch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        secondSch.setChecked(true);
                                        educationSelections.add("2");
                                        all.setChecked(false);
                                    }else {
                                        secondSch.setChecked(false);
                                        ListIterator<String> listIterator=educationSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("2")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                }
                            });
                            // Code "3", following the same add-or-remove pattern as the other
                            // level boxes.
                            highSch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        highSch.setChecked(true);
                                        educationSelections.add("3");
                                        all.setChecked(false);
                                    }else {
                                        highSch.setChecked(false);
                                        ListIterator<String> listIterator=educationSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("3")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                }
                            });
                            // Code "4", same pattern.
                            shortCollege.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        shortCollege.setChecked(true);
                                        educationSelections.add("4");
                                        all.setChecked(false);
                                    }else {
                                        shortCollege.setChecked(false);
                                        ListIterator<String> listIterator=educationSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("4")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                }
                            });
                            // Code "5", same pattern.
                            undergraduate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        undergraduate.setChecked(true);
                                        educationSelections.add("5");
                                        all.setChecked(false);
                                    }else {
                                        undergraduate.setChecked(false);
                                        ListIterator<String> listIterator=educationSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("5")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                }
                            });
                            // Code "6", same pattern.
                            master.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        master.setChecked(true);
                                        educationSelections.add("6");
                                        all.setChecked(false);
                                    }else {
                                        master.setChecked(false);
                                        ListIterator<String> listIterator=educationSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("6")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                }
                            });
                            // Code "7", same pattern.
                            doctor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        doctor.setChecked(true);
                                        educationSelections.add("7");
                                        all.setChecked(false);
                                    }else {
                                        doctor.setChecked(false);
                                        ListIterator<String> listIterator=educationSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("7")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                }
                            });
                            // Code "8" for "no limit". Checking it still unchecks "all", so the
                            // two stay distinct choices.
                            noLimit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        noLimit.setChecked(true);
                                        educationSelections.add("8");
                                        all.setChecked(false);
                                    }else {
                                        noLimit.setChecked(false);
                                        ListIterator<String> listIterator=educationSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("8")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                }
                            });
                        }else if(i==3){
                            // Section 3: "all" plus fourteen salary boxes. The labels read below
                            // 1k, 1-2K up to 70-100K, 100K and above, and "negotiable". Their
                            // codes run "2" to "15" in that order, and each band box also owns one
                            // of the salaryRange maps.
                            CheckBox  allSalary=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  below1kSalary=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  _1to2Salary=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  _2to4Salary=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  _4to6Salary=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  _6to8Salary=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  _8to10Salary=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  _10to15Salary=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  _15to25Salary=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  _25to35Salary=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  _35to50Salary=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  _50to70Salary=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  _70to100Salary=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  _100PlusSalary=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  miantalk=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            allSalary.setText("全部");
                            below1kSalary.setText("1k以下");
                            _1to2Salary.setText("1-2K");
                            _2to4Salary.setText("2-4K");
                            _4to6Salary.setText("4-6K");
                            _6to8Salary.setText("6-8K");
                            _8to10Salary.setText("8-10K");
                            _10to15Salary.setText("10-15K");
                            _15to25Salary.setText("15-25K");
                            _25to35Salary.setText("25-35K");
                            _35to50Salary.setText("35-50K");
                            _50to70Salary.setText("50-70K");
                            _70to100Salary.setText("70-100K");
                            _100PlusSalary.setText("100K以上");
                            miantalk.setText("面议");
                            flowLayout.addView(allSalary);
                            flowLayout.addView(below1kSalary);
                            flowLayout.addView(_1to2Salary);
                            flowLayout.addView(_2to4Salary);
                            flowLayout.addView(_4to6Salary);
                            flowLayout.addView(_6to8Salary);
                            flowLayout.addView(_8to10Salary);
                            flowLayout.addView(_10to15Salary);
                            flowLayout.addView(_15to25Salary);
                            flowLayout.addView(_25to35Salary);
                            flowLayout.addView(_35to50Salary);
                            flowLayout.addView(_50to70Salary);
                            flowLayout.addView(_70to100Salary);
                            flowLayout.addView(_100PlusSalary);
                            flowLayout.addView(miantalk);
                            // Saved salary codes come from MyApplication.instance.keywordList. The
                            // copy is edited by the listeners, and unknown codes stay in it
                            // without checking a box.
                            salarySelections = new ArrayList<>(MyApplication.instance.keywordList);

                            // restore the saved salary choices together with their ranges
                            if (salarySelections.size()<1){
                                allSalary.setChecked(true);
                            }else {
                                // Each recognised code checks its box and refills that band's map
                                // with the same min/max the listener would put. A later uncheck
                                // can then find and clear a matching entry in rangeSelections.
                                ListIterator<String> listIterator= salarySelections.listIterator();
                                while (listIterator.hasNext()){
                                    String code=listIterator.next();
                                    if(code.equals("2")){
                                        below1kSalary.setChecked(true);
                                        // Restoring fills the range map of each saved code, but
                                        // nothing is added to rangeSelections here: the activity's
                                        // initView already copied the saved maps into it from
                                        // MyApplication.instance.resumeList.
                                        salaryRange0to1.put("min","0");
                                        salaryRange0to1.put("max","1");
                                    }else  if(code.equals("3")){
                                        _1to2Salary.setChecked(true);
                                        salaryRange1to2.put("min","1");
                                        salaryRange1to2.put("max","2");
                                    }else  if(code.equals("4")){
                                        _2to4Salary.setChecked(true);
                                        salaryRange2to4.put("min","2");
                                        salaryRange2to4.put("max","4");
                                    }else  if(code.equals("5")){
                                        _4to6Salary.setChecked(true);
                                        salaryRange4to6.put("min","4");
                                        salaryRange4to6.put("max","6");
                                    }else  if(code.equals("6")){
                                        _6to8Salary.setChecked(true);
                                        salaryRange6to8.put("min","6");
                                        salaryRange6to8.put("max","8");
                                    }else  if(code.equals("7")){
                                        _8to10Salary.setChecked(true);
                                        salaryRange8to10.put("min","8");
                                        salaryRange8to10.put("max","10");
                                    }else  if(code.equals("8")){
                                        _10to15Salary.setChecked(true);
                                        salaryRange10to15.put("min","10");
                                        salaryRange10to15.put("max","15");
                                    }else  if(code.equals("9")){
                                        _15to25Salary.setChecked(true);
                                        salaryRange15to25.put("min","15");
                                        salaryRange15to25.put("max","25");
                                    }else  if(code.equals("10")){
                                        _25to35Salary.setChecked(true);
                                        salaryRange25to35.put("min","25");
                                        salaryRange25to35.put("max","35");
                                    }else  if(code.equals("11")){
                                        _35to50Salary.setChecked(true);
                                        salaryRange35to50.put("min","35");
                                        salaryRange35to50.put("max","50");
                                    }else  if(code.equals("12")){
                                        _50to70Salary.setChecked(true);
                                        salaryRange50to70.put("min","50");
                                        salaryRange50to70.put("max","70");
                                    }else  if(code.equals("13")){
                                        _70to100Salary.setChecked(true);
                                        salaryRange70to100.put("min","70");
                                        salaryRange70to100.put("max","100");
                                    }else  if(code.equals("14")){
                                        _100PlusSalary.setChecked(true);
                                        salaryRange100plus.put("min","100");
                                        salaryRange100plus.put("max","99999999");
                                    }else  if(code.equals("15")){
                                        miantalk.setChecked(true);
                                        salaryRangeAny.put("min","0");
                                        salaryRangeAny.put("max","99999999");
                                    }
                                }
                            }
                            // The "all" listener is kept in a local before being attached.
                            // Checking it clears both salarySelections and rangeSelections, then
                            // unchecks every band. Each band's listener then runs its uncheck path
                            // and clears its own map, so no range survives.
                            CompoundButton.OnCheckedChangeListener onCheckedChangeListener=      new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        salarySelections.clear();
                                        rangeSelections.clear();
                                        // Calling setChecked(true) on the box whose listener is
                                        // running does nothing new: it is already checked, so no
                                        // second callback runs.
                                        allSalary.setChecked(true);
                                        below1kSalary.setChecked(false);
                                        _1to2Salary.setChecked(false);
                                        _2to4Salary.setChecked(false);
                                        _4to6Salary.setChecked(false);
                                        _6to8Salary.setChecked(false);
                                        _8to10Salary.setChecked(false);
                                        _10to15Salary.setChecked(false);
                                        _15to25Salary.setChecked(false);
                                        _25to35Salary.setChecked(false);
                                        _35to50Salary.setChecked(false);
                                        _50to70Salary.setChecked(false);
                                        _70to100Salary.setChecked(false);
                                        _100PlusSalary.setChecked(false);
                                        miantalk.setChecked(false);
                                    }else {
                                        allSalary.setChecked(false);
                                    }
                                }
                            };
                            // The stored listener is attached only to the "all" box. The band
                            // boxes get their own listeners below.
                            allSalary.setOnCheckedChangeListener(onCheckedChangeListener);
                            // Band listener pattern: on check, add the code, fill the map, append
                            // that same map object to rangeSelections and uncheck "all". On
                            // uncheck, remove the code, remove the map from rangeSelections, then
                            // empty the map.
                            below1kSalary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    if(isChecked){
                                        below1kSalary.setChecked(true);
                                        salarySelections.add("2");
                                        salaryRange0to1.put("min","0");
                                        salaryRange0to1.put("max","1");
                                        // The appended element is the field itself, so
                                        // rangeSelections reflects later changes to
                                        // salaryRange0to1 until this box removes it.
                                        rangeSelections.add(salaryRange0to1);
                                        allSalary.setChecked(false);
                                    }else {
                                        below1kSalary.setChecked(false);
                                        ListIterator<String> listIterator=salarySelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("2")){
                                                listIterator.remove();
                                            }
                                        }
                                        // The remove comes before clear for a reason. List.remove
                                        // matches by equals, and HashMap equality compares
                                        // entries. Once cleared, the map would equal any empty map
                                        // in the list and might remove the wrong one.
                                        rangeSelections.remove(salaryRange0to1);
                                        salaryRange0to1.clear();
                                    }
                                }
                            });
                            // Code "3" with {min=1, max=2}. After restoring, a Map element of
                            // rangeSelections with the same entries is matched by remove even if
                            // it is a different object from salaryRange1to2.
                            _1to2Salary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        _1to2Salary.setChecked(true);
                                        salarySelections.add("3");
                                        salaryRange1to2.put("min","1");
                                        salaryRange1to2.put("max","2");
                                        rangeSelections.add(salaryRange1to2);
                                        allSalary.setChecked(false);
                                    }else {
                                        _1to2Salary.setChecked(false);
                                        ListIterator<String> listIterator=salarySelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("3")){
                                                listIterator.remove();
                                            }
                                        }
                                        rangeSelections.remove(salaryRange1to2);
                                        salaryRange1to2.clear();
                                    }
                                }
                            });
                            // Code "4" with {min=2, max=4}. Trace: check gives salarySelections
                            // [..., "4"] and rangeSelections [..., {min=2, max=4}]; uncheck drops
                            // both and empties the map.
                            _2to4Salary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    if(isChecked){
                                        _2to4Salary.setChecked(true);
                                        salarySelections.add("4");
                                        salaryRange2to4.put("min","2");
                                        salaryRange2to4.put("max","4");
                                        rangeSelections.add(salaryRange2to4);
                                        allSalary.setChecked(false);
                                    }else {
                                        _2to4Salary.setChecked(false);
                                        ListIterator<String> listIterator=salarySelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("4")){
                                                listIterator.remove();
                                            }
                                        }
                                        rangeSelections.remove(salaryRange2to4);
                                        salaryRange2to4.clear();
                                    }
                                }
                            });
                            // Code "5" with {min=4, max=6}, following the same band listener
                            // pattern.
                            _4to6Salary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        _4to6Salary.setChecked(true);
                                        salarySelections.add("5");
                                        salaryRange4to6.put("min","4");
                                        salaryRange4to6.put("max","6");
                                        rangeSelections.add(salaryRange4to6);
                                        allSalary.setChecked(false);
                                    }else {
                                        _4to6Salary.setChecked(false);
                                        ListIterator<String> listIterator=salarySelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("5")){
                                                listIterator.remove();
                                            }
                                        }
                                        rangeSelections.remove(salaryRange4to6);
                                        salaryRange4to6.clear();
                                    }
                                }
                            });
                            // Code "6" with {min=6, max=8}.
                            _6to8Salary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        _6to8Salary.setChecked(true);
                                        salarySelections.add("6");
                                        salaryRange6to8.put("min","6");
                                        salaryRange6to8.put("max","8");
                                        rangeSelections.add(salaryRange6to8);
                                        allSalary.setChecked(false);
                                    }else {
                                        _6to8Salary.setChecked(false);
                                        ListIterator<String> listIterator=salarySelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("6")){
                                                listIterator.remove();
                                            }
                                        }
                                        rangeSelections.remove(salaryRange6to8);
                                        salaryRange6to8.clear();
                                    }
                                }
                            });
                            // Code "7" with {min=8, max=10}.
                            _8to10Salary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        _8to10Salary.setChecked(true);
                                        salarySelections.add("7");
                                        salaryRange8to10.put("min","8");
                                        salaryRange8to10.put("max","10");
                                        rangeSelections.add(salaryRange8to10);
                                        allSalary.setChecked(false);
                                    }else {
                                        _8to10Salary.setChecked(false);
                                        ListIterator<String> listIterator=salarySelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("7")){
                                                listIterator.remove();
                                            }
                                        }
                                        rangeSelections.remove(salaryRange8to10);
                                        salaryRange8to10.clear();
                                    }
                                }
                            });
                            // Code "8" with {min=10, max=15}.
                            _10to15Salary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    if(isChecked){
                                        _10to15Salary.setChecked(true);
                                        salarySelections.add("8");
                                        salaryRange10to15.put("min","10");
                                        salaryRange10to15.put("max","15");
                                        rangeSelections.add(salaryRange10to15);
                                        allSalary.setChecked(false);
                                    }else {
                                        _10to15Salary.setChecked(false);
                                        ListIterator<String> listIterator=salarySelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("8")){
                                                listIterator.remove();
                                            }
                                        }
                                        rangeSelections.remove(salaryRange10to15);
                                        salaryRange10to15.clear();
                                    }
                                }
                            });
                            // Code "9" with {min=15, max=25}. From this band on the codes reach
                            // two digits, and the string match stays exact, so "9" never matches
                            // "19".
                            _15to25Salary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        _15to25Salary.setChecked(true);
                                        salarySelections.add("9");
                                        salaryRange15to25.put("min","15");
                                        salaryRange15to25.put("max","25");
                                        rangeSelections.add(salaryRange15to25);
                                        allSalary.setChecked(false);
                                    }else {
                                        _15to25Salary.setChecked(false);
                                        ListIterator<String> listIterator=salarySelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("9")){
                                                listIterator.remove();
                                            }
                                        }
                                        rangeSelections.remove(salaryRange15to25);
                                        salaryRange15to25.clear();
                                    }
                                }
                            });
                            // Code "10" with {min=25, max=35}.
                            _25to35Salary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        _25to35Salary.setChecked(true);
                                        salarySelections.add("10");
                                        salaryRange25to35.put("min","25");
                                        salaryRange25to35.put("max","35");
                                        rangeSelections.add(salaryRange25to35);
                                        allSalary.setChecked(false);
                                    }else {
                                        _25to35Salary.setChecked(false);
                                        ListIterator<String> listIterator=salarySelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("10")){
                                                listIterator.remove();
                                            }
                                        }
                                        rangeSelections.remove(salaryRange25to35);
                                        salaryRange25to35.clear();
                                    }
                                }
                            });
                            // Code "11" with {min=35, max=50}.
                            _35to50Salary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        _35to50Salary.setChecked(true);
                                        salarySelections.add("11");
                                        salaryRange35to50.put("min","35");
                                        salaryRange35to50.put("max","50");
                                        rangeSelections.add(salaryRange35to50);
                                        allSalary.setChecked(false);
                                    }else {
                                        _35to50Salary.setChecked(false);
                                        ListIterator<String> listIterator=salarySelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("11")){
                                                listIterator.remove();
                                            }
                                        }
                                        rangeSelections.remove(salaryRange35to50);
                                        salaryRange35to50.clear();
                                    }
                                }
                            });
                            // Code "12" with {min=50, max=70}.
                            _50to70Salary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    if(isChecked){
                                        _50to70Salary.setChecked(true);
                                        salarySelections.add("12");
                                        salaryRange50to70.put("min","50");
                                        salaryRange50to70.put("max","70");
                                        rangeSelections.add(salaryRange50to70);
                                        allSalary.setChecked(false);
                                    }else {
                                        _50to70Salary.setChecked(false);
                                        ListIterator<String> listIterator=salarySelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("12")){
                                                listIterator.remove();
                                            }
                                        }
                                        rangeSelections.remove(salaryRange50to70);
                                        salaryRange50to70.clear();
                                    }
                                }
                            });
                            // Code "13" with {min=70, max=100}.
                            _70to100Salary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    if(isChecked){
                                        _70to100Salary.setChecked(true);
                                        salarySelections.add("13");
                                        salaryRange70to100.put("min","70");
                                        salaryRange70to100.put("max","100");
                                        rangeSelections.add(salaryRange70to100);
                                        allSalary.setChecked(false);
                                    }else {
                                        _70to100Salary.setChecked(false);
                                        ListIterator<String> listIterator=salarySelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("13")){
                                                listIterator.remove();
                                            }
                                        }
                                        rangeSelections.remove(salaryRange70to100);
                                        salaryRange70to100.clear();
                                    }
                                }
                            });
                            // Code "14" with min "100" and max "99999999", the same upper value
                            // the "negotiable" box uses.
                            _100PlusSalary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    if(isChecked){
                                        _100PlusSalary.setChecked(true);
                                        salarySelections.add("14");
                                        salaryRange100plus.put("min","100");
                                        salaryRange100plus.put("max","99999999");
                                        rangeSelections.add(salaryRange100plus);
                                        allSalary.setChecked(false);
                                    }else {
                                        _100PlusSalary.setChecked(false);
                                        ListIterator<String> listIterator=salarySelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("14")){
                                                listIterator.remove();
                                            }
                                        }
                                        rangeSelections.remove(salaryRange100plus);
                                        salaryRange100plus.clear();
                                    }
                                }
                            });
                            // Code "15" for "negotiable" uses its own map, salaryRangeAny, with
                            // min "0" and max "99999999". Its range covers every band, yet it is
                            // stored alongside any bands checked with it.
                            miantalk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        miantalk.setChecked(true);
                                        salarySelections.add("15");
                                        salaryRangeAny.put("min","0");
                                        salaryRangeAny.put("max","99999999");
                                        rangeSelections.add(salaryRangeAny);
                                        allSalary.setChecked(false);
                                    }else {
                                        miantalk.setChecked(false);
                                        ListIterator<String> listIterator=salarySelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("15")){
                                                listIterator.remove();
                                            }
                                        }
                                        rangeSelections.remove(salaryRangeAny);
                                        salaryRangeAny.clear();
                                    }
                                }
                            });

                        }else if(i==4){
                            // Section 4: "all" plus seven experience boxes: no experience, within
                            // 1 year, 1-3, 3-5, 5-10, over 10 years and "no limit". The year-band
                            // variable is named year.
                            CheckBox  allExperince=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  noExperience=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  year=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  _1to3Experience=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  _3to5Experience=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  _5to10Experience=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  above10Experience=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            CheckBox  limitExprience=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                            allExperince.setText("全部");
                            noExperience.setText("无经验");
                            year.setText("1年以内");
                            _1to3Experience.setText("1-3年");
                            _3to5Experience.setText("3-5年");
                            _5to10Experience.setText("5-10年");
                            above10Experience.setText("10年以上");
                            limitExprience.setText("不限");
                            flowLayout.addView(allExperince);
                            flowLayout.addView(noExperience);
                            flowLayout.addView(year);
                            flowLayout.addView(_1to3Experience);
                            flowLayout.addView(_3to5Experience);
                            flowLayout.addView(_5to10Experience);
                            flowLayout.addView(above10Experience);
                            flowLayout.addView(limitExprience);
                            // Saved experience codes come from MyApplication.instance.companyList,
                            // copied so that clicks change only experienceSelections.
                            experienceSelections = new ArrayList<>(MyApplication.instance.companyList);

                            if (experienceSelections.size()<1){
                                allExperince.setChecked(true);
                            }else {
                                ListIterator<String> listIterator=experienceSelections.listIterator();
                                while (listIterator.hasNext()){
                                    String code=listIterator.next();
                                    // Experience codes are not contiguous: "1" noExperience, "3" year,
                                    // "4" to "7" the year bands, "9" limitExprience. No box uses
                                    // "2" or "8", so those codes check nothing.
                                    if(code.equals("1")){
                                        noExperience.setChecked(true);
                                    }else  if(code.equals("3")){
                                        year.setChecked(true);
                                    }else  if(code.equals("4")){
                                        _1to3Experience.setChecked(true);
                                    }else  if(code.equals("5")){
                                        _3to5Experience.setChecked(true);
                                    }else  if(code.equals("6")){
                                        _5to10Experience.setChecked(true);
                                    }else  if(code.equals("7")){
                                        above10Experience.setChecked(true);
                                    }else  if(code.equals("9")){
                                        limitExprience.setChecked(true);
                                    }
                                }
                            }
                            // Checking "all" clears the codes and unchecks the seven other boxes,
                            // whose listeners then find nothing to remove. Unchecking it changes
                            // nothing else.
                            allExperince.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        experienceSelections.clear();
                                        allExperince.setChecked(true);
                                        noExperience.setChecked(false);
                                        year.setChecked(false);
                                        _1to3Experience.setChecked(false);
                                        _3to5Experience.setChecked(false);
                                        _5to10Experience.setChecked(false);
                                        above10Experience.setChecked(false);
                                        limitExprience.setChecked(false);
                                    }else {
                                        allExperince.setChecked(false);
                                    }
                                }
                            });
                            // Experience listener pattern: on check, add the code and uncheck
                            // "all"; on uncheck, remove every copy of the code. Each listener then
                            // logs the whole list under the tag experienclist.
                            noExperience.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        noExperience.setChecked(true);
                                        experienceSelections.add("1");
                                        allExperince.setChecked(false);
                                    }else {
                                        noExperience.setChecked(false);
                                        ListIterator<String> listIterator=experienceSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("1")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                    // Logged after either branch, so the log shows the list as it
                                    // stands after this click.
                                    Log.i("experienclist",""+experienceSelections);
                                }
                            });
                            // Code "3" for within one year. Code "2" is skipped in this section,
                            // matching the restore mapping above.
                            year.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        year.setChecked(true);
                                        experienceSelections.add("3");
                                        allExperince.setChecked(false);
                                    }else {
                                        year.setChecked(false);
                                        ListIterator<String> listIterator=experienceSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("3")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                    Log.i("experienclist",""+experienceSelections);
                                }
                            });
                            // Code "4" for one to three years.
                            _1to3Experience.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        _1to3Experience.setChecked(true);
                                        experienceSelections.add("4");
                                        allExperince.setChecked(false);
                                    }else {
                                        _1to3Experience.setChecked(false);
                                        ListIterator<String> listIterator=experienceSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("4")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                    Log.i("experienclist",""+experienceSelections);
                                }
                            });
                            // Code "5" for three to five years.
                            _3to5Experience.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        _3to5Experience.setChecked(true);
                                        experienceSelections.add("5");
                                        allExperince.setChecked(false);
                                    }else {
                                        _3to5Experience.setChecked(false);
                                        ListIterator<String> listIterator=experienceSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("5")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                    Log.i("experienclist",""+experienceSelections);
                                }
                            });
                            // Code "6" for five to ten years.
                            _5to10Experience.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        _5to10Experience.setChecked(true);
                                        experienceSelections.add("6");
                                        allExperince.setChecked(false);
                                    }else {
                                        _5to10Experience.setChecked(false);
                                        ListIterator<String> listIterator=experienceSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("6")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                    Log.i("experienclist",""+experienceSelections);
                                }
                            });
                            // Code "7" for more than ten years. Code "8" is skipped before "no
                            // limit".
                            above10Experience.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        above10Experience.setChecked(true);
                                        experienceSelections.add("7");
                                        allExperince.setChecked(false);
                                    }else {
                                        above10Experience.setChecked(false);
                                        ListIterator<String> listIterator=experienceSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("7")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                    Log.i("experienclist",""+experienceSelections);
                                }
                            });
                            // Code "9" for "no limit", separate from the "all" box, which keeps
                            // the list empty.
                            limitExprience.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if(isChecked){
                                        limitExprience.setChecked(true);
                                        experienceSelections.add("9");
                                        allExperince.setChecked(false);
                                    }else {
                                        limitExprience.setChecked(false);
                                        ListIterator<String> listIterator=experienceSelections.listIterator();
                                        while (listIterator.hasNext()){
                                            if(listIterator.next().equals("9")){
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                    Log.i("experienclist",""+experienceSelections);
                                }
                            });
                        }else if(i==5){
                            // Section 5 has one box per industry from the response and no "all"
                            // box. An empty industry list adds no boxes and leaves
                            // industrySelections as it was.
                            for (int j=0;j<industryList.size();j++) {
                                CheckBox  checkBox=(CheckBox) inflater.inflate(R.layout.search_history_tv, flowLayout, false);
                                String industryName = industryList.get(j).name;
                                // The id is turned into a string so it can be compared with the
                                // string codes saved in MyApplication.instance.tagList.
                                final String industriesId =String.valueOf(industryList.get(j).id);
                                checkBox.setText(industryName);
                                // The field is replaced with a fresh copy of tagList on every
                                // pass, and each pass checks its box against that copy. When the
                                // loop ends, the copy from the last pass remains, so every
                                // listener edits that one list.
                                industrySelections= new ArrayList<>(MyApplication.instance.tagList);
                                ListIterator<String> listIterator=industrySelections.listIterator();

                                // The whole saved list is scanned, so an id saved more than once
                                // still checks its box only once.
                                while (listIterator.hasNext()){
                                    String code=listIterator.next();
                                    if(code.equals(industriesId)){
                                        checkBox.setChecked(true);
                                    }
                                }
                                // Unlike sections 1 to 4, industry choices have no "all" box to
                                // reset and no limit on how many may be checked.
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // Trace: saved tagList ["4"] and the user checks industry
                                        // 7, so the list becomes ["4", "7"]. Unchecking 4 then
                                        // leaves ["7"]. The setChecked call below matches the
                                        // state already set, so it triggers nothing.
                                        if (isChecked){
                                            industrySelections.add(industriesId);
                                            checkBox.setChecked(true);
                                        }else {
                                            ListIterator<String> listIterator=industrySelections.listIterator();
                                            while (listIterator.hasNext()){
                                                if(listIterator.next().equals(industriesId)){
                                                    listIterator.remove();
                                                }
                                            }
                                            checkBox.setChecked(false);
                                        }
                                        // Logs the full list under the tag industrieslist after
                                        // each change, whichever branch ran.
                                        Log.i("industrieslist",""+industrySelections);
                                    }
                                });
                                flowLayout.addView(checkBox);
                            }
                        }
                        // The finished section is appended to the activity's contentLayout, so the
                        // six sections stack in title order below any views already there.
                        activityRef.get().contentLayout.addView(sectionView);
                    }

        } catch (JSONException e) {
            // A JSON parse failure is only printed. Sections appended before the failure stay on
            // screen, and the later ones are not built.
            e.printStackTrace();
        }
    }
    /**
     * Responses are told apart by request path. Only the job-screen request builds the filter UI;
     * other paths are ignored.
     */
    @Override
    public void onSuccess(String requestUrl, BaseCallBackBean result) {
        if("api/v1/joblist/job_screen".equals( requestUrl)){
            parseFilterData(result);
        }
    }

    /**
     * For the job-screen request, the error's message is shown as a toast on the activity, with
     * 1000 passed as its duration. Errors from other paths are ignored.
     */
    @Override
    public void onError(Throwable throwable, int code, String requestUrl) {
        if("api/v1/joblist/job_screen".equals( requestUrl)){
            ToastUtil.showToastForDuration(activityRef.get(),throwable.getMessage(),1000);
        }
    }

    /**
     * Nothing is held here that needs release; the views belong to the activity's layout.
     */
    @Override
    public void release() {

    }
}
