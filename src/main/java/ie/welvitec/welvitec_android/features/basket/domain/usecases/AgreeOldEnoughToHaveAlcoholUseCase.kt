package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx

import io.reactivex.Single

/**
 * toSingleDefault turns the call's completion into a single Unit so that callers can chain it; an
 * error passes through unchanged.
 */
class AgreeOldEnoughToHaveAlcoholUseCase(private val accountRestService: AccountRestServiceRx) {
    /**
     * Records on the server that the user is old enough to order alcohol; emits once it is stored.
     */
    operator fun invoke(): Single<Unit> =
        accountRestService.agreeOldEnoughToHaveAlcohol("").toSingleDefault(Unit)
}
