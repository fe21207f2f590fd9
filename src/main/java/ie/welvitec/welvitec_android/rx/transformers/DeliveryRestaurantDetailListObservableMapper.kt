/*
 * Applies DeliveryRestaurantMapper.convertDeliveryRestaurantDetails to each element of every list
 * emitted upstream. The output keeps the size and order of each input list, and an empty list
 * passes through as an empty list.
 */
package ie.welvitec.welvitec_android.rx.transformers

import ie.welvitec.welvitec_android.dao.model.RestaurantDetails
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantDetailsDTO
import ie.welvitec.welvitec_android.data.mappers.restaurant.DeliveryRestaurantMapper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class DeliveryRestaurantDetailListObservableMapper(private val mapper: DeliveryRestaurantMapper) : ObservableTransformer<List<DeliveryRestaurantDetailsDTO>, List<RestaurantDetails>> {

    override fun apply(upstream: Observable<List<DeliveryRestaurantDetailsDTO>>): ObservableSource<List<RestaurantDetails>> =
        upstream.map { list -> list.map(mapper::convertDeliveryRestaurantDetails) }
}
