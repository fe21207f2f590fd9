/*
 * Reports whether the server config lists the PRE_ORDER_TIMES feature, by asking
 * AppSettings.IsEnabled.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.model.AppSettings

class GetShowPreOrderTimesSelectorUseCase {
    operator fun invoke(): Boolean = AppSettings.IsEnabled(AppSettings.Feature.PRE_ORDER_TIMES)
}
