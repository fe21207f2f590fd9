/*
 * Applies a voucher code to an existing order through OrderRepository and emits the first
 * ApplyCodeToOrder entry in the response, turning a missing or empty data list into an error.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.data.repository.OrderRepository
import ie.welvitec.welvitec_android.model.net.ApplyCodeToOrder

import io.reactivex.Single

class ApplyVoucherUseCase(private val orderRepository: OrderRepository) {
    operator fun invoke(
        orderId: Int,
        voucherCodeName: String,
        paymentAccountId: Int
    ): Single<ApplyCodeToOrder> = orderRepository
        .applyVoucheCodeToOrder(
            basketId = orderId,
            voucherCode = voucherCodeName,
            paymentAccountId = paymentAccountId
        )
        .map {
            // Throwing inside map makes the Single signal onError instead of a value, which also
            // keeps first() below from running on an empty list.
            if (it.data.isNullOrEmpty()) {
                throw Throwable()
            }
            it.data.first()
        }
        .onErrorResumeNext {
            Single.error(it)
        }
}
