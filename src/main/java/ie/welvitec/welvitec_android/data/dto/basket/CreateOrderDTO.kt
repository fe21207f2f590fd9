/*
 * Order request serialised by Gson under the capitalised names in each @SerializedName.
 * Restaurant, location, tip and items are always set; coordinates, payment account, pickup fields
 * and the pre-order key may be null.
 */
package ie.welvitec.welvitec_android.data.dto.basket

import com.google.gson.annotations.SerializedName
import ie.welvitec.welvitec_android.model.net.CoordinatesServerModel

/**
 * The order created from the basket: where it goes, how it is paid and what it holds.
 */
data class CreateOrderDTO(
        @SerializedName("RestaurantId")
        val restaurantId: Long,
        @SerializedName("DeliveryLocationId")
        val deliveryLocationId: Int,
        @SerializedName("Coordinates")
        val coordinates: CoordinatesServerModel?,
        @SerializedName("PaymentAccountId")
        val paymentAccountId: Int?,
        @SerializedName("PickupLocationType")
        val pickupLocationType: Int?,
        @SerializedName("PickupLocationId")
        val pickupLocationId: Int?,
        @SerializedName("PreOrderKey")
        val preOrderKey: String?,
        @SerializedName("TipAmount")
        val tipAmount: Double,
        @SerializedName("Items")
        val items: List<Item>
) {
    /**
     * One line per menu item; Price and Quantity are sent separately, so two items at 4.50 are
     * sent as Price 4.5 and Quantity 2.
     */
    data class Item(
            @SerializedName("MenuItemId")
            val menuItemId: Long,
            @SerializedName("Price")
            val price: Double,
            @SerializedName("Quantity")
            val quantity: Int
    )
}
