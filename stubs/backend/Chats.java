/*
 * Part of the backend stand-in (see BackendStub): chat lists, messages, phrases, greetings and notices.
 */
package backend;

import java.util.Map;

class Chats implements BackendStub.Area {
    final BackendStub stub;

    Chats(BackendStub stub) {
        this.stub = stub;
    }

    @Override
    public Map<String, Object> handle(String endpoint, Map<String, String> p, BackendStub.User me) {
        switch (endpoint) {
            default:
                return null;
        }
    }
}
