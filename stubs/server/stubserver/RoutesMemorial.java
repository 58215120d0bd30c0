package stubserver;

/**
 * The paths of the memorial hall and family tree screens.
 */
class RoutesMemorial {

    static void register(final StubServer s) {
    }
}
