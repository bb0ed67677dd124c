/*
 * Part of the backend stand-in (see BackendStub): the employer's first run, company, jobs and candidates.
 */
package backend;

import java.util.Map;

class Companies implements BackendStub.Area {
    final BackendStub stub;

    Companies(BackendStub stub) {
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
