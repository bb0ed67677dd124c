/*
 * Part of the backend stand-in (see BackendStub): the job seeker's job list, job details, applications and companies,
 * and the job-name searches of both roles (hot names, type-ahead, the user's own search history).
 *
 * The jobs are the ones recruiters posted (Companies.jobs); a job seeker applies once per job
 * (joblist/onetouchdelivery). Other areas read the applications with applicationsTo(company) and
 * record a search of theirs in the history with searched(user, name).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendStub.map;
import static backend.BackendStub.ok;
import static backend.BackendStub.reply;

class Jobs implements BackendStub.Area {
    /** A job seeker's application to a job (投递). */
    static class Application {
        String id, seekerId, jobId;
        long createTime;
    }

    final BackendStub stub;
    final List<Application> applications = new ArrayList<>();               // in applying order
    final Map<String, List<Map<String, Object>>> history = new HashMap<>();  // user id -> searches, newest first
    int lastId;

    Jobs(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public Map<String, Object> handle(String endpoint, Map<String, String> p, BackendStub.User me) {
        switch (endpoint) {
            case "joblist/job_screen":
                return ok("", jobScreen());
            case "joblist/matchingjob": {
                String typed = Companies.text(p.get("job_name")).toLowerCase();
                List<Object> names = new ArrayList<>();
                for (JsonElement e : stub.data.getAsJsonArray("job_names")) {
                    JsonObject n = e.getAsJsonObject();
                    if (!typed.isEmpty() && n.get("job_name").getAsString().toLowerCase().contains(typed)) {
                        names.add(map("id", n.get("id").getAsString(), "job_name", n.get("job_name").getAsString()));
                    }
                }
                return ok("", names);
            }
            case "rotationchart/pc_indexrotationchart": {
                List<Object> charts = new ArrayList<>();
                for (JsonElement e : stub.data.getAsJsonArray("rotation_charts")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("module").getAsString().equals(p.get("module")) && c.get("position").getAsString().equals(p.get("position"))) {
                        charts.add(map("id", c.get("id").getAsString(), "module", c.get("module").getAsString(),
                                "position", c.get("position").getAsString(), "local", c.get("local").getAsInt(),
                                "url", (c.get("url").getAsString().startsWith("/") ? stub.url() : "") + c.get("url").getAsString(),
                                "thum", stub.url() + c.get("thum").getAsString()));
                    }
                }
                return ok("", charts);
            }
            default:
                break;
        }
        if (!Arrays.asList("joblist/joblist", "homepage/jobname", "homepage/rjobname", "elitelist/history_search",
                "elitelist/cleanup", "joblist/onetouchdelivery", "joblist/job_details", "joblist/enterpriseinformation",
                "homepage/morejobs", "joblist/moreposts", "PCIndex/hotcompanylist", "homepage/it_list",
                "joblist/checkedout_list", "chat/seekercommitedlist").contains(endpoint)) {
            return null;
        }
        if (me == null) return stub.loggedOut(p.get("token"));
        switch (endpoint) {
            case "joblist/joblist": {
                String name = Companies.text(p.get("job_name"));
                if (!name.isEmpty()) searched(me, name);
                List<Object> rows = new ArrayList<>();
                for (Companies.Job j : stub.companies.openJobs()) if (matches(j, p)) rows.add(row(j));
                return ok("", page(rows, p.get("page"), p.get("pagenum")));
            }
            case "homepage/jobname":
            case "homepage/rjobname":
                return ok("", hotNames(endpoint.equals("homepage/jobname")));
            case "elitelist/history_search":
                return ok("", history(me));
            case "elitelist/cleanup":
                history(me).clear();
                return ok("删除成功！", null);
            case "joblist/onetouchdelivery": {
                List<Companies.Job> picked = new ArrayList<>();
                for (String id : Companies.text(p.get("ids")).split(",")) {
                    if (id.trim().isEmpty()) continue;
                    Companies.Job j = stub.companies.job(id.trim());
                    if (j == null) return reply(1, "职位不存在", null);
                    if (!j.open) return reply(1, "该职位已关闭", null);
                    picked.add(j);
                }
                if (picked.isEmpty()) return reply(1, "您还没选择要投递的的职位", null);
                for (Companies.Job j : picked) {
                    if (application(me.id, j.id) != null) continue;
                    Application a = new Application();
                    a.id = String.valueOf(++lastId);
                    a.seekerId = me.id;
                    a.jobId = j.id;
                    a.createTime = stub.now();
                    applications.add(a);
                }
                return ok("投递成功", null);
            }
            case "joblist/job_details": {
                Companies.Job j = stub.companies.job(p.get("id"));
                if (j == null) return reply(1, "职位不存在", null);
                return ok("", row(j));
            }
            case "joblist/enterpriseinformation": {
                Companies.Company c = stub.companies.company(p.get("companyinformation_id"));
                if (c == null) return reply(1, "公司不存在", null);
                return ok("", enterprise(c));
            }
            case "homepage/morejobs": {
                Companies.Company c = stub.companies.company(p.get("company_id"));
                if (c == null) return reply(1, "公司不存在", null);
                List<Object> rows = new ArrayList<>();
                for (Companies.Job j : stub.companies.openJobs()) if (j.companyId.equals(c.id)) rows.add(row(j));
                return ok("", page(rows, p.get("page"), p.get("pagenum")));
            }
            case "joblist/moreposts": {
                BackendStub.User recruiter = user(p.get("u_id"));
                if (recruiter == null) return reply(1, "招聘者不存在", null);
                List<Object> rows = new ArrayList<>();
                for (Companies.Job j : stub.companies.openJobs()) if (j.recruiterId.equals(recruiter.id)) rows.add(row(j));
                return ok("", rows);
            }
            case "PCIndex/hotcompanylist":
            case "homepage/it_list": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Companies.Company c : stub.companies.companies.values()) {
                    int open = 0;
                    for (Companies.Job j : stub.companies.openJobs()) if (j.companyId.equals(c.id)) open++;
                    if (c.audit != Companies.PASSED || open == 0) continue;
                    if (endpoint.equals("homepage/it_list") && !industryGroup(c.industryId).contains("IT")) continue;
                    Map<String, Object> r = enterprise(c);
                    r.put("id", c.id);
                    r.put("u_id", c.ownerId);
                    r.put("open_jobs", open);
                    r.put("create_time", c.createTime);
                    rows.add(r);
                }
                // the most open jobs first, then the newest
                rows.sort((a, b) -> (Integer) b.get("open_jobs") - (Integer) a.get("open_jobs") != 0
                        ? (Integer) b.get("open_jobs") - (Integer) a.get("open_jobs") : Long.compare((Long) b.get("create_time"), (Long) a.get("create_time")));
                return ok("", page(new ArrayList<Object>(rows), p.get("page"), p.get("pagenum")));
            }
            case "joblist/checkedout_list":
            case "chat/seekercommitedlist": {
                List<Object> rows = new ArrayList<>();
                for (int i = applications.size() - 1; i >= 0; i--) {
                    Application a = applications.get(i);
                    if (!a.seekerId.equals(me.id)) continue;
                    Map<String, Object> r = row(stub.companies.job(a.jobId));
                    r.put("id", a.id);
                    r.put("jobintension_id", a.jobId);
                    r.put("ujob_name", r.get("cjob_name"));
                    r.put("create_time", a.createTime);
                    rows.add(r);
                }
                return ok("", page(rows, p.containsKey("start") ? p.get("start") : p.get("page"), p.get("pagenum")));
            }
            default:
                return null;
        }
    }

    /** The applications to the jobs of a company, newest first. */
    List<Application> applicationsTo(Companies.Company c) {
        List<Application> to = new ArrayList<>();
        for (Application a : applications) if (stub.companies.job(a.jobId).companyId.equals(c.id)) to.add(0, a);
        return to;
    }

    Application application(String seekerId, String jobId) {
        for (Application a : applications) if (a.seekerId.equals(seekerId) && a.jobId.equals(jobId)) return a;
        return null;
    }

    /** Records a user's search for a job name in the user's history (newest first, once a name). */
    void searched(BackendStub.User u, String name) {
        List<Map<String, Object>> h = history(u);
        h.removeIf(e -> e.get("name").equals(name));
        int jobId = 0; // a typed name that is no listed job has none
        for (JsonElement e : stub.data.getAsJsonArray("job_names")) {
            if (e.getAsJsonObject().get("job_name").getAsString().equals(name)) jobId = e.getAsJsonObject().get("id").getAsInt();
        }
        h.add(0, map("id", String.valueOf(++lastId), "name", name, "job_id", jobId));
    }

    List<Map<String, Object>> history(BackendStub.User u) {
        return history.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    /** Hot job names: of the open jobs (for job seekers) or of the job seekers' intentions (for recruiters), the most first. */
    List<Object> hotNames(boolean ofJobs) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        if (ofJobs) {
            for (Companies.Job j : stub.companies.openJobs()) counts.merge(j.fields.get("job_id"), 1, Integer::sum);
        } else {
            for (Seekers.Seeker s : stub.seekers.seekers.values()) {
                for (Map<String, Object> i : s.intentions) counts.merge(String.valueOf(i.get("job_id")), 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> names = new ArrayList<>();
        for (Map.Entry<String, Integer> e : ranked) {
            String name = stub.companies.jobName(e.getKey());
            if (!name.isEmpty() && names.size() < 10) names.add(map("job_id", e.getKey(), "job_name", name));
        }
        return names;
    }

    /** Whether an open job matches the home list's city, job name and filters. */
    boolean matches(Companies.Job j, Map<String, String> p) {
        Companies.Company c = stub.companies.company(j.companyId);
        String city = Companies.text(p.get("city_name")), name = Companies.text(p.get("job_name"));
        if (!city.isEmpty() && !stub.companies.cityName(j.fields.get("expected_city")).equals(city)) return false;
        if (!name.isEmpty() && !stub.companies.jobName(j.fields.get("job_id")).toLowerCase().contains(name.toLowerCase())) return false;
        if (!in(p.get("post_type_ids"), j.fields.get("post_type_id")) || !in(p.get("educational_ids"), j.fields.get("educational_id"))
                || !in(p.get("experience_ids"), j.fields.get("experience_id")) || !in(p.get("industry_ids"), c.industryId)) {
            return false;
        }
        String salary = Companies.text(p.get("salary"));
        if (salary.startsWith("[") && !salary.equals("[]")) {
            long min = Long.parseLong(j.fields.get("min")), max = Long.parseLong(j.fields.get("max"));
            boolean any = false;
            for (JsonElement e : new JsonParser().parse(salary).getAsJsonArray()) {
                JsonObject range = e.getAsJsonObject();
                if (min <= range.get("max").getAsLong() && max >= range.get("min").getAsLong()) any = true;
            }
            if (!any) return false;
        }
        return true;
    }

    /** Whether a value is in a filter's id list ("3, 7"); an empty filter takes every value. */
    static boolean in(String ids, String value) {
        if (Companies.blank(ids)) return true;
        for (String id : ids.split(",")) if (id.trim().equals(value)) return true;
        return false;
    }

    /** A job as the seeker's lists and details read it: the job, its company and its recruiter. */
    Map<String, Object> row(Companies.Job j) {
        Companies.Company c = stub.companies.company(j.companyId);
        Companies.Recruiter r = stub.companies.recruiters.get(j.recruiterId);
        BackendStub.User recruiter = user(j.recruiterId);
        Map<String, Object> m = stub.companies.describe(j);
        Map<String, Object> company = stub.companies.describe(c);
        m.put("post_name", m.get("post_type_name"));
        m.put("u_id", j.recruiterId);
        m.put("username", recruiter.username);
        m.put("head_photo", recruiter.headPhoto);
        m.put("phone", recruiter.phone);
        m.put("cjob_id", r == null ? "" : r.jobId);
        m.put("cjob_name", r == null ? "" : r.jobName);
        m.put("companyinformation_id", c.id);
        m.put("call", c.call);
        m.put("personnel_scale_id", c.scaleId);
        m.put("personnel_scale_name", company.get("personnel_scale_name"));
        m.put("cindustry_id", c.industryId);
        m.put("industry_name", company.get("industry_name"));
        m.put("open_job", j.open ? 0 : 1); // as the seeker's lists read it: 0 open, else stopped
        return m;
    }

    /** A company as the seeker's company details read it (what the employer stored; "" where nothing is). */
    Map<String, Object> enterprise(Companies.Company c) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"work_start_time", "work_end_time", "rest_time", "over_time", "welfare", "companyintroduction", "url"}) {
            m.put(k, "");
        }
        m.putAll(stub.companies.describe(c));
        m.put("company_id", c.id);
        m.putIfAbsent("corporatename_info", map("name", c.name, "legal_representative", "", "credit_code", c.creditCode,
                "registered_capital", "", "business_scope", "", "address", "", "start_time", 0, "end_time", 0, "establish_time", 0));
        return m;
    }

    /** The jobs' ids, names and filter lists of the home list's filter screen (the fixed lists). */
    Map<String, Object> jobScreen() {
        List<Object> jobInfo = new ArrayList<>(), industries = new ArrayList<>(), types = new ArrayList<>(),
                educations = new ArrayList<>(), salaries = new ArrayList<>(), experiences = new ArrayList<>();
        for (JsonElement e : stub.data.getAsJsonArray("job_names")) {
            jobInfo.add(map("job_id", e.getAsJsonObject().get("id").getAsString(), "job_name", e.getAsJsonObject().get("job_name").getAsString()));
        }
        for (JsonElement g : stub.data.getAsJsonObject("industries").getAsJsonArray("list")) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("sonindustry")) industries.add(e);
        }
        for (JsonElement e : stub.data.getAsJsonArray("post_types")) {
            types.add(map("id", e.getAsJsonObject().get("id").getAsString(), "post_name", e.getAsJsonObject().get("name").getAsString()));
        }
        for (JsonElement e : stub.data.getAsJsonArray("educations")) educations.add(e);
        for (JsonElement e : stub.data.getAsJsonArray("salaries")) salaries.add(e);
        for (Map.Entry<String, JsonElement> e : stub.data.getAsJsonObject("experiences").entrySet()) {
            experiences.add(map("id", e.getKey(), "experience_name", e.getValue().getAsString()));
        }
        return map("job_info", jobInfo, "industries", industries, "job_type", types, "educational_names", educations,
                "salary_names", salaries, "experience_names", experiences);
    }

    /** The name of the industry group (data.json industries) that holds an industry id, or "". */
    String industryGroup(String industryId) {
        for (JsonElement g : stub.data.getAsJsonObject("industries").getAsJsonArray("list")) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("sonindustry")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(industryId)) return g.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    BackendStub.User user(String id) {
        for (BackendStub.User u : stub.users.values()) if (u.id.equals(id)) return u;
        return null;
    }

    /** One page (1-based; pagenum rows, 10 if not sent) of a list. */
    static List<Object> page(List<Object> rows, String page, String pagenum) {
        int n = number(pagenum, 10), from = (Math.max(number(page, 1), 1) - 1) * n;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + n)));
    }

    static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
