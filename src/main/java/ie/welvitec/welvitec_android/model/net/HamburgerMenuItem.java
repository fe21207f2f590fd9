package ie.welvitec.welvitec_android.model.net;

/**
 * A side menu entry from the app config; the app reads none of its fields, so all copies are equal.
 */
public class HamburgerMenuItem {

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HamburgerMenuItem;
    }

    @Override
    public int hashCode() {
        // Constant, so all instances, which are all equal, hash alike.
        return HamburgerMenuItem.class.hashCode();
    }
}
