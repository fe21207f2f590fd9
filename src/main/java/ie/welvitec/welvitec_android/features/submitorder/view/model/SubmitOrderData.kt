/*
 * Holds the payment, pricing, currency and optional delivery address values for submitting an
 * order, and formats that address as one line.
 */
package ie.welvitec.welvitec_android.features.submitorder.view.model

import ie.welvitec.welvitec_android.model.net.DeliveryAddressServerModel

data class SubmitOrderData(
        val paymentId: Int,
        val chefNotes: String,
        val stripePaymentMethodId: String?,
        val physicalRestaurantId: Long?,
        val totalPrice: Double,
        val orderId: Int,
        val isoCurrencyCode: String,
        val typeOfPurchase: Int,
        val deliveryFee: Double,
        val deliveryAddress: DeliveryAddressServerModel?,
        val paymentMethodType: String) {

    fun getFormattedAddress(): String? {
        // Yields null when the address is absent or isNotEmptyAddress is false; otherwise joins
        // building, street and town with commas.
        deliveryAddress?.takeIf { it.isNotEmptyAddress() }?.let { address ->
            return String.format("%s, %s, %s", address.building, address.street, address.town)
        }
        return null
    }
}
