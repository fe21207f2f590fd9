/*
 * Builds the order request from a Triple of basket data, chosen items and restaurant.
 */
package ie.welvitec.welvitec_android.features.basket.domain.mapper

import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.data.dto.basket.CreateOrderDTO
import ie.welvitec.welvitec_android.features.basket.domain.model.OrderBasketData
import ie.welvitec.welvitec_android.fragment.basket.SelectedSectionItem

class CreateOrderMapper {

    /**
     * The Triple's order matters: it is destructured as basket data, then items, then restaurant.
     */
    fun map(input: Triple<OrderBasketData, List<SelectedSectionItem>, Restaurant>): CreateOrderDTO {
        val (orderBasketData, items, restaurant) = input
        // Only the id is taken from the Restaurant. paymentAccountId is null when no payment
        // account is set. Items keep their order, with one request line each.
        return CreateOrderDTO(
            restaurantId = restaurant.id,
            deliveryLocationId = orderBasketData.deliveryLocationId,
            coordinates = orderBasketData.coordinatesServerModel,
            paymentAccountId = orderBasketData.paymentAccount?.paymentAccountId,
            pickupLocationType = orderBasketData.pickupLocationType,
            pickupLocationId = orderBasketData.pickupLocationId,
            preOrderKey = orderBasketData.currentPreOrderKey,
            tipAmount = orderBasketData.tipAmount,
            items = items.map { CreateOrderDTO.Item(it.menuItemId, it.price, it.quantity) }
        )
    }
}
