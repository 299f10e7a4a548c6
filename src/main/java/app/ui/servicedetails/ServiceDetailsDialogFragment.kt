/*
 * Full-screen dialog that shows a service plan's details. newInstance puts the plan in the
 * arguments bundle, and the setArguments override reads it back into servicePlan at that moment.
 * After the view is inflated, onViewCreated sets up the toolbar, whose back action dismisses the
 * dialog, and adds one bullet row per plan detail. onStart sizes the window to fill the screen,
 * and onResume logs an analytics event every time the dialog resumes.
 */
package app.ui.servicedetails

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import base.AnimationProvider
import app.binding.ServicePlanDetailBinding
import app.toolbar.ToolbarBuilder
import analytics2.AnalyticsManager
import com.h2.subscription.model.data.ServicePlan
import com.evvezo.android.h2syncapp.R

/**
 * Manage Service Details
 *
 */
class ServiceDetailsDialogFragment: DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: ServicePlanDetailBinding? = null
    /**
     * Read from the arguments whenever they are set. It is null if the key is missing or holds
     * another type.
     */
    private var servicePlan: ServicePlan? = null

    companion object {
        /** Factory for the fragment */
        fun newInstance(servicePlan: ServicePlan) = ServiceDetailsDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARGUMENT_SERVICE_PLAN", servicePlan)
            }
        }
    }
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        this.servicePlan =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    args?.getParcelable("ARGUMENT_SERVICE_PLAN", ServicePlan::class.java)
                else
                    @Suppress("DEPRECATION") (args?.getParcelable<Parcelable>("ARGUMENT_SERVICE_PLAN") as? ServicePlan)
    }



    /** Config the toolbar */
    private fun setupToolbar() {
        binding?.toolbar?.toolbar?.let {
            ToolbarBuilder(it)
                .setTitleRes(R.string.payment_service_details)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) {
                    dismissFromNavigation(it)
                }
        }
    }

    /** Dismiss the dialog */
    private fun dismissFromNavigation(view: View) {
        dismiss()
    }

    /** Create an UI allow, in order to add the plan features */
    private fun addPlanFeatures() {
        servicePlan?.detailList?.forEach {
            // Each detail's text is followed by a trailing newline.
            val details = StringBuffer()
            details.append(it).append("\n")

            // Each row is a horizontal layout with a bullet TextView followed by the detail text,
            // appended to planDetails in list order. A null or empty list adds no rows.
            val linearLayout = LinearLayout(activity)
            linearLayout.orientation = LinearLayout.HORIZONTAL

            val textView = TextView(activity)
            textView.text = "\u2022 "
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0f)

            val description = TextView(activity)
            description.gravity = Gravity.TOP or Gravity.LEFT
            description.text = details.toString()
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f)

            linearLayout.addView(textView)
            linearLayout.addView(description)
            binding?.planDetails?.addView(linearLayout)
        }

    }

    @Suppress("CheckResult", "RedundantNullableReturnType")
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var anim: Animation? = null
        // The custom animation is used only when a context is attached and the provider returns
        // non-null. Otherwise the default from super is used.
        context?.let {
            anim = AnimationProvider.getInstance().createAnimation(it, 1, enter)
        }
        if (null == anim) {
            anim = super.onCreateAnimation(transit, enter, nextAnim)
        }
        return anim
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ServicePlanDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().createEvent().withEventName("Service_Details").send()
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.run {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(null)
                setWindowAnimations(R.style.PopupBottom)
            }
            // Touches outside the dialog do not cancel it; the toolbar's back action dismisses it.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        addPlanFeatures()
    }
}
