/*
 * Launcher activity that drives five Moxy presenters through a hand-run MvpDelegate: the delegate
 * is created in onCreate, attached from onStart to onStop, and destroyed only when the activity is
 * finishing. onCreate also wires the name, SMS and log-out controls, seeded from the stored
 * AppSettings account. On first creation it also asks for the app config and the connection state.
 * Presenters answer through the MvpView callbacks below, each of which sets statusText or shows or
 * hides offlineNotice.
 */
package ie.welvitec.welvitec_android

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.arellomobile.mvp.MvpDelegate
import com.arellomobile.mvp.presenter.InjectPresenter
import com.mixpanel.android.mpmetrics.MixpanelAPI
import ie.welvitec.welvitec_android.model.AppSettings
import ie.welvitec.welvitec_android.model.net.AppConfigServerModel
import ie.welvitec.welvitec_android.presentation.AppConfigPresenter
import ie.welvitec.welvitec_android.presentation.ChangeUserNamePresenter
import ie.welvitec.welvitec_android.presentation.InternetStatePresenter
import ie.welvitec.welvitec_android.presentation.LogOutPresenter
import ie.welvitec.welvitec_android.presentation.ProfileSettingsPresenter
import ie.welvitec.welvitec_android.presentation.view.AppConfigMvpView
import ie.welvitec.welvitec_android.presentation.view.ChangeUserNameMvpView
import ie.welvitec.welvitec_android.presentation.view.InternetStateView
import ie.welvitec.welvitec_android.presentation.view.LogOutMvpView
import ie.welvitec.welvitec_android.presentation.view.ProfileSettingsMvpView
import ie.welvitec.welvitec_android.util.LanguageSelectHelper
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * The launcher screen: applies the saved language, loads the app config and shows whether the
 * device is online. It also holds the account's controls: change the name, toggle SMS
 * promotions and log out.
 */
class MainActivity : AppCompatActivity(), AppConfigMvpView, InternetStateView,
    ChangeUserNameMvpView, ProfileSettingsMvpView, LogOutMvpView {

    /**
     * Filled by mvpDelegate.onCreate; reading any of these presenter fields before that call
     * throws UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var appConfigPresenter: AppConfigPresenter

    @InjectPresenter
    lateinit var internetStatePresenter: InternetStatePresenter

    @InjectPresenter
    lateinit var changeUserNamePresenter: ChangeUserNamePresenter

    @InjectPresenter
    lateinit var profileSettingsPresenter: ProfileSettingsPresenter

    @InjectPresenter
    lateinit var logOutPresenter: LogOutPresenter

    private val mvpDelegate by lazy { MvpDelegate(this) }
    private val languageSelectHelper: LanguageSelectHelper by inject()

    /**
     * Assigned in onCreate, before the delegate attaches in onStart, so callbacks delivered after
     * onStart find them set.
     */
    private lateinit var statusText: TextView
    private lateinit var offlineNotice: View

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so the layout is inflated after the saved
        // locale has been applied.
        languageSelectHelper.forceSetAppSpecificLocale(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        statusText = findViewById(R.id.statusText)!!
        offlineNotice = findViewById(R.id.offlineNotice)!!
        // Creates the presenters, or reuses those Moxy kept across recreation, and injects them;
        // every presenter use below depends on this call.
        mvpDelegate.onCreate(savedInstanceState)
        val account = AppSettings.getInstance().userAccountDetail
        val nameField = findViewById<EditText>(R.id.nameField)!!
        nameField.setText(account?.customerName)
        findViewById<View>(R.id.saveNameButton)!!.setOnClickListener {
            changeUserNamePresenter.changeUserName(nameField.text.toString())
        }
        // A click, not a checked-change listener, so that setting the stored flag here sends nothing.
        val smsSwitch = findViewById<CompoundButton>(R.id.smsPromotionsSwitch)!!
        // == true maps a null account to unchecked.
        smsSwitch.isChecked = account?.isSmsPromotionsEnabled == true
        // CompoundButton toggles before the click listener runs, so isChecked is already the new
        // state: tapping an unchecked switch sends true.
        smsSwitch.setOnClickListener { profileSettingsPresenter.toggleSmsPromotionFlag(smsSwitch.isChecked) }
        findViewById<View>(R.id.logOutButton)!!.setOnClickListener { logOutPresenter.logOut(this) }
        // Skipped when restoring from saved state, so recreation does not repeat the config
        // request or the connection check.
        if (savedInstanceState == null) {
            appConfigPresenter.updateAppConfig()
            internetStatePresenter.checkInternetConnection(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // From here until onDetach in onStop, the presenters' view commands reach this activity.
        mvpDelegate.onAttach()
    }

    override fun onResume() {
        super.onResume()
        internetStatePresenter.onResume(this)
    }

    override fun onPause() {
        internetStatePresenter.onPause()
        super.onPause()
    }

    override fun onStop() {
        mvpDelegate.onDetach()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvpDelegate.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        mvpDelegate.onDestroyView()
        // On a configuration change isFinishing is false, so the presenters survive for the
        // recreated activity; only a finishing activity destroys them.
        if (isFinishing) mvpDelegate.onDestroy()
        super.onDestroy()
    }

    override fun onAppConfigUpdated(appConfigServerModel: AppConfigServerModel) {
        // The status shows Category, the language names joined with joinToString's default ", "
        // (languages English and Irish give "English, Irish"), and languageHeader, which is read
        // after setAppLanguageIfNeeded.
        languageSelectHelper.setAppLanguageIfNeeded(this)
        statusText.text = getString(
            R.string.status_config_loaded,
            appConfigServerModel.Category,
            appConfigServerModel.languages.joinToString { it.name },
            languageSelectHelper.languageHeader
        )
    }

    override fun onAppConfigUpdateFailed(throwable: Throwable) {
        Timber.w(throwable, "App config not loaded")
        statusText.text = getString(R.string.status_config_failed)
    }

    override fun onInternetConnected() {
        offlineNotice.visibility = View.GONE
    }

    override fun onInternetDisconnected() {
        offlineNotice.visibility = View.VISIBLE
    }

    override fun onChangeUserNameSuccess() = statusText.setText(R.string.status_name_saved)

    override fun onChangeUserNameFailed(throwable: Throwable) {
        statusText.text = getString(R.string.status_name_not_saved, throwable.message)
    }

    override fun onToggleSmsPromotionFlag() = statusText.setText(R.string.status_sms_saved)

    override fun onLogOut() = statusText.setText(R.string.status_logged_out)

    // Any presenter here that met a 401 or 403 has already cleared the stored session.
    override fun onUnauthorized() = statusText.setText(R.string.status_signed_out)

    /**
     * initMixpanel reads the stored config on every call; an empty token yields null, just as a
     * missing config or token does.
     */
    companion object {
        /**
         * Mixpanel for the token in the app config, or null before a config with one arrived.
         */
        @JvmStatic
        fun initMixpanel(context: Context): MixpanelAPI? =
            AppSettings.getInstance().appConfigServerModel?.mixpanelToken
                ?.takeIf { it.isNotEmpty() }
                ?.let { MixpanelAPI.getInstance(context, it) }
    }
}
