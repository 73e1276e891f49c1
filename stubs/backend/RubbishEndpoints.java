package backend;

/**
 * Stand-in backend (see BackendServer): the endpoints of the rubbish screens.
 */
final class RubbishEndpoints {

    private RubbishEndpoints() {}

    static void register(BackendServer s) {
    }
}
