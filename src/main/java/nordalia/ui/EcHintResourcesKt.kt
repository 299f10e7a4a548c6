/*
 * Maps blood-glucose and diet-fiber hint models to Android string and drawable resource IDs.
 * Extensions on the two sealed hint types branch on the subtype and pass its lead, body or cta
 * enum to a per-enum extension, which maps each constant to one fixed resource. Blood-glucose lead
 * images are one drawable for every lead, while diet-fiber lead images depend only on the Low or
 * Medium variant. The functions are pure lookups with no shared state, so they can be called in
 * any order.
 */
package nordalia.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.h2.models.nordalia.EcHintBloodGlucose
import com.h2.models.nordalia.EcHintDietFiber
import com.h2.models.nordalia.enums.EcHintBloodGlucoseFiberBody
import com.h2.models.nordalia.enums.EcHintBloodGlucoseFiberCta
import com.h2.models.nordalia.enums.EcHintBloodGlucoseLead
import com.h2.models.nordalia.enums.EcHintBloodGlucoseProbioticsBody
import com.h2.models.nordalia.enums.EcHintBloodGlucoseProbioticsCta
import com.h2.models.nordalia.enums.EcHintDietFiberBody
import com.h2.models.nordalia.enums.EcHintDietFiberCta
import com.h2.models.nordalia.enums.EcHintDietFiberLowLead
import com.h2.models.nordalia.enums.EcHintDietFiberMediumLead
import com.evvezo.android.h2syncapp.R

/**
 * Picks the body text by subtype, because Probiotics and Fiber carry different body enum types;
 * for example, a Fiber hint whose body is BGF_B3 resolves to R.string.ec_hint_bg_fiber_B3.
 */
@StringRes
fun EcHintBloodGlucose.getBloodGlucoseBodyRes(): Int {
    // The when has no else branch, so adding a new EcHintBloodGlucose subtype stops this from
    // compiling until a branch is added here and in the cta lookup.
    return when (this) {
        is EcHintBloodGlucose.Probiotics -> body.getBloodGlucoseProbioticsBodyRes()
        is EcHintBloodGlucose.Fiber -> body.getBloodGlucoseFiberBodyRes()
    }
}

/**
 * Diet-fiber body text does not depend on the Low or Medium variant, so no branch on the subtype
 * is needed.
 */
@StringRes
fun EcHintDietFiber.getDietFiberHintBodyRes(): Int {
    return body.getDietFiberBodyRes()
}

/**
 * Mirrors the body lookup: each subtype's cta enum goes to its own mapping, so Probiotics and
 * Fiber call-to-action strings never mix.
 */
@StringRes
fun EcHintBloodGlucose.getBloodGlucoseCtaRes(): Int {
    return when (this) {
        is EcHintBloodGlucose.Probiotics -> cta.getBloodGlucoseProbioticsCtaRes()
        is EcHintBloodGlucose.Fiber -> cta.getBloodGlucoseFiberCtaRes()
    }
}

@StringRes
fun EcHintDietFiber.getDietFiberHintCtaRes(): Int {
    return cta.getDietFiberCtaRes()
}

/**
 * Returns the same drawable for every blood-glucose hint, because the lead extension ignores which
 * lead constant it receives.
 */
@DrawableRes
fun EcHintBloodGlucose.getBloodGlucoseLeadImageRes(): Int {
    return lead.getBloodGlucoseLeadImage()
}

/**
 * The image follows the Low or Medium variant, not the lead constant, so all four leads of one
 * variant share a single icon.
 */
@DrawableRes
fun EcHintDietFiber.getDietFiberHintLeadImageRes(): Int {
    // Smart casting makes lead resolve to EcHintDietFiberLowLead or EcHintDietFiberMediumLead,
    // which selects the matching extension.
    return when (this) {
        is EcHintDietFiber.Low -> lead.getDietFiberLowLeadImage()
        is EcHintDietFiber.Medium -> lead.getDietFiberMediumLeadImage()
    }
}

/**
 * Lead text is taken directly from the lead constant, because both blood-glucose subtypes share
 * one lead enum.
 */
@StringRes
fun EcHintBloodGlucose.getBloodGlucoseLeadTextRes(): Int {
    return lead.getBloodGlucoseLeadRes()
}

/**
 * Low and Medium leads are separate enums with separate string sets, so the text lookup also
 * branches on the subtype.
 */
@StringRes
fun EcHintDietFiber.getDietFiberHintLeadTextRes(): Int {
    return when (this) {
        is EcHintDietFiber.Low -> lead.getDietFiberLowLeadRes()
        is EcHintDietFiber.Medium -> lead.getDietFiberMediumLeadRes()
    }
}

/**
 * The receiver is not read, so a new lead constant gets this icon without any change here.
 */
@DrawableRes
fun EcHintBloodGlucoseLead.getBloodGlucoseLeadImage(): Int {
    return R.drawable.icon_smart_hint_ec_bg
}

@DrawableRes
fun EcHintDietFiberLowLead.getDietFiberLowLeadImage(): Int {
    return R.drawable.icon_smart_hint_ec_low_fiber
}

@DrawableRes
fun EcHintDietFiberMediumLead.getDietFiberMediumLeadImage(): Int {
    return R.drawable.icon_smart_hint_ec_medium_fiber
}

/**
 * The when covers every constant with no else, so a new enum constant fails to compile until a
 * string is mapped; the same holds for every enum lookup below.
 */
