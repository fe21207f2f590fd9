/*
 * Body listing the restaurant ids whose pickup details are requested.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

data class PickupRestaurantDetailsRequestDTO(
        @SerializedName("RestaurantIds")
        val restaurantIds: List<Long>
)
