package stubserver;

/**
 * The paths of the customer's me page screens.
 */
class RoutesMe {

    static void register(final StubServer s) {
    }
}
