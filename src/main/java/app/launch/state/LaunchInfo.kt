/*
 * Gathers the state the app needs after launch into one Serializable record: user, products,
 * premium, wearable sync dates, verification flags, device tokens and the optional CalriFen plan.
 * The secondary constructor builds it from a LaunchEntity through LaunchMapper and the entities'
 * own converters.
 */
package app.launch.state

import app.health.data.CgmVendor
import app.launch.entity.LaunchEntity
import com.h2.models.calrifen.CalriFen
import com.h2.models.user.User
import com.h2.models.user.premium.Premium
import com.h2.sync.data.model.H2Product
import java.io.Serializable

/**
 * Every property is var, so holders can change fields in place. Nullable Boolean flags from the
 * entity count as false unless exactly true. The meal AI analysis default goes to toPremium and is
 * also used when there is no premium entity.
 */
data class LaunchInfo(
    var wearableDateMap: Map<CgmVendor, String>,
    var isShowTermOfService: Boolean,
    var user: User,
    var h2ProductList: ArrayList<H2Product>,
    var calriFen: CalriFen?,
    var isVerifiedPhoneNumber: Boolean,
    var isVerifiedEmail: Boolean,
    var premium: Premium,
    var deviceTokens: DeviceTokens
) : Serializable {

    /**
     * Every absent part of the entity gets a default, so only calriFen can be null.
     */
    constructor(
        launchEntity: LaunchEntity,
        defaultMealAIAnalysisRemaining: Int
    ) : this(
        wearableDateMap = LaunchMapper.mapWearableDateMap(launchEntity.wearableLastDate),
        isShowTermOfService = launchEntity.isShowTermOfService == true,
        user = launchEntity.meEntity?.toUser() ?: User(),
        h2ProductList = LaunchMapper.mapH2Products(launchEntity.products),
        calriFen = launchEntity.calriFenEntity?.toCalriFen(),
        isVerifiedPhoneNumber = launchEntity.verifyStatusEntity?.phoneNumber == true,
        isVerifiedEmail = launchEntity.verifyStatusEntity?.email == true,
        premium = launchEntity.premiumEntity?.toPremium(defaultMealAIAnalysisRemaining = defaultMealAIAnalysisRemaining)
            ?: Premium(mealAIAnalysisRemaining = defaultMealAIAnalysisRemaining),
        deviceTokens = DeviceTokens(launchEntity.deviceTokens)
    )
}
