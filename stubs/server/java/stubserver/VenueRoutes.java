// Part of the stand-in API server: venues, booking, orders and reviews (gym/*, whhm/user/*assessment*).
package stubserver;

class VenueRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
    }
}