@StringRes
fun EcHintBloodGlucoseFiberBody.getBloodGlucoseFiberBodyRes(): Int {
    return when (this) {
        EcHintBloodGlucoseFiberBody.BGF_B1 -> R.string.ec_hint_bg_fiber_B1
        EcHintBloodGlucoseFiberBody.BGF_B2 -> R.string.ec_hint_bg_fiber_B2
        EcHintBloodGlucoseFiberBody.BGF_B3 -> R.string.ec_hint_bg_fiber_B3
        EcHintBloodGlucoseFiberBody.BGF_B4 -> R.string.ec_hint_bg_fiber_B4
    }
}

@StringRes
fun EcHintBloodGlucoseFiberCta.getBloodGlucoseFiberCtaRes(): Int {
    return when (this) {
        EcHintBloodGlucoseFiberCta.BGF_C1 -> R.string.ec_hint_bg_fiber_C1
        EcHintBloodGlucoseFiberCta.BGF_C2 -> R.string.ec_hint_bg_fiber_C2
        EcHintBloodGlucoseFiberCta.BGF_C3 -> R.string.ec_hint_bg_fiber_C3
        EcHintBloodGlucoseFiberCta.BGF_C4 -> R.string.ec_hint_bg_fiber_C4
    }
}

/**
 * A lead constant such as BGA2 maps to R.string.ec_hint_bg_A2.
 */
@StringRes
fun EcHintBloodGlucoseLead.getBloodGlucoseLeadRes(): Int {
    return when (this) {
        EcHintBloodGlucoseLead.BGA1 -> R.string.ec_hint_bg_A1
        EcHintBloodGlucoseLead.BGA2 -> R.string.ec_hint_bg_A2
        EcHintBloodGlucoseLead.BGA3 -> R.string.ec_hint_bg_A3
        EcHintBloodGlucoseLead.BGA4 -> R.string.ec_hint_bg_A4
    }
}

/**
 * Used only for Probiotics hints; Fiber hints go through the fiber body mapping instead.
 */
@StringRes
fun EcHintBloodGlucoseProbioticsBody.getBloodGlucoseProbioticsBodyRes(): Int {
    return when (this) {
        EcHintBloodGlucoseProbioticsBody.BGP_B1 -> R.string.ec_hint_bg_probiotics_B1
        EcHintBloodGlucoseProbioticsBody.BGP_B2 -> R.string.ec_hint_bg_probiotics_B2
        EcHintBloodGlucoseProbioticsBody.BGP_B3 -> R.string.ec_hint_bg_probiotics_B3
        EcHintBloodGlucoseProbioticsBody.BGP_B4 -> R.string.ec_hint_bg_probiotics_B4
    }
}

@StringRes
fun EcHintBloodGlucoseProbioticsCta.getBloodGlucoseProbioticsCtaRes(): Int {
    return when (this) {
        EcHintBloodGlucoseProbioticsCta.BGP_C1 -> R.string.ec_hint_bg_probiotics_C1
        EcHintBloodGlucoseProbioticsCta.BGP_C2 -> R.string.ec_hint_bg_probiotics_C2
        EcHintBloodGlucoseProbioticsCta.BGP_C3 -> R.string.ec_hint_bg_probiotics_C3
        EcHintBloodGlucoseProbioticsCta.BGP_C4 -> R.string.ec_hint_bg_probiotics_C4
    }
}

/**
 * Shared by the Low and Medium diet-fiber variants, since both expose this body enum.
 */
@StringRes
fun EcHintDietFiberBody.getDietFiberBodyRes(): Int {
    return when (this) {
        EcHintDietFiberBody.DIETF_B1 -> R.string.ec_hint_diet_fiber_B1
        EcHintDietFiberBody.DIETF_B2 -> R.string.ec_hint_diet_fiber_B2
        EcHintDietFiberBody.DIETF_B3 -> R.string.ec_hint_diet_fiber_B3
        EcHintDietFiberBody.DIETF_B4 -> R.string.ec_hint_diet_fiber_B4
    }
}

@StringRes
fun EcHintDietFiberCta.getDietFiberCtaRes(): Int {
    return when (this) {
        EcHintDietFiberCta.DIETF_C1 -> R.string.ec_hint_diet_fiber_C1
        EcHintDietFiberCta.DIETF_C2 -> R.string.ec_hint_diet_fiber_C2
        EcHintDietFiberCta.DIETF_C3 -> R.string.ec_hint_diet_fiber_C3
        EcHintDietFiberCta.DIETF_C4 -> R.string.ec_hint_diet_fiber_C4
    }
}

/**
 * The Low and Medium lead strings are separate resources, so DIETFL_A1 and DIETFM_A1 give
 * different text.
 */
@StringRes
fun EcHintDietFiberLowLead.getDietFiberLowLeadRes(): Int {
    return when (this) {
        EcHintDietFiberLowLead.DIETFL_A1 -> R.string.ec_hint_diet_fiber_low_A1
        EcHintDietFiberLowLead.DIETFL_A2 -> R.string.ec_hint_diet_fiber_low_A2
        EcHintDietFiberLowLead.DIETFL_A3 -> R.string.ec_hint_diet_fiber_low_A3
        EcHintDietFiberLowLead.DIETFL_A4 -> R.string.ec_hint_diet_fiber_low_A4
    }
}

@StringRes
fun EcHintDietFiberMediumLead.getDietFiberMediumLeadRes(): Int {
    return when (this) {
        EcHintDietFiberMediumLead.DIETFM_A1 -> R.string.ec_hint_diet_fiber_medium_A1
        EcHintDietFiberMediumLead.DIETFM_A2 -> R.string.ec_hint_diet_fiber_medium_A2
        EcHintDietFiberMediumLead.DIETFM_A3 -> R.string.ec_hint_diet_fiber_medium_A3
        EcHintDietFiberMediumLead.DIETFM_A4 -> R.string.ec_hint_diet_fiber_medium_A4
    }
}
