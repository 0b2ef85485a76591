// Part of the stand-in API server: sign-in, registration and the user's account (belong user, and the old member endpoints).
package stubserver;

class UserRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
    }
}
