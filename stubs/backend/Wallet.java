/*
 * Part of the backend stand-in (see BackendStub): wallet, payment, packages, withdrawals, invoices and invitation codes.
 */
package backend;

import java.util.Map;

class Wallet implements BackendStub.Area {
    final BackendStub stub;

    Wallet(BackendStub stub) {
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
