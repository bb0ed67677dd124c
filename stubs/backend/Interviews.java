/*
 * Part of the backend stand-in (see BackendStub): interviews and evaluations.
 *
 * A recruiter invites a job seeker to an interview for one of the recruiter's open jobs
 * (interview/interview_appointment); the invitation reaches the seeker as a chat message of type 5
 * (BackendStub.storeAndPush, in Chats' message form) and as a notice (Chats.notice). States:
 * 1 待处理, 2 已同意, 3 已拒绝, 4 已取消 (with the reason); an interview still pending when its time
 * has come on the stand-in's clock is 5 已超时. Once the time of an agreed interview has come, each
 * side may evaluate the other once with tags of data.json's evaluate_tags (recruiter: tags for the
 * seeker, zname; seeker: tags for the company, jname), and delete the evaluation again.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendStub.map;
import static backend.BackendStub.ok;
import static backend.BackendStub.reply;

class Interviews implements BackendStub.Area {
    static final int PENDING = 1, AGREED = 2, REFUSED = 3, CANCELLED = 4, EXPIRED = 5;
    static final long LONGEST_AHEAD = 31L * 24 * 3600; // the app's picker offers now to 30 days on

    static class Interview {
        String id, jobId, recruiterId, seekerId, failureCause = "";
        long time, createTime;
        int state = PENDING;
    }

    /** One side's evaluation of an interview: the chosen tag ids. */
    static class Evaluation {
        String id, interviewId;
        boolean byRecruiter;
        final List<String> tags = new ArrayList<>();
        long createTime;
    }

    final BackendStub stub;
    final Map<String, Interview> interviews = new LinkedHashMap<>();   // id -> interview, oldest first
    final Map<String, Evaluation> evaluations = new LinkedHashMap<>(); // id -> evaluation, oldest first
    int lastId;

    Interviews(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public Map<String, Object> handle(String endpoint, Map<String, String> p, BackendStub.User me) {
        if (!endpoint.startsWith("interview/") && !endpoint.startsWith("evaluate/")) return null;
        if (me == null) return stub.loggedOut(p.get("token"));
        switch (endpoint) {
            case "interview/selectjob": {
                List<Object> rows = new ArrayList<>();
                for (Companies.Job j : stub.companies.openJobs()) {
                    if (j.recruiterId.equals(me.id)) rows.add(map("job_id", j.id, "job_name", stub.companies.jobName(j.fields.get("job_id"))));
                }
                return ok("", rows);
            }
            case "interview/interview_appointment":
                return invite(me, p);
            case "interview/z_list":
            case "interview/q_list": {
                boolean recruiter = endpoint.equals("interview/z_list");
                List<Object> rows = new ArrayList<>();
                for (Interview i : interviews.values()) {
                    if ((recruiter ? i.recruiterId : i.seekerId).equals(me.id)) rows.add(0, describe(i, recruiter));
                }
                return ok("", Jobs.page(rows, p.get("page"), p.get("pagenum")));
            }
            case "interview/z_details":
            case "interview/q_details": {
                Interview i = interviews.get(p.get("id"));
                boolean recruiter = endpoint.equals("interview/z_details");
                if (i == null || !(recruiter ? i.recruiterId : i.seekerId).equals(me.id)) return reply(1, "面试不存在", null);
                return ok("", describe(i, recruiter));
            }
            case "interview/operationinterview":
                return operate(me, p);
            case "evaluate/zname":
            case "evaluate/jname":
                return ok("", tags(endpoint.equals("evaluate/zname")));
            case "evaluate/zselectinfo": {
                Interview i = interviews.get(p.get("id"));
                if (i == null || !party(i, me)) return reply(1, "面试不存在", null);
                return ok("", map("j", shown(evaluation(i, false)), "z", shown(evaluation(i, true))));
            }
            case "evaluate/recruiterevaluate":
            case "evaluate/jobseekerevaluate":
                return evaluate(me, p, endpoint.equals("evaluate/recruiterevaluate"));
            case "evaluate/del_evaluate": {
                Evaluation e = evaluations.get(p.get("id"));
                boolean recruiter = "1".equals(p.get("type"));
                Interview i = e == null ? null : interviews.get(e.interviewId);
                if (i == null || e.byRecruiter != recruiter || !(recruiter ? i.recruiterId : i.seekerId).equals(me.id)) {
                    return reply(1, "评价不存在", null);
                }
                evaluations.remove(e.id);
                return ok("删除成功", null);
            }
            case "evaluate/sorts_count":
            case "evaluate/q_sorts": {
                boolean ofSeeker = endpoint.equals("evaluate/sorts_count");
                List<Evaluation> all = about(ofSeeker, ofSeeker ? p.get("u_id") : p.get("company_id"));
                if (all == null) return reply(1, ofSeeker ? "求职者不存在" : "公司不存在", null);
                List<Object> chips = new ArrayList<>();
                for (Map<String, Object> t : tags(ofSeeker)) {
                    int count = 0;
                    for (Evaluation e : all) if (e.tags.contains(String.valueOf(t.get("id")))) count++;
                    chips.add(map("id", t.get("id"), "name", t.get("name"), "count", count));
                }
                Map<String, Object> r = ok("", chips);
                r.put("count", all.size());
                return r;
            }
            case "evaluate/lookover":
            case "evaluate/viewcomments": {
                boolean ofSeeker = endpoint.equals("evaluate/lookover");
                List<Evaluation> all = about(ofSeeker, ofSeeker ? p.get("u_id") : p.get("company_id"));
                if (all == null) return reply(1, ofSeeker ? "求职者不存在" : "公司不存在", null);
                String tag = Companies.text(p.get("id"));
                List<Object> rows = new ArrayList<>();
                for (Evaluation e : all) {
                    if (!tag.isEmpty() && !e.tags.contains(tag)) continue;
                    Interview i = interviews.get(e.interviewId);
                    BackendStub.User by = stub.companies.user(ofSeeker ? i.recruiterId : i.seekerId);
                    Companies.Company c = stub.companies.company(stub.companies.job(i.jobId).companyId);
                    rows.add(0, map("id", e.id, "name", c.name, "head_photo", ofSeeker ? c.logo : by.headPhoto,
                            "username", by.username, "content", content(e), "create_time", e.createTime));
                }
                return ok("", Jobs.page(rows, p.get("page"), p.get("pagenum")));
            }
            default:
                return null;
        }
    }

    Map<String, Object> invite(BackendStub.User me, Map<String, String> p) {
        Companies.Job job = stub.companies.myJob(me, p.get("job_id"));
        if (job == null || !job.open) return reply(1, "请选择面试岗位", null);
        BackendStub.User seeker = stub.companies.user(p.get("job_seeker_id"));
        if (seeker == null || seeker == me || !stub.seekers.seekers.containsKey(seeker.id)) return reply(1, "求职者不存在", null);
        long time, now = stub.now();
        try {
            time = Long.parseLong(Companies.text(p.get("interview_time")));
        } catch (NumberFormatException e) {
            return reply(1, "请选择面试时间", null);
        }
        // the app's picker bounds it (from the phone's clock, now to 30 days on); a time already
        // past on this clock only makes an interview that is 已超时 at once
        if (time <= 0 || time > now + LONGEST_AHEAD) return reply(1, "请选择正确的面试时间", null);
        Interview i = new Interview();
        i.id = String.valueOf(++lastId);
        i.jobId = job.id;
        i.recruiterId = me.id;
        i.seekerId = seeker.id;
        i.time = time;
        i.createTime = now;
        interviews.put(i.id, i);
        Companies.Company c = stub.companies.company(job.companyId);
        String what = "面试邀请：" + c.abbreviation + "「" + jobName(i) + "」，面试时间 " + when(i.time);
        stub.storeAndPush(map("type", 5, "send_type", 1, "recruiter_id", me.id, "job_seeker_id", seeker.id, "pid", "0",
                "content", "", "state", 0, "job_id", job.id, "interview_id", i.id, "interview_time", i.time,
                "job_seeker_tips", what, "recruiter_tips", what));
        stub.chats.notice(seeker, what);
        return ok("面试邀请已发送", map("id", i.id));
    }

    /** type 2 agree, 3 refuse (the seeker, while pending), 4 cancel with a reason (either side, before the time). */
    Map<String, Object> operate(BackendStub.User me, Map<String, String> p) {
        Interview i = interviews.get(p.get("id"));
        if (i == null || !party(i, me)) return reply(1, "面试不存在", null);
        String type = Companies.text(p.get("type"));
        int state = state(i);
        boolean seeker = i.seekerId.equals(me.id);
        String done;
        if (type.equals("2") || type.equals("3")) {
            if (!seeker) return reply(1, "只有求职者可以答复面试邀请", null);
            if (state != PENDING) return reply(1, state == EXPIRED ? "面试已超时" : "该面试已处理", null);
            i.state = type.equals("2") ? AGREED : REFUSED;
            done = type.equals("2") ? "同意" : "拒绝";
        } else if (type.equals("4")) {
            if (Companies.text(p.get("failure_cause")).isEmpty()) return reply(1, "取消原因不能为空", null);
            if (state != PENDING && state != AGREED) return reply(1, "该面试无法取消", null);
            if (i.time <= stub.now()) return reply(1, "面试时间已过，无法取消", null);
            i.state = CANCELLED;
            i.failureCause = Companies.text(p.get("failure_cause"));
            done = "取消";
        } else {
            return reply(1, "操作类型不正确", null);
        }
        BackendStub.User other = stub.companies.user(seeker ? i.recruiterId : i.seekerId);
        stub.chats.notice(other, "对方已" + done + "「" + jobName(i) + "」的面试（" + when(i.time) + "）"
                + (i.state == CANCELLED ? "，原因：" + i.failureCause : ""));
        return ok("已" + done + "面试", null);
    }

    Map<String, Object> evaluate(BackendStub.User me, Map<String, String> p, boolean byRecruiter) {
        Interview i = interviews.get(p.get("id"));
        if (i == null || !(byRecruiter ? i.recruiterId : i.seekerId).equals(me.id)
                || !i.seekerId.equals(p.get("job_seeker_id")) || !i.recruiterId.equals(p.get("recruiter_id"))) {
            return reply(1, "面试不存在", null);
        }
        if (state(i) != AGREED || i.time > stub.now()) return reply(1, "面试结束后才能评价", null);
        if (evaluation(i, byRecruiter) != null) return reply(1, "您已评价过该面试", null);
        Evaluation e = new Evaluation();
        List<Map<String, Object>> known = tags(byRecruiter);
        List<Object> groups = new ArrayList<>();
        for (String id : Companies.text(p.get("content")).split(",")) {
            if (id.trim().isEmpty()) continue;
            Map<String, Object> tag = null;
            for (Map<String, Object> t : known) if (String.valueOf(t.get("id")).equals(id.trim())) tag = t;
            if (tag == null || groups.contains(tag.get("tag"))) return reply(1, "评价标签不正确", null);
            groups.add(tag.get("tag"));
            e.tags.add(id.trim());
        }
        if (e.tags.isEmpty()) return reply(1, "请选择评论", null);
        e.id = String.valueOf(++lastId);
        e.interviewId = i.id;
        e.byRecruiter = byRecruiter;
        e.createTime = stub.now();
        evaluations.put(e.id, e);
        return ok("评价成功", null);
    }

    /** The interview as one side's list and details read it (username: the other side's); the state as of the stand-in's clock. */
    Map<String, Object> describe(Interview i, boolean forRecruiter) {
        Companies.Job job = stub.companies.job(i.jobId);
        Companies.Company c = stub.companies.company(job.companyId);
        BackendStub.User r = stub.companies.user(i.recruiterId), s = stub.companies.user(i.seekerId);
        List<Map<String, Object>> intentions = stub.seekers.of(s).intentions;
        return map("id", i.id, "job_id", job.id, "state", state(i), "interview_time", i.time, "failure_cause", i.failureCause,
                "job_name", jobName(i), "max", job.fields.get("max"), "min", job.fields.get("min"),
                "recruiter_uid", r.id, "job_seeker_uid", s.id, "recruiter_id", r.id, "job_seeker_id", s.id,
                "username", forRecruiter ? s.username : r.username, "phone", forRecruiter ? s.phone : "",
                "per_jobintension_id", intentions.isEmpty() ? "0" : intentions.get(0).get("id"), "jobintension_id", job.id,
                "companyname", c.name, "company_abbreviation_name", c.abbreviation, "create_time", i.createTime);
    }

    /** How many interviews a recruiter has made (for the Mine tab's meet_count, Companies.meetCount). */
    int count(BackendStub.User recruiter) {
        int n = 0;
        for (Interview i : interviews.values()) if (i.recruiterId.equals(recruiter.id)) n++;
        return n;
    }

    int state(Interview i) {
        return i.state == PENDING && i.time <= stub.now() ? EXPIRED : i.state;
    }

    boolean party(Interview i, BackendStub.User me) {
        return i.recruiterId.equals(me.id) || i.seekerId.equals(me.id);
    }

    String jobName(Interview i) {
        return stub.companies.jobName(stub.companies.job(i.jobId).fields.get("job_id"));
    }

    String when(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000L));
    }

    Evaluation evaluation(Interview i, boolean byRecruiter) {
        for (Evaluation e : evaluations.values()) if (e.interviewId.equals(i.id) && e.byRecruiter == byRecruiter) return e;
        return null;
    }

    Map<String, Object> shown(Evaluation e) {
        return e == null ? map("id", "0", "content", "") : map("id", e.id, "content", content(e));
    }

    String content(Evaluation e) {
        StringBuilder s = new StringBuilder();
        for (String id : e.tags) {
            for (Map<String, Object> t : tags(e.byRecruiter)) {
                if (String.valueOf(t.get("id")).equals(id)) s.append(s.length() == 0 ? "" : "，").append(t.get("name"));
            }
        }
        return s.toString();
    }

    /** The evaluations recruiters wrote of a seeker (by user id) or seekers wrote of a company; null if unknown. */
    List<Evaluation> about(boolean ofSeeker, String id) {
        if (ofSeeker ? stub.companies.user(id) == null : stub.companies.company(id) == null) return null;
        List<Evaluation> all = new ArrayList<>();
        for (Evaluation e : evaluations.values()) {
            if (e.byRecruiter != ofSeeker) continue;
            Interview i = interviews.get(e.interviewId);
            if (ofSeeker ? i.seekerId.equals(id) : stub.companies.job(i.jobId).companyId.equals(id)) all.add(e);
        }
        return all;
    }

    /** data.json's tags: the recruiter's for a seeker, or the seeker's for a company; two of one tag make a choice. */
    List<Map<String, Object>> tags(boolean forSeeker) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : stub.data.getAsJsonObject("evaluate_tags").getAsJsonArray(forSeeker ? "recruiter" : "seeker")) {
            JsonObject t = e.getAsJsonObject();
            list.add(map("id", t.get("id").getAsInt(), "name", t.get("name").getAsString(), "tag", t.get("tag").getAsString(), "count", 0));
        }
        return list;
    }
}
