package ie.welvitec.welvitec_android.data.repository

import ie.welvitec.welvitec_android.data.api.OrderRestServiceRx
import ie.welvitec.welvitec_android.data.dto.basket.CreateOrderDTO

class OrderRepository(private val orderRestService: OrderRestServiceRx) {

    /**
     * The basket id is the id of the order the basket was created as.
     */
    fun applyVoucheCodeToOrder(basketId: Int, voucherCode: String, paymentAccountId: Int) =
        orderRestService.applyVoucherCodeToOrder(basketId, voucherCode, paymentAccountId, "")

    /**
     * Sends the DTO exactly as CreateOrderMapper built it.
     */
    fun createOrder(createOrderDto: CreateOrderDTO) = orderRestService.createOrder(createOrderDto)

    /**
     * Its menuVersionGuid and brandId are compared with the basket restaurant's in
     * CheckCurrentMenuVersionUseCase.
     */
    fun getCurrentMenuVersion(physicalRestaurantId: Long) = orderRestService.getCurrentMenuVersionGuid(physicalRestaurantId)
}
