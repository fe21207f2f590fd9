/*
 * Pickup details of one restaurant as the server returns them; the fields match
 * DeliveryRestaurantDetailsDTO and map the same way into RestaurantDetails.
 */
package ie.welvitec.welvitec_android.data.dto.restaurant

import com.google.gson.annotations.SerializedName

data class PickupRestaurantDetailsResponseDTO(
        @SerializedName("RestaurantId")
        val restaurantId: Long,
        @SerializedName("PhysicalRestaurantId")
        val physicalRestaurantId: Long,
        @SerializedName("VirtualRestaurantId")
        val virtualRestaurantId: Long?,
        @SerializedName("MinOrder")
        val minOrder: Double,
        @SerializedName("ChefNote")
        val chefNote: String?
)
