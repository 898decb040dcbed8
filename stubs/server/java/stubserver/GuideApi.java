// Part of the stand-in backend (see ReplacementServer): the service guide and the service outlets, each answer computed from the request and the State,
// in the wire formats the app's parsers read.
package stubserver;

class GuideApi {
    private final ReplacementServer server;
    private final State state;

    GuideApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
    }
}
