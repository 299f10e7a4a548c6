/*
 * Handles the "nhi" host with no paths. NhiActivity starts only if the region config for the
 * current country's ISO2 code has isFavorite set. Otherwise a close-message dialog shows the
 * unsupported-country text.
 */
package app.protocol

import android.content.Context
import app.country5.CountryRepository
import app.deeplink2.DeepLinkHandler
import app.dialogs.MinuteDialogs
import app.region.RegionConfigs
import com.h2.nhi.view.NhiActivity
import com.evvezo.android.h2syncapp.R

/**
 * Opens the NHI screen when the current country supports that feature.
 */
class NhiHandler : DeepLinkHandler("nhi", "empty") {

    override fun dispatch(context: Context, hostPaths: List<String>) {
        if (isNhiAvailable(context)) {
            NhiActivity.start(context)
        } else {
            MinuteDialogs.showCloseMessage(context, R.string.unsupported_feature_country_error)
        }
    }

    private fun isNhiAvailable(context: Context): Boolean {
        return RegionConfigs.instance.getCnCountryConfig(CountryRepository.getInstance(context).countryIso2).isFavorite
    }
}
