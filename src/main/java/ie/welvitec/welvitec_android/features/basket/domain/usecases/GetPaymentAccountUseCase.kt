/*
 * Picks a payment account for checkout from the server's list, keeping only the kinds that are
 * accepted.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.fragment.paymentMethodTypes.NoPayMethodSelected
import ie.welvitec.welvitec_android.model.net.PaymentAccountServerModel

import io.reactivex.Observable

/**
 * Null data counts as an empty list, and the first match in server order wins. With both flags
 * false, the result is always NoPayMethodSelected.
 */
class GetPaymentAccountUseCase(private val accountRestService: AccountRestServiceRx) {
    /**
     * The first of the user's payment accounts of an accepted kind, or NoPayMethodSelected.
     */
    operator fun invoke(isCardAccepted: Boolean, isCashAccepted: Boolean): Observable<PaymentAccountServerModel> =
        accountRestService.getPaymentAccounts()
            .map { response ->
                response.data.orEmpty().firstOrNull {
                    (isCardAccepted && it.paymentMethodType == PaymentAccountServerModel.TYPE_CARD) ||
                        (isCashAccepted && it.paymentMethodType == PaymentAccountServerModel.TYPE_CASH)
                } ?: NoPayMethodSelected()
            }
}
