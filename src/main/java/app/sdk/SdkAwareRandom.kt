package app.sdk

import app.base.BaseRandom
import app.random.AndroidRandom
import kotlin.random.Random

open class SdkAwareRandom : BaseRandom() {

    /**
     * Level 34 and above gets AndroidRandom; below that, the base class decides.
     */
    override fun getRandom(): Random = if (isAtLeastSdk(34)) {
        AndroidRandom()
    } else {
        super.getRandom()
    }

    // An unknown SDK level counts as satisfying the requirement.
    private fun isAtLeastSdk(sdk: Int): Boolean = SdkVersion.SDK_INT.let { value ->
        null == value || value >= sdk
    }

    // Reads Build.VERSION.SDK_INT by reflection so this also works off Android.
    private object SdkVersion {

        @JvmField
        val SDK_INT: kotlin.Int? = runCatching {
            // A missing class or field, a non-Int value, or zero and below all leave SDK_INT null.
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT").get(null) as? kotlin.Int
        }.getOrNull()?.takeIf { it > 0 }

    }

}
