/*
 * Part of the backend stand-in (see BackendStub): workplace credit records, complaints and feedback, blocked companies.
 */
package backend;

import java.util.Map;

class Credit implements BackendStub.Area {
    final BackendStub stub;

    Credit(BackendStub stub) {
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
