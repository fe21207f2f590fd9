/*
 * Forwards account requests to AccountRestServiceRx and returns its result unchanged, adding no
 * mapping, caching or thread switching.
 */
package ie.welvitec.welvitec_android.data.repository

import ie.welvitec.welvitec_android.data.api.AccountRestServiceRx
import ie.welvitec.welvitec_android.data.dto.account.CustomerEmailDTO

class AccountsRepository(private val accountRestService: AccountRestServiceRx) {

    fun fetchCustomerAccountDetails() = accountRestService.getAccountDetails()

    fun updateUserEmailAddress(customerEmailDTO: CustomerEmailDTO) = accountRestService.updateUserEmailAddress(customerEmailDTO)
}
