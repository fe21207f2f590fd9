/*
 * Replaces the restaurant list held by the injected MenuHelperStaticWrapper with the given list,
 * dropping whatever it held before.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.util.MenuHelperStaticWrapper

class SaveMenuUseCase(private val menuHelper: MenuHelperStaticWrapper) {
    operator fun invoke(restaurants: List<Restaurant>) {
        menuHelper.restaurants = restaurants
    }
}
