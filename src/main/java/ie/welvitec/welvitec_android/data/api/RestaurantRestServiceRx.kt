/*
 * Retrofit interface for restaurant data. Summaries come in pages near given coordinates, chosen
 * by skip and count; their restaurant ids are then POSTed to a details endpoint. Delivery calls
 * also carry DeliveryLocationId, while pickup calls do not. Every reply is wrapped in
 * ResponseServerModel; list calls return an Observable and the slot call returns a Single.
 */
package ie.welvitec.welvitec_android.data.api

import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantDetailsDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantDetailsRequestDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.DeliveryRestaurantSummaryDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantDetailsRequestDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantDetailsResponseDTO
import ie.welvitec.welvitec_android.data.dto.restaurant.PickupRestaurantSummaryDTO
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import ie.welvitec.welvitec_android.view.pre_order_view_slots.DeliverySlot

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Restaurant endpoints: summaries near a place with skip/count paging, details by ids, and the
 * pre-order time slots of a restaurant.
 */
interface RestaurantRestServiceRx {

    /**
     * skip is the number of results already loaded and count is the page size: the third page of
     * 20 is skip 40, count 20. Dotted names such as Coordinates.Latitude are sent literally as
     * query keys.
     */
    @GET("/Restaurant/DeliveryRestaurants")
    fun getDeliveryRestaurantsSummaries(
        @Query("DeliveryLocationId") deliveryLocationId: Int,
        @Query("Coordinates.Latitude") latitude: Double,
        @Query("Coordinates.Longitude") longitude: Double,
        @Query("skip") skip: Int,
        @Query("count") count: Int
    ): Observable<ResponseServerModel<List<DeliveryRestaurantSummaryDTO>>>

    /**
     * The location goes in the query string and the restaurant ids in the JSON body.
     */
    @POST("/Restaurant/DeliveryRestaurantDetails")
    fun getDeliveryRestaurantsDetails(
        @Query("DeliveryLocationId") deliveryLocationId: Int,
        @Body request: DeliveryRestaurantDetailsRequestDTO
    ): Observable<ResponseServerModel<List<DeliveryRestaurantDetailsDTO>>>

    @GET("/Restaurant/PickupRestaurants")
    fun getPhysicalPickupRestaurantsSummaries(
        @Query("Coordinates.Latitude") latitude: Double,
        @Query("Coordinates.Longitude") longitude: Double,
        @Query("skip") skip: Int,
        @Query("count") count: Int
    ): Observable<ResponseServerModel<List<PickupRestaurantSummaryDTO>>>

    @POST("/Restaurant/PhysicalRestaurantDetails")
    fun getPhysicalRestaurantDetailsList(
        @Body request: PickupRestaurantDetailsRequestDTO
    ): Observable<ResponseServerModel<List<PickupRestaurantDetailsResponseDTO>>>

    /**
     * A Single gives exactly one reply per call, not a stream.
     */
    @GET("/Restaurant/PreOrderTimeSlots")
    fun getPreOrderTimeSlots(
        @Query("physicalRestaurantId") physicalRestaurantId: Long,
        @Query("deliveryType") deliveryType: Int
    ): Single<ResponseServerModel<List<DeliverySlot>>>
}
