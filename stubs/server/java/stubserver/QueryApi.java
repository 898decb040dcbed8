// Part of the stand-in backend (see ReplacementServer): the information queries, each answer computed from the request and the State,
// in the wire formats the app's parsers read.
package stubserver;

class QueryApi {
    private final ReplacementServer server;
    private final State state;

    QueryApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
    }
}
