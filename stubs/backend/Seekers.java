/*
 * Part of the backend stand-in (see BackendStub): the job seeker's first run and resume.
 */
package backend;

import java.util.Map;

class Seekers implements BackendStub.Area {
    final BackendStub stub;

    Seekers(BackendStub stub) {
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
