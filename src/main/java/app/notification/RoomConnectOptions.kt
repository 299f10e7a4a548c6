/*
 * Builds Twilio ConnectOptions from a room name and an access token kept in the companion object.
 * Callers chain withAccessToken and withRoomName, then call build3. The values are shared by all
 * callers and stay set between builds, so a build that skips a setter reuses the earlier value.
 * Connection settings use grid bandwidth mode, predicted track switch-off and minimal network
 * quality reporting.
 */
package app.notification

import android.os.RemoteException
import com.twilio.video.BandwidthProfileMode
import com.twilio.video.BandwidthProfileOptions
import com.twilio.video.ConnectOptions
import com.twilio.video.NetworkQualityConfiguration
import com.twilio.video.NetworkQualityVerbosity
import com.twilio.video.TrackPriority
import com.twilio.video.TrackSwitchOffMode
import com.twilio.video.VideoBandwidthProfileOptions
import com.twilio.video.VideoDimensions

class RoomConnectOptions private constructor() {

    companion object {
        private var roomName: String = ""
        private var accessToken: String  = ""

        fun build3(): ConnectOptions {
            // Throws when either value is empty; e.g. a token set with no room name fails here
            // before any options are built.
            if (roomName.isEmpty() || accessToken.isEmpty()) {
                throw RemoteException("room name and access token cannot be empty")
            }

            return RoomConnectOptions().buildConnectOptions(roomName, accessToken)
        }

        fun withAccessToken(accessToken: String): Companion {
            this.accessToken = accessToken
            return this
        }

        fun withRoomName(roomName: String): Companion {
            this.roomName = roomName
            return this
        }
    }

    private fun buildConnectOptions(roomName: String, accessToken: String): ConnectOptions {
        // Minimal network quality verbosity for both the local and the remote participants.
        val sharedBandwidthConfiguration = NetworkQualityConfiguration(
            NetworkQualityVerbosity.NETWORK_QUALITY_VERBOSITY_MINIMAL,
            NetworkQualityVerbosity.NETWORK_QUALITY_VERBOSITY_MINIMAL
        )

        val videoBandwidthProfileBuilder = VideoBandwidthProfileOptions.Builder()
            .mode(BandwidthProfileMode.GRID)
            .trackSwitchOffMode(TrackSwitchOffMode.PREDICTED)
            .maxSubscriptionBitrate(2500L)

        // Configure rendering resolution
        val renderDimensions = mapOf(
            TrackPriority.HIGH to VideoDimensions.HD_720P_VIDEO_DIMENSIONS,
            TrackPriority.STANDARD to VideoDimensions(640, 360)
        )
        // High-priority tracks render at 720p and standard ones at 640x360.
        videoBandwidthProfileBuilder.renderDimensions(renderDimensions)

        val connectOptionsBuilder = ConnectOptions.Builder(accessToken)
            .roomName(roomName)
            .enableNetworkQuality(true)
            .networkQualityConfiguration(sharedBandwidthConfiguration)
            .bandwidthProfile(BandwidthProfileOptions(videoBandwidthProfileBuilder.build()))

        return connectOptionsBuilder .build()
    }
}
