/*
 * Turns each emitted list of delivery summary DTOs into Restaurant entities with
 * convertDeliveryRestaurantSummaryToEntity, element by element and in the same order. An empty
 * list stays empty.
 */
package ie.welvitec.welvitec_android.rx.transformers

import ie.welvitec.welvitec_android.dao.model.Restaurant
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantSummaryDTO
import ie.welvitec.welvitec_android.data.mappers.restaurant.DeliveryRestaurantMapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class DeliveryRestaurantSummaryListObservableMapper(private val mapper: DeliveryRestaurantMapper) : ObservableTransformer<List<DeliveryRestaurantSummaryDTO>, List<Restaurant>> {

    override fun apply(upstream: Observable<List<DeliveryRestaurantSummaryDTO>>): ObservableSource<List<Restaurant>> =
        upstream.map { list -> list.map(mapper::convertDeliveryRestaurantSummaryToEntity) }
}
