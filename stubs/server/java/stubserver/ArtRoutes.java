// Part of the stand-in API server: the art tab's items: articles, programmes, events and sign-ups, search, 淘艺吧, films, 文创 (belong whhm).
package stubserver;

class ArtRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
    }
}
