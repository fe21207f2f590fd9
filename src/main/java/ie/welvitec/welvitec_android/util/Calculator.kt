package ie.welvitec.welvitec_android.util

import ie.welvitec.welvitec_android.fragment.basket.SelectedSectionItem

/**
 * For example, 2 × 4.50 plus 1 × 3.00 gives 12.00, and an empty list gives 0.0.
 */
object Calculator {

    /**
     * The food total of the basket: each item's price times its quantity.
     */
    @JvmStatic
    fun calculateTotalFoodPrice(items: List<SelectedSectionItem>): Double =
        items.sumOf { it.price * it.quantity }
}
