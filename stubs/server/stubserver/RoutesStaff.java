package stubserver;

/**
 * The paths of the salesperson side screens.
 */
class RoutesStaff {

    static void register(final StubServer s) {
    }
}
