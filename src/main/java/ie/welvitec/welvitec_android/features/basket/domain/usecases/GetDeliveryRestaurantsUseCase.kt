/*
 * Loads the delivery restaurants for an address, caches both their summaries and their details in
 * the local database, and emits the summary restaurants. invoke first fetches summaries, stores
 * them as entities and maps the DTOs into Restaurant objects. It then requests details for all of
 * those restaurant ids in one call, maps and stores them, and finally re-emits the restaurants
 * list, so the details reach only the database.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantDetailsDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantDetailsRequestDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantSummaryDTO
import ie.welvitec.welvitec_android.data.mappers.restaurant.DeliveryRestaurantMapper
import ie.welvitec.welvitec_android.data.repository.RestaurantsRepository
import ie.welvitec.welvitec_android.model.net.DeliveryAddressServerModel
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import ie.welvitec.welvitec_android.rx.transformers.DeliveryRestaurantDetailListObservableMapper
import ie.welvitec.welvitec_android.rx.transformers.DeliveryRestaurantSummaryListObservableMapper
import io.reactivex.Observable

class GetDeliveryRestaurantsUseCase(
    private val repository: RestaurantsRepository,
    private val restaurantMapper: DeliveryRestaurantMapper,
    private val observableDetailsMapper: DeliveryRestaurantDetailListObservableMapper,
    private val observableSummaryMapper: DeliveryRestaurantSummaryListObservableMapper

) {

    /**
     * address.deliveryLocationId must be non-null. Otherwise the !! makes invoke throw
     * NullPointerException directly, not through onError.
     */
    operator fun invoke(address: DeliveryAddressServerModel): Observable<List<Restaurant>> {

        return (repository.getDeliveryRestaurantsSummaries(
            address.deliveryLocationId!!,
            address.latLng.latitude,
            address.latLng.longitude,
            0,
            100
        )
            .flatMap { Observable.just(it.data) }
            .flatMap {deliveryRestaurants -> updateDeliveryRestaurants(deliveryRestaurants) }
            .compose(observableSummaryMapper)
            .flatMap{restaurants ->
                    getDeliveryRestaurantDetails(restaurants, address)
                        .map { it.data }
                        .compose(observableDetailsMapper)
                        .flatMap { mapDetailsToEntityAndUpdateDB(it) }
                        .flatMap { Observable.just(restaurants) }
            })
    }

    /**
     * Converts each summary to an entity, writes the whole list in one call as a side effect, then
     * emits the input list. An empty input still triggers an update with an empty list.
     */
    private fun updateDeliveryRestaurants(deliveryRestaurants: List<DeliveryRestaurantSummaryDTO>):  Observable<List<DeliveryRestaurantSummaryDTO>> {
        return Observable.just(deliveryRestaurants)
            .flatMapIterable { it }
            .map { restaurantMapper.convertDeliveryRestaurantSummaryToEntity(it) }
            .toList().toObservable()
            .doOnNext { entityList ->
                repository.updateDeliveryRestaurantsDB(entityList) }
            .flatMap { Observable.just(deliveryRestaurants) }
    }

    /**
     * Collects all restaurant ids into one list so that a single details request covers them. With
     * no restaurants, the request is still sent with an empty id list.
     */
    private fun getDeliveryRestaurantDetails(
        restaurants: List<Restaurant>,
        address: DeliveryAddressServerModel
    ): Observable<ResponseServerModel<List<DeliveryRestaurantDetailsDTO>>> {
        return Observable
            .fromIterable(restaurants)
            .map { it.id }
            .toList()
            .toObservable()
            .flatMap {
                repository.getDeliveryRestaurantsDetails(
                    address.deliveryLocationId!!,
                    DeliveryRestaurantDetailsRequestDTO(it)
                )
            }
    }

    /**
     * Follows the same pattern as updateDeliveryRestaurants: it maps every detail to an entity,
     * stores them together and emits the unconverted details.
     */
    private fun mapDetailsToEntityAndUpdateDB(restaurantDetails: List<RestaurantDetails>) : Observable<List<RestaurantDetails>> {
        return Observable.just(restaurantDetails)
            .flatMapIterable { it }
            .map { restaurantMapper.convertDeliverRestaurantDetailsToRestaurantDeliveryDetailsEntity(it) }
            .toList().toObservable()
            .doOnNext {
                repository.updateDeliveryRestaurantDetailsDB(it) }
            .flatMap { Observable.just(restaurantDetails) }
    }
}
