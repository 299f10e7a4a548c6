/*
 * Groups the launch data into one Serializable object. Gson maps each snake_case key to a nullable
 * field, so any section absent from the JSON stays null. Nested sections use entities such as
 * PremiumEntity, VerifyStatusEntity and DeviceTokensEntity. The measurement_plan key fills
 * calriFenEntity, and profile fills meEntity.
 */
package app.launch.entity

import com.google.gson.annotations.SerializedName
import com.h2.peer.data.entity.MeEntity
import com.h2.sync.data.entity.H2ProductEntity
import com.h2.sync.data.entity.UserMeterEntity
import java.io.Serializable

data class LaunchEntity(
    @SerializedName(value = "wearable_last_date")
    var wearableLastDate: Map<String, String>? = null,
    @SerializedName(value = "show_term_of_service")
    var isShowTermOfService: Boolean? = null,
    @SerializedName(value = "profile")
    var meEntity: MeEntity? = null,
    @SerializedName(value = "user_meters")
    var userMeters: ArrayList<UserMeterEntity>? = null,
    @SerializedName(value = "products")
    var products: ArrayList<H2ProductEntity>? = null,
    @SerializedName(value = "measurement_plan")
    var calriFenEntity: CalriFenEntity? = null,
    @SerializedName(value = "verify_status")
    var verifyStatusEntity: VerifyStatusEntity? = null,
    @SerializedName(value = "premium")
    var premiumEntity: PremiumEntity? = null,
    @SerializedName(value = "device_tokens")
    var deviceTokens: DeviceTokensEntity? = null
) : Serializable
