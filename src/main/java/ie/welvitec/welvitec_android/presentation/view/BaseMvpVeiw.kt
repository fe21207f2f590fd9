package ie.welvitec.welvitec_android.presentation.view

import com.arellomobile.mvp.MvpView

/**
 * Base of every Moxy view: each can be told that the session ended.
 */
interface BaseMvpVeiw : MvpView {
    fun onUnauthorized()
}
