/*
 * Gson-mapped address component holding long and short names plus a list of type tags; the enum
 * maps each supported tag to its wire string.
 */
package ie.welvitec.welvitec_android.model.net.geo

import com.google.gson.annotations.SerializedName

data class GeoAddressComponent(
        @SerializedName("long_name")
        var longName: String,
        @SerializedName("short_name")
        var shortName: String,
        @SerializedName("types")
        var types: MutableList<String>
) {
    enum class GeoAddressComponentType(val value: String) {
        STREET_NUMBER("street_number"),
        ROUTE("route"),
        LOCALITY("locality"),
        COUNTRY("country")
    }

    /**
     * Does an exact, case-sensitive match of the enum's wire string against the tags; one
     * component may carry several tags.
     */
    fun containsType(type: GeoAddressComponentType): Boolean {
        return types.contains(type.value)
    }
}
