/*
 * Holds the af_sub1 to af_sub3 attribution parameter names and the first-launch key name behind
 * getters; the vars are private and nothing here reassigns them.
 */
package app.tracking3

object AttributionKeys {

    private var sub1Key = "af_sub1"

    private var sub2Key = "af_sub2"

    private var sub3Key = "af_sub3"

    private var firstLaunchKey = "is_first_launch"

    fun getFirstLaunchKey(): String {
        return firstLaunchKey
    }

    fun getSub1Key(): String {
        return sub1Key
    }

    fun getSub2Key(): String {
        return sub2Key
    }

    fun getSub3Key(): String {
        return sub3Key
    }
}
