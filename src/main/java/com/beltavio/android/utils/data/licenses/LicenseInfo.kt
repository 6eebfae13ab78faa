/*
 * A HashSet of License records, deduplicated by name, with factories that fill one from either a
 * collection or a list of arguments.
 */
package com.beltavio.android.utils.data.licenses

open class LicenseInfo: HashSet<License>() {

    companion object {

        fun create(licenses: Collection<License>): LicenseInfo {
            val info = LicenseInfo()
            info.addAll(licenses)
            return info
        }

        fun create(vararg licenses: License): LicenseInfo {
            val info = LicenseInfo()
            info.add(*licenses)
            return info
        }
    }

    /**
     * Passes the array to addAll and returns true if any record was new.
     */
    fun add(vararg licenses: License): Boolean {
        return addAll(licenses)
    }

}
