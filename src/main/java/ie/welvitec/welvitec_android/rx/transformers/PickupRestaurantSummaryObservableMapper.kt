/*
 * Maps each emitted list of pickup summary DTOs to Restaurant entities through
 * convertPickupSummaryToPickUpSummaryEntity, one element at a time, preserving order and size.
 */
package ie.welvitec.welvitec_android.rx.transformers

import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantSummaryDTO
import ie.welvitec.welvitec_android.data.mappers.restaurant.PickupRestaurantSummaryMapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class PickupRestaurantSummaryObservableMapper(private val mapper: PickupRestaurantSummaryMapper) : ObservableTransformer<List<PickupRestaurantSummaryDTO>, List<Restaurant>> {

    override fun apply(upstream: Observable<List<PickupRestaurantSummaryDTO>>): ObservableSource<List<Restaurant>> =
        upstream.map { list -> list.map(mapper::convertPickupSummaryToPickUpSummaryEntity) }
}
