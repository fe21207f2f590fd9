package ie.welvitec.welvitec_android.fragment.menu

import com.google.gson.annotations.SerializedName

/**
 * The menu version a physical restaurant serves now, and the brand that menu belongs to.
 */
data class CurrentMenuVersion(
        @SerializedName("MenuVersionGuid")
        val menuVersionGuid: String,
        @SerializedName("BrandId")
        val brandId: Int
)
