// Part of the stand-in API server: the staff part on api.example: login, portal, media archive, notices, address book, memory hall.
package stubserver;

class StaffRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
    }
}
