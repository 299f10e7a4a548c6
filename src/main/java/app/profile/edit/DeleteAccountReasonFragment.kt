/*
 * Second step of account deletion: collects the reasons, asks for confirmation, then sends the
 * delete request. Reasons from a string array become ConfigItems in ReasonAdapter, and the last
 * one is an extended item that carries extra text. A confirm click opens a HeightDialogs
 * confirmation whose ConfirmListener shows the loading dialog and calls requestDeleteAccount. That
 * call builds a DeleteAccountModel from the enabled items. Success logs out silently through
 * HomeView; failure hides the loading dialog and shows an error dialog. The loading dialog is made
 * once in onCreate and dismissed in onDestroyView, and KeyboardUtils sets the status bar style in
 * onCreateView and restores it in onDestroy.
 */
package app.profile.edit

import adapter.ReasonAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth4.LogoutReason
import app.common.WindowInsetsApplier
import app.config.ConfigItem
import app.customview.CustomProgressDialog
import app.binding.DeleteAccountReasonBinding
import app.diabetes.dialog.HeightDialogs
import app.dialogs.ErrorDialogs
import app.launch.HomeView
import app.toolbar.ToolbarBuilder
import app.ui.util.KeyboardUtils
import base.BaseFragment
import com.h2.core.network.base.ApiRequest2
import com.h2.profile.data.model.DeleteAccountModel
import com.evvezo.android.h2syncapp.R
import listeners.DialogClickListener
import profile2.DeleteAccountRequest
import com.h2.core.network.base.H2Api

class DeleteAccountReasonFragment : BaseFragment(), ReasonAdapter.ReasonListener {

    private var binding: DeleteAccountReasonBinding? = null
    /**
     * Created lazily with this fragment as its ReasonListener. The first access is in loadReasons.
     */
    private val adapterLazy = lazy { createAdapter() }
    private var loadingDialog: CustomProgressDialog? = null
    /**
     * Collects the labels of enabled items in adapter order. Extra is taken from the last enabled
     * item and reset to "" by any enabled simple item. With the list built by loadReasons, the
     * extended item is last: A enabled, B disabled and the extended item enabled with "x" gives
     * (["A", extended label], "x"). If the extended item is not enabled, extra is "".
     */
    private fun buildDeleteAccountModel(): DeleteAccountModel {
        val list: MutableList<String> = ArrayList()
        var extra = ""
        for (item in adapter.items) {
            if (item.enabled) {
                list.add(item.label)
                extra = (item as? ConfigItem.ExtendedConfigItem)?.extra ?: ""
            }
        }
        return DeleteAccountModel(list, extra)
    }

    private val adapter: ReasonAdapter
        get() = adapterLazy.value

    /**
     * Every reason becomes a simple item except the last, which becomes an extended item with
     * empty extra, and all items start unselected. For example, 4 strings give 3 simple items and
     * 1 extended item. Because this runs in onViewCreated, rebuilding the view resets every
     * selection.
     */
    private fun loadReasons() {
        val reasons = resources.getStringArray(R.array.delete_account_reasons)
        val items: MutableList<ConfigItem> = ArrayList()
        for (i in reasons.indices) {
            val reason = reasons[i]
            if (i < reasons.size - 1) {
                //simple item
                items.add(ConfigItem.SimpleConfigItem( false, reason))

            } else {
                //Last extended item
                items.add(ConfigItem.ExtendedConfigItem(false, reason, ""))
            }
        }
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    /**
     * We use nonscrolling recyclerview
     */
    private fun setupRecyclerView() {
        binding?.recyclerView?.apply {
            isNestedScrollingEnabled = false
            // The qualified this is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@DeleteAccountReasonFragment.adapter
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }
    }

    private fun setupToolbar() {
        binding?.toolbar?.apply {
            toolbar?.apply {
                ToolbarBuilder(this)
                        .setTitleRes(R.string.delete_reason_title)
                        .setTitleStyle(R.style.Toolbar_Title)
                        .setNavigationAction(R.drawable.ic_arrow_back) { view -> onBackClick(view) }
            }
        }
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun setupConfirmButton() {
        binding?.buttonDelete?.setOnClickListener { view -> onConfirmClick(view) }
    }

    private fun onConfirmClick(view: View) {
        if (isFragmentActive()) {
            HeightDialogs(view.context)
                    .showConfirmDialog(
                            getString(R.string.delete_account_final_confirm_title),
                            getString(R.string.delete_account_final_confirm_msg), ConfirmListener(this))
        }
    }

    /**
     * Does nothing when the host activity is not a HomeView.
     */
    private fun logoutSilently() {
        (activity as? HomeView)?.logout(LogoutReason.SILENT_LOGOUT, true)
    }

    /*
    Make api request to delete the account
     */
    private fun requestDeleteAccount() {
        // On success only logoutSilently is called. Only the failure path dismisses the loading
        // dialog before showing the error.
        DeleteAccountRequest(buildDeleteAccountModel())
                .success(object : ApiRequest2.SuccessCallback<String> {
                    override fun onSuccess(response: String) {
                        logoutSilently()
                    }
                })
                .fail(object : ApiRequest2.ErrorCallback {
                    override fun onError(errorCode: Int, errorMessage: String) {
                        setLoadingState(false)
                        showDeleteError(errorCode)
                    }
                })
                .start()
    }

    private fun createAdapter(): ReasonAdapter {
        return ReasonAdapter(this)
    }

    private fun showDeleteError(errorCode: Int) {
        context?.let {
            // A missing network gets its own dialog and every other code is shown as a server
            // error. Nothing is shown once the fragment has no context.
            if (errorCode == H2Api.ApiErrorCode.NETWORK_NOT_AVAILABLE) {
                ErrorDialogs.showNeedInternetOk(it)
            } else {
                ErrorDialogs.showServerError(it)
            }
        }
    }

    /**
     * A no-op when loadingDialog is null, which is the case if there was no context during
     * onCreate.
     */
    private fun setLoadingState(loading: Boolean) {
        if (loading) {
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Holds the fragment and ignores which, so every click the dialog delivers starts the
     * deletion. The loading dialog is shown first so it stays up for the whole request.
     */
    class ConfirmListener(private val fragment: DeleteAccountReasonFragment) : DialogClickListener() {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            fragment.setLoadingState(true)
            fragment.requestDeleteAccount()
        }
    }

    override fun getScreenName(): String {
        return "Delete_Account_Reason"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance, so the same dialog is kept across view recreation.
        context?.let {
           loadingDialog = CustomProgressDialog(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        activity?.apply {
            KeyboardUtils.setStatusBarStyle(window, true)
        }

        val binding = DeleteAccountReasonBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        activity?.apply {
            KeyboardUtils.setStatusBarStyle(window, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the loading dialog so it is not left showing after the view is gone.
        setLoadingState(false)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.appbarLayout?.apply {
            WindowInsetsApplier.applyTopContentInsets(this)
        }
        setupToolbar()
        // Fills the adapter before it is attached to the RecyclerView in setupRecyclerView.
        loadReasons()
        setupRecyclerView()
        setupConfirmButton()
    }

    override fun onReasonSelected(isReason: Boolean) {
        if (isReason) {
            // Looks for the other-reason field among the rows the RecyclerView currently holds.
            // The keyboard is only requested when isReason is true.
            KeyboardUtils.focusAndShowKeyboard(binding?.recyclerView?.findViewById(R.id.edit_other_reason), activity)
        }
    }

    companion object {
        fun newInstance(): DeleteAccountReasonFragment {
            return DeleteAccountReasonFragment()
        }
    }
}
