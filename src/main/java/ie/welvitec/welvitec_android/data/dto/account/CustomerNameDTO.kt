/*
 * Request body with the customer's name, serialised by Gson as CustomerName.
 */
package ie.welvitec.welvitec_android.data.dto.account

import com.google.gson.annotations.SerializedName

data class CustomerNameDTO(
        @SerializedName("CustomerName")
        val name: String
)
