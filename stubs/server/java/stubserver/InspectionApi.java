// Part of the stand-in backend (see ReplacementServer): the annual inspection, each answer computed from the request and the State,
// in the wire formats the app's parsers read.
package stubserver;

class InspectionApi {
    private final ReplacementServer server;
    private final State state;

    InspectionApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
    }
}
