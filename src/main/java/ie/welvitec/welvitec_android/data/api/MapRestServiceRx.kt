/*
 * Declares Retrofit calls that post, fetch and update delivery locations, each returning an RxJava
 * 2 Observable that sends the request on subscription.
 */
package ie.welvitec.welvitec_android.data.api

import ie.welvitec.welvitec_android.model.net.DataDeliveryServerModel
import ie.welvitec.welvitec_android.model.net.DeliveryAddressServerModel
import ie.welvitec.welvitec_android.model.net.ResponseServerModel

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MapRestServiceRx {

    @POST("/Map/DeliveryLocation")
    fun addDeliveryLocation(@Body deliveryAddressServerModel: DeliveryAddressServerModel)
            : Observable<ResponseServerModel<Int>>

    /**
     * Device id and coordinates are passed explicitly as capitalised query names, e.g.
     * ?DeviceId=abc&Coordinates.Latitude=53.3&Coordinates.Longitude=-6.2.
     */
    @GET("/Map/DeliveryLocations")
    fun getDeliveryLocations(
        @Query("DeviceId") deviceId: String,
        @Query("Coordinates.Latitude") latitude: Double,
        @Query("Coordinates.Longitude") longitude: Double
    ): Observable<ResponseServerModel<DataDeliveryServerModel>>

    /**
     * The id is substituted into the {DeliveryLocationId} segment, so updating location 42 issues
     * PUT /Map/DeliveryLocation/42 with the address model as the body.
     */
    @PUT("/Map/DeliveryLocation/{DeliveryLocationId}")
    fun updateDeliveryLocation(
        @Path("DeliveryLocationId") deliveryLocationId: Int,
        @Body deliveryAddressServerModel: DeliveryAddressServerModel
    ): Observable<ResponseServerModel<Void>>
}
