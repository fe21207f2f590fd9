package ie.welvitec.welvitec_android.model;

/**
 * Phone number settings from the server; the app reads none of its fields, so all copies are equal.
 */
public class ConfigPhoneNumberModel {

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ConfigPhoneNumberModel;
    }

    @Override
    public int hashCode() {
        // The same for every instance, matching equals, under which every instance is equal.
        return ConfigPhoneNumberModel.class.hashCode();
    }
}
