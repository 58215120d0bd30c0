package stubserver;

/**
 * The paths of the accounts, customer tab 1 and messages screens.
 */
class RoutesAccount {

    static void register(final StubServer s) {
    }
}
