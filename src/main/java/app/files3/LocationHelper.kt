/*
 * Gets a single location fix from the fused location provider and passes it to a listener.
 * requestLocation first checks that location services are on and permission is granted, then
 * requests high-accuracy updates on the main looper. It unregisters inside the first result, so
 * the repeating request yields one fix.
 */
package app.files3

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import app.ui.util.PermissionChecker
import bluetooth.permission.Permission
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class LocationHelper {

    interface LocationListener {
        fun onLocationReceived(location: Location)
        fun onLocationUnavailable()
    }

    @SuppressLint("MissingPermission")
    fun requestLocation(context: Context, listener: LocationListener) {
        // Both the device location setting and the location permission must hold. Otherwise
        // onLocationUnavailable is called at once, without contacting the provider.
        if (PermissionChecker.isLocationEnabled(context) && bluetooth.permission.PermissionChecker.hasPermissions(context, Permission.LOCATION)) {
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

            val locationRequest = LocationRequest.create().apply {
                setInterval(10_000)
                setFastestInterval(5_000)
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            }

            fusedLocationClient.requestLocationUpdates(locationRequest, object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    val location = result.lastLocation
                    if (location != null) {
                        listener.onLocationReceived(location)
                    } else {
                        listener.onLocationUnavailable()
                    }
                    // Removing the callback here ends the updates after the first result, so the
                    // 10 s and 5 s intervals only shape the wait for that first fix.
                    fusedLocationClient.removeLocationUpdates(this)
                }
            }, Looper.getMainLooper())
        } else {
            listener.onLocationUnavailable()
        }
    }
}
