/*
 * Declares the Retrofit order endpoints: applying vouchers, creating, submitting, cancelling,
 * listing and rating orders, and reading a restaurant's current menu version. Single-returning
 * methods emit one parsed ResponseServerModel or an error. The Observable variants that share a
 * path with a Single method reach the same endpoint and differ only in the Rx type.
 */
package ie.welvitec.welvitec_android.data.api

import ie.welvitec.welvitec_android.data.dto.basket.CreateOrderDTO
import ie.welvitec.welvitec_android.data.dto.previousorder.PreviousOrderDto
import ie.welvitec.welvitec_android.data.dto.submit.SubmitOrderDTO
import ie.welvitec.welvitec_android.data.dto.submit.SubmitOrderPayButtonDTO
import ie.welvitec.welvitec_android.fragment.menu.CurrentMenuVersion
import ie.welvitec.welvitec_android.model.net.ApplyCodeToOrder
import ie.welvitec.welvitec_android.model.net.OrderResponseDto
import ie.welvitec.welvitec_android.model.net.ResponseServerModel
import ie.welvitec.welvitec_android.model.net.SubmitOrderResponse

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderRestServiceRx {

    // todo (new method replacing applyVoucherCodeToOrderDeprecated)
    @POST("/Order/ApplyVoucherCodeToOrder")
    fun applyVoucherCodeToOrder(
        @Query("OrderId") orderId: Int,
        @Query("voucherCode") voucherCode: String,
        @Query("paymentAccountId") paymentAccountId: Int,
        @Body emptyBody: String
    ): Single<ResponseServerModel<List<ApplyCodeToOrder>>>

    // TODO Retire applyVoucherCodeToOrderDeprecated and replace w/applyVoucherCodeToOrder
    @POST("/Order/ApplyVoucherCodeToOrder")
    @Deprecated(message = "Move to use single signature")
    fun applyVoucherCodeToOrderDeprecated(
        @Query("OrderId") orderId: Int,
        @Query("voucherCode") voucherCode: String,
        @Query("paymentAccountId") paymentAccountId: Int,
        @Body emptyBody: String
    ): Observable<ResponseServerModel<List<ApplyCodeToOrder>>>

    /**
     * OrderId is sent in the query and the emptyBody string as the body, e.g. cancelOrder(7, body)
     * posts to /Order/CancelOrder?OrderId=7.
     */
    @POST("/Order/CancelOrder")
    fun cancelOrder(@Query("OrderId") orderId: Int, @Body emptyBody: String): Single<ResponseServerModel<Void>>

    /**
     * createOrder and createOrderDeprecated post the same CreateOrderDTO to /Order/Order; only the
     * Rx type differs.
     */
    @POST("/Order/Order")
    fun createOrder(@Body requestOrderServerModel: CreateOrderDTO): Single<ResponseServerModel<OrderResponseDto>>

    // TODO Retire createOrderDeprecated and replace w/createOrder
    @POST("/Order/Order")
    fun createOrderDeprecated(@Body requestOrderServerModel: CreateOrderDTO): Observable<ResponseServerModel<OrderResponseDto>>

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit appends it to the base
     * URL's path instead of resolving it from the host root.
     */
    @GET("restaurant/GetCurrentMenuVersionGuidForPhysicalRestaurantId")
    fun getCurrentMenuVersionGuid(@Query("physicalRestaurantId") physicalRestaurantId: Long):
            Single<ResponseServerModel<CurrentMenuVersion>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so getOrders(10, 0, null)
     * requests /Order/Orders?count=10&skip=0 with no deliveryType.
     */
    @GET("/Order/Orders")
    fun getOrders(
        @Query("count") count: Int,
        @Query("skip") skip: Int,
        @Query("deliveryType") type: Int?
    ): Observable<ResponseServerModel<List<PreviousOrderDto>>>

    /**
     * Uses lowercase orderId as the query name, while cancelOrder, rateOrder and the voucher calls
     * send OrderId.
     */
    @GET("/Order/Order")
    fun getPreviousOrder(
        @Query("orderId") orderId: Int
    ): Single<ResponseServerModel<PreviousOrderDto>>

    // TODO Remove getPreviousOrderObservable and replace w/getPreviousOrder
    @Deprecated(message = "getPreviousOrder Single signature")
    @GET("/Order/Order")
    fun getPreviousOrderObservable(@Query("orderId") orderId: Int): Observable<ResponseServerModel<PreviousOrderDto>>

    /**
     * For example, rateOrder(7, 5, body) posts to /Order/RateOrder?OrderId=7&rating=5 with the
     * emptyBody string as the body.
     */
    @POST("/Order/RateOrder")
    fun rateOrder(
        @Query("OrderId") orderId: Int,
        @Query("rating") rating: Int,
        @Body emptyBody: String
    ): Observable<ResponseServerModel<Void>>

    @POST("/Order/SubmitOrder")
    fun submitOrder(@Body submitOrderServerModel: SubmitOrderDTO): Single<ResponseServerModel<SubmitOrderResponse>>

    /**
     * Returns the same SubmitOrderResponse type as submitOrder but posts a SubmitOrderPayButtonDTO
     * to a separate path.
     */
    @POST("/Order/SubmitOrderPayButton")
    fun submitOrderPayButton(@Body submitOrderDTO: SubmitOrderPayButtonDTO):
            Single<ResponseServerModel<SubmitOrderResponse>>
}
