/*
 * True only while the stored server config's Features list names CHEF_NOTES.
 */
package ie.welvitec.welvitec_android.features.basket.domain.usecases

import ie.welvitec.welvitec_android.model.AppSettings

class IsChefNotesAllowedUseCase {
    operator fun invoke(): Boolean = AppSettings.IsEnabled(AppSettings.Feature.CHEF_NOTES)
}
