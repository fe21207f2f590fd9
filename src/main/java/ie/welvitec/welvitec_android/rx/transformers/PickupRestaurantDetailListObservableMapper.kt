/*
 * Maps every emitted list of pickup detail DTOs to RestaurantDetails with
 * convertPickupRestaurantDetails, keeping order and size. An exception thrown by the mapper
 * reaches subscribers as onError.
 */
package ie.welvitec.welvitec_android.rx.transformers

import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantDetailsResponseDTO
import ie.welvitec.welvitec_android.data.mappers.restaurant.PickupRestaurantSummaryMapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class PickupRestaurantDetailListObservableMapper(private val mapper: PickupRestaurantSummaryMapper) : ObservableTransformer<List<PickupRestaurantDetailsResponseDTO>, List<RestaurantDetails>> {

    override fun apply(upstream: Observable<List<PickupRestaurantDetailsResponseDTO>>): ObservableSource<List<RestaurantDetails>> =
        upstream.map { list -> list.map(mapper::convertPickupRestaurantDetails) }
}
