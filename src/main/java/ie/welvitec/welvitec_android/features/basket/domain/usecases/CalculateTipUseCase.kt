package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.features.basket.domain.model.BasketItemPrices
import ie.welvitec.welvitec_android.features.basket.view.BasketViewModel

class CalculateTipUseCase(private val getTipableTotalBasketUseCase: GetTipableTotalBasketUseCase) {
    /**
     * A percentage tip is taken of the tipable total; a flat tip is the amount itself.
     */
    operator fun invoke(
        typeTip: BasketViewModel.TypeTip,
        tipFlatAmount: Double,
        tipPercentage: Double,
        prices: BasketItemPrices
    ): Double = when (typeTip) {
        // tipPercentage is a whole percentage: a tipable total of 40.0 at 15 gives 6.0. No
        // rounding is done.
        BasketViewModel.TypeTip.Percentage -> getTipableTotalBasketUseCase(prices) * tipPercentage / 100
        // The flat amount is returned as is, and prices are not read.
        BasketViewModel.TypeTip.FlatAmount -> tipFlatAmount
    }
}
