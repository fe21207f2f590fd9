package ie.welvitec.welvitec_android.data.repository

import android.accounts.AccountManager
import android.content.Context

/**
 * Accounts of the device itself, outside the app.
 */
class SystemAccountsRepository(private val context: Context) {

    /**
     * The e-mail of the first Google account on the device, or null when there is none.
     */
    fun fetchCustomerEmailAddress(): String? =
        AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE).firstOrNull()?.name

    companion object {
        /**
         * When the app cannot see any account of this type, the array is empty and the result is
         * null.
         */
        private const val GOOGLE_ACCOUNT_TYPE = "com.google"
    }
}
