// Part of the stand-in backend (see ReplacementServer): real-name authentication and the licence and vehicle bindings, each answer computed from the request and the State,
// in the wire formats the app's parsers read.
package stubserver;

class BindingApi {
    private final ReplacementServer server;
    private final State state;

    BindingApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
    }
}
