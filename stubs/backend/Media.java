/*
 * Part of the backend stand-in (see BackendStub): what the device and the web hand over, here the
 * clicks on the ads shown beside a job (advertisement/advertisuser).
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Media implements BackendStub.Area {
    final BackendStub stub;
    final List<Map<String, Object>> adClicks = new ArrayList<>(); // {id, recruiter_id, job_seeker_id, user_id, time}

    Media(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public Map<String, Object> handle(String endpoint, Map<String, String> p, BackendStub.User me) {
        switch (endpoint) {
            case "advertisement/advertisuser": {
                if (me == null) return stub.loggedOut(p.get("token"));
                String id = p.containsKey("id") ? p.get("id").trim() : "";
                if (id.isEmpty()) return BackendStub.reply(1, "广告不存在", null);
                adClicks.add(BackendStub.map("id", id, "recruiter_id", p.get("recruiter_id"),
                        "job_seeker_id", p.get("job_seeker_id"), "user_id", me.id, "time", stub.now()));
                return BackendStub.ok("", null);
            }
            default:
                return null;
        }
    }
}
