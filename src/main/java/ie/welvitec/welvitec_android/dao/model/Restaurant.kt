package ie.welvitec.welvitec_android.dao.model

/**
 * A restaurant as stored locally, with the menu version (and the brand it belongs to) it was
 * loaded with.
 */
data class Restaurant(
        val id: Long,
        val menuVersionGuid: String?,
        val brandId: Int?
)
