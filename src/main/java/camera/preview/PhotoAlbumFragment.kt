/*
 * Shows a three-column grid of recent photos to pick from, using a DiaryPhotoSelectViewModel that
 * the hosting activity creates through CameraActions. onViewCreated pushes the launch arguments
 * from newInstance into the view model, then registers observers and requests the first batch.
 * Taps go from the adapter to toggleItem, and back or the toolbar arrow calls proceed. The
 * selection then arrives through getSelectedPhotos and is handed to the host. The binding, adapter
 * and loading dialog live only as long as the view.
 */
package camera.preview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.ChoosePhotoFragmentBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.diary3.SelectPhotoIntentItem
import app.reminder.ReminderDialogs
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import camera.CameraActions
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import diary.photoselect.DiaryPhotoSelectViewModel
import java.util.Date
import photo.controller.RecentPhotoLoader
import photolist.PhotoListAdapter

class PhotoAlbumFragment : BaseFragment() {
    override fun getScreenName(): String = ""

    /**
     * The page number is ignored; every load-more request just calls loadPhotos again, so which
     * batch comes next is left to the view model.
     */
    private val pageChangeListener = object : RecyclerBuilder.OnLoadMoreListener {
        override fun onLoadMore(page: Int) {
            viewModel?.loadPhotos()
        }
    }

    private var photoAdapter: PhotoListAdapter? = null
    private var disposable: RecentPhotoLoader? = null
    private var loadingDialog: CustomProgressDialog? = null
    private var host: CameraActions? = null
    private var binding: ChoosePhotoFragmentBinding? = null
    private var viewModel: DiaryPhotoSelectViewModel? = null

    /**
     * Builds the adapter on first use and caches it in photoAdapter. The observers use that field
     * directly, so items reach the grid only after setupRecyclerView has called this.
     */
    private fun getPhotoAdapter(): PhotoListAdapter {
        return photoAdapter ?: PhotoListAdapter { item ->
            viewModel?.toggleItem(item)
        }.also {
            photoAdapter = it
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement CameraActions leaves this null; then no view model is
        // created and every viewModel call here does nothing.
        host = context as? CameraActions
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            // Uses the provider's animation when it returns one, and the default fragment
            // animation when there is no context or the provider returns null.
            AnimationProvider.getInstance().createAnimation(it, 1, enter)?.run {
                return this
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChoosePhotoFragmentBinding.inflate(inflater, container, false)
        // Created right after inflation so the view model exists before onViewCreated writes the
        // arguments into it.
        viewModel = host?.createViewModel(DiaryPhotoSelectViewModel::class.java)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses any open loading dialog so it does not outlive its view.
        hideLoading()
        disposable?.close()
        disposable = null
        // The binding and adapter belong to this view only; clearing them lets a later
        // onCreateView build fresh ones.
        binding = null
        photoAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            viewModel?.setFromFoodDiaryShortcut(it.getBoolean("ARGUMENTS_IS_FROM_FOOD_DIARY_SHORTCUT", false))
            // Defaults to one selectable photo when the key is missing.
            viewModel?.setMaxSelectable(it.getInt("ARGUMENTS_MAX_PHOTO_SIZE", 1))
            // The cast to List<DiaryPhoto> cannot check element types at runtime, so the all check
            // guards it. A list with even one element that is not a DiaryPhoto is dropped whole,
            // and setSelectedPhotos is not called.
            val selectedPhotos = (it.getSerializable("ARGUMENTS_SELECTED_PHOTOS") as? List<*>)
                ?.takeIf { list -> list.all { item -> item is DiaryPhoto } }
                ?.let { list -> list as? List<DiaryPhoto> }
            selectedPhotos?.let { photos ->
                viewModel?.setSelectedPhotos(photos)
            }
        }
        binding?.run {
            val appbar = toolbar.appbarLayout
            val content = recyclerView
            WindowInsetsApplier.applyTopInsetsWithContent(appbar, content)
            // toolbar
            val bar = toolbar.toolbar
            setupToolbar(bar)
            // setup recyclerview
            setupRecyclerView(this)
        }
        // Observers are registered before the first loadPhotos call; later batches come from
        // pageChangeListener.
        observeViewModel()
        viewModel?.loadPhotos()
    }

    override fun onBackPressed(): Boolean {
        viewModel?.proceed()
        // Always returns true, so default back handling never runs; the result comes back from
        // proceed through the getSelectedPhotos observer.
        return true
    }

    private fun setupToolbar(toolbar: Toolbar) {
        ToolbarBuilder.FACTORY.of(toolbar)
            .setTitleRes(R.string.photo_album)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { onBackPressed() }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        viewModel?.run {
            getLoading().observe(viewLifecycleOwner) {
                if (it) showLoading() else hideLoading()
            }
            // A full list replaces the adapter data and redraws every cell, while getItemsChanged
            // passes its list to submitPhotoList instead.
            getItems().observe(viewLifecycleOwner, EventObserver {
                photoAdapter?.setItems(it)
                photoAdapter?.notifyDataSetChanged()
            })
            getItemsChanged().observe(viewLifecycleOwner, EventObserver {
                photoAdapter?.submitPhotoList(it)
            })
            getTakenTime().observe(viewLifecycleOwner, EventObserver {
                requestMediaAccess(it)
            })
            getSelectedPhotos().observe(viewLifecycleOwner, EventObserver {
                host?.returnSelectedPhotos(it)
            })
        }
    }

    /**
     * Builds the dialog once with the loading message and reuses it until hideLoading discards it;
     * nothing is shown without a context.
     */
    private fun showLoading() {
        context?.let { ctx ->
            if (loadingDialog == null) {
                loadingDialog = CustomProgressDialog(ctx).apply {
                    setMessage(ctx.getString(R.string.loading_photos))
                }
            }
            loadingDialog?.showDialog(false)
        }
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Shows the photo reminder with two outcomes: one applies the current time in epoch
     * milliseconds, the other hands latestTakenTime back unchanged.
     */
    private fun requestMediaAccess(latestTakenTime: Long) {
        context?.let { ctx ->
            ReminderDialogs.showPhotoReminder(ctx, {
                viewModel?.applyTakenTime(Date().time)
            }, {
                viewModel?.applyTakenTime(latestTakenTime)
            })
        }
    }

    /**
     * Without a context this does nothing, so no adapter is created either.
     */
    private fun setupRecyclerView(binding: ChoosePhotoFragmentBinding) {
        context?.let { ctx ->
            RecyclerBuilder.create(binding.recyclerView)
                .setLayoutManager(GridLayoutManager(ctx, 3))
                .setAdapter(getPhotoAdapter())
                .setFixedSize(true)
                .setLoadMoreListener(pageChangeListener, -1)
        }
    }

    companion object {
        /**
         * These keys must match the ones read in onViewCreated, where a missing max size becomes
         * 1.
         */
        fun newInstance(intentItem: SelectPhotoIntentItem): PhotoAlbumFragment {
            return PhotoAlbumFragment().apply {
                this.arguments = bundleOf(
                    "ARGUMENTS_MAX_PHOTO_SIZE" to intentItem.maxPhotoSize,
                    "ARGUMENTS_SELECTED_PHOTOS" to intentItem.selectedPhotos,
                    "ARGUMENTS_IS_FROM_FOOD_DIARY_SHORTCUT" to intentItem.isFromFoodDiaryShortcut
                )
            }
        }
    }
}
