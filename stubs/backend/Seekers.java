/*
 * Part of the backend stand-in (see BackendStub): the job seeker's first run and resume.
 *
 * First run, in the order IdentityCallback routes login/currentstate's pinitinfo:
 * "" nothing done (basic info) -> "0" basic info saved (status) -> "1" status set (intention)
 * -> "2" intention saved (education) -> "3" education saved or skipped (work experience)
 * -> "4" work experience saved or skipped, and pinit 1 (home tabs). A step only moves it forward.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import static backend.BackendStub.map;
import static backend.BackendStub.ok;
import static backend.BackendStub.reply;

class Seekers implements BackendStub.Area {
    static final String[] STEPS = {"", "0", "1", "2", "3", "4"};
    static final List<String> RESUME_STATE = Arrays.asList("joblist/closjob", "joblist/openjob", "joblist/refresh",
            "setup/get_resume_state", "setup/hideResume");

    /** A job seeker's own data, beside the account's User. */
    static class Seeker {
        String birthdate = "", maritalStatus = "0", workTime = "0", recommenderPhone = "", advantage = "";
        String jobState = "";
        boolean open = true, hidden; // the resume's state: opened or closed (joblist/openjob, closjob), hidden (setup/hideResume)
        final List<Map<String, Object>> intentions = new ArrayList<>();
        final List<Map<String, Object>> educations = new ArrayList<>();
        final List<Map<String, Object>> works = new ArrayList<>();
        final List<Map<String, Object>> projects = new ArrayList<>();
        final List<Map<String, Object>> socials = new ArrayList<>();
        final List<Map<String, Object>> resumes = new ArrayList<>(); // attachment resumes (annexresume/*), at most three
    }

    final BackendStub stub;
    final Map<String, Seeker> seekers = new HashMap<>(); // user id -> seeker
    int lastId;

    Seekers(BackendStub stub) {
        this.stub = stub;
    }

    /** Whether employers may find this seeker's resume: open and not hidden. */
    boolean listed(BackendStub.User u) {
        Seeker s = seekers.get(u.id);
        return s == null || s.open && !s.hidden;
    }

    Seeker of(BackendStub.User me) {
        return seekers.computeIfAbsent(me.id, k -> new Seeker());
    }

    @Override
    public Map<String, Object> handle(String endpoint, Map<String, String> p, BackendStub.User me) {
        switch (endpoint) {
            case "essentialinformation/industryinfo":
                return ok("", stub.data.getAsJsonObject("industries"));
            case "province/cityname":
                return ok("", stub.data.getAsJsonArray("cities"));
            case "province/area": {
                JsonArray areas = new JsonArray();
                for (JsonElement a : stub.data.getAsJsonArray("areas")) {
                    if (a.getAsJsonObject().get("city_id").getAsString().equals(p.get("city_id"))) areas.add(a);
                }
                if (areas.size() == 0) return reply(1, "城市不存在", null);
                return ok("", areas);
            }
            default:
                break;
        }
        if (!endpoint.startsWith("personalinformation/") && !endpoint.startsWith("jobintension/")
                && !endpoint.startsWith("educationalexperience/") && !endpoint.startsWith("workexperience/")
                && !endpoint.startsWith("myresume/") && !endpoint.startsWith("invitationcode/select_")
                && !endpoint.startsWith("annexresume/") && !RESUME_STATE.contains(endpoint)) {
            return null;
        }
        if (me == null) return stub.loggedOut(p.get("token"));
        Seeker s = of(me);
        switch (endpoint) {
            case "personalinformation/addperson": {
                String name = text(p, "username"), nickname = text(p, "nickname"), sex = text(p, "sex");
                if (name.isEmpty()) return reply(1, "请输入姓名", null);
                if (!sex.equals("0") && !sex.equals("1")) return reply(1, "请选择性别", null);
                if (nickname.isEmpty()) return reply(1, "请输入昵称", null);
                if (!number(text(p, "birthdate"))) return reply(1, "请选择出生年月", null);
                if (!number(text(p, "work_time"))) return reply(1, "请选择工作经验", null);
                me.username = name;
                me.nickname = nickname;
                me.sex = Integer.parseInt(sex);
                me.mailbox = text(p, "mailbox");
                s.birthdate = text(p, "birthdate");
                s.workTime = text(p, "work_time");
                s.maritalStatus = text(p, "marital_status").isEmpty() ? "0" : text(p, "marital_status");
                s.recommenderPhone = text(p, "recommender_phone");
                advance(me, "0");
                return ok("保存成功", null);
            }
            case "jobintension/jobstate": {
                String state = text(p, "jobwantedtype_id");
                if (named("job_states", "id", state, "name") == null) return reply(1, "请选择求职状态", null);
                s.jobState = state;
                advance(me, "1");
                return ok("", null);
            }
            case "jobintension/job_state":
                return ok("", s.jobState.isEmpty() ? "" : named("job_states", "id", s.jobState, "name"));
            case "jobintension/addjobintension": {
                Map<String, Object> intention = new HashMap<>();
                String bad = intention(p, intention);
                if (bad != null) return reply(1, bad, null);
                if (text(p, "url").isEmpty()) return reply(1, "请上传简历", null);
                intention.put("id", String.valueOf(++lastId));
                intention.put("refresh_time", stub.now());
                s.intentions.add(intention);
                s.resumes.add(map("id", String.valueOf(++lastId), "url", text(p, "url"), "resume_name", text(p, "resume_name"),
                        "size", text(p, "size"), "create_time", stub.now()));
                advance(me, "2");
                return ok("保存成功", null);
            }
            case "jobintension/job_list": {
                // open_job as MyresumeActivity reads it: 0 the resume is open (close offered), 1 closed
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> i : s.intentions) {
                    Map<String, Object> row = new HashMap<>(i);
                    row.put("open_job", s.open ? 0 : 1);
                    list.add(row);
                }
                return ok("", list);
            }
            case "jobintension/update_jobstate": {
                String state = text(p, "jobwantedtype_id");
                if (named("job_states", "id", state, "name") == null) return reply(1, "请选择求职状态", null);
                s.jobState = state;
                return ok("修改成功", null);
            }
            case "jobintension/addexpectedposition": {
                Map<String, Object> intention = text(p, "id").isEmpty() ? new HashMap<>() : entry(s.intentions, text(p, "id"));
                if (intention == null) return reply(1, "求职意向不存在", null);
                Map<String, Object> checked = new HashMap<>();
                String bad = "1".equals(text(p, "post_type_id")) && p.containsKey("work_time") ? partTime(p, checked) : intention(p, checked);
                if (bad != null) return reply(1, bad, null);
                intention.putAll(checked);
                if (!intention.containsKey("id")) {
                    intention.put("id", String.valueOf(++lastId));
                    intention.put("refresh_time", stub.now());
                    s.intentions.add(intention);
                }
                return ok(text(p, "id").isEmpty() ? "添加成功" : "修改成功", null);
            }
            case "joblist/refresh": {
                Map<String, Object> intention = entry(s.intentions, text(p, "id"));
                if (intention == null) return reply(1, "求职意向不存在", null);
                intention.put("refresh_time", stub.now());
                return ok("刷新成功", null);
            }
            case "joblist/closjob":
            case "joblist/openjob":
                if (entry(s.intentions, text(p, "id")) == null) return reply(1, "求职意向不存在", null);
                s.open = endpoint.equals("joblist/openjob");
                return ok(s.open ? "简历打开成功" : "简历关闭成功", null);
            case "setup/get_resume_state":
                return ok("", map("resume_state", s.hidden ? 1 : 0));
            case "setup/hideResume":
                if (!text(p, "ctrl").equals("yes") && !text(p, "ctrl").equals("no")) return reply(1, "参数错误", null);
                s.hidden = text(p, "ctrl").equals("yes");
                return ok(s.hidden ? "简历已隐藏" : "简历已公开", null);
            case "educationalexperience/addeducationalexperience": {
                Map<String, Object> education = new HashMap<>();
                String bad = education(p, education);
                if (bad != null) return reply(1, bad, null);
                education.put("id", String.valueOf(++lastId));
                s.educations.add(education);
                advance(me, "3");
                return ok("保存成功", null);
            }
            case "educationalexperience/skip":
                advance(me, "3");
                return ok("", null);
            case "workexperience/addworkexperience": {
                Map<String, Object> work = new HashMap<>();
                String bad = work(p, work);
                if (bad != null) return reply(1, bad, null);
                work.put("id", String.valueOf(++lastId));
                s.works.add(work);
                advance(me, "4");
                return ok("保存成功", null);
            }
            case "workexperience/skip":
                advance(me, "4");
                return ok("", null);
            case "myresume/essential_information": {
                String education = "";
                for (Map<String, Object> e : s.educations) education = String.valueOf(e.get("educational_name"));
                return ok("", map("useranme", me.username, "work_time", Integer.parseInt(s.workTime),
                        "educational_name", education, "advantage", s.advantage, "age", age(s.birthdate),
                        "head_photo", me.headPhoto, "myCall", stub.data.get("service_phone").getAsString()));
            }
            case "myresume/work_experience":
                return ok("", s.works);
            case "myresume/select_educationalexperience":
                return ok("", s.educations);
            case "myresume/select_projectexperience":
                return ok("", s.projects);
            case "myresume/select_socialhomepage":
                return ok("", s.socials);
            case "myresume/add_workexperience":
                return store(s.works, p, this::work);
            case "myresume/add_educationalexperience":
                return store(s.educations, p, this::education);
            case "myresume/project_experience":
                return store(s.projects, p, this::project);
            case "myresume/add_socialhomepage":
                return store(s.socials, p, (q, o) -> {
                    if (text(q, "url").isEmpty()) return "请输入社交主页链接";
                    o.put("u_id", me.id);
                    o.put("url", text(q, "url"));
                    return null;
                });
            case "myresume/personal_information":
                return ok("", map("head_photo", me.headPhoto, "username", me.username, "sex", me.sex, "nickname", me.nickname,
                        "birthdate", number(s.birthdate) ? Long.parseLong(s.birthdate) : 0, "phone", me.phone,
                        "work_time", Integer.parseInt(s.workTime), "marital_status", Integer.parseInt(s.maritalStatus),
                        "wechat", me.wechat, "mailbox", me.mailbox, "advantage", s.advantage));
            case "myresume/update_personalinformation": {
                String name = text(p, "username"), nickname = text(p, "nickname"), sex = text(p, "sex");
                // a field the editor leaves out keeps its stored value
                p.putIfAbsent("birthdate", s.birthdate);
                p.putIfAbsent("work_time", s.workTime);
                if (name.isEmpty()) return reply(1, "请输入名字", null);
                if (!sex.equals("0") && !sex.equals("1")) return reply(1, "请选择性别", null);
                if (nickname.isEmpty()) return reply(1, "请输入昵称", null);
                if (!number(text(p, "birthdate"))) return reply(1, "请选择出生日期", null);
                if (!text(p, "marital_status").matches("[012]")) return reply(1, "请选择婚姻状态", null);
                if (!number(text(p, "work_time"))) return reply(1, "请选择参加工作时间", null);
                me.username = name;
                me.nickname = nickname;
                me.sex = Integer.parseInt(sex);
                me.mailbox = text(p, "mailbox");
                me.wechat = text(p, "wechat");
                if (!text(p, "head_photo").isEmpty()) me.headPhoto = text(p, "head_photo");
                s.birthdate = text(p, "birthdate");
                s.maritalStatus = text(p, "marital_status");
                s.workTime = text(p, "work_time");
                s.advantage = text(p, "advantage");
                return ok("保存成功", null);
            }
            case "annexresume/select_resume":
                if (s.resumes.isEmpty()) return reply(1, "暂无简历", new ArrayList<>());
                return ok("", s.resumes);
            case "annexresume/upload_resume": {
                if (s.resumes.size() >= 3) return reply(1, "最多只能上传三份简历", null);
                String url = text(p, "url"), name = text(p, "resume_name");
                if (!stub.objects.containsKey(url.replaceFirst("^" + Pattern.quote(stub.url()) + "/", ""))) {
                    return reply(1, "文件不存在", null);
                }
                if (!name.toLowerCase().matches(".+\\.(jpg|jpeg|png|pdf|doc|docx)")) return reply(1, "请上传格式正确的简历", null);
                s.resumes.add(map("id", String.valueOf(++lastId), "url", url, "resume_name", name, "size", text(p, "size"),
                        "create_time", stub.now()));
                return ok("简历上传成功", null);
            }
            case "annexresume/del_resume": {
                Map<String, Object> resume = entry(s.resumes, text(p, "id"));
                if (resume == null) return reply(1, "简历不存在", null);
                s.resumes.remove(resume);
                return ok("简历删除成功", null);
            }
            default:
                return null;
        }
    }

    interface Form {
        /** Checks and fills an entry from the request; returns the error text or null. */
        String fill(Map<String, String> p, Map<String, Object> o);
    }

    /** Adds an entry to a resume section, or updates the one whose id the app sends. */
    Map<String, Object> store(List<Map<String, Object>> section, Map<String, String> p, Form form) {
        Map<String, Object> entry = text(p, "id").isEmpty() ? new HashMap<>() : entry(section, text(p, "id"));
        if (entry == null) return reply(1, "记录不存在", null);
        Map<String, Object> checked = new HashMap<>();
        String bad = form.fill(p, checked);
        if (bad != null) return reply(1, bad, null);
        entry.putAll(checked);
        if (!entry.containsKey("id")) {
            entry.put("id", String.valueOf(++lastId));
            entry.put("create_time", stub.now());
            section.add(entry);
        }
        return ok("保存成功", null);
    }

    static Map<String, Object> entry(List<Map<String, Object>> section, String id) {
        for (Map<String, Object> e : section) if (String.valueOf(e.get("id")).equals(id)) return e;
        return null;
    }

    String project(Map<String, String> p, Map<String, Object> o) {
        if (text(p, "project_name").isEmpty()) return "请输入项目名称";
        String bad = period(p);
        if (bad != null) return bad;
        if (text(p, "role_name").isEmpty()) return "请输入担任角色";
        if (text(p, "project_description").isEmpty()) return "请输入项目内容";
        for (String k : new String[] {"project_name", "role_name", "start_time", "end_time", "project_description",
                "project_performance", "url"}) {
            o.put(k, text(p, k));
        }
        return null;
    }

    /** Moves the user's first run forward to a step (never back); the last step ends it. */
    static void advance(BackendStub.User me, String step) {
        int now = Arrays.asList(STEPS).indexOf(me.pinitinfo), next = Arrays.asList(STEPS).indexOf(step);
        if (next > now) me.pinitinfo = step;
        if (step.equals("4")) me.pinit = 1;
    }

    /** Checks and fills an intention (full-time keys); returns the error text or null. */
    String intention(Map<String, String> p, Map<String, Object> o) {
        String type = named("post_types", "id", text(p, "post_type_id"), "name");
        if (type == null) return "请选择工作性质";
        String industry = industry(text(p, "industry_id"));
        if (industry == null) return "请选择期望行业";
        String job = named("job_names", "id", text(p, "job_id"), "job_name");
        if (job == null) return "请选择期望职位";
        String city = named("cities", "city_id", text(p, "expected_city"), "city_name");
        if (city == null) return "请选择期望城市";
        String area = named("areas", "area_id", text(p, "expected_area"), "area_name");
        if (area == null || !named("areas", "area_id", text(p, "expected_area"), "city_id").equals(text(p, "expected_city"))) {
            return "请选择期望市区";
        }
        if (!number(text(p, "min")) || !number(text(p, "max")) || Long.parseLong(text(p, "min")) > Long.parseLong(text(p, "max"))) {
            return "请选择期望薪资";
        }
        long min = Long.parseLong(text(p, "min")), max = Long.parseLong(text(p, "max"));
        o.put("post_type_id", text(p, "post_type_id"));
        o.put("post_name", type);
        o.put("industry_id", text(p, "industry_id"));
        o.put("industry_name", industry);
        o.put("job_id", text(p, "job_id"));
        o.put("job_name", job);
        o.put("expected_city", text(p, "expected_city"));
        o.put("city_name", city);
        o.put("expected_area", text(p, "expected_area"));
        o.put("area_name", area);
        o.put("min", String.valueOf(min));
        o.put("max", String.valueOf(max));
        o.put("money", max >= 99999999 ? (min == 0 ? "面议" : min + "K以上") : min + "K-" + max + "K");
        return null;
    }

    /** Checks and fills a part-time intention as PartAlterIntensionActivity sends it; returns the error text or null. */
    String partTime(Map<String, String> p, Map<String, Object> o) {
        if (text(p, "job_name").isEmpty()) return "请输入岗位名称";
        if (!text(p, "height").matches("[1-9]\\d{0,2}")) return "请输入身高";
        String city = named("cities", "city_id", text(p, "city_id"), "city_name");
        if (city == null) return "请选择期望城市";
        String area = named("areas", "area_id", text(p, "area_id"), "area_name");
        if (area == null || !named("areas", "area_id", text(p, "area_id"), "city_id").equals(text(p, "city_id"))) return "请选择期望市区";
        List<Map<String, Object>> times = new ArrayList<>();
        for (JsonElement e : text(p, "work_time").startsWith("[") ? new JsonParser().parse(text(p, "work_time")).getAsJsonArray() : new JsonArray()) {
            JsonElement start = e.getAsJsonObject().get("start_time"), end = e.getAsJsonObject().get("end_time");
            if (start == null || end == null || !number(start.getAsString()) || !number(end.getAsString()) || end.getAsLong() < start.getAsLong()) {
                return "请选择工作时间范围";
            }
            times.add(map("start_time", start.getAsLong(), "end_time", end.getAsLong()));
        }
        if (times.isEmpty()) return "请选择工作时间范围";
        o.put("post_type_id", "1");
        o.put("post_name", named("post_types", "id", "1", "name"));
        o.put("job_name", text(p, "job_name"));
        o.put("height", Integer.parseInt(text(p, "height")));
        o.put("city_id", text(p, "city_id"));
        o.put("city_name", city);
        o.put("area_id", text(p, "area_id"));
        o.put("area_name", area);
        o.put("work_time", times);
        return null;
    }

    String education(Map<String, String> p, Map<String, Object> o) {
        if (text(p, "school_name").isEmpty()) return "请选择学校";
        if (text(p, "major_name").isEmpty()) return "请选择专业";
        String degree = named("educations", "id", text(p, "education_id"), "educational_name");
        if (degree == null) return "请选择学历";
        String bad = period(p);
        if (bad != null) return bad;
        o.put("school_id", "");
        o.put("school_name", text(p, "school_name"));
        o.put("major_id", "");
        o.put("major_name", text(p, "major_name"));
        o.put("education_id", text(p, "education_id"));
        o.put("educational_name", degree);
        o.put("start_time", text(p, "start_time"));
        o.put("end_time", text(p, "end_time"));
        o.put("association_activity", text(p, "association_activity"));
        return null;
    }

    String work(Map<String, String> p, Map<String, Object> o) {
        if (text(p, "corporate_name").isEmpty()) return "请输入公司名称";
        String industry = industry(text(p, "industry_id"));
        if (industry == null) return "请选择公司行业";
        String bad = period(p);
        if (bad != null) return bad;
        String type = named("post_types", "id", text(p, "post_type_id"), "name");
        if (type == null) return "请选择工作性质";
        String job = named("job_names", "id", text(p, "job_id"), "job_name");
        if (job == null) return "请选择职位名称";
        if (text(p, "department_name").isEmpty()) return "请输入所属部门";
        if (text(p, "work_content").isEmpty()) return "请填写工作内容";
        for (String k : new String[] {"corporate_name", "industry_id", "start_time", "end_time", "post_type_id", "job_id",
                "department_name", "work_content", "work_achievement"}) {
            o.put(k, text(p, k));
        }
        o.put("industry_name", industry);
        o.put("post_name", type);
        o.put("job_name", job);
        return null;
    }

    static String period(Map<String, String> p) {
        if (!number(text(p, "start_time"))) return "请选择开始时间";
        if (!number(text(p, "end_time"))) return "请选择结束时间";
        if (Long.parseLong(text(p, "end_time")) < Long.parseLong(text(p, "start_time"))) return "结束时间不能小于开始时间";
        return null;
    }

    /** The name of a sub-industry, or null. */
    String industry(String id) {
        for (JsonElement g : stub.data.getAsJsonObject("industries").getAsJsonArray("list")) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("sonindustry")) {
                if (i.getAsJsonObject().get("id").getAsString().equals(id)) return i.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    /** A field of the entry of a data.json list whose key has this value, or null. */
    String named(String list, String key, String value, String field) {
        for (JsonElement e : stub.data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsString().equals(value)) return o.get(field).getAsString();
        }
        return null;
    }

    int age(String birthdate) {
        if (!number(birthdate)) return 0;
        Calendar born = Calendar.getInstance(TimeZone.getTimeZone("GMT+8")), now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        born.setTimeInMillis(Long.parseLong(birthdate) * 1000);
        now.setTimeInMillis(stub.now() * 1000);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        return now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
    }

    static String text(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    static boolean number(String s) {
        return s.matches("-?\\d{1,12}");
    }
}
