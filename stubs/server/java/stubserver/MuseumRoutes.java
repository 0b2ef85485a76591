// Part of the stand-in API server: the museum guide: museums, destinations, maps, topics, lines, memories, notices (belong bwg).
package stubserver;

class MuseumRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
    }
}
