package ie.welvitec.welvitec_android.util

import android.content.Context
import ie.welvitec.welvitec_android.MainActivity
import ie.welvitec.welvitec_android.model.net.AccountDetailServerModel
import org.json.JSONObject

/**
 * Fills the Mixpanel profile from the account, or blanks it; does nothing without a Mixpanel token.
 */
class WelvitecMixPanel(private val context: Context) {

    fun populateMixPanelWithAccountDetailsData(accountDetail: AccountDetailServerModel) {
        // With no Mixpanel instance, nothing is identified or sent.
        val mixpanel = MainActivity.initMixpanel(context) ?: return
        val userId = accountDetail.whiteLabelUserId
        // The tracker and the people profile get the same id, so the properties set below land on
        // this user's profile.
        mixpanel.identify(userId)
        val people = mixpanel.people
        people.identify(userId)

        val properties = JSONObject()
        // Unlike Intercom, an empty e-mail is still sent; null fields are simply not put.
        accountDetail.customerName?.let { properties.put("\$name", it) }
        accountDetail.phoneNumber?.let { properties.put("\$phone", it) }
        accountDetail.emailAddress?.let { properties.put("\$email", it) }
        people.set(properties)
    }

    fun populateMixPanelWithEmptyProperties() {
        val mixpanel = MainActivity.initMixpanel(context) ?: return
        // A single space overwrites each property, as the logout does.
        val properties = JSONObject()
        properties.put("\$name", " ")
        properties.put("\$phone", " ")
        properties.put("\$email", " ")
        mixpanel.people.set(properties)
    }
}
