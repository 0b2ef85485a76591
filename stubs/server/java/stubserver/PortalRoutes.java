// Part of the stand-in API server: the portal's web pages the app's web views load.
package stubserver;

class PortalRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
    }
}
