/*
 * Declares Retrofit calls for contact messages, app configuration, push token registration and app
 * rating, each returning an RxJava 2 type that runs the request on subscription.
 */
package ie.welvitec.welvitec_android.data.api

import ie.welvitec.welvitec_android.data.dto.app.UpdateFCMTokenDTO
import ie.welvitec.welvitec_android.model.net.AppConfigServerModel
import ie.welvitec.welvitec_android.model.net.ResponseServerModel

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface SharingRestServiceRx {

    /**
     * Email and message travel as URL-encoded query parameters, not in the body, which carries
     * only the emptyBody string.
     */
    @POST("/Account/Contact")
    fun contactUs(
        @Query("email") email: String,
        @Query("message") message: String,
        @Body emptyBody: String
    ): Observable<ResponseServerModel<Void>>

    @GET("/Account/AppConfig")
    fun getAppConfig(): Observable<ResponseServerModel<AppConfigServerModel>>

    /**
     * Sends an UpdateFCMTokenDTO body to the path named ApnToken.
     */
    @PUT("/Account/ApnToken")
    fun putApnToken(@Body updateFcmTokenDTO: UpdateFCMTokenDTO): Observable<ResponseServerModel<Void>>

    @POST("/Sharing/RateApp")
    fun rateApp(@Query("rating") rating: Int, @Body emptyBody: String): Single<ResponseServerModel<Void>>
}
