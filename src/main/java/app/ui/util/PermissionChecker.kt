/*
 * Checks with the location services whether the device settings suit a high-accuracy location
 * request, and also reports whether location is switched on. When the settings don't suit the
 * request and the problem can be resolved, it launches the system dialog that lets the user change
 * them. The check is asynchronous, so failures reach the caller only through doOnFail.
 */
package app.ui.util

import android.content.Context
import android.content.IntentSender
import android.location.LocationManager
import androidx.activity.result.IntentSenderRequest
import app.ui.base.BaseFragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

object PermissionChecker {

    @JvmStatic
    fun requestLocationSettings(fragment: BaseFragment?, doOnFail: (Exception) -> Unit) {
        val locationRequest = LocationRequest.create().apply {
            setInterval(10000L) // 10 seconds
            setFastestInterval(5000L)  // 5 seconds
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        }

        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

        // With a null fragment, or one not attached to an activity, nothing runs and doOnFail is
        // not called. A successful check also triggers no callback.
        fragment?.activity?.let { activity ->
            val client = LocationServices.getSettingsClient(activity)
            client.checkLocationSettings(builder.build())
                .addOnFailureListener { exception ->
                    when (exception) {
                        is ResolvableApiException -> {
                            try {
                                val request = IntentSenderRequest.Builder(exception.resolution).build()
                                // The resolution intent goes to the fragment's launcher, which
                                // receives the settings dialog's result.
                                fragment.locationSettingsLauncher().launch(request)
                            } catch (e: IntentSender.SendIntentException) {
                                doOnFail(e)
                            }
                        }
                        else -> doOnFail(exception)
                    }
                }
        }
    }

    @JvmStatic
    fun isLocationEnabled(context: Context?): Boolean {
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // A null context or a missing location service yields false.
        return locationManager?.isLocationEnabled ?: false
    }
}
