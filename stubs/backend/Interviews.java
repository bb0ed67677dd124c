/*
 * Part of the backend stand-in (see BackendStub): interviews and evaluations.
 */
package backend;

import java.util.Map;

class Interviews implements BackendStub.Area {
    final BackendStub stub;

    Interviews(BackendStub stub) {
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
