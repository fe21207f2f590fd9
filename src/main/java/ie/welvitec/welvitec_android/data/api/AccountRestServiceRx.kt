/*
 * Declares the Retrofit account endpoints, each returning an RxJava 2 type that performs the HTTP
 * call when subscribed. Paths start with a slash, so Retrofit resolves them against the host root
 * of the base URL rather than appending them to its path. Several calls send a caller-supplied
 * emptyBody string as the request body. Some paths are declared twice with a different Rx return
 * type, and both methods reach the same endpoint.
 */
package ie.welvitec.welvitec_android.data.api

import ie.welvitec.welvitec_android.data.dto.account.CustomerEmailDTO
import ie.welvitec.welvitec_android.data.dto.account.CustomerNameDTO
import ie.welvitec.welvitec_android.data.dto.account.SMSPromotionDTO
import ie.welvitec.welvitec_android.data.dto.login.PhoneNumberLoginDTO
import ie.welvitec.welvitec_android.data.dto.login.SMSAuthCodeDTO
import ie.welvitec.welvitec_android.model.ConfigPhoneNumberModel
import ie.welvitec.welvitec_android.model.net.AccountDetailServerModel
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel
import ie.welvitec.welvitec_android.model.net.ResponseServerModel

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface AccountRestServiceRx {

    /**
     * Completable discards the response body and only reports whether the call succeeded or
     * failed.
     */
    @PUT("/Account/OverAlcoholAgeLimit/true")
    fun agreeOldEnoughToHaveAlcohol(@Body emptyBody: String): Completable

    @PUT("/Account/consent/true")
    fun confirmConsent(@Body emptyBody: String): Observable<ResponseServerModel<Void>>

    @PUT("/Account/consent/false")
    fun denyConsent(@Body emptyBody: String): Observable<ResponseServerModel<Void>>

    @POST("/Account/DismissWelvitecDataSharingMessage")
    fun dismissWelvitecDataSharingMessage(): Observable<ResponseServerModel<Void>>

    /**
     * Single emits one parsed ResponseServerModel or an error. The deprecated twin below requests
     * the same path as an Observable.
     */
    @GET("/Account/AccountDetails")
    fun getAccountDetails(): Single<ResponseServerModel<AccountDetailServerModel>>

    // TODO Retire getAccountdetailsDeprecated and replace w/getAccountDetails
    @Deprecated(message = "Replace Observable w/Single")
    @GET("/Account/AccountDetails")
    fun getAccountdetailsDeprecated(): Observable<ResponseServerModel<AccountDetailServerModel>>

    /**
     * Latitude and longitude go out under the query names as written, for example
     * ?coordinates.latitude=53.3&coordinates.longitude=-6.2.
     */
    @GET("/Account/PhoneNumberConfig")
    fun getFormatPhoneNumber(
        @Query("coordinates.latitude") latitude: Double,
        @Query("coordinates.longitude") longitude: Double): Observable<ResponseServerModel<ConfigPhoneNumberModel>>

    @GET("/Payment/PaymentAccounts")
    fun getPaymentAccounts(): Observable<ResponseServerModel<List<PaymentAccountServerModel>>>

    /**
     * Wrapping the body in retrofit2.Response lets callers read the HTTP status and headers. A
     * non-2xx reply then arrives as an emitted Response rather than as an error.
     */
    @POST("/Account/LoginUsingPhoneNumber")
    fun loginUsingPhoneNumber(@Body loginUsingPhoneNumberLoginServerModel: PhoneNumberLoginDTO):
            Observable<Response<ResponseServerModel<String>>>

    @POST("/Account/LogOff")
    fun logout(@Body emptyBody: String): Observable<ResponseServerModel<Void>>

    /**
     * The language id travels in the query, while the body is only the emptyBody string.
     */
    @PUT("/Account/Language")
    fun putAccountLanguage(@Query("id") id: String, @Body emptyBody: String): Observable<ResponseServerModel<Void>>

    @PUT("/Account/CustomerName")
    fun putCustomerName(@Body customerNameDTO: CustomerNameDTO): Observable<ResponseServerModel<Void>>

    @Deprecated(message = "Moved to View Model")
    @PUT("/Account/EmailAddress")
    fun putEmailAddressDeprecated(@Body customerEmailDTO: CustomerEmailDTO): Observable<ResponseServerModel<Void>>

    @PUT("/Account/SmsPromotionsEnabledFlag")
    fun putFlagSmsPromotions(@Body smsPromotionDTO: SMSPromotionDTO): Observable<ResponseServerModel<Void>>

    @POST("/Account/RequestPhoneLoginCodeSms")
    fun requestCodeSms(@Body codeSmsAuthServerModel: SMSAuthCodeDTO): Observable<ResponseServerModel<Int>>

    /**
     * Sends the address as the Email query parameter. By contrast, updateUserEmailAddress and
     * putEmailAddressDeprecated send a CustomerEmailDTO body to /Account/EmailAddress.
     */
    @POST("/Account/SetEmailAddress")
    fun submitEmailAddress(@Query("Email") email: String): Observable<ResponseServerModel<Void>>

    @PUT("/Account/EmailAddress")
    fun updateUserEmailAddress(@Body customerEmailDTO: CustomerEmailDTO): Single<ResponseServerModel<Void>>
}
