/*
 * Turns delivery restaurant DTOs into stored models. Details take two steps:
 * convertDeliveryRestaurantDetails copies the fields, then the last method stamps the delivery
 * type.
 */
package ie.welvitec.welvitec_android.data.mappers.restaurant

import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantDetailsDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantSummaryDTO
import ie.welvitec.welvitec_android.misc.DeliveryAddressUtils

class DeliveryRestaurantMapper {

    fun convertDeliveryRestaurantSummaryToEntity(summary: DeliveryRestaurantSummaryDTO) =
        Restaurant(summary.restaurantId, summary.menuVersionGuid, summary.brandId)

    /**
     * deliveryType stays at its default 0 here; only the next method sets it.
     */
    fun convertDeliveryRestaurantDetails(details: DeliveryRestaurantDetailsDTO) = RestaurantDetails(
        id = details.restaurantId,
        physicalRestaurantId = details.physicalRestaurantId,
        virtualRestaurantId = details.virtualRestaurantId,
        minOrder = details.minOrder,
        chefNote = details.chefNote
    )

    /**
     * copy returns a new object and leaves the argument unchanged.
     */
    fun convertDeliverRestaurantDetailsToRestaurantDeliveryDetailsEntity(details: RestaurantDetails) =
        details.copy(deliveryType = DeliveryAddressUtils.ORDER_TYPE_DELIVERY)
}
