/*
 * Lets a view receive the new app config after an update, or the error when the update fails.
 */
package ie.welvitec.welvitec_android.presentation.view

import ie.welvitec.welvitec_android.model.net.AppConfigServerModel

interface AppConfigMvpView : BaseMvpVeiw {
    fun onAppConfigUpdated(appConfigServerModel: AppConfigServerModel)
    fun onAppConfigUpdateFailed(throwable: Throwable)
}
