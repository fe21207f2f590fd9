package ie.welvitec.welvitec_android.features.basket.domain.model

/**
 * The basket's charges besides the food, and the applied voucher's amount and tax.
 */
class BasketItemPrices {
    /**
     * Every charge starts at 0.0, so one that is never set adds nothing to a total.
     */
    var tax: Double = 0.0
    var processingFee: Double = 0.0
    var delivery: Double = 0.0
    var voucherPrice: Double = 0.0
    var voucherTax: Double = 0.0
}
