package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.features.basket.domain.model.BasketItemPrices
import ie.welvitec.welvitec_android.model.Basket
import ie.welvitec.welvitec_android.util.Calculator

/**
 * Reads the shared Basket each call. For example, food 20, tax 2, fee 0.5, delivery 3, tip 1,
 * voucher 5 and voucher tax 1 give 20.5.
 */
class GetTotalBasketPriceUseCase {
    /**
     * Food, tax, fees, delivery and tip, less the voucher and its tax.
     */
    operator fun invoke(prices: BasketItemPrices, tip: Double): Double =
        Calculator.calculateTotalFoodPrice(Basket.getInstance().listOfValidatedItems) +
            prices.tax + prices.processingFee + prices.delivery + tip - prices.voucherPrice - prices.voucherTax
}
