/*
 * Gson-mapped reply to an order request, carrying the order id and, when the server includes them,
 * its voucher basket items.
 */
package ie.welvitec.welvitec_android.model.net

import com.google.gson.annotations.SerializedName

data class OrderResponseDto(
        @SerializedName("OrderId")
        var orderId: Int,
        @SerializedName("VoucherBasketItems")
        var voucherBasketItems: List<ApplyCodeToOrder>? = null
)
