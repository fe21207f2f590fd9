package ie.welvitec.welvitec_android.dao.model

/**
 * Ordering details of a restaurant as stored locally; deliveryType is 2 for delivery and 1 for
 * collection, and 0 until the details are stored for one of them.
 */
data class RestaurantDetails(
        var id: Long = 0,
        var physicalRestaurantId: Long = 0,
        var virtualRestaurantId: Long? = null,
        var deliveryType: Int = 0,
        var minOrder: Double = 0.0,
        var chefNote: String? = null
)
