/*
 * Part of the backend stand-in (see BackendStub): chat lists, messages, phrases, greetings and notices.
 *
 * Messages live in BackendStub.messages (storeAndPush stores each and pushes it to both parties);
 * a conversation is the pair (recruiter, job seeker); each side has its own pin, deletion and read
 * marks. Message types: -1 opener (card), 0 text, 1 resume, 2 WeChat, 3 phone, 4 job card; a request
 * has pid 0, an answer the request's id as pid and is_agree 1 (agreed) or 2 (refused).
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendStub.map;
import static backend.BackendStub.ok;
import static backend.BackendStub.reply;

class Chats implements BackendStub.Area {
    static final int MAX_PHRASES = 15;
    static final String[] KINDS = {"", "简历", "微信", "电话"};

    /** One side's marks on a conversation. */
    static class Side {
        boolean pinned;
        long pinTime;
        int deletedUpTo, readUpTo; // message ids
    }

    /** A user's greetings: the list, the chosen one ("" none yet) and whether it is sent. */
    static class Greetings {
        final List<Map<String, Object>> list = new ArrayList<>();
        String selected = "";
        boolean on;
    }

    final BackendStub stub;
    final Map<String, List<Map<String, Object>>> notices = new HashMap<>(); // user id -> notices, oldest first
    final Map<String, Side> sides = new HashMap<>();                        // "recruiter/seeker/side" -> marks
    final Map<String, List<Map<String, Object>>> phrases = new HashMap<>(); // "user/identity" -> phrases
    final Map<String, List<Map<String, Object>>> inappropriate = new HashMap<>(); // user id -> replies
    final Map<String, Greetings> greetings = new HashMap<>();              // user id -> greetings
    final Map<String, String> topics = new HashMap<>();                    // "recruiter/seeker" -> job id
    int lastId;

    Chats(BackendStub stub) {
        this.stub = stub;
    }

    /** Stores a notice for a user (interview invitations and answers, audit results): greetings/tongzhi lists it. */
    void notice(BackendStub.User u, String content) {
        notices.computeIfAbsent(u.id, k -> new ArrayList<>()).add(map("content", content, "create_time", stub.now()));
    }

    @Override
    public Map<String, Object> handle(String endpoint, Map<String, String> p, BackendStub.User me) {
        if (!endpoint.startsWith("chat/") && !endpoint.startsWith("commonphrases/") && !endpoint.startsWith("greetings/")) {
            return null;
        }
        if (me == null) return stub.loggedOut(p.get("token"));
        switch (endpoint) {
            case "chat/information":
                return send(me, p);
            case "chat/chatdetails": {
                BackendStub.User r = user(p.get("recruiter_id")), s = user(p.get("job_seeker_id"));
                if (r == null || s == null || (me != r && me != s)) return reply(1, "会话不存在", null);
                Side side = side(r, s, me == s);
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> m : between(r, s)) if (id(m) > side.deletedUpTo) all.add(m);
                if (!all.isEmpty()) side.readUpTo = Math.max(side.readUpTo, id(all.get(all.size() - 1)));
                // page 1 is the newest page; each page in time order
                int page = Math.max(1, number(p.get("page"), 1)), size = Math.max(1, number(p.get("pagenum"), 10));
                int to = all.size() - (page - 1) * size, from = Math.max(0, to - size);
                return ok("", to <= 0 ? new ArrayList<>() : all.subList(from, to));
            }
            case "chat/show": {
                BackendStub.User r = user(p.get("recruiter_id")), s = user(p.get("job_seeker_id"));
                if (r == null || s == null || (me != r && me != s)) return reply(1, "会话不存在", null);
                List<Map<String, Object>> all = between(r, s);
                // the conversation is open on my screen: what it shows is read
                if (!all.isEmpty()) side(r, s, me == s).readUpTo = id(all.get(all.size() - 1));
                return ok("", map("qhead_photo", s.headPhoto, "zhead_photo", r.headPhoto,
                        "q", map("q_resume", can(all, 1, 0), "q_wx", can(all, 2, 0), "q_phone", can(all, 3, 0)),
                        "z", map("z_resume", can(all, 1, 1), "z_wx", can(all, 2, 1), "z_phone", can(all, 3, 1),
                                "z_interview", talked(all, 0) ? 1 : 0)));
            }
            case "chat/chat_list":
                return ok("", page(conversations(me, null, false), number(p.get("page"), 1), number(p.get("pagenum"), 10)));
            case "chat/job_seeker_unreadmessage":
                return ok("", page(conversations(me, true, true), number(p.get("start"), 1), number(p.get("pagenum"), 10)));
            case "chat/recruiter_unreadmessage":
                return ok("", page(conversations(me, false, true), number(p.get("start"), 1), number(p.get("pagenum"), 10)));
            case "chat/jobseekercommunicatelist": {
                // the jobs I (job seeker) talked about, newest conversation first
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> c : conversations(me, true, false)) {
                    Companies.Job job = stub.companies.job(String.valueOf(c.get("job_id")));
                    if (job == null) continue;
                    Map<String, Object> j = stub.companies.describe(job);
                    BackendStub.User r = user(job.recruiterId);
                    Map<String, Object> company = stub.companies.describe(stub.companies.company(job.companyId));
                    rows.add(map("jobintension_id", job.id, "job_name", j.get("job_name"), "company_abbreviation_name",
                            j.get("company_abbreviation_name"), "city_name", j.get("city_name"), "area_name", j.get("area_name"),
                            "experience_name", j.get("experience_name"), "educational_name", j.get("educational_name"),
                            "personnel_scale_name", company.get("personnel_scale_name"), "post_name", j.get("post_type_name"),
                            "max", j.get("max"), "min", j.get("min"), "open_job", job.open ? 0 : 1, // 0: still hiring
                            "username", r.username, "ujob_name", recruiterJob(r), "head_photo", r.headPhoto,
                            "create_time", c.get("create_time")));
                }
                return ok("", page(rows, number(p.get("start"), 1), number(p.get("pagenum"), 10)));
            }
            case "chat/recruiter_all_positions": {
                // the job to talk about with a talent: the conversation's, or my only open job (cscode -1); else my open jobs (-2)
                BackendStub.User s = user(p.get("job_seeker_id"));
                if (s == null || s == me) return reply(1, "用户不存在", null);
                Companies.Job topic = stub.companies.job(topics.get(me.id + "/" + s.id));
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Companies.Job j : stub.companies.openJobs()) if (j.recruiterId.equals(me.id)) mine.add(stub.companies.describe(j));
                if (topic != null) return reply(-1, "", map("id", topic.id));
                if (mine.isEmpty()) return reply(1, "请先发布职位", null);
                if (mine.size() == 1) return reply(-1, "", map("id", mine.get(0).get("id")));
                return reply(-2, "", mine);
            }
            case "chat/topSomeOne":
            case "chat/resetSomeOne":
            case "chat/deleteSomeOne": {
                Side side = peerSide(me, p);
                if (side == null) return reply(1, "会话不存在", null);
                if (endpoint.equals("chat/deleteSomeOne")) {
                    side.deletedUpTo = side.readUpTo = lastId(p, me);
                    side.pinned = false;
                    return ok("删除成功", null);
                }
                side.pinned = endpoint.equals("chat/topSomeOne");
                side.pinTime = stub.now();
                return ok(side.pinned ? "置顶成功" : "已取消置顶", null);
            }
            case "chat/chatSetting": {
                // identity: the peer's role ("1" a recruiter, so I am the job seeker)
                boolean seeker = "1".equals(p.get("identity"));
                Map<String, String> q = map1(seeker ? "recruiter_id" : "job_seeker_id", p.get("id"));
                Side side = peerSide(me, q);
                if (side == null) return reply(1, "会话不存在", null);
                return ok("", map("topstatus", side.pinned ? 1 : 0));
            }
            case "commonphrases/select_commonphrases":
                return ok("", phrases(me, identity(p)));
            case "commonphrases/add_commonphrases": {
                String content = text(p, "content");
                if (content.isEmpty()) return reply(1, "输入不能为空", null);
                List<Map<String, Object>> list = phrases(me, identity(p));
                if (list.size() >= MAX_PHRASES) return reply(1, "最多只能添加" + MAX_PHRASES + "条常用语", null);
                list.add(map("id", String.valueOf(++lastId), "content", content, "create_time", stub.now()));
                return ok("添加成功", null);
            }
            case "commonphrases/update_commonphrases": {
                Map<String, Object> phrase = null;
                for (String k : new String[]{"0", "1"}) for (Map<String, Object> m : phrases(me, k)) if (m.get("id").equals(p.get("id"))) phrase = m;
                if (phrase == null) return reply(1, "常用语不存在", null);
                if (text(p, "content").isEmpty()) return reply(1, "输入不能为空", null);
                phrase.put("content", text(p, "content"));
                return ok("常用语修改成功", null);
            }
            case "commonphrases/delete_commonphrases": {
                for (String k : new String[]{"0", "1"}) {
                    if (phrases(me, k).removeIf(m -> m.get("id").equals(p.get("id")))) return ok("删除成功", null);
                }
                return reply(1, "常用语不存在", null);
            }
            case "commonphrases/inappropriatelist":
                return ok("", page(inappropriate.computeIfAbsent(me.id, k -> new ArrayList<>()),
                        number(p.get("page"), 1), number(p.get("pagenum"), 10)));
            case "commonphrases/inappropriatelanguage": {
                if (text(p, "content").isEmpty()) return reply(1, "请输入不合适回复语", null);
                inappropriate.computeIfAbsent(me.id, k -> new ArrayList<>())
                        .add(map("id", String.valueOf(++lastId), "content", text(p, "content")));
                return ok("添加成功", null);
            }
            case "greetings/select_sayhello": {
                Greetings g = greetings(me);
                return ok("", map("is_set", g.on ? 1 : 0, "selected_id", g.selected,
                        "list", page(g.list, number(p.get("page"), 1), number(p.get("pagenum"), 100))));
            }
            case "greetings/addsayhello": {
                if (text(p, "content").isEmpty()) return reply(1, "请输入打招呼用语", null);
                greetings(me).list.add(map("id", String.valueOf(++lastId), "content", text(p, "content")));
                return ok("添加成功", null);
            }
            case "greetings/chooseHello": {
                // no greeting_id turns greetings off; "0" (none chosen before) turns on the first one
                Greetings g = greetings(me);
                String id = text(p, "greeting_id");
                if (id.isEmpty()) {
                    g.on = false;
                    return ok("已关闭打招呼语", null);
                }
                if (id.equals("0") && !g.list.isEmpty()) id = String.valueOf(g.list.get(0).get("id"));
                boolean known = false;
                for (Map<String, Object> m : g.list) known |= m.get("id").equals(id);
                if (!known) return reply(1, g.list.isEmpty() ? "请先添加打招呼用语" : "打招呼用语不存在", null);
                g.selected = id;
                g.on = true;
                return ok("设置成功", null);
            }
            case "greetings/tongzhi": {
                List<Map<String, Object>> newest = new ArrayList<>(notices.getOrDefault(me.id, new ArrayList<>()));
                java.util.Collections.reverse(newest);
                return ok("", page(newest, number(p.get("start"), 1), number(p.get("pagenum"), 10)));
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- messages

    Map<String, Object> send(BackendStub.User me, Map<String, String> p) {
        BackendStub.User r = user(p.get("recruiter_id")), s = user(p.get("job_seeker_id"));
        String sendType = text(p, "send_type");
        if (r == null || s == null || r == s) return reply(1, "用户不存在", null);
        if (!(sendType.equals("0") && me == s) && !(sendType.equals("1") && me == r)) return reply(1, "无权发送", null);
        boolean bySeeker = sendType.equals("0");
        int type = number(p.get("type"), -2);
        String pid = text(p, "pid").isEmpty() ? "0" : text(p, "pid");
        List<Map<String, Object>> all = between(r, s);
        Map<String, Object> m = map("type", type, "send_type", Integer.parseInt(sendType), "recruiter_id", r.id,
                "job_seeker_id", s.id, "pid", pid, "content", "", "state", 0);
        String topic = r.id + "/" + s.id;
        switch (type) {
            case -1: {
                // opens a conversation about a job (the job seeker's side) or a talent (the recruiter's)
                Companies.Job job = stub.companies.job(p.get("job_id"));
                if (job == null || !job.recruiterId.equals(r.id)) return reply(1, "职位不存在", null);
                if (!all.isEmpty() && job.id.equals(topics.get(topic))) return reply(2, "已沟通过", all.get(all.size() - 1));
                if (!all.isEmpty()) m.put("type", 4);
                topics.put(topic, job.id);
                Map<String, Object> j = stub.companies.describe(job);
                m.put("job_id", job.id);
                // the job card for the job seeker's screen (person) and the talent card for the recruiter's (recruit)
                Seekers.Seeker seeker = stub.seekers.of(s);
                Map<String, Object> wish = seeker.intentions.isEmpty() ? new HashMap<>() : seeker.intentions.get(0);
                m.put("json_message", map("person", map("job_name", j.get("job_name"),
                        "company_abbreviation_name", j.get("company_abbreviation_name"), "city_name", j.get("city_name"),
                        "experience_name", j.get("experience_name"), "educational_name", j.get("educational_name"),
                        "max", j.get("max"), "min", j.get("min"), "username", r.username, "ujob_name", recruiterJob(r)),
                        "area_name", j.get("area_name"),
                        "recruit", map("username", s.username, "head_photo", s.headPhoto, "work_time", seeker.workTime,
                                "max", wish.get("max"), "min", wish.get("min"), "zjob_name", j.get("job_name"),
                                "zmax", j.get("max"), "zmin", j.get("min"))));
                m.put("job_seeker_tips", bySeeker ? "您正在沟通该职位" : "对方想和您沟通该职位");
                m.put("recruiter_tips", bySeeker ? "对方想和您沟通该职位" : "您正在和对方沟通该职位");
                break;
            }
            case 0:
                if (text(p, "content").isEmpty()) return reply(1, "请输入内容", null);
                m.put("content", text(p, "content"));
                break;
            case 1:
            case 2:
            case 3: {
                String kind = KINDS[type];
                if (pid.equals("0") && type == 1 && bySeeker) {
                    // the job seeker sends a resume (no request needed)
                    Map<String, Object> resume = resume(s, p.get("resume_id"));
                    if (resume == null) return reply(1, "简历不存在", null);
                    m.put("resume_url", resume.get("url"));
                    m.put("content", resume.get("resume_name"));
                    m.put("job_seeker_tips", "简历已发送给对方");
                    m.put("recruiter_tips", "对方向您发送了简历");
                    break;
                }
                if (pid.equals("0")) {
                    for (Map<String, Object> o : all) {
                        if (number(String.valueOf(o.get("type")), 0) == type && "0".equals(o.get("pid"))
                                && "0".equals(o.get("is_agree")) && o.get("send_type").equals(m.get("send_type"))) {
                            return reply(1, "请等待对方回复", null);
                        }
                    }
                    m.put("job_seeker_tips", bySeeker ? "已向对方发送交换" + kind + "请求" : "对方想要您的" + kind + "，您是否同意");
                    m.put("recruiter_tips", bySeeker ? "对方想要您的" + kind + "，您是否同意" : "已向对方发送交换" + kind + "请求");
                    break;
                }
                // an answer to the other side's request
                Map<String, Object> request = null;
                for (Map<String, Object> o : all) if (o.get("id").equals(pid)) request = o;
                String agree = text(p, "is_agree");
                if (request == null || number(String.valueOf(request.get("type")), 0) != type || !"0".equals(request.get("pid"))
                        || request.get("send_type").equals(m.get("send_type"))) return reply(1, "请求不存在", null);
                if (!"0".equals(request.get("is_agree"))) return reply(1, "该请求已处理", null);
                if (!agree.equals("1") && !agree.equals("2")) return reply(1, "请选择同意或拒绝", null);
                if (agree.equals("1") && type == 1) {
                    // the job seeker answers with a resume; the recruiter takes the one sent
                    Map<String, Object> resume = bySeeker ? resume(s, p.get("resume_id")) : map("url", request.get("resume_url"), "resume_name", request.get("content"));
                    if (resume == null) return reply(1, "简历不存在", null);
                    m.put("resume_url", resume.get("url"));
                    m.put("content", resume.get("resume_name"));
                }
                if (agree.equals("1") && type == 2) {
                    m.put("recruiter_wx", r.wechat);
                    m.put("job_seeker_wx", s.wechat);
                }
                if (agree.equals("1") && type == 3) {
                    m.put("recruiter_phone", r.username + "," + r.phone);
                    m.put("job_seeker_phone", s.username + "," + s.phone);
                }
                request.put("is_agree", agree);
                m.put("is_agree", agree);
                String done = agree.equals("1") ? "同意" : "拒绝";
                m.put("job_seeker_tips", bySeeker ? "您已" + done + "对方的" + kind + "请求" : "对方" + done + "了您的" + kind + "请求");
                m.put("recruiter_tips", bySeeker ? "对方" + done + "了您的" + kind + "请求" : "您已" + done + "对方的" + kind + "请求");
                break;
            }
            default:
                return null; // other types (interviews) are another area's
        }
        if (all.isEmpty() && type != -1) topics.put(topic, "");
        return ok("发送成功", stub.storeAndPush(m));
    }

    /** The messages between a recruiter and a job seeker, oldest first. */
    List<Map<String, Object>> between(BackendStub.User r, BackendStub.User s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : stub.messages) {
            if (r.id.equals(m.get("recruiter_id")) && s.id.equals(m.get("job_seeker_id"))) list.add(m);
        }
        return list;
    }

    /** A request button is on once the other side has written, and while no request of mine of that kind waits. */
    static int can(List<Map<String, Object>> all, int type, int sendType) {
        if (!talked(all, 1 - sendType)) return 0;
        for (Map<String, Object> m : all) {
            if (m.get("type").equals(type) && "0".equals(m.get("pid")) && "0".equals(m.get("is_agree"))
                    && m.get("send_type").equals(sendType)) return 0;
        }
        return 1;
    }

    static boolean talked(List<Map<String, Object>> all, int sendType) {
        for (Map<String, Object> m : all) if (m.get("send_type").equals(sendType) && m.get("type").equals(0)) return true;
        return false;
    }

    /**
     * My conversations, pinned first, then the newest: asSeeker null lists both roles' (each row
     * about the other party), unread only those with messages I have not read.
     */
    List<Map<String, Object>> conversations(BackendStub.User me, Boolean asSeeker, boolean unread) {
        Map<String, Map<String, Object>> last = new LinkedHashMap<>();
        for (Map<String, Object> m : stub.messages) {
            boolean seeker = me.id.equals(m.get("job_seeker_id")), recruiter = me.id.equals(m.get("recruiter_id"));
            if ((seeker && asSeeker != Boolean.FALSE) || (recruiter && asSeeker != Boolean.TRUE)) {
                last.put(m.get("recruiter_id") + "/" + m.get("job_seeker_id") + "/" + (seeker ? "s" : "r"), m);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : last.values()) {
            BackendStub.User r = user(String.valueOf(m.get("recruiter_id"))), s = user(String.valueOf(m.get("job_seeker_id")));
            boolean seeker = me == s && (asSeeker != Boolean.FALSE);
            Side side = side(r, s, seeker);
            if (id(m) <= side.deletedUpTo) continue;
            int count = 0;
            for (Map<String, Object> o : between(r, s)) {
                if (id(o) > side.readUpTo && o.get("send_type").equals(seeker ? 1 : 0)) count++;
            }
            if (unread && count == 0) continue;
            BackendStub.User peer = seeker ? r : s;
            Companies.Job job = stub.companies.job(topics.get(r.id + "/" + s.id));
            Companies.Company c = stub.companies.companyOf(r);
            String jobName = job != null ? String.valueOf(stub.companies.describe(job).get("job_name")) : recruiterJob(r);
            String tips = String.valueOf(m.get(seeker ? "job_seeker_tips" : "recruiter_tips"));
            rows.add(map("recruiter_id", r.id, "job_seeker_id", s.id, "photo", peer.headPhoto, "username", peer.username,
                    "company_abbreviation_name", c == null ? "" : c.abbreviation, "job_name", jobName,
                    "job_id", job == null ? "0" : job.id, "call", seeker ? "" : s.phone,
                    "content", m.get("type").equals(0) ? m.get("content") : "null".equals(tips) ? "" : tips,
                    "create_time", m.get("create_time"), "unreadcount", count, "state", count == 0 ? 1 : 0,
                    "top", side.pinned ? 1 : 0, "pin", side.pinned ? side.pinTime : 0L, "last", id(m)));
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> (Long) row.get("pin")).thenComparing(row -> (Integer) row.get("last")).reversed());
        for (Map<String, Object> row : rows) {
            row.remove("pin");
            row.remove("last");
        }
        return rows;
    }

    Side side(BackendStub.User r, BackendStub.User s, boolean seeker) {
        return sides.computeIfAbsent(r.id + "/" + s.id + "/" + (seeker ? "s" : "r"), k -> new Side());
    }

    /** My side of the conversation with the peer named by recruiter_id (I am the job seeker) or job_seeker_id. */
    Side peerSide(BackendStub.User me, Map<String, String> p) {
        boolean seeker = p.containsKey("recruiter_id");
        BackendStub.User peer = user(p.get(seeker ? "recruiter_id" : "job_seeker_id"));
        if (peer == null || peer == me) return null;
        BackendStub.User r = seeker ? peer : me, s = seeker ? me : peer;
        if (between(r, s).isEmpty()) return null;
        return side(r, s, seeker);
    }

    int lastId(Map<String, String> p, BackendStub.User me) {
        boolean seeker = p.containsKey("recruiter_id");
        BackendStub.User peer = user(p.get(seeker ? "recruiter_id" : "job_seeker_id"));
        List<Map<String, Object>> all = seeker ? between(peer, me) : between(me, peer);
        return id(all.get(all.size() - 1));
    }

    Map<String, Object> resume(BackendStub.User s, String id) {
        for (Map<String, Object> m : stub.seekers.of(s).resumes) if (m.get("id").equals(id)) return m;
        return null;
    }

    String recruiterJob(BackendStub.User r) {
        Companies.Recruiter x = stub.companies.recruiters.get(r.id);
        return x == null ? "" : x.jobName;
    }

    BackendStub.User user(String id) {
        for (BackendStub.User u : stub.users.values()) if (u.id.equals(id)) return u;
        return null;
    }

    List<Map<String, Object>> phrases(BackendStub.User me, String identity) {
        return phrases.computeIfAbsent(me.id + "/" + identity, k -> new ArrayList<>());
    }

    Greetings greetings(BackendStub.User me) {
        return greetings.computeIfAbsent(me.id, k -> new Greetings());
    }

    static String identity(Map<String, String> p) {
        return "1".equals(p.get("identity")) ? "1" : "0";
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static Map<String, String> map1(String key, String value) {
        Map<String, String> m = new HashMap<>();
        m.put(key, value);
        return m;
    }

    static int id(Map<String, Object> m) {
        return Integer.parseInt(String.valueOf(m.get("id")));
    }

    static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String text(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key).trim();
    }
}
