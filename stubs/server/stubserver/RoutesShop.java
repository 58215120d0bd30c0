package stubserver;

/**
 * The paths of the shop, cart, plot orders and payment screens.
 */
class RoutesShop {

    static void register(final StubServer s) {
    }
}
