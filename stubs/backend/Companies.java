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
 * addJob(...) stores a job that a recruiter of a passed company posts.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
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
        boolean open = true;
        long createTime, updateTime;
    }

    final BackendStub stub;
    final Map<String, Company> companies = new LinkedHashMap<>();   // id -> company
    final Map<String, Recruiter> recruiters = new LinkedHashMap<>(); // user id -> recruiter
    final Map<String, Job> jobs = new LinkedHashMap<>();             // id -> job, in posting order
    int lastCompanyId, lastJobId;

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

    /** The recruiter's conversations with job seekers; 0 until the chat area keeps conversations. */
    int chatCount(BackendStub.User me) {
        return 0;
    }

    /** The recruiter's interviews; 0 until the interview area keeps interviews. */
    int meetCount(BackendStub.User me) {
        return 0;
    }

    /** Stores a job the recruiter posts for the company; returns the Job, or the error text. */
    Object addJob(BackendStub.User me, Company c, Map<String, String> p) {
        String missing = missing(p, JOB_FIELDS);
        if (missing != null) return missing;
        if (jobName(p.get("job_id")).isEmpty()) return "职位不存在";
        if (listName("post_types", "name", p.get("post_type_id")).isEmpty()) return "工作性质不存在";
        if (name(stub.data.getAsJsonObject("experiences"), p.get("experience_id")).isEmpty()) return "经验要求不存在";
        if (listName("educations", "educational_name", p.get("educational_id")).isEmpty()) return "学历要求不存在";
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
        jobs.put(j.id, j);
        return j;
    }

    /** A job as the app's lists and details read it: the posted fields, their names, the company's, state and times. */
    Map<String, Object> describe(Job j) {
        Company c = companies.get(j.companyId);
        Map<String, Object> m = new LinkedHashMap<String, Object>(j.fields);
        m.put("id", j.id);
        m.put("job_name", jobName(j.fields.get("job_id")));
        m.put("post_type_name", listName("post_types", "name", j.fields.get("post_type_id")));
        m.put("experience_name", name(stub.data.getAsJsonObject("experiences"), j.fields.get("experience_id")));
        m.put("educational_name", listName("educations", "educational_name", j.fields.get("educational_id")));
        m.put("city_name", cityName(j.fields.get("expected_city")));
        m.put("area_name", areaName(j.fields.get("expected_area")));
        m.put("company_id", c.id);
        m.put("company_name", c.name);
        m.put("company_abbreviation_name", c.abbreviation);
        m.put("logo", c.logo);
        m.put("recruiter_id", j.recruiterId);
        m.put("open_job", j.open ? 1 : 0);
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
                "business_license", c.licence, "state", c.audit, "create_time", c.createTime, "update_time", c.updateTime);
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

    /** The open jobs of every company, newest first. */
    List<Job> openJobs() {
        List<Job> open = new ArrayList<>();
        for (Job j : jobs.values()) if (j.open) open.add(0, j);
        return open;
    }

    String jobName(String id) {
        for (JsonElement e : stub.data.getAsJsonArray("job_names")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().get("job_name").getAsString();
        }
        return "";
    }

    String cityName(String id) {
        for (JsonElement e : stub.data.getAsJsonArray("cities")) {
            if (e.getAsJsonObject().get("city_id").getAsString().equals(id)) return e.getAsJsonObject().get("city_name").getAsString();
        }
        return "";
    }

    String areaName(String id) {
        for (JsonElement e : stub.data.getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get("area_id").getAsString().equals(id)) return e.getAsJsonObject().get("area_name").getAsString();
        }
        return "";
    }

    /** The city id of an area, or "". */
    String areaOf(String id) {
        for (JsonElement e : stub.data.getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get("area_id").getAsString().equals(id)) return e.getAsJsonObject().get("city_id").getAsString();
        }
        return "";
    }

    String industryName(String id) {
        String name = stub.seekers.industry(id);
        return name == null ? "" : name;
    }

    /** The name of an entry of a list that Seekers shares, or "". */
    String listName(String list, String field, String id) {
        String name = id == null ? null : stub.seekers.named(list, "id", id, field);
        return name == null ? "" : name;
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
