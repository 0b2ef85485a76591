// Part of the stand-in API server: the event home: categories, nearby events, event search, favourites, sign-ups (belong whhm).
package stubserver;

class EventRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
    }
}
