/*
 * One pickup restaurant in a summary page, mapped field for field into a stored Restaurant.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

data class PickupRestaurantSummaryDTO(
        @SerializedName("RestaurantId")
        val restaurantId: Long,
        @SerializedName("MenuVersionGuid")
        val menuVersionGuid: String?,
        @SerializedName("BrandId")
        val brandId: Int?
)
