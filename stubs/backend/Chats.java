/*
 * Part of the backend stand-in (see BackendStub): chat lists, messages, phrases, greetings and notices.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendStub.map;
import static backend.BackendStub.ok;

class Chats implements BackendStub.Area {
    final BackendStub stub;
    final Map<String, List<Map<String, Object>>> notices = new HashMap<>(); // user id -> notices, oldest first

    Chats(BackendStub stub) {
        this.stub = stub;
    }

    /** Stores a notice for a user (interview invitations and answers, audit results): greetings/tongzhi lists it. */
    void notice(BackendStub.User u, String content) {
        notices.computeIfAbsent(u.id, k -> new ArrayList<>()).add(map("content", content, "create_time", stub.now()));
    }

    @Override
    public Map<String, Object> handle(String endpoint, Map<String, String> p, BackendStub.User me) {
        switch (endpoint) {
            default:
                return null;
        }
    }
}
