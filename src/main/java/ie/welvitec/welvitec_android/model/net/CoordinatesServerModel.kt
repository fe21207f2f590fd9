/*
 * Maps the server's Latitude and Longitude JSON fields onto a coordinate pair through Gson names.
 */
package ie.welvitec.welvitec_android.model.net

import com.google.gson.annotations.SerializedName

data class CoordinatesServerModel(
        @SerializedName("Latitude")
        val latitude: Double,
        @SerializedName("Longitude")
        val longitude: Double
)
