/*
 * Part of the backend stand-in (see BackendStub): account and settings.
 */
package backend;

import java.util.Map;

class Accounts implements BackendStub.Area {
    final BackendStub stub;

    Accounts(BackendStub stub) {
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
