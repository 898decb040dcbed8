// Part of the stand-in backend (see ReplacementServer): appointments, each answer computed from the request and the State,
// in the wire formats the app's parsers read.
package stubserver;

class BookingApi {
    private final ReplacementServer server;
    private final State state;

    BookingApi(ReplacementServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
    }
}
