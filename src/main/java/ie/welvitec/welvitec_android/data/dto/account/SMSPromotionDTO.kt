/*
 * Body with one flag, serialised by Gson as SmsPromotionsEnabled.
 */
package ie.welvitec.welvitec_android.data.dto.account

import com.google.gson.annotations.SerializedName

data class SMSPromotionDTO(
        @SerializedName("SmsPromotionsEnabled")
        val enabled: Boolean
)
