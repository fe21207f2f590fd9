package ie.welvitec.welvitec_android.view.pre_order_view_slots

import com.google.gson.annotations.SerializedName

/**
 * A pre-order time slot; the key is what an order sends back to pick it.
 */
data class DeliverySlot(
        @SerializedName("Key")
        val key: String,
        @SerializedName("Time")
        val time: String
)
