package backend;

/**
 * Stand-in backend (see BackendServer): the endpoints of the user screens.
 */
final class UserEndpoints {

    private UserEndpoints() {}

    static void register(BackendServer s) {
    }
}
