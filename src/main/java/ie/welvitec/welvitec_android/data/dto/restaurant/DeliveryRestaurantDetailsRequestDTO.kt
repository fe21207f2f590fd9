/*
 * Body listing the restaurant ids whose delivery details are requested.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

data class DeliveryRestaurantDetailsRequestDTO(
        @SerializedName("RestaurantIds")
        val restaurantIds: List<Long>
)
