/*
 * Part of the backend stand-in (see BackendStub): the employer's first run, company, jobs and candidates.
 *
 * The first run advances the recruiter's login/currentstate (User.cinit, User.cinitinfo, as
 * IdentityCallback routes them): "" company information -> "0" licence and logo -> "1" audit ->
 * "2" recruiter profile -> cinit 1, "3" after the first job. The platform's review of a company is
 * no endpoint of the app: only audit(...) (BackendStub.audit, a test's own call) passes or refuses it.
 *
 * Other areas read companies and jobs from here: companyOf(user), company(id), job(id), jobs
 * (every job, in posting order; Job.open tells the open ones), openJobs(), describe(job) and
 * describe(company);
 * addJob(...) stores a job that a recruiter of a passed company posts; viewsOf(seeker) lists the
 * recruiters' looks at a seeker's resume (elite_details, passive_des), for the seeker's "viewed" counts.
 *
 * After the first run (manage(...)): the recruiter's jobs, full-time and part-time (post, edit, close,
 * open, refresh to the top of openJobs(), delete), with a package gate: past data.json's
 * free_open_jobs open jobs, a new or reopened job takes one use of a paid package (Wallet.packageUse)
 * or is refused with cscode -2; the candidates (listed seekers' intentions, Seekers.listed), their
 * resumes, the paid resume download, the viewed and received resumes (Jobs.applicationsTo), the
 * company homepage (logo, website, size, introduction, welfare, work time) and the recruiter's profile.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.List;
import java.util.Map;

class Companies implements BackendStub.Area {
    static final int PENDING = 0, PASSED = 1, REFUSED = 2;

    /** A company, created by the recruiter who fills in its information. */
    static class Company {
        String id, ownerId;
        String name = "", abbreviation = "", creditCode = "", call = "", scaleId = "", industryId = "";
        String licence = "", logo = "";     // the URLs of businesslicense/businesslicense
        int audit = PENDING;                // meaningful once the licence is uploaded
        String auditReason = "";
        // the company homepage, as the recruiter edits it (companyhomepage/*)
        String url = "", introduction = "", workStart = "", workEnd = "", restTime = "", overTime = "";
        final List<String> welfareIds = new ArrayList<>();
        final Map<String, String> customWelfares = new LinkedHashMap<>(); // id -> name, the "自定义" tags
        long createTime, updateTime;
    }

    /** A recruiter's own profile at the company (the account-level fields are on User). */
    static class Recruiter {
        String userId, companyId, jobId = "", jobName = "", recommenderPhone = "";
    }

    /** A job a recruiter posted for the company: the fields as posted, open or closed, times. */
    static class Job {
        String id, companyId, recruiterId;
        final Map<String, String> fields = new LinkedHashMap<>();
        boolean open = true, deleted;       // a deleted job stays here for the records that name it
        int rank;                           // posting and refresh order: the seekers' list shows the highest first
        long createTime, updateTime;
    }

    /** A recruiter's look at a seeker's resume (elite_details, passive_des). */
    static class View {
        String recruiterId, seekerId, intentionId;
        long time;
    }

    final BackendStub stub;
    final Map<String, Company> companies = new LinkedHashMap<>();   // id -> company
    final Map<String, Recruiter> recruiters = new LinkedHashMap<>(); // user id -> recruiter
    final Map<String, Job> jobs = new LinkedHashMap<>();             // id -> job, in posting order
    final List<View> views = new ArrayList<>();                       // newest last
    final Map<String, Integer> adTaps = new LinkedHashMap<>();        // ad id -> taps
    int lastCompanyId, lastJobId, lastRank, lastWelfareId = 1000;

    Companies(BackendStub stub) {
        this.stub = stub;
    }

    static final String[] COMPANY_FIELDS = {"company_name", "公司全称不能为空", "company_abbreviation_name", "公司简称不能为空",
            "call", "公司联系方式不能为空", "industry_id", "行业类型不能为空", "personnel_scale_id", "人员规模不能为空",
            "credit_code", "统一信用代码不能为空"};
    static final String[] JOB_FIELDS = {"post_type_id", "请选择工作性质", "job_id", "请选择职位名称", "experience_id", "请选择经验要求",
            "educational_id", "请选择学历要求", "min", "请选择薪资范围", "max", "请选择薪资范围", "expected_city", "请选择工作城市",
            "address", "请输入详细地址", "job_description", "请输入职位描述"};

    @Override
    public Map<String, Object> handle(String endpoint, Map<String, String> p, BackendStub.User me) {
        if (endpoint.equals("advertisement/advertisuser")) {
            // a tap on an ad of rotationchart/pc_indexrotationchart (data.json rotation_charts)
            if (me == null) return stub.loggedOut(p.get("token"));
            for (JsonElement e : stub.data.getAsJsonArray("rotation_charts")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) {
                    adTaps.merge(p.get("id"), 1, Integer::sum);
                    return BackendStub.ok("", null);
                }
            }
            return BackendStub.reply(1, "广告不存在", null);
        }
        if (endpoint.equals("homepage/popular_joblist")) {
            if (me == null) return stub.loggedOut(p.get("token"));
            return popularJobs(p);
        }
        if (endpoint.equals("elitelist/del")) {
            // the recruiter deletes a posted job
            if (me == null) return stub.loggedOut(p.get("token"));
            Job j = myJob(me, p.get("id"));
            if (j == null) return BackendStub.reply(1, "职位不存在", null);
            j.deleted = true;
            j.open = false;
            return BackendStub.ok("删除成功！", null);
        }
        if (MANAGED.contains(endpoint)) {
            if (me == null) return stub.loggedOut(p.get("token"));
            return manage(endpoint, p, me);
        }
        if (!endpoint.startsWith("companyinformation/") && !endpoint.equals("businesslicense/businesslicense")
                && !endpoint.equals("my/select_info")) {
            return null;
        }
        if (me == null) return stub.loggedOut(p.get("token"));
        Company c = companyOf(me);
        switch (endpoint) {
            case "companyinformation/addcompanyinformation": {
                String missing = missing(p, COMPANY_FIELDS);
                if (missing != null) return BackendStub.reply(1, missing, null);
                if (p.get("credit_code").trim().length() != 18) return BackendStub.reply(1, "统一信用代码格式不正确", null);
                if (name(stub.data.getAsJsonObject("staff_scales"), p.get("personnel_scale_id")).isEmpty()) {
                    return BackendStub.reply(1, "人员规模不存在", null);
                }
                if (industryName(p.get("industry_id")).isEmpty()) return BackendStub.reply(1, "行业不存在", null);
                if (c == null) {
                    c = new Company();
                    c.id = String.valueOf(++lastCompanyId);
                    c.ownerId = me.id;
                    c.createTime = stub.now();
                    companies.put(c.id, c);
                    Recruiter r = new Recruiter();
                    r.userId = me.id;
                    r.companyId = c.id;
                    recruiters.put(me.id, r);
                }
                c.name = p.get("company_name").trim();
                c.abbreviation = p.get("company_abbreviation_name").trim();
                c.creditCode = p.get("credit_code").trim();
                c.call = p.get("call").trim();
                c.scaleId = p.get("personnel_scale_id");
                c.industryId = p.get("industry_id");
                c.updateTime = stub.now();
                if (me.cinit == 0) me.cinitinfo = "0";
                return BackendStub.ok("提交成功", null);
            }
            case "businesslicense/businesslicense": {
                if (c == null) return BackendStub.reply(1, "请先完善企业信息", null);
                // as the app sends them: "logo" is the licence image, "thum" the company logo
                if (blank(p.get("logo"))) return BackendStub.reply(1, "请上传营业执照", null);
                if (blank(p.get("thum"))) return BackendStub.reply(1, "请上传公司logo", null);
                c.licence = p.get("logo");
                c.logo = p.get("thum");
                c.audit = PENDING;
                c.auditReason = "";
                c.updateTime = stub.now();
                if (me.cinit == 0) me.cinitinfo = "1";
                return BackendStub.ok("上传成功", null);
            }
            case "companyinformation/auditstatus":
                if (c == null || c.licence.isEmpty()) return BackendStub.reply(1, "请先上传营业执照", null);
                return BackendStub.ok("", BackendStub.map("state", c.audit, "failure_cause", c.auditReason));
            case "companyinformation/uploadinformation":
                // "重新上传" after a refusal: the information is filled in again
                if (c == null || c.licence.isEmpty()) return BackendStub.reply(1, "请先上传营业执照", null);
                if (c.audit != REFUSED) return BackendStub.reply(1, "审核未失败，无需重新上传", null);
                if (me.cinit == 0) me.cinitinfo = "";
                return BackendStub.ok("", null);
            case "companyinformation/individual_company": {
                if (c == null || c.audit != PASSED) return BackendStub.reply(1, "企业审核未通过", null);
                if (blank(p.get("username"))) return BackendStub.reply(1, "请输入你名字", null);
                if (blank(p.get("sex"))) return BackendStub.reply(1, "请选择性别", null);
                String jobName = jobName(p.get("job_id"));
                if (jobName.isEmpty()) return BackendStub.reply(1, "请选择你的职位", null);
                if (blank(p.get("mailbox"))) return BackendStub.reply(1, "请输入你的联系邮箱", null);
                me.username = p.get("username").trim();
                me.nickname = text(p.get("nickname"));
                me.mailbox = p.get("mailbox").trim();
                me.wechat = text(p.get("wechat"));
                me.sex = "1".equals(p.get("sex")) ? 1 : 0;
                Recruiter r = recruiters.get(me.id);
                r.jobId = p.get("job_id");
                r.jobName = jobName;
                r.recommenderPhone = text(p.get("recommender_phone"));
                if (me.cinit == 0) me.cinitinfo = "2";
                return BackendStub.ok("提交成功", null);
            }
            case "companyinformation/addingposts": {
                if (c == null || c.audit != PASSED) return BackendStub.reply(1, "企业审核未通过", null);
                if (!mayOpenOneMore(me)) return BackendStub.reply(-2, "免费发布的职位已用完，请购买套餐后发布", null);
                Object added = addJob(me, c, p);
                if (added instanceof String) return BackendStub.reply(1, (String) added, null);
                me.cinit = 1;
                me.cinitinfo = "3";
                return BackendStub.ok("发布成功", BackendStub.map("id", ((Job) added).id));
            }
            case "my/select_info": {
                Recruiter r = recruiters.get(me.id);
                int open = 0;
                for (Job j : jobs.values()) if (j.open && j.recruiterId.equals(me.id)) open++;
                return BackendStub.ok("", BackendStub.map("username", me.username, "head_photo", me.headPhoto,
                        "job_name", r == null ? "" : r.jobName, "company_abbreviation_name", c == null ? "" : c.abbreviation,
                        "pos_count", open, "chat_count", chatCount(me), "meet_count", meetCount(me),
                        "myCall", stub.data.get("service_phone").getAsString()));
            }
            default:
                return null;
        }
    }

    /** The endpoints of the employer's job management, candidates, company homepage and profile. */
    static final Set<String> MANAGED = new HashSet<>(Arrays.asList(
            "companypositionmanagement/positionmanagementlist", "companypositionmanagement/addpublishingposts",
            "companypositionmanagement/companyjobdes", "companypositionmanagement/closjob", "companypositionmanagement/openjob",
            "companypositionmanagement/closeposition", "companypositionmanagement/deletejob",
            "elitelist/refresh", "elitelist/elite_list", "elitelist/elite_screen", "elitelist/elite_details",
            "elitelist/passive_des", "elitelist/download_resume", "elitelist/checkedout_list",
            "companyhomepage/selectcompanyinfo", "companyhomepage/companyinfo", "companyhomepage/selectcompanyintroduce",
            "companyhomepage/companyintroduce", "companyhomepage/select_work_time", "companyhomepage/worktime",
            "companyhomepage/select_corporate_welfare", "companyhomepage/selectwelfare", "companyhomepage/addwelfare",
            "companyhomepage/add_festivalbenefits", "companyinformation/company_personalhomepage",
            "companyinformation/update_companypersonalhomepage", "setup/switch_company"));

    Map<String, Object> manage(String endpoint, Map<String, String> p, BackendStub.User me) {
        Company c = companyOf(me);
        if (c == null || c.audit != PASSED) return BackendStub.reply(1, "企业审核未通过", null);
        Recruiter r = recruiters.get(me.id);
        switch (endpoint) {
            case "companypositionmanagement/positionmanagementlist": {
                List<Object> rows = new ArrayList<>();
                for (Job j : jobs.values()) {
                    if (j.deleted || !j.recruiterId.equals(me.id)) continue;
                    if (!blank(p.get("post_type_id")) && !p.get("post_type_id").equals(j.fields.get("post_type_id"))) continue;
                    rows.add(0, describe(j));
                }
                Map<String, Object> reply = BackendStub.ok("", Wallet.page(rows, p));
                reply.put("count", rows.size());
                return reply;
            }
            case "companypositionmanagement/addpublishingposts": {
                if ("1".equals(p.get("post_type_id")) && p.containsKey("number_people")) return partTime(me, c, p);
                if (!blank(p.get("id"))) {
                    Job j = myJob(me, p.get("id"));
                    if (j == null) return BackendStub.reply(1, "职位不存在", null);
                    Object checked = addJob(me, c, p);
                    if (checked instanceof String) return BackendStub.reply(1, (String) checked, null);
                    // the edit is checked as a new post would be, then kept under the job's own id
                    jobs.remove(((Job) checked).id);
                    lastJobId--;
                    j.fields.putAll(((Job) checked).fields);
                    j.updateTime = stub.now();
                    return BackendStub.ok("修改成功", BackendStub.map("id", j.id));
                }
                if (!mayOpenOneMore(me)) return BackendStub.reply(-2, "免费发布的职位已用完，请购买套餐后发布", null);
                Object added = addJob(me, c, p);
                if (added instanceof String) return BackendStub.reply(1, (String) added, null);
                return BackendStub.ok("发布成功", BackendStub.map("id", ((Job) added).id));
            }
            case "companypositionmanagement/companyjobdes": {
                Job j = myJob(me, p.get("id"));
                if (j == null) return BackendStub.reply(1, "职位不存在", null);
                Map<String, Object> m = describe(j);
                m.put("companyinformation_id", c.id);
                m.put("personnel_scale_name", name(stub.data.getAsJsonObject("staff_scales"), c.scaleId));
                m.put("industry_name", industryName(c.industryId));
                m.put("username", me.username);
                m.put("head_photo", me.headPhoto);
                m.put("ujob_name", r.jobName);
                m.put("city_id", j.fields.get("expected_city"));
                m.put("area_id", j.fields.get("expected_area"));
                if (j.fields.containsKey("work_time")) m.put("work_time", new JsonParser().parse(j.fields.get("work_time")));
                return BackendStub.ok("", m);
            }
            case "companypositionmanagement/closjob":
            case "companypositionmanagement/openjob": {
                Job j = myJob(me, p.get("id"));
                if (j == null) return BackendStub.reply(1, "职位不存在", null);
                boolean open = endpoint.endsWith("openjob");
                if (open && !j.open && !mayOpenOneMore(me)) return BackendStub.reply(-2, "免费发布的职位已用完，请购买套餐后发布", null);
                j.open = open;
                j.updateTime = stub.now();
                return BackendStub.ok(open ? "职位已开启" : "职位已关闭", null);
            }
            case "companypositionmanagement/closeposition": { // a part-time job's open_job: "1" closes, "0" opens
                Job j = myJob(me, p.get("id"));
                if (j == null) return BackendStub.reply(1, "职位不存在", null);
                if (!"0".equals(p.get("open_job")) && !"1".equals(p.get("open_job"))) return BackendStub.reply(1, "状态错误", null);
                boolean open = "0".equals(p.get("open_job"));
                if (open && !j.open && !mayOpenOneMore(me)) return BackendStub.reply(-2, "免费发布的职位已用完，请购买套餐后发布", null);
                j.open = open;
                j.updateTime = stub.now();
                return BackendStub.ok(open ? "职位已开启" : "职位已关闭", null);
            }
            case "companypositionmanagement/deletejob": {
                Job j = myJob(me, p.get("id"));
                if (j == null) return BackendStub.reply(1, "职位不存在", null);
                j.deleted = true;
                j.open = false;
                return BackendStub.ok("删除成功", null);
            }
            case "elitelist/refresh": {
                Job j = myJob(me, p.get("id"));
                if (j == null) return BackendStub.reply(1, "职位不存在", null);
                if (!j.open) return BackendStub.reply(1, "职位已关闭，请先开启职位", null);
                j.rank = ++lastRank;
                j.updateTime = stub.now();
                return BackendStub.ok("刷新成功", null);
            }
            case "elitelist/elite_list": {
                if (!blank(p.get("job_name")) && !p.get("job_name").equals("null")) stub.jobs.searched(me, p.get("job_name").trim());
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> row : candidates()) if (matches(row, p)) rows.add(row);
                Map<String, Object> reply = BackendStub.ok("", Wallet.page(rows, p));
                reply.put("count", rows.size());
                return reply;
            }
            case "elitelist/elite_screen": {
                List<Object> mine = new ArrayList<>();
                Set<String> seen = new HashSet<>();
                for (Job j : openJobs()) {
                    if (j.recruiterId.equals(me.id) && seen.add(j.fields.get("job_id"))) {
                        mine.add(BackendStub.map("job_id", j.fields.get("job_id"), "job_name", jobName(j.fields.get("job_id"))));
                    }
                }
                return BackendStub.ok("", BackendStub.map("job_info", mine,
                        "jobwantedtype_names", renamed("job_states", "name", "jobwantedtype_name"),
                        "post_names", renamed("post_types", "name", "post_name"),
                        "educational_names", renamed("educations", "educational_name", "educational_name"),
                        "salary_names", stub.data.get("salaries"),
                        "experience_names", entries(stub.data.getAsJsonObject("experiences"), "experience_name")));
            }
            case "elitelist/elite_details":
            case "elitelist/passive_des": {
                Map<String, Object> row = candidate(p.get("u_id"), p.get("id"));
                if (row == null) return BackendStub.reply(1, "该简历不存在或已关闭", null);
                View v = new View();
                v.recruiterId = me.id;
                v.seekerId = p.get("u_id");
                v.intentionId = p.get("id");
                v.time = stub.now();
                views.add(v);
                return BackendStub.ok("", details(me, row));
            }
            case "elitelist/download_resume": {
                Map<String, Object> row = candidate(p.get("u_id"), p.get("id"));
                if (row == null) return BackendStub.reply(1, "该简历不存在或已关闭", null);
                List<Map<String, Object>> files = stub.seekers.seekers.get(p.get("u_id")).resumes;
                if (files.isEmpty()) return BackendStub.reply(-3, "该求职者未上传附件简历", null);
                if (!stub.wallet.packageUse(me.id, true)) return BackendStub.reply(-2, "下载简历需购买套餐", null);
                return BackendStub.ok("", BackendStub.map("url", files.get(files.size() - 1).get("url")));
            }
            case "elitelist/checkedout_list": {
                List<Object> rows = new ArrayList<>();
                if ("1".equals(p.get("type"))) {
                    Set<String> seen = new HashSet<>();
                    for (int i = views.size() - 1; i >= 0; i--) {
                        View v = views.get(i);
                        if (!v.recruiterId.equals(me.id) || !seen.add(v.seekerId + "/" + v.intentionId)) continue;
                        Map<String, Object> row = candidate(v.seekerId, v.intentionId);
                        if (row == null) continue;
                        row.put("job_seeker_id", v.seekerId);
                        row.put("jobintension_id", v.intentionId);
                        row.put("create_time", v.time);
                        rows.add(row);
                    }
                } else if ("2".equals(p.get("type"))) {
                    rows.addAll(received(me, c));
                } else {
                    return BackendStub.reply(1, "类型错误", null);
                }
                Map<String, Object> reply = BackendStub.ok("", Wallet.page(rows, p));
                reply.put("count", rows.size());
                return reply;
            }
            case "companyhomepage/selectcompanyinfo":
                return BackendStub.ok("", describe(c));
            case "companyhomepage/companyinfo": {
                if (blank(p.get("logo"))) return BackendStub.reply(1, "请上传公司logo", null);
                if (name(stub.data.getAsJsonObject("staff_scales"), p.get("personnel_scale_id")).isEmpty()) {
                    return BackendStub.reply(1, "人员规模不存在", null);
                }
                c.logo = p.get("logo").trim();
                c.url = text(p.get("url"));
                c.scaleId = p.get("personnel_scale_id");
                c.updateTime = stub.now();
                return BackendStub.ok("保存成功", null);
            }
            case "companyhomepage/selectcompanyintroduce":
                return BackendStub.ok("", BackendStub.map("companyintroduction", c.introduction));
            case "companyhomepage/companyintroduce":
                if (blank(p.get("companyintroduction"))) return BackendStub.reply(1, "请输入公司介绍", null);
                if (p.get("companyintroduction").trim().length() > 1000) return BackendStub.reply(1, "公司介绍不能超过1000字", null);
                c.introduction = p.get("companyintroduction").trim();
                c.updateTime = stub.now();
                return BackendStub.ok("保存成功", null);
            case "companyhomepage/select_work_time":
                return BackendStub.ok("", BackendStub.map("work_start_time", c.workStart, "work_end_time", c.workEnd,
                        "rest_time", c.restTime, "over_time", c.overTime));
            case "companyhomepage/worktime": {
                String start = text(p.get("work_start_time")), end = text(p.get("work_end_time"));
                if (!start.matches("\\d{1,2}:\\d{2}") || !end.matches("\\d{1,2}:\\d{2}")) return BackendStub.reply(1, "请选择工作时间", null);
                if (!text(p.get("rest_time")).matches("[0-3]")) return BackendStub.reply(1, "请选择休息时间", null);
                if (!text(p.get("over_time")).matches("[0-2]")) return BackendStub.reply(1, "请选择加班情况", null);
                c.workStart = start;
                c.workEnd = end;
                c.restTime = p.get("rest_time").trim();
                c.overTime = p.get("over_time").trim();
                c.updateTime = stub.now();
                return BackendStub.ok("保存成功", null);
            }
            case "companyhomepage/select_corporate_welfare": {
                List<Object> chosen = new ArrayList<>();
                for (String id : c.welfareIds) chosen.add(BackendStub.map("id", id, "welfare_name", welfareName(c, id)));
                return BackendStub.ok("", chosen);
            }
            case "companyhomepage/selectwelfare": {
                List<Object> groups = new ArrayList<>();
                for (JsonElement g : stub.data.getAsJsonArray("welfare_groups")) groups.add(g);
                List<Object> custom = new ArrayList<>();
                for (Map.Entry<String, String> e : c.customWelfares.entrySet()) custom.add(BackendStub.map("id", e.getKey(), "welfare_name", e.getValue()));
                groups.add(BackendStub.map("welfare_name", "自定义", "soninfo", custom));
                return BackendStub.ok("", groups);
            }
            case "companyhomepage/addwelfare": {
                String welfare = text(p.get("welfare_name"));
                if (welfare.isEmpty()) return BackendStub.reply(1, "标签不能未空", null);
                if (c.customWelfares.containsValue(welfare)) return BackendStub.reply(1, "标签已存在", null);
                c.customWelfares.put(String.valueOf(++lastWelfareId), welfare);
                return BackendStub.ok("添加成功", null);
            }
            case "companyhomepage/add_festivalbenefits": {
                List<String> ids = new ArrayList<>();
                for (String id : text(p.get("ids")).split(",")) {
                    if (id.trim().isEmpty() || id.trim().equals("0")) continue;
                    if (welfareName(c, id.trim()).isEmpty()) return BackendStub.reply(1, "福利不存在", null);
                    if (!ids.contains(id.trim())) ids.add(id.trim());
                }
                if (ids.isEmpty()) return BackendStub.reply(1, "请选择公司福利", null);
                c.welfareIds.clear();
                c.welfareIds.addAll(ids);
                c.updateTime = stub.now();
                return BackendStub.ok("保存成功", null);
            }
            case "companyinformation/company_personalhomepage":
                return BackendStub.ok("", BackendStub.map("username", me.username, "nickname", me.nickname, "mailbox", me.mailbox,
                        "sex", me.sex, "job_id", r.jobId, "job_name", r.jobName, "wechat", me.wechat, "company_name", c.name,
                        "phone", me.phone, "head_photo", me.headPhoto));
            case "companyinformation/update_companypersonalhomepage": {
                if (blank(p.get("username"))) return BackendStub.reply(1, "请输入你名字", null);
                String jobName = jobName(p.get("job_id"));
                if (jobName.isEmpty()) return BackendStub.reply(1, "请选择你的职位", null);
                if (blank(p.get("mailbox"))) return BackendStub.reply(1, "请输入你的联系邮箱", null);
                me.username = p.get("username").trim();
                me.nickname = text(p.get("nickname"));
                me.mailbox = p.get("mailbox").trim();
                me.wechat = text(p.get("wechat"));
                me.sex = "1".equals(p.get("sex")) ? 1 : 0;
                if (!blank(p.get("head_photo"))) me.headPhoto = p.get("head_photo").trim();
                r.jobId = p.get("job_id");
                r.jobName = jobName;
                return BackendStub.ok("保存成功", null);
            }
            default: { // setup/switch_company: the recruiter leaves the company; its jobs close and the first run starts again
                for (Job j : jobs.values()) if (j.recruiterId.equals(me.id)) j.open = false;
                recruiters.remove(me.id);
                me.cinit = 0;
                me.cinitinfo = "";
                return BackendStub.ok("", null);
            }
        }
    }

    static final String[] PART_TIME_FIELDS = {"job_name", "请输入职位名称", "number_people", "请输入需求人数", "height", "请选择身高要求",
            "age", "请选择年龄要求", "sex", "请选择性别要求", "price", "请输入工资标准", "price_type", "请选择工资类型",
            "settlement_type", "请选择结算类型", "settlement_time", "请选择结算时间", "city_id", "请选择工作城市", "area_id", "请选择工作市区",
            "address", "请输入具体地址", "contacts_username", "请输入负责人", "telephone", "请输入联系方式", "work_time", "请选择工作时间范围"};

    /** A part-time job, posted or (with id) edited, with PostJobesPartTimeActivity's fields; salary fields 0 as it has none in K. */
    Map<String, Object> partTime(BackendStub.User me, Company c, Map<String, String> p) {
        String missing = missing(p, PART_TIME_FIELDS);
        if (missing != null) return BackendStub.reply(1, missing, null);
        if (cityName(p.get("city_id")).isEmpty() || !areaOf(p.get("area_id")).equals(p.get("city_id"))) return BackendStub.reply(1, "请选择工作市区", null);
        if (!p.get("number_people").trim().matches("[1-9]\\d{0,5}")) return BackendStub.reply(1, "需求人数格式不正确", null);
        if (!p.get("work_time").trim().startsWith("[") || new JsonParser().parse(p.get("work_time")).getAsJsonArray().size() == 0) {
            return BackendStub.reply(1, "请选择工作时间范围", null);
        }
        Job j;
        if (!blank(p.get("id"))) {
            j = myJob(me, p.get("id"));
            if (j == null) return BackendStub.reply(1, "职位不存在", null);
        } else {
            if (!mayOpenOneMore(me)) return BackendStub.reply(-2, "免费发布的职位已用完，请购买套餐后发布", null);
            j = new Job();
            j.id = String.valueOf(++lastJobId);
            j.companyId = c.id;
            j.recruiterId = me.id;
            j.createTime = stub.now();
            j.rank = ++lastRank;
            jobs.put(j.id, j);
        }
        for (String k : new String[]{"job_name", "number_people", "height", "age", "sex", "price", "price_type", "settlement_type",
                "settlement_time", "address", "contacts_username", "telephone", "remarks", "work_time"}) {
            j.fields.put(k, text(p.get(k)));
        }
        j.fields.put("post_type_id", "1");
        j.fields.put("expected_city", p.get("city_id").trim());
        j.fields.put("expected_area", p.get("area_id").trim());
        j.fields.put("min", "0");
        j.fields.put("max", "0");
        j.updateTime = stub.now();
        return BackendStub.ok(blank(p.get("id")) ? "发布成功" : "修改成功", BackendStub.map("id", j.id));
    }

    /** homepage/popular_joblist (the employer's recommended list, the seeker's hot jobs): every open job, newest posted or refreshed first. */
    Map<String, Object> popularJobs(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (Job j : openJobs()) {
            Map<String, Object> m = describe(j);
            BackendStub.User owner = user(j.recruiterId);
            m.put("u_id", j.recruiterId);
            m.put("username", owner == null ? "" : owner.username);
            m.put("companyinformation_id", j.companyId);
            m.put("post_name", m.get("post_type_name"));
            m.put("educationalinfo", BackendStub.map("company_abbreviation_name", m.get("company_abbreviation_name"),
                    "education_name", m.get("educational_name")));
            rows.add(m);
        }
        return BackendStub.ok("", Wallet.page(rows, p));
    }

    /** Whether the recruiter may have one more open job: under data.json's free number, or a package use taken. */
    boolean mayOpenOneMore(BackendStub.User me) {
        int open = 0;
        for (Job j : jobs.values()) if (j.open && j.recruiterId.equals(me.id)) open++;
        return open < stub.data.get("free_open_jobs").getAsInt() || stub.wallet.packageUse(me.id, true);
    }

    Job myJob(BackendStub.User me, String id) {
        Job j = job(id);
        return j == null || j.deleted || !j.recruiterId.equals(me.id) ? null : j;
    }

    BackendStub.User user(String id) {
        for (BackendStub.User u : stub.users.values()) if (u.id.equals(id)) return u;
        return null;
    }

    /** Every listed seeker's intentions as candidate rows, newest seeker first. */
    List<Map<String, Object>> candidates() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (BackendStub.User u : stub.users.values()) {
            Seekers.Seeker s = stub.seekers.seekers.get(u.id);
            if (s == null || !stub.seekers.listed(u)) continue;
            for (Map<String, Object> in : s.intentions) rows.add(0, row(u, s, in));
        }
        return rows;
    }

    /** The row of one listed seeker's intention, or null. */
    Map<String, Object> candidate(String seekerId, String intentionId) {
        BackendStub.User u = user(seekerId);
        Seekers.Seeker s = u == null ? null : stub.seekers.seekers.get(u.id);
        if (s == null || !stub.seekers.listed(u)) return null;
        for (Map<String, Object> in : s.intentions) if (String.valueOf(in.get("id")).equals(intentionId)) return row(u, s, in);
        return null;
    }

    Map<String, Object> row(BackendStub.User u, Seekers.Seeker s, Map<String, Object> in) {
        Map<String, Object> m = new LinkedHashMap<>(in);
        Map<String, Object> school = s.educations.isEmpty() ? new LinkedHashMap<>() : s.educations.get(s.educations.size() - 1);
        m.put("u_id", u.id);
        m.put("username", u.username);
        m.put("head_photo", u.headPhoto);
        m.put("sex", u.sex);
        m.put("age", stub.seekers.age(s.birthdate));
        m.put("work_time", s.workTime);
        m.put("jobwantedtype_id", s.jobState);
        String state = s.jobState.isEmpty() ? null : stub.seekers.named("job_states", "id", s.jobState, "name");
        m.put("jobwantedtype_name", state == null ? "" : state);
        m.put("school_name", school.containsKey("school_name") ? school.get("school_name") : "");
        m.put("education_name", school.containsKey("educational_name") ? school.get("educational_name") : "");
        m.put("educationalinfo", BackendStub.map("school_name", m.get("school_name"), "education_name", m.get("education_name")));
        return m;
    }

    /** elite_list's filters: job name, city, job states, work natures, salary ranges and experience ranges (years). */
    static boolean matches(Map<String, Object> row, Map<String, String> p) {
        String job = text(p.get("job_name")), city = text(p.get("city_name"));
        if (!job.isEmpty() && !job.equals("null") && !String.valueOf(row.get("job_name")).contains(job)) return false;
        if (!city.isEmpty() && !city.equals("null") && !String.valueOf(row.get("city_name")).startsWith(city)
                && !city.startsWith(String.valueOf(row.get("city_name")))) return false;
        if (!among(p.get("jobwantedtype_ids"), row.get("jobwantedtype_id"))) return false;
        if (!among(p.get("post_type_ids"), row.get("post_type_id"))) return false;
        if (!inRanges(p.get("salary"), Double.parseDouble(String.valueOf(row.get("min"))), Double.parseDouble(String.valueOf(row.get("max"))))) return false;
        double years = Double.parseDouble(String.valueOf(row.get("work_time")));
        return inRanges(p.get("work_experience_ids"), years, years);
    }

    /** Whether a value is in a comma list; a blank list is no filter. */
    static boolean among(String list, Object value) {
        if (blank(list)) return true;
        for (String id : list.split(",")) if (id.trim().equals(String.valueOf(value))) return true;
        return false;
    }

    /** Whether [min, max] meets one of the ranges of a JSON array of {min, max}; none is no filter. */
    static boolean inRanges(String ranges, double min, double max) {
        if (blank(ranges) || !ranges.trim().startsWith("[")) return true;
        JsonArray list = new JsonParser().parse(ranges).getAsJsonArray();
        if (list.size() == 0) return true;
        for (JsonElement e : list) {
            JsonObject range = e.getAsJsonObject();
            if (!range.has("min") || !range.has("max")) continue;
            if (min <= range.get("max").getAsDouble() && max >= range.get("min").getAsDouble()) return true;
        }
        return false;
    }

    /** elite_details: the seeker's resume as EliteDetailPresenter reads it, with the viewing recruiter's id. */
    Map<String, Object> details(BackendStub.User me, Map<String, Object> row) {
        BackendStub.User u = user(String.valueOf(row.get("u_id")));
        Seekers.Seeker s = stub.seekers.seekers.get(u.id);
        return BackendStub.map("recruiter_id", me.id, "phone", u.phone, "username", u.username, "mailbox", u.mailbox, "sex", u.sex,
                "info", BackendStub.map("jobwantedtype_name", row.get("jobwantedtype_name"), "head_photo", u.headPhoto,
                        "age", row.get("age"), "marital_status", s.maritalStatus, "educational_name", row.get("education_name"),
                        "advantage", s.advantage, "work_time", s.workTime),
                "jobinfo", BackendStub.map("city_name", row.get("city_name"), "job_name", row.get("job_name"),
                        "post_name", row.get("post_name"), "industry_name", row.get("industry_name"), "max", row.get("max"), "min", row.get("min")),
                "work_experience", s.works, "project_experience", new ArrayList<>(), "educational_experience", s.educations,
                "social_homepage", new ArrayList<>());
    }

    /** checkedout_list type 2: the applications seekers sent to this company's jobs, newest first, as candidate rows with the job. */
    List<Map<String, Object>> received(BackendStub.User me, Company c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Jobs.Application a : stub.jobs.applicationsTo(c)) {
            BackendStub.User u = user(a.seekerId);
            Seekers.Seeker s = u == null ? null : stub.seekers.seekers.get(u.id);
            if (s == null || s.intentions.isEmpty() || !stub.seekers.listed(u)) continue;
            Map<String, Object> row = row(u, s, s.intentions.get(0));
            Job j = job(a.jobId);
            row.put("job_seeker_id", u.id);
            row.put("jobintension_id", row.get("id"));
            row.put("beviewed_id", a.id);
            row.put("rjob_id", j.id);
            row.put("rjob_name", jobName(j.fields.get("job_id")));
            row.put("create_time", a.createTime);
            rows.add(row);
        }
        return rows;
    }

    /** A data.json list with its name field renamed as the app reads it. */
    List<Object> renamed(String list, String field, String as) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : stub.data.getAsJsonArray(list)) {
            out.add(BackendStub.map("id", e.getAsJsonObject().get("id").getAsString(), as, e.getAsJsonObject().get(field).getAsString()));
        }
        return out;
    }

    static List<Object> entries(JsonObject names, String as) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : names.entrySet()) out.add(BackendStub.map("id", e.getKey(), as, e.getValue().getAsString()));
        return out;
    }

    /** A welfare's name: one of data.json's groups or the company's own tags; "" if neither. */
    String welfareName(Company c, String id) {
        if (c.customWelfares.containsKey(id)) return c.customWelfares.get(id);
        for (JsonElement g : stub.data.getAsJsonArray("welfare_groups")) {
            for (JsonElement w : g.getAsJsonObject().getAsJsonArray("soninfo")) {
                if (w.getAsJsonObject().get("id").getAsString().equals(id)) return w.getAsJsonObject().get("welfare_name").getAsString();
            }
        }
        return "";
    }

    /** The recruiter's conversations with job seekers. */
    int chatCount(BackendStub.User me) {
        return stub.chats.conversations(me, false, false).size();
    }

    /** The recruiter's interviews. */
    int meetCount(BackendStub.User me) {
        return stub.interviews.count(me);
    }

    /** Stores a job the recruiter posts for the company; returns the Job, or the error text. */
    Object addJob(BackendStub.User me, Company c, Map<String, String> p) {
        String missing = missing(p, JOB_FIELDS);
        if (missing != null) return missing;
        if (jobName(p.get("job_id")).isEmpty()) return "职位不存在";
        if (lookup("post_types", "id", p.get("post_type_id"), "name").isEmpty()) return "工作性质不存在";
        if (name(stub.data.getAsJsonObject("experiences"), p.get("experience_id")).isEmpty()) return "经验要求不存在";
        if (lookup("educations", "id", p.get("educational_id"), "educational_name").isEmpty()) return "学历要求不存在";
        if (cityName(p.get("expected_city")).isEmpty()) return "城市不存在";
        if (!blank(p.get("expected_area")) && !areaOf(p.get("expected_area")).equals(p.get("expected_city"))) return "区域不存在";
        Job j = new Job();
        j.id = String.valueOf(++lastJobId);
        j.companyId = c.id;
        j.recruiterId = me.id;
        for (String k : new String[]{"job_id", "post_type_id", "experience_id", "educational_id", "expected_city",
                "expected_area", "address", "job_description", "min", "max"}) {
            j.fields.put(k, text(p.get(k)));
        }
        j.createTime = j.updateTime = stub.now();
        j.rank = ++lastRank;
        jobs.put(j.id, j);
        return j;
    }

    /** A job as the app's lists and details read it: the posted fields, their names, the company's, state and times. */
    Map<String, Object> describe(Job j) {
        Company c = companies.get(j.companyId);
        Map<String, Object> m = new LinkedHashMap<String, Object>(j.fields);
        m.put("id", j.id);
        m.put("job_name", j.fields.containsKey("job_name") ? j.fields.get("job_name") : jobName(j.fields.get("job_id"))); // part-time: typed
        m.put("post_type_name", lookup("post_types", "id", j.fields.get("post_type_id"), "name"));
        m.put("experience_name", name(stub.data.getAsJsonObject("experiences"), j.fields.get("experience_id")));
        m.put("educational_name", lookup("educations", "id", j.fields.get("educational_id"), "educational_name"));
        m.put("city_name", cityName(j.fields.get("expected_city")));
        m.put("area_name", areaName(j.fields.get("expected_area")));
        m.put("company_id", c.id);
        m.put("company_name", c.name);
        m.put("company_abbreviation_name", c.abbreviation);
        m.put("logo", c.logo);
        m.put("recruiter_id", j.recruiterId);
        m.put("open_job", j.open ? 0 : 1);  // as the employer's screens read it: 0 open, 1 closed
        // the job's review follows its company's: 1 审核中, 2 审核通过, 3 审核失败
        m.put("state", c.audit == PASSED ? 2 : c.audit == REFUSED ? 3 : 1);
        m.put("failure_cause", c.auditReason);
        m.put("create_time", j.createTime);
        m.put("update_time", j.updateTime);
        return m;
    }

    /** A company as the app's details read it: its fields as filled in, the names of its ids, audit state and times. */
    Map<String, Object> describe(Company c) {
        return BackendStub.map("id", c.id, "company_name", c.name, "company_abbreviation_name", c.abbreviation,
                "credit_code", c.creditCode, "call", c.call, "personnel_scale_id", c.scaleId,
                "personnel_scale_name", name(stub.data.getAsJsonObject("staff_scales"), c.scaleId),
                "industry_id", c.industryId, "industry_name", industryName(c.industryId), "logo", c.logo,
                "business_license", c.licence, "state", c.audit, "create_time", c.createTime, "update_time", c.updateTime,
                "url", c.url, "companyintroduction", c.introduction, "welfare", welfares(c), "work_start_time", c.workStart,
                "work_end_time", c.workEnd, "rest_time", c.restTime, "over_time", c.overTime);
    }

    /** The names of the company's chosen welfares, as one text ("五险一金,双休"). */
    String welfares(Company c) {
        List<String> names = new ArrayList<>();
        for (String id : c.welfareIds) names.add(welfareName(c, id));
        return String.join(",", names);
    }

    /** Passes or refuses a company whose licence is uploaded (the platform's reviewer). */
    boolean audit(BackendStub.User owner, boolean passed, String reason) {
        Company c = owner == null ? null : companyOf(owner);
        if (c == null || c.licence.isEmpty()) return false;
        c.audit = passed ? PASSED : REFUSED;
        c.auditReason = passed || reason == null ? "" : reason;
        c.updateTime = stub.now();
        stub.chats.notice(owner, passed ? "您的企业认证已通过审核" : "您的企业认证未通过审核：" + c.auditReason);
        return true;
    }

    /** The recruiters' looks at this seeker's resume, oldest first. */
    List<View> viewsOf(BackendStub.User seeker) {
        List<View> of = new ArrayList<>();
        for (View v : views) if (v.seekerId.equals(seeker.id)) of.add(v);
        return of;
    }

    Company companyOf(BackendStub.User u) {
        Recruiter r = recruiters.get(u.id);
        return r == null ? null : companies.get(r.companyId);
    }

    Company company(String id) {
        return id == null ? null : companies.get(id);
    }

    Job job(String id) {
        return id == null ? null : jobs.get(id);
    }

    /** The open jobs of every company, the newest posted or refreshed (elitelist/refresh) first. */
    List<Job> openJobs() {
        List<Job> open = new ArrayList<>();
        for (Job j : jobs.values()) if (j.open) open.add(j);
        open.sort((a, b) -> b.rank - a.rank);
        return open;
    }

    String jobName(String id) {
        return lookup("job_names", "id", id, "job_name");
    }

    String cityName(String id) {
        return lookup("cities", "city_id", id, "city_name");
    }

    String areaName(String id) {
        return lookup("areas", "area_id", id, "area_name");
    }

    /** The city id of an area, or "". */
    String areaOf(String id) {
        return lookup("areas", "area_id", id, "city_id");
    }

    String industryName(String id) {
        String name = stub.seekers.industry(id);
        return name == null ? "" : name;
    }

    /** A field of the entry of a data.json list (read through Seekers) whose key has this value, or "". */
    String lookup(String list, String key, String value, String field) {
        String found = value == null ? null : stub.seekers.named(list, key, value, field);
        return found == null ? "" : found;
    }

    static String name(JsonObject names, String id) {
        return id != null && names.has(id) ? names.get(id).getAsString() : "";
    }

    static String missing(Map<String, String> p, String[] keysAndMessages) {
        for (int i = 0; i < keysAndMessages.length; i += 2) {
            if (blank(p.get(keysAndMessages[i]))) return keysAndMessages[i + 1];
        }
        return null;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String text(String s) {
        return s == null ? "" : s.trim();
    }
}
