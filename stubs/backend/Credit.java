/*
 * Part of the backend stand-in (see BackendStub): workplace credit records, complaints and feedback, blocked companies.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendStub.map;
import static backend.BackendStub.ok;
import static backend.BackendStub.reply;

class Credit implements BackendStub.Area {
    final BackendStub stub;

    /** A credit record (complaint about a person, type 0, or a company, type 1) that a user added. */
    static class Record {
        String id, userId, type, name, title, content, url;
        List<String> photos;
        long time;
        int views;
    }

    /** One read of a record's details, for the reader's query log. */
    static class Query {
        Record record;
        long time;
    }

    /** Feedback sent from one role's Mine tab, with its thread of replies. */
    static class Feedback {
        String id, userId, identity;
        long time;
        boolean read = true;
        final List<Post> thread = new ArrayList<>();
    }

    /** One post of a feedback thread: the feedback itself, the user's replies, the platform's replies. */
    static class Post {
        String tag, content;
        List<String> photos;
        long time;
    }

    final List<Record> records = new ArrayList<>();
    final Map<String, List<Query>> queries = new LinkedHashMap<>();       // user id -> reads, newest first
    final Map<String, Feedback> feedback = new LinkedHashMap<>();         // feedback id -> feedback
    // user id -> blocked companies {id, u_id, job_id, companyinformation_id, full_name, job_name}; the app has no
    // call that blocks one (setup/block_company is never sent), so setup/block_list shows what this holds
    final Map<String, List<Map<String, Object>>> blocked = new LinkedHashMap<>();
    int lastRecordId, lastFeedbackId;

    Credit(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public Map<String, Object> handle(String endpoint, Map<String, String> p, BackendStub.User me) {
        switch (endpoint) {
            case "creditinquiry/add_info":
            case "creditinquiry/search":
            case "creditinquiry/personalcredit":
            case "creditinquiry/see_details":
            case "creditinquiry/queryrecord":
            case "creditinquiry/addrecord":
            case "complaint/addcomplaint":
            case "complaint/complaintlist":
            case "complaint/complaintdetail":
            case "complaint/replyIt":
            case "complaint/otherWays":
            case "setup/block_list":
                if (me == null) return stub.loggedOut(p.get("token"));
                return answer(endpoint, p, me);
            default:
                return null;
        }
    }

    Map<String, Object> answer(String endpoint, Map<String, String> p, BackendStub.User me) {
        switch (endpoint) {
            case "creditinquiry/add_info": {
                String type = value(p, "type"), name = value(p, "name"), title = value(p, "title"), content = value(p, "content");
                List<String> photos = list(value(p, "upload_photo"));
                if (!type.equals("0") && !type.equals("1")) return reply(1, "请选择投诉类型", null);
                if (name.isEmpty()) return reply(1, type.equals("0") ? "请输入被投诉人姓名" : "请输入被投诉公司名称", null);
                if (title.isEmpty()) return reply(1, "请输入投诉标题", null);
                if (content.isEmpty()) return reply(1, "请输入投诉内容", null);
                if (photos.isEmpty()) return reply(1, "请上传凭证照片", null);
                Record r = new Record();
                r.id = String.valueOf(++lastRecordId);
                r.userId = me.id;
                r.type = type;
                r.name = name;
                r.title = title;
                r.content = content;
                r.url = value(p, "url");
                r.photos = photos;
                r.time = stub.now();
                records.add(0, r);
                return ok("上传成功", map("id", r.id));
            }
            case "creditinquiry/search": {
                // one row a name that some record bears and that contains the keyword
                String kw = value(p, "name");
                List<Object> rows = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (Record r : records) {
                    if (!kw.isEmpty() && r.name.contains(kw) && !names.contains(r.name)) {
                        names.add(r.name);
                        rows.add(row(r, r.time));
                    }
                }
                return ok("", rows);
            }
            case "creditinquiry/personalcredit": {
                List<Object> rows = new ArrayList<>();
                for (Record r : records) if (r.name.equals(value(p, "name"))) rows.add(row(r, r.time));
                return page(rows, p);
            }
            case "creditinquiry/see_details": {
                Record r = record(value(p, "id"));
                if (r == null) return reply(1, "该记录不存在", null);
                r.views++;
                List<Query> log = queries.computeIfAbsent(me.id, k -> new ArrayList<>());
                log.removeIf(q -> q.record == r);
                Query q = new Query();
                q.record = r;
                q.time = stub.now();
                log.add(0, q);
                return ok("", map("id", r.id, "type", r.type, "name", r.name, "title", r.title, "num", r.views,
                        "username", author(r), "content", r.content, "url", r.url, "create_time", r.time,
                        "upload_photo", r.photos));
            }
            case "creditinquiry/queryrecord": {
                List<Object> rows = new ArrayList<>();
                for (Query q : queries.getOrDefault(me.id, new ArrayList<>())) rows.add(row(q.record, q.time));
                return page(rows, p);
            }
            case "creditinquiry/addrecord": {
                List<Object> rows = new ArrayList<>();
                for (Record r : records) if (r.userId.equals(me.id)) rows.add(row(r, r.time));
                return page(rows, p);
            }
            case "complaint/addcomplaint": {
                String content = value(p, "content");
                List<String> photos = list(value(p, "photo"));
                if (content.isEmpty()) return reply(1, "请输入建议内容", null);
                if (photos.isEmpty()) return reply(1, "请上传图片", null);
                Feedback f = new Feedback();
                f.id = String.valueOf(++lastFeedbackId);
                f.userId = me.id;
                f.identity = value(p, "identity");
                f.time = stub.now();
                f.thread.add(post("意见反馈", content, photos, f.time));
                feedback.put(f.id, f);
                return ok("提交成功", map("id", f.id));
            }
            case "complaint/complaintlist": {
                List<Object> rows = new ArrayList<>();
                List<Feedback> all = new ArrayList<>(feedback.values());
                for (int i = all.size() - 1; i >= 0; i--) {
                    Feedback f = all.get(i);
                    // a list that names no role (SuggestListActivity) holds both roles' feedback
                    if (!f.userId.equals(me.id) || !value(p, "identity").isEmpty() && !f.identity.equals(value(p, "identity"))) continue;
                    Post first = f.thread.get(0);
                    rows.add(map("id", f.id, "u_id", f.userId, "phone", me.phone, "content", first.content,
                            "create_time", f.time, "state", f.thread.size() > 1 ? 1 : 0, "isread", f.read ? 1 : 0,
                            "thum", first.photos, "photo", first.photos, "tag", first.tag));
                }
                return page(rows, p);
            }
            case "complaint/complaintdetail": {
                Feedback f = feedback.get(value(p, "id"));
                if (f == null || !f.userId.equals(me.id)) return reply(1, "该反馈不存在", null);
                f.read = true;
                List<Object> rows = new ArrayList<>();
                for (Post x : f.thread) {
                    rows.add(map("id", f.id, "u_id", f.userId, "phone", me.phone, "content", x.content, "create_time", x.time,
                            "state", f.thread.size() > 1 ? 1 : 0, "isread", 1, "thum", x.photos, "photo", x.photos, "tag", x.tag));
                }
                return ok("", rows);
            }
            case "complaint/replyIt": {
                Feedback f = feedback.get(value(p, "id"));
                if (f == null || !f.userId.equals(me.id)) return reply(1, "该反馈不存在", null);
                if (value(p, "content").isEmpty()) return reply(1, "投诉内容不能为空", null);
                f.thread.add(post("我的回复", value(p, "content"), new ArrayList<>(), stub.now()));
                return ok("提交成功", null);
            }
            case "complaint/otherWays":
                return ok("", map("list", stub.fixed("complaint_contacts")));
            case "setup/block_list":
                return page(new ArrayList<Object>(blocked.getOrDefault(me.id, new ArrayList<>())), p);
            default:
                return null;
        }
    }

    /** The platform's answer to a feedback (only a test's own call adds one). */
    boolean platformReply(String feedbackId, String content) {
        Feedback f = feedback.get(feedbackId);
        if (f == null) return false;
        f.thread.add(post("平台回复", content, new ArrayList<>(), stub.now()));
        f.read = false;
        return true;
    }

    Record record(String id) {
        for (Record r : records) if (r.id.equals(id)) return r;
        return null;
    }

    /** A row as the credit lists read it (QuerylogBean). */
    Map<String, Object> row(Record r, long time) {
        return map("id", r.id, "u_id", r.userId, "name", r.name, "title", r.title, "type", r.type, "num", r.views,
                "username", author(r), "create_time", time);
    }

    String author(Record r) {
        for (BackendStub.User u : stub.users.values()) {
            if (u.id.equals(r.userId)) return u.username.isEmpty() ? u.phone.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2") : u.username;
        }
        return "";
    }

    static Post post(String tag, String content, List<String> photos, long time) {
        Post x = new Post();
        x.tag = tag;
        x.content = content;
        x.photos = photos;
        x.time = time;
        return x;
    }

    /** One page of a list; the callers send a 1-based "start" or "page" and "pagenum". */
    static Map<String, Object> page(List<Object> rows, Map<String, String> p) {
        int size = number(p.get("pagenum"), 10);
        int page = number(p.containsKey("start") ? p.get("start") : p.get("page"), 1);
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
        Map<String, Object> r = ok("", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        r.put("count", rows.size());
        return r;
    }

    static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.equals("null") ? "" : v.trim();
    }

    /** A comma list of photo URLs ("a, b" from the credit form, "a,b" from feedback). */
    static List<String> list(String s) {
        List<String> out = new ArrayList<>();
        for (String x : s.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }
}
