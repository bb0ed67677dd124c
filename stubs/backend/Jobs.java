/*
 * Part of the backend stand-in (see BackendStub): the job seeker's job list, job details, applications and companies.
 */
package backend;

import java.util.Map;

class Jobs implements BackendStub.Area {
    final BackendStub stub;

    Jobs(BackendStub stub) {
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
