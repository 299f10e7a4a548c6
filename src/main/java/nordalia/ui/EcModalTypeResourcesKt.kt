/*
 * Maps each EcModalType to one EcModalTypeResources bundle of body text, image and main
 * call-to-action for the matching modal.
 */
package nordalia.ui

import com.h2.models.nordalia.enums.EcModalType
import com.evvezo.android.h2syncapp.R

fun EcModalType.getEcModalTypeResources(): EcModalTypeResources {
    // Builds a new value on every call, with arguments in body, image, cta order; the when has no
    // else, so a new EcModalType fails to compile until a bundle is added.
    return when (this) {
        EcModalType.BLOOD_GLUCOSE_PROBIOTICS -> EcModalTypeResources(
            R.string.ec_hint_bg_probiotics_modal_des_1,
            R.drawable.img_ec_modal_probiotics,
            R.string.ec_hint_bg_probiotics_modal_cta_1
        )
        EcModalType.BLOOD_GLUCOSE_FIBER -> EcModalTypeResources(
            R.string.ec_hint_bg_fiber_modal_des_1,
            R.drawable.img_ec_modal_bg_fiber,
            R.string.ec_hint_bg_fiber_modal_cta_1
        )
        EcModalType.DIET_FIBER -> EcModalTypeResources(
            R.string.ec_hint_diet_fiber_modal_des_1,
            R.drawable.img_ec_modal_diet_fiber,
            R.string.ec_hint_diet_fiber_modal_cta_1
        )
    }
}
