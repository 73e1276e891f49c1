package backend;

/**
 * Stand-in backend (see BackendServer): the endpoints of the delivery screens.
 */
final class DeliveryEndpoints {

    private DeliveryEndpoints() {}

    static void register(BackendServer s) {
    }
}
