/*
 * Shows a food's detail screen as an abstract fragment whose subclasses supply the view model,
 * photo mode, placeholder image and the done, close and view-setup hooks. After the view is
 * created it lays out the toolbar and app bar under the status bar, then observes the view model's
 * photo, serving, nutrition, macronutrient, summary, loading and reset streams and pushes each
 * value into the matching part of the binding. Dialogs and the binding live only as long as the
 * view and are released in onDestroyView. Closing, by toolbar icon or back press, runs the
 * subclass hook first and then notifies whichever host listener is attached.
 */
package app.diary.food

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.h2.food.model.data.FoodDetailViewData
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import base.AnimationProvider
import app.base.BaseFragment
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.dialogs.ErrorDialogs
import app.diary.ui3.PhotoPreviewDialog
import app.toolbar.ToolbarBuilder
import app.ui.ext.getStatusBarHeight
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.ui.util.KeyboardUtils
import app.binding.FoodAppBarBinding
import app.binding.FragmentFoodDetailBinding
import sellatia.setFullScreenFlags
import food.viewmodel.BaseFoodViewModel
import food.viewmodel.SharedFoodViewModel
import format.number.formatFloat
import fooddetail.FoodDetailEditView
import fooddetail.FoodDetailView
import imageloader.ImageLoader
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class AbstractFoodDetailFragment : BaseFragment() {

    /**
     * Source of every LiveData observed in observeViewModel; its clearData is called when the view
     * is destroyed.
     */
    abstract val viewModel: BaseFoodViewModel
    abstract val photoPickerConfig: PhotoPreviewDialog.DeleteMode
    @get:DrawableRes
    abstract val placeholderImageRes: Int

    /**
     * Non-null only between onCreateView and onDestroyView, so every callback reads it with a safe
     * call and does nothing once the view is gone.
     */
    protected var binding: FragmentFoodDetailBinding? = null
        private set

    private var photoDialog: PhotoPreviewDialog? = null
    private var loadingDialog: CustomProgressDialog? = null
    protected var navigationListener: FoodDetailView? = null
        private set
    protected var secondaryListener: FoodDetailEditView? = null
        private set
    protected var toolbarBuilder: ToolbarBuilder? = null
        private set

    /**
     * Scoped to the host activity through Koin, so fragments in the same activity get the same
     * instance.
     */
    protected val sharedViewModel: SharedFoodViewModel by activityViewModel()

    abstract fun onDone()
    abstract fun onBeforeClose()
    abstract fun initViews()
    abstract fun bindViews(binding: FragmentFoodDetailBinding)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts are tried independently, so a host implementing both interfaces fills both
        // fields and a host implementing neither leaves them null.
        navigationListener = context as? FoodDetailView
        secondaryListener = context as? FoodDetailEditView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let { safeContext ->
            AnimationProvider.getInstance().createAnimation(safeContext, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentFoodDetailBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Closing the dialogs and dropping their references here means a later view never reuses a
        // dialog built for this one.
        photoDialog?.dismiss()
        photoDialog = null
        loadingDialog?.dismiss()
        loadingDialog = null
        viewModel.clearData()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The status bar stays transparent while the fragment is started and is set back to
        // primary_green in onStop.
        KeyboardUtils.setStatusBarColor(activity, R.color.transparent)
    }

    override fun onStop() {
        super.onStop()
        KeyboardUtils.setStatusBarColor(activity, R.color.primary_green)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up and bindViews runs before observing, so values delivered as soon as
        // observation starts find a ready binding; initViews runs last.
        binding?.apply {
            coordinatorLayout.setFullScreenFlags()
            WindowInsetsApplier.applyBottomMarginInsets(saltTooltipText)
            WindowInsetsApplier.applyBottomInsets(viewFoodDetailSummary)
            WindowInsetsApplier.applyBottomInsets(keyboardView)
            setupToolbar(this)
            setupPhotoClick(this)
            bindViews(this)
        }
        observeViewModel()
        initViews()
    }

    private fun setupPhotoClick(binding: FragmentFoodDetailBinding) {
        binding.foodPhotoWithToolbar.imageFood.setOnClickListener {
            onPhotoClick(it)
        }
    }

    private fun onPhotoClick(imgCtn: View) {
        // The image tag is set by loadFoodPhoto only when a real photo was loaded, so tapping the
        // placeholder opens nothing.
        val photo: DiaryPhoto = (imgCtn.tag as? DiaryPhoto) ?: return
        showPhotoPicker(photo)
    }

    private fun showPhotoPicker(photo: DiaryPhoto) {
        val listener = object : PhotoPreviewDialog.PhotoListener {
            override fun onCancelled() {
                photoDialog?.dismiss()
                photoDialog = null
            }

            override fun onPhotosChanged(photos: MutableList<DiaryPhoto>) {
                // A change is first reported through onPhotoSaved, then the dialog is closed by
                // reusing the cancel path.
                onPhotoSaved()
                onCancelled()
            }
        }
        // Without a context no dialog is built, leaving photoDialog unchanged.
        context?.let { ctx ->
            photoDialog = PhotoPreviewDialog(PhotoPreviewDialog.Builder(ctx, listener).apply {
                setPhoto(photo)
                setMode(photoPickerConfig)
            }.build())
            photoDialog?.show()
        }
    }

    protected open fun onPhotoSaved() {}

    private fun setupToolbar(binding: FragmentFoodDetailBinding) {
        val photoWithToolbar: FoodAppBarBinding = binding.foodPhotoWithToolbar
        toolbarBuilder = ToolbarBuilder(photoWithToolbar.toolbar).apply {
            setTitleStyle(R.style.Toolbar_Title)
            // The cancel icon routes through onBackPressed, so both ways of leaving run the same
            // close logic.
            setNavigationAction(R.drawable.ic_cancel, this@AbstractFoodDetailFragment::onToolbarNavigate)
        }
        setupAppBarHeight(binding.foodPhotoWithToolbar.appBar)
        setupToolbarMargin(binding.foodPhotoWithToolbar.toolbar)
    }

    private fun onToolbarNavigate(view: View) {
        onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        onBeforeClose()
        // The navigation listener is only tried when secondaryListener is null or its run() yields
        // null.
        secondaryListener?.run() ?: navigationListener?.run()
        // Always reports the back press as consumed.
        return true
    }

    private fun observeViewModel() {
        viewModel.apply {
            getPhoto().observe(viewLifecycleOwner, this@AbstractFoodDetailFragment::onPhotoChanged)
            // Servings and reset requests go through EventObserver, unlike the other streams,
            // which are observed with plain callbacks.
            getServings().observe(viewLifecycleOwner, EventObserver(this@AbstractFoodDetailFragment::onServingChanged))
            getNutrition().observe(viewLifecycleOwner, this@AbstractFoodDetailFragment::onNutritionChanged)
            getMacronutrients().observe(viewLifecycleOwner, this@AbstractFoodDetailFragment::onMacronutrientChanged)
            getSummary().observe(viewLifecycleOwner, this@AbstractFoodDetailFragment::onSummaryChanged)
            getFlag().observe(viewLifecycleOwner, this@AbstractFoodDetailFragment::onLoadingChanged)
            getResetEvent().observe(viewLifecycleOwner, EventObserver(this@AbstractFoodDetailFragment::onKeyboardHideRequested))
        }
    }

    private fun onPhotoChanged(foodPhoto: DiaryPhoto?) {
        loadFoodPhoto(foodPhoto)
    }

    private fun onServingChanged(data: FoodDetailViewData.ServingView) {
        binding?.foodServingWithUnitView?.bindServing(data)
    }

    private fun onNutritionChanged(data: FoodDetailViewData.NutritionView) {
        // 0 rebinds the whole nutrition view, anything else only refreshes the values
        if (data.dataChangedType == 0) {
            bindNutrition(data)
        } else {
            bindNutritionUpdate(data)
        }
    }

    private fun onMacronutrientChanged(data: FoodDetailViewData.MacronutrientView) {
        bindMacronutrients(data)
    }

    private fun onSummaryChanged(data: FoodDetailViewData.SummaryView?) {
        bindSummary(data)
    }

    private fun onLoadingChanged(data: Boolean) {
        if (data) showLoading() else hideLoading()
    }

    private fun onKeyboardHideRequested(data: Unit) {
        hideKeyboard()
    }

    protected open fun onNutritionEditable() {}

    private fun loadFoodPhoto(foodPhoto: DiaryPhoto?) {
        binding?.foodPhotoWithToolbar?.imageFood?.let { imgFood ->
            if (!foodPhoto?.getOriginalOrSafePhotoUrl().isNullOrEmpty()) {
                ImageLoader.from(imgFood.context)
                    .loadUrl(foodPhoto!!.getOriginalOrSafePhotoUrl())
                    .placeholderRes(R.drawable.bg_food_default_pic)
                    .into(imgFood)
                imgFood.tag = foodPhoto
            } else {
                // Clearing the tag keeps a stale photo from being opened once the placeholder is
                // shown.
                imgFood.tag = null
                imgFood.setImageResource(placeholderImageRes)
            }
        }
    }

    private fun bindNutrition(data: FoodDetailViewData.NutritionView) {
        binding?.nutritionView?.apply {
            bind(data.nutrition,
                             data.isEditable,
                             data.isSaltEquivalentSupported,
                             data.isShowFixSaltButton,
                             data.isShowSodiumNote,
                             data.isJapanUser)
        }
        // Subclasses are told about editability only on a full rebind, not on value-only updates.
        if (data.isEditable) {
            onNutritionEditable()
        }
    }

    private fun bindNutritionUpdate(data: FoodDetailViewData.NutritionView) {
        binding?.nutritionView?.update(data.nutrition)
    }

    private fun bindSummary(data: FoodDetailViewData.SummaryView?) {
        binding?.viewFoodDetailSummary?.apply {
            if (data != null) {
                showWithTransition()
                // The first flag is true when either value is above zero, for example calories 0
                // and carbohydrate 12.5 gives true; only both at zero gives false.
                setViewEnabled(data.calories > 0f || data.carbohydrate > 0f, data.isButtonEnabled)
                // Calories are passed to formatFloat with 0 and carbohydrate with 1 before being
                // placed in the summary string.
                setBasketTitle(context.getString(R.string.food_msg_basket_summary, data.calories.formatFloat(0), data.carbohydrate.formatFloat(1)))
                // Button type 2 shows the add label, 3 the create label and any other value the
                // done label; every label triggers onDone.
                setBasketAction(when (data.buttonType) {
                    2 -> R.string.food_action_add
                    3 -> R.string.food_action_create
                    else -> R.string.food_action_done
                }) {
                    onDone()
                }
            } else {
                hideWithTransition()
            }
        }
    }

    private fun bindMacronutrients(data: FoodDetailViewData.MacronutrientView) {
        binding?.macronutrient?.apply {
            // All three labels are read through the carbs view's context.
            viewCarbs.setPercentWithProgress(viewCarbs.context.getString(R.string.food_title_macronutrient_ratios_carbs), data.carbsPercent)
            viewProtein.setPercentWithProgress(viewCarbs.context.getString(R.string.food_title_macronutrient_ratios_protein), data.proteinPercent)
            viewFat.setPercentWithProgress(viewCarbs.context.getString(R.string.food_title_macronutrient_ratios_fat), data.fatPercent)
        }
    }

    private fun showLoading() {
        context?.let { context ->
            loadingDialog = (loadingDialog ?: CustomProgressDialog(context).apply {
                setMessage(context.getString(R.string.loading))
            }).also(CustomProgressDialog::show)
        }
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun hideKeyboard() {
        // Without a view there is no window token to hide the keyboard from, so the call is
        // skipped.
        val v = view ?: return
        (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(v.windowToken, 0)
    }

    private fun setupToolbarMargin(toolbar: Toolbar) {
        // The toolbar's layout params must be MarginLayoutParams or this cast throws.
        toolbar.layoutParams = (toolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Pushes the toolbar below the status bar; without an activity it falls back to the
            // status_bar_height dimension.
            topMargin = activity?.getStatusBarHeight() ?: toolbar.resources.getDimensionPixelOffset(R.dimen.status_bar_height)
        }
    }

    private fun setupAppBarHeight(appBar: AppBarLayout) {
        appBar.layoutParams = (appBar.layoutParams as CoordinatorLayout.LayoutParams).apply {
            // Height is status bar plus image height, for example 72 px plus 600 px gives 672 px;
            // without an activity the status bar part counts as 0, unlike the toolbar margin
            // fallback.
            height = (activity?.getStatusBarHeight() ?: 0) + appBar.resources.getDimensionPixelSize(R.dimen.favorite_food_image_height)
        }
    }
}
