/*
 * Request body with one e-mail address, serialised by Gson as EmailAddress.
 */
package ie.welvitec.welvitec_android.data.dto.account

import com.google.gson.annotations.SerializedName

data class CustomerEmailDTO(
        @SerializedName("EmailAddress")
        val email: String
)
