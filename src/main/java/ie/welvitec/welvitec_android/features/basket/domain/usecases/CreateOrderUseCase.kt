/*
 * Sends a create-order request and reduces the response to the new order id plus an optional
 * voucher entry. The basket data, selected items and restaurant go to CreateOrderMapper as one
 * Triple, and the mapped request goes to OrderRepository.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.data.repository.OrderRepository
import ie.welvitec.welvitec_android.features.basket.domain.mapper.CreateOrderMapper
import ie.welvitec.welvitec_android.features.basket.domain.model.OrderBasketData
import ie.welvitec.welvitec_android.fragment.basket.SelectedSectionItem
import ie.welvitec.welvitec_android.model.net.ApplyCodeToOrder

import io.reactivex.Single

class CreateOrderUseCase(
    private val createOrderMapper: CreateOrderMapper,
    private val orderRepository: OrderRepository,
) {
    operator fun invoke(
        orderBasketData: OrderBasketData,
        itemsToOrder: List<SelectedSectionItem>,
        restaurant: Restaurant
    ): Single<Pair<Int, ApplyCodeToOrder?>> =
        orderRepository.createOrder(
            createOrderDto = createOrderMapper.map(
                Triple(
                    orderBasketData,
                    itemsToOrder,
                    restaurant
                )
            )
        )
            .map {
                // A response that reports failure does not error the Single but emits 0 and null,
                // so an id of 0 is the only failure sign here.
                if (it.isSuccess) {
                    // Keeps only the first voucher basket item; a null or empty list gives null.
                    it.data.orderId to it.data.voucherBasketItems?.firstOrNull()
                } else {
                    0 to null
                }
            }
}
