/*
 * Part of the backend stand-in (see BackendStub): the lists and searches of screens nothing in the running app opens.
 */
package backend;

import java.util.Map;

class Screens implements BackendStub.Area {
    final BackendStub stub;

    Screens(BackendStub stub) {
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
