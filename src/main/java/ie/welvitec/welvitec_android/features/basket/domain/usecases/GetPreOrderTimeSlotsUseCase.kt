package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.data.api.RestaurantRestServiceRx
import ie.welvitec.welvitec_android.view.pre_order_view_slots.DeliverySlot

import io.reactivex.Single

class GetPreOrderTimeSlotsUseCase(private val restaurantRestService: RestaurantRestServiceRx) {
    /**
     * The slots a restaurant takes pre-orders in for a delivery type, or the server's reason why
     * there are none.
     */
    operator fun invoke(physicalRestaurantId: Long, deliveryType: Int): Single<TimeSlotStatus> =
        restaurantRestService.getPreOrderTimeSlots(physicalRestaurantId, deliveryType)
            .map {
                // A success without data is also an Error, and a missing message becomes an empty
                // string. A successful empty list is a Success with no slots.
                if (it.isSuccess && it.data != null) TimeSlotStatus.Success(it.data)
                else TimeSlotStatus.Error(it.userMessage.orEmpty())
            }

    sealed class TimeSlotStatus {
        data class Success(val timeslots: List<DeliverySlot>) : TimeSlotStatus()
        data class Error(val errorMessage: String) : TimeSlotStatus()
    }
}
