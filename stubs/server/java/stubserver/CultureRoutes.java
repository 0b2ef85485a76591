// Part of the stand-in API server: culture articles, categories, comments, likes, history of the day (belong zhwh).
package stubserver;

class CultureRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
    }
}
