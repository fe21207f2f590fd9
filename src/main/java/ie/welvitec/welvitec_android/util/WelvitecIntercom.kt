/*
 * Sends the signed-in account to the Intercom client held by the class: first a registration with
 * the user id, plus the e-mail when it is non-empty, then the name and phone as user attributes.
 * With no account, it makes an anonymous registration instead.
 */
package ie.welvitec.welvitec_android.util

import ie.welvitec.welvitec_android.model.net.AccountDetailServerModel
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration

/**
 * Registers the signed-in account with Intercom, or an unidentified user when there is none.
 */
class WelvitecIntercom(private val intercom: Intercom) {

    fun registerIdentifiedUser(accountDetail: AccountDetailServerModel) {
        val registration = Registration.create().withUserId(accountDetail.whiteLabelUserId)
        // Only the e-mail is checked for emptiness; an empty name or phone is still sent.
        accountDetail.emailAddress?.takeIf { it.isNotEmpty() }?.let { registration.withEmail(it) }
        intercom.registerIdentifiedUser(registration)

        val attributes = UserAttributes.Builder()
        accountDetail.customerName?.let { attributes.withName(it) }
        accountDetail.phoneNumber?.let { attributes.withPhone(it) }
        intercom.updateUser(attributes.build())
    }

    fun registerUnidentifiedUser() {
        intercom.registerUnidentifiedUser()
    }
}
