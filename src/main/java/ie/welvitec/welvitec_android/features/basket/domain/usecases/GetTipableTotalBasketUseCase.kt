package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.features.basket.domain.model.BasketItemPrices
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.util.Calculator

/**
 * Reads the shared Basket each call. For example, items totalling 20.0 with a 5.0 voucher give
 * 15.0; a voucher above the food total gives a negative amount.
 */
class GetTipableTotalBasketUseCase {
    /**
     * The amount a percentage tip is taken of: the basket's food less the voucher.
     */
    operator fun invoke(prices: BasketItemPrices): Double =
        Calculator.calculateTotalFoodPrice(Basket.getInstance().listOfValidatedItems) - prices.voucherPrice
}
