package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.data.repository.RestaurantsRepository
import ie.welvitec.welvitec_android.model.Basket

/**
 * Queries the database synchronously on the caller's thread. It returns whichever of delivery or
 * collection details was stored last.
 */
class GetCurrentRestaurantDetailsUseCase(private val repository: RestaurantsRepository) {
    /**
     * The stored details of the basket's restaurant, or null without a restaurant or details.
     */
    operator fun invoke(): RestaurantDetails? =
        Basket.getInstance().restaurant?.let { repository.getRestaurantDetails(it.id) }
}
