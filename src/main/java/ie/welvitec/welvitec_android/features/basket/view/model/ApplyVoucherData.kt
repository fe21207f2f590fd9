/*
 * Groups an order id, a payment account id and a virtual restaurant id.
 */
package ie.welvitec.welvitec_android.features.basket.view.model

data class ApplyVoucherData(
        val orderId: Int,
        val paymentAccountId: Int,
        val virtualRestaurantId: Long
)
