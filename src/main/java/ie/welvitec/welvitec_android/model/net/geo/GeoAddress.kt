/*
 * Gson-mapped geocoding address. Each accessor looks up one part of the address in the component
 * list by its type tag, and GeoAddressComponent.containsType does the tag test.
 */
package ie.welvitec.welvitec_android.model.net.geo

import com.google.gson.annotations.SerializedName

import ie.welvitec.welvitec_android.model.net.place.Geometry

data class GeoAddress(
        @SerializedName("address_components")
        var addressComponents: MutableList<GeoAddressComponent>,
        @SerializedName("geometry")
        val geometry: Geometry? = null
) {

    /**
     * Returns the long name of the first component carrying the tag, or null if none does. When
     * several components carry the same tag, list order decides which one wins.
     */
    private fun getComponentByType(type: GeoAddressComponent.GeoAddressComponentType): String? {
        return addressComponents.find { it.containsType(type) }?.longName
    }

    fun house(): String? {
        return getComponentByType(GeoAddressComponent.GeoAddressComponentType.STREET_NUMBER)
    }

    fun street(): String? {
        return getComponentByType(GeoAddressComponent.GeoAddressComponentType.ROUTE)
    }

    fun city(): String? {
        return getComponentByType(GeoAddressComponent.GeoAddressComponentType.LOCALITY)
    }

    fun country(): String? {
        return getComponentByType(GeoAddressComponent.GeoAddressComponentType.COUNTRY)
    }
}
