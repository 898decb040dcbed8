// Part of the stand-in backend (see ReplacementServer): Home and public information (news, messages, feedback, weather, insurance products), each answer computed from the request and the State,
// in the wire formats the app's parsers read.
package stubserver;

class HomeApi {
    private final ReplacementServer server;
    private final State state;

    HomeApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
    }
}
