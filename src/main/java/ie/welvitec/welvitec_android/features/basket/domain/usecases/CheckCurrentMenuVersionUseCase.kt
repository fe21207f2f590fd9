/*
 * Fetches the current menu version of the basket's restaurant and classifies it against the
 * version and brand the restaurant was stored with.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.data.repository.OrderRepository
import ie.welvitec.welvitec_android.model.Basket

import io.reactivex.Single

class CheckCurrentMenuVersionUseCase(private val orderRepository: OrderRepository) {
    /**
     * Compares the menu version the basket's restaurant serves now with the one it was loaded with.
     */
    operator fun invoke(): Single<MenuStatus> {
        val restaurant = Basket.getInstance().restaurant
        return orderRepository.getCurrentMenuVersion(restaurant.id)
            .map {
                // The GUID is checked first. For a restaurant loaded with guid A and brand 7, a
                // reply of guid B and brand 7 gives MenuUpdated, and guid B with brand 8 gives
                // NewBrandMenu.
                when {
                    it.data.menuVersionGuid == restaurant.menuVersionGuid -> MenuStatus.MenuUpToDate
                    it.data.brandId == restaurant.brandId -> MenuStatus.MenuUpdated
                    else -> MenuStatus.NewBrandMenu
                }
            }
    }

    sealed class MenuStatus {
        object MenuUpToDate : MenuStatus()
        object MenuUpdated : MenuStatus()
        object NewBrandMenu : MenuStatus()
    }
}
