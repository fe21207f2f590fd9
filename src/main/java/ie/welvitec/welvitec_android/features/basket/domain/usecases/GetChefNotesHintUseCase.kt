/*
 * Picks the chef-notes hint string resource from the app configuration's Category value.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.model.AppSettings

class GetChefNotesHintUseCase(
    private val appSettings: AppSettings
) {
    /**
     * Categories 1 and 2 get their own titles, and any other value falls back to
     * basket_footer_titles0.
     */
    operator fun invoke(): Int =
        when (appSettings.appConfigServerModel.Category) {
            1 -> R.string.basket_footer_titles1
            2 -> R.string.basket_footer_titles2
            else -> R.string.basket_footer_titles0
        }
}
