/*
 * Immutable license record whose equality and hash use only its name, so sets treat any two
 * records with the same name as one.
 */
package com.beltavio.android.utils.data.licenses

class License(
    val name: String,
    val url: String,
    val copyright: String?,
    val type: Type
) {

    /**
     * Returns false for null or for any non-License object.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? License)?.name == name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    enum class Type {
        APACHE_20,
        MIT,
        GNU_GENERAL_30,
        BSD3,
        FACEBOOK_PLATFORM,
        MOZILLA_20
    }

}
