// Part of the stand-in backend (see ReplacementServer): online business handling, each answer computed from the request and the State,
// in the wire formats the app's parsers read.
package stubserver;

class BusinessApi {
    private final ReplacementServer server;
    private final State state;

    BusinessApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
    }
}
