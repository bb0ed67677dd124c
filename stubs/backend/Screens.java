/*
 * Part of the backend stand-in (see BackendStub): the lists and searches of screens nothing in the running app opens.
 *
 * The themed lists are computed from the stored jobs and companies (Companies.openJobs, Jobs.row,
 * Jobs.enterprise) by data.json's criteria: highsalary_min (a job's min salary, K),
 * gaoxin_industries, company_types (marks of a transnational company's full name) and
 * weekend_rest_times (the company's rest_time). The searches are the open jobs (Jobs.matches) and
 * the listed candidates (Companies.matches) by job name; the part-time details are the recruiters'
 * part-time jobs and the seekers' intentions, each with its phone on request; a received resume
 * (an application to the company's jobs) downloads as Companies' elitelist/download_resume; the
 * evaluation lists are Interviews' evaluations, good or bad by data.json's bad_evaluate_tags.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.BackendStub.map;
import static backend.BackendStub.ok;
import static backend.BackendStub.reply;

class Screens implements BackendStub.Area {
    final BackendStub stub;

    Screens(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public Map<String, Object> handle(String endpoint, Map<String, String> p, BackendStub.User me) {
        if (!Arrays.asList("homepage/weekendbreaklist", "homepage/highsalary_joblist", "homepage/gaoxin_list", "homepage/neizi_list",
                "homepage/kuaguo_list", "joblist/searchlist", "elitelist/searchlist", "joblist/parttimedetails", "seeinfo/jseephone",
                "elitelist/part_timedesc", "seeinfo/zseephone", "elitelist/delivery_download_resume", "evaluate/recruiterevaluatelist",
                "evaluate/jobseeker_evaluatelist").contains(endpoint)) {
            return null;
        }
        if (me == null) return stub.loggedOut(p.get("token"));
        switch (endpoint) {
            case "homepage/weekendbreaklist":
            case "homepage/highsalary_joblist":
            case "joblist/searchlist": {
                String name = Companies.text(p.get("job_name"));
                if (endpoint.equals("joblist/searchlist") && !name.isEmpty()) stub.jobs.searched(me, name);
                List<Object> rows = new ArrayList<>();
                for (Companies.Job j : stub.companies.openJobs()) {
                    if ("1".equals(j.fields.get("post_type_id"))) continue; // part-time jobs have their own screens
                    Companies.Company c = stub.companies.company(j.companyId);
                    boolean in = endpoint.equals("homepage/weekendbreaklist") ? listed("weekend_rest_times", c.restTime)
                            : endpoint.equals("homepage/highsalary_joblist") ? Jobs.number(j.fields.get("min"), 0) >= stub.data.get("highsalary_min").getAsInt()
                            : stub.jobs.matches(j, Collections.singletonMap("job_name", name));
                    if (in) rows.add(stub.jobs.row(j));
                }
                return ok("", Jobs.page(rows, p.containsKey("start") ? p.get("start") : p.get("page"), p.get("pagenum")));
            }
            case "homepage/gaoxin_list":
            case "homepage/neizi_list":
            case "homepage/kuaguo_list": {
                List<Object> rows = new ArrayList<>();
                List<Companies.Company> newestFirst = new ArrayList<>(stub.companies.companies.values());
                Collections.reverse(newestFirst);
                for (Companies.Company c : newestFirst) {
                    int open = 0;
                    for (Companies.Job j : stub.companies.openJobs()) if (j.companyId.equals(c.id)) open++;
                    if (c.audit != Companies.PASSED || open == 0) continue;
                    boolean in = endpoint.equals("homepage/gaoxin_list") ? listed("gaoxin_industries", c.industryId)
                            : transnational(c) == endpoint.equals("homepage/kuaguo_list");
                    if (!in) continue;
                    Map<String, Object> r = stub.jobs.enterprise(c);
                    r.put("u_id", c.ownerId);
                    r.put("name", c.name);
                    r.put("person_scale", r.get("personnel_scale_name"));
                    rows.add(r);
                }
                return ok("", Jobs.page(rows, p.get("page"), p.get("pagenum")));
            }
            case "elitelist/searchlist": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> row : stub.companies.candidates()) if (Companies.matches(row, Collections.singletonMap("job_name", p.get("job_name")))) rows.add(row);
                return ok("", Jobs.page(rows, p.get("page"), p.get("pagenum")));
            }
            case "joblist/parttimedetails":
            case "seeinfo/jseephone": {
                Companies.Job j = stub.companies.job(p.get("id"));
                if (j == null || j.deleted || !"1".equals(j.fields.get("post_type_id"))) return reply(1, "职位不存在", null);
                if (endpoint.equals("seeinfo/jseephone")) return ok("", map("telephone", j.fields.get("telephone")));
                Map<String, Object> m = stub.companies.describe(j);
                m.remove("telephone"); // on request (seeinfo/jseephone)
                m.put("work_time", new JsonParser().parse(j.fields.get("work_time")));
                return ok("", m);
            }
            case "elitelist/part_timedesc":
            case "seeinfo/zseephone": {
                for (Map<String, Object> row : stub.companies.candidates()) {
                    if (!String.valueOf(row.get("id")).equals(p.get("id")) || !"1".equals(row.get("post_type_id"))) continue;
                    if (endpoint.equals("seeinfo/zseephone")) return ok("", map("phone", stub.jobs.user(String.valueOf(row.get("u_id"))).phone));
                    // the intention's own work-time rows and height, where the candidate row has the years worked
                    row.put("work_time", Seekers.entry(stub.seekers.seekers.get(String.valueOf(row.get("u_id"))).intentions, p.get("id")).get("work_time"));
                    if (row.get("height") != null) row.put("height", String.valueOf(row.get("height")));
                    return ok("", row);
                }
                return reply(1, "求职意向不存在", null);
            }
            case "elitelist/delivery_download_resume": {
                // a received resume (LookTwoFragment): the application to one of the company's jobs, then the paid download
                Companies.Company c = stub.companies.companyOf(me);
                if (c == null) return reply(1, "企业审核未通过", null);
                for (Jobs.Application a : stub.jobs.applicationsTo(c)) {
                    if (a.id.equals(p.get("beviewed_id")) && a.seekerId.equals(p.get("u_id"))) {
                        return stub.companies.manage("elitelist/download_resume", p, me);
                    }
                }
                return reply(1, "该投递不存在", null);
            }
            case "evaluate/recruiterevaluatelist":
            case "evaluate/jobseeker_evaluatelist": {
                // the recruiters' evaluations of a seeker or the seekers' of a company (Interviews), newest first,
                // under good and bad by their tags; the screens count pages from 0
                boolean ofSeeker = endpoint.equals("evaluate/recruiterevaluatelist");
                List<Interviews.Evaluation> all = stub.interviews.about(ofSeeker, ofSeeker ? p.get("u_id") : p.get("companyinformation_id"));
                if (all == null) return reply(1, ofSeeker ? "求职者不存在" : "公司不存在", null);
                List<Object> good = new ArrayList<>(), bad = new ArrayList<>();
                for (Interviews.Evaluation e : all) {
                    Interviews.Interview i = stub.interviews.interviews.get(e.interviewId);
                    BackendStub.User by = stub.companies.user(ofSeeker ? i.recruiterId : i.seekerId);
                    List<Object> goods = new ArrayList<>(), bads = new ArrayList<>();
                    for (Map<String, Object> t : stub.interviews.tags(ofSeeker)) {
                        String id = String.valueOf(t.get("id"));
                        if (!e.tags.contains(id)) continue;
                        if (listed("bad_evaluate_tags", id)) bads.add(map("evaluate_name", t.get("name")));
                        else goods.add(map("goods_evaluate_name", t.get("name")));
                    }
                    Map<String, Object> row = map("id", e.id, "u_id", by.id, "nickname", by.username, "head_photo", by.headPhoto,
                            "create_time", e.createTime, "goods_evaluate_name", goods, "bad_evaluate_name", bads);
                    if (!goods.isEmpty()) good.add(0, row);
                    if (!bads.isEmpty()) bad.add(0, row);
                }
                String page = String.valueOf(Jobs.number(p.get("page"), 0) + 1);
                return ok("", map("good", Jobs.page(good, page, p.get("pagenum")), "bad", Jobs.page(bad, page, p.get("pagenum"))));
            }
            default:
                return null;
        }
    }

    /** Whether a value is in one of data.json's criteria lists. */
    boolean listed(String list, String value) {
        for (JsonElement e : stub.data.getAsJsonArray(list)) if (e.getAsString().equals(value)) return true;
        return false;
    }

    /** Whether a company's full name bears one of data.json's marks of a transnational company. */
    boolean transnational(Companies.Company c) {
        for (JsonElement e : stub.data.getAsJsonObject("company_types").getAsJsonArray("transnational")) {
            if (c.name.contains(e.getAsString())) return true;
        }
        return false;
    }
}
