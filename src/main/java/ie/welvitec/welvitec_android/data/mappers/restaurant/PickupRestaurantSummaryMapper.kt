/*
 * Turns pickup restaurant DTOs into stored models. Details take two steps:
 * convertPickupRestaurantDetails copies the fields, then the last method stamps the collection
 * type.
 */
package ie.welvitec.welvitec_android.data.mappers.restaurant

import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantDetailsResponseDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantSummaryDTO
import ie.welvitec.welvitec_android.misc.DeliveryAddressUtils

class PickupRestaurantSummaryMapper {

    fun convertPickupSummaryToPickUpSummaryEntity(summary: PickupRestaurantSummaryDTO) =
        Restaurant(summary.restaurantId, summary.menuVersionGuid, summary.brandId)

    /**
     * deliveryType keeps its default 0 here; only the method below sets it.
     */
    fun convertPickupRestaurantDetails(details: PickupRestaurantDetailsResponseDTO) = RestaurantDetails(
        id = details.restaurantId,
        physicalRestaurantId = details.physicalRestaurantId,
        virtualRestaurantId = details.virtualRestaurantId,
        minOrder = details.minOrder,
        chefNote = details.chefNote
    )

    /**
     * copy builds a new object, so the details passed in are left as they were.
     */
    fun convertRestaurantDetailsToRestaurantCollectionDetailsEntity(details: RestaurantDetails) =
        details.copy(deliveryType = DeliveryAddressUtils.ORDER_TYPE_COLLECTION)
}
