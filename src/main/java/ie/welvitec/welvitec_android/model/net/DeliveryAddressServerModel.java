package ie.welvitec.welvitec_android.model.net;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

/**
 * A saved delivery address as the server sends it. Fields keep the server's capitalised names.
 */
public class DeliveryAddressServerModel {
    /**
     * Field names are the JSON keys Gson reads, so renaming a field loses its value.
     */
    private Integer DeliveryLocationId;
    private String Building;
    private String Street;
    private String Town;
    private CoordinatesServerModel Coordinates;

    public Integer getDeliveryLocationId() {
        return DeliveryLocationId;
    }

    public String getBuilding() {
        return Building;
    }

    public String getStreet() {
        return Street;
    }

    public String getTown() {
        return Town;
    }

    public CoordinatesServerModel getCoordinates() {
        return Coordinates;
    }

    public void setCoordinates(CoordinatesServerModel coordinates) {
        Coordinates = coordinates;
    }

    public LatLng getLatLng() {
        // Requires Coordinates to be set; when it is null, this throws NullPointerException.
        return new LatLng(Coordinates.getLatitude(), Coordinates.getLongitude());
    }

    /**
     * True when any street part of the address is filled in.
     */
    public boolean isNotEmptyAddress() {
        // TextUtils.isEmpty treats null and zero-length strings alike. A part holding only
        // whitespace counts as filled.
        return !TextUtils.isEmpty(Building) || !TextUtils.isEmpty(Street) || !TextUtils.isEmpty(Town);
    }
}
