/*
 * Holds the basket-level values that CreateOrderUseCase bundles with the items and restaurant and
 * passes to CreateOrderMapper.
 */
package ie.welvitec.welvitec_android.features.basket.domain.model

import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.model.net.CoordinatesServerModel
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel

/**
 * deliveryLocationId and tipAmount are required, while the pickup and payment fields may be null.
 */
data class OrderBasketData(
    val coordinatesServerModel: CoordinatesServerModel?,
    val deliveryLocationId: Int,
    val paymentAccount: PaymentAccountServerModel?,
    val pickupLocationType: Int?,
    val pickupLocationId: Int?,
    val currentPreOrderKey: String?,
    val tipAmount: Double,
    val restaurantDetails: RestaurantDetails
)
