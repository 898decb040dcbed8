// Part of the stand-in backend (see ReplacementServer): accounts (log in, register, passwords, phone, SMS codes), each answer computed from the request and the State,
// in the wire formats the app's parsers read.
package stubserver;

class AccountApi {
    private final ReplacementServer server;
    private final State state;

    AccountApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
    }
}
