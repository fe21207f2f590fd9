package ie.welvitec.welvitec_android.misc

import ie.welvitec.welvitec_android.model.net.DeliveryAddressServerModel

object DeliveryAddressUtils {

    /**
     * These are the only two values guessOrderType returns, and callers compare its result against
     * them.
     */
    const val ORDER_TYPE_COLLECTION = 1
    const val ORDER_TYPE_DELIVERY = 2

    /**
     * An address with street parts is for delivery; one without them is only a place to collect
     * near.
     */
    @JvmStatic
    fun guessOrderType(address: DeliveryAddressServerModel): Int =
        if (address.isNotEmptyAddress) ORDER_TYPE_DELIVERY else ORDER_TYPE_COLLECTION
}
