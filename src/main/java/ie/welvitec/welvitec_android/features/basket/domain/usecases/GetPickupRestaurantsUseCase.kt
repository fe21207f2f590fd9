/*
 * Loads pickup restaurants near a delivery address, saves both their summaries and their details
 * locally, and emits the restaurant list. The summary response is unwrapped and saved, then
 * converted to Restaurant by the composed summary transformer. The ids of those restaurants drive
 * a second request for details, which are converted and saved, and then replaced in the stream by
 * the restaurant list. The detail request is built inside the later flatMap, so it is only made
 * once the summary update call has run.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantDetailsRequestDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantDetailsResponseDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantSummaryDTO
import ie.welvitec.welvitec_android.data.mappers.restaurant.PickupRestaurantSummaryMapper
import ie.welvitec.welvitec_android.data.repository.RestaurantsRepository
import ie.welvitec.welvitec_android.model.net.DeliveryAddressServerModel
import ie.welvitec.welvitec_android.rx.transformers.PickupRestaurantDetailListObservableMapper
import ie.welvitec.welvitec_android.rx.transformers.PickupRestaurantSummaryObservableMapper

import io.reactivex.Observable

class GetPickupRestaurantsUseCase(
    private val repository: RestaurantsRepository,
    private val restaurantMapper: PickupRestaurantSummaryMapper,
    private val detailListObservableMapper: PickupRestaurantDetailListObservableMapper,
    private val summaryListObservableMapper: PickupRestaurantSummaryObservableMapper
) {
    /**
     * The list emitted comes from the summaries, and details only feed the local store. An error
     * from the detail request or its storage still fails the whole stream, so no list is emitted.
     * If the detail chain emits more than once, the same restaurant list is emitted again each
     * time.
     */
    operator fun invoke(
        address: DeliveryAddressServerModel
    ): Observable<List<Restaurant>> =
        repository.getPhysicalPickupRestaurantsSummaries(
            address.latLng.latitude,
            address.latLng.longitude,
            0,
            100
        )
            .flatMap { response -> Observable.just(response.data) }
            .flatMap(::mapToSummaryEntityAndUpdateDB)
            .compose(summaryListObservableMapper)
            .flatMap { physicalRestaurants ->
                getPhysicalRestaurantDetails(physicalRestaurants)
                    .compose(detailListObservableMapper)
                    .flatMap(::mapToDetailsEntityAndUpdateDB)
                    .flatMap { Observable.just(physicalRestaurants) }
            }


    // Stores the summaries locally and passes the original list on unchanged
    private fun mapToSummaryEntityAndUpdateDB(restaurants: List<PickupRestaurantSummaryDTO>): Observable<List<PickupRestaurantSummaryDTO>> =
        Observable.just(restaurants)
            .flatMapIterable { it }
            .map(restaurantMapper::convertPickupSummaryToPickUpSummaryEntity)
            .toList()
            .toObservable()
            .doOnNext(repository::updatePickupRestaurantsSummaryDB)
            .flatMap { Observable.just(restaurants) }

    /**
     * Gathers every restaurant id into one list and sends a single detail request for all of them,
     * emitting only the response's data. An empty input still sends one request, with an empty id
     * list, because toList emits an empty list.
     */
    private fun getPhysicalRestaurantDetails(restaurants: List<Restaurant>): Observable<List<PickupRestaurantDetailsResponseDTO>> =
        Observable.fromIterable(restaurants)
            .map { restaurant -> restaurant.id }
            .toList()
            .toObservable()
            .flatMap { repository.getPhysicalRestaurantDetailsList(PickupRestaurantDetailsRequestDTO(it)) }
            .map { response -> response.data }

    // Stores the details locally and passes the original list on unchanged
    private fun mapToDetailsEntityAndUpdateDB(restaurantDetails: List<RestaurantDetails>): Observable<List<RestaurantDetails>> =
        Observable.just(restaurantDetails)
            .flatMapIterable { it }
            .map(restaurantMapper::convertRestaurantDetailsToRestaurantCollectionDetailsEntity)
            .toList()
            .toObservable()
            .doOnNext(repository::updatePickupRestaurantDetailsDB)
            .flatMap { Observable.just(restaurantDetails) }
}
