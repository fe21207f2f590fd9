package ie.welvitec.welvitec_android.fragment.basket

/**
 * A menu item put in the basket, with its unit price and quantity.
 */
data class SelectedSectionItem(
        val menuItemId: Long,
        val price: Double,
        val quantity: Int
)
