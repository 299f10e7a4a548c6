/*
 * Scans partner-invitation QR codes, either live through the camera or from one photo picked from
 * the gallery, and turns each outcome into a dialog or navigation step. The decoded text or the
 * photo URI goes to QrCodeScannerViewModel, which comes from the host activity, and the fragment
 * reacts only to the LiveData events wired up in observeViewModel. Most dialogs call
 * resumeScanning when closed so another code can be read. The view model is fetched in
 * onCreateView, before onViewCreated attaches observers, so a missing host leaves the screen
 * without observers or navigation.
 */
package app.partner.invite

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.analytics2.logEvent
import base.AnimationProvider
import app.auth2.ErrorMessageMapper
import app.common2.EventObserver
import app.partner.view.PartnerQrCodeNavigator
import app.scan.ScannerFragment
import com.google.zxing.ResultMetadataType
import com.h2.models.diary.DiaryPhoto
import com.h2.partner.model.data.QrCodeInfo
import com.h2.qrcode.view.ScannerViewfinderView
import com.evvezo.android.h2syncapp.R
import app.files3.LanguageHelper
import app.files3.runUnlessSubscribed
import app.binding.PartnersQrCodeScannerBinding
import decoder.DecoderFactory
import flow.ActivityResultHelper
import invitation.dialogs.InvitationDialogs
import invitation.dialogs.QrCodeDialogs
import invitation.viewmodel.QrCodeScannerViewModel
import app.dialogs.ErrorDialogs
import persistence.BarcodeCapture
import photo.controller.PhotoController

class QrScanFragment : ScannerFragment() {

    companion object {
        fun newInstance(): QrScanFragment {
            return QrScanFragment()
        }
    }

    private var binding: PartnersQrCodeScannerBinding? = null

    /**
     * Null when the attaching context does not implement PartnerQrCodeNavigator; every host call
     * below is then skipped.
     */
    private var host: PartnerQrCodeNavigator? = null
    private var viewModel: QrCodeScannerViewModel? = null
    private var pickerHelper: PhotoController? = null

    /**
     * Registered as the fragment is constructed, since result launchers must exist before the
     * fragment starts. The callback does nothing until pickerHelper has been created by a tap on
     * the select-photo button.
     */
    private val scanLauncher: ActivityResultLauncher<Intent> = ActivityResultHelper.registerFor(this) { result ->
        pickerHelper?.onSelectPhotoResult(result, DiaryPhotoPicker(this), false)
    }

    override fun getScreenName(): String = "QR_Code"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? PartnerQrCodeNavigator
    }

    /**
     * Falls back to the default animation only when the fragment has no context.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int) =
        context?.let { AnimationProvider.getInstance().createAnimation(it, 0, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = PartnersQrCodeScannerBinding.inflate(inflater, container, false)
        this.binding = binding
        // Without a host, viewModel stays null, so scan results and picked photos are ignored.
        viewModel = host?.getViewModel(this, QrCodeScannerViewModel::class.java)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every binding?.let block is a no-op until a new view is created.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { setupViews(it) }
        observeViewModel()
    }

    /**
     * Builds a BarcodeCapture over the layout's scanner view with a fresh decoder, restores it
     * from savedInstanceState and hands it to the base class through setScanner. Nothing happens
     * if the binding is already cleared.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        binding?.let { binding ->
            val barcodeCapture = BarcodeCapture(
                activity,
                binding.barcodeScanner
            )
            val decoder = DecoderFactory().createDecoder(requireContext())
            barcodeCapture.initialize(decoder, savedInstanceState)
            setScanner(barcodeCapture)
        }
    }

    /**
     * Only the decoded text is forwarded; the metadata map is not passed on.
     */
    override fun onScanResult(result: String, resultMetadata: Map<ResultMetadataType, Any>?) {
        viewModel?.getQrCodeInfo(result)
    }

    private fun setupViews(binding: PartnersQrCodeScannerBinding) {
        (binding.barcodeScanner.viewFinder as? ScannerViewfinderView)
            ?.setMaskColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.buttonSelectPhoto.setOnClickListener {
            // The controller is created on the first tap and reused for later picks.
            if (pickerHelper == null) {
                pickerHelper = PhotoController(requireContext())
            }
            // The picked result comes back through scanLauncher and then DiaryPhotoPicker.
            pickerHelper?.pickPhotosFromFragment(
                this,
                scanLauncher,
                "normal",
                1
            )
        }
    }

    private fun observeViewModel() {
        viewModel?.run {
            loading.observe(viewLifecycleOwner) {
                if (it) showLoading() else hideLoading()
            }
            statementContent.observe(viewLifecycleOwner, EventObserver { showMessageDialog(it) })
            confirmPaymentRequired.observe(viewLifecycleOwner, EventObserver { showPaymentNotEnabled() })
            invitationWithCode.observe(viewLifecycleOwner, EventObserver { host?.showInvitationPayment(it.first, it.second!!) })
            invitationReady.observe(viewLifecycleOwner, EventObserver { host?.showInvitationDetail(it) })

            // Tracking partner added
            invitationType.observe(viewLifecycleOwner, EventObserver { logPartnerAdded(it) })

            errorCode.observe(viewLifecycleOwner, EventObserver { showErrorDialog(ErrorMessageMapper.getMessageRes(code = it)) })
            error.observe(viewLifecycleOwner, EventObserver { showConfirmDialog() })
            cdfError.observe(viewLifecycleOwner, EventObserver { clearAndExit() })
            // A clinic result submits the clinic's invite code, wrapped in runUnlessSubscribed
            // with the context as receiver.
            clinic.observe(viewLifecycleOwner, EventObserver { clinic ->
                context?.run {
                    runUnlessSubscribed {
                        viewModel?.submitCode(clinic.inviteCode)
                    }
                }
            })
            user.observe(viewLifecycleOwner, EventObserver { user ->
                showUserDialog(user)
            })

            // Every invitation event opens the partner-type screen with the source tag "qr_code".
            invitation.observe(viewLifecycleOwner, EventObserver {
                host?.openPartnerType("qr_code")
            })
        }
    }

    private fun logPartnerAdded(partnerType: String) {
        logEvent("adds_partner", bundleOf("partner_type" to partnerType))
    }

    private class DiaryPhotoPicker(private val fragment: QrScanFragment) :
        PhotoController.PhotoResultListener {
        override fun onPhotosPicked(diaryPhotos: List<DiaryPhoto>) {
            // Only the first picked photo is read; with an empty list or a null localUrl, nothing
            // reaches the view model.
            diaryPhotos.firstOrNull()?.localUrl?.let { photoUri ->
                fragment.viewModel?.readerQrCodeContent(Uri.parse(photoUri))
            }
        }
    }

    private fun showErrorDialog(@StringRes errorType: Int) {
        context?.run {
            InvitationDialogs(this).showErrorMessage(
                errorType.let {
                    // A zero resource id from ErrorMessageMapper means no specific message, so for
                    // example an unmapped code shows general_server_error_dialog instead. Closing
                    // the dialog resumes scanning.
                    if (it != 0) {
                        it
                    } else {
                        R.string.general_server_error_dialog
                    }
                }
            ) {
                resumeScanning()
            }
        }
    }

    private fun showUserDialog(userInfo: QrCodeInfo.User) {
        context?.run {
            // Sets isChinese when either the simplified or the traditional Chinese language is
            // active. Agreeing sends the invitation for the scanned code's qrCodeIdentify;
            // cancelling resumes scanning.
            InvitationDialogs(this).showInvitePartner(
                isChinese = LanguageHelper.isSimplifiedChinese || LanguageHelper.isTraditionalChinese,
                firstName = userInfo.firstName,
                lastName = userInfo.lastName,
                onAgree = {
                    runUnlessSubscribed {
                        viewModel?.sendInvitation(userInfo.qrCodeIdentify)
                    }
                },
                onCancel = {
                    resumeScanning()
                }
            )
        }
    }

    private fun showPaymentNotEnabled() {
        // Reuses the error dialog, so closing it also resumes scanning.
        showErrorDialog(R.string.payment_service_not_enable)
    }

    private fun showConfirmDialog() {
        context?.run {
            QrCodeDialogs(this).showNoQrCode {
                resumeScanning()
            }
        }
    }

    /**
     * Scanning resumes right after the internet dialog is shown, not when it is closed, and
     * resumes even when there is no context to show the dialog.
     */
    private fun clearAndExit() {
        context?.let { context ->
            ErrorDialogs.showNeedInternetOk(context)
        }
        resumeScanning()
    }

    /**
     * The first callback asks the view model to check the invitation again; the other two both
     * resume scanning.
     */
    private fun showMessageDialog(message: String) {
        context?.run {
            InvitationDialogs(this).showInvitationDialog(
                message,
                {
                    viewModel?.retryCheckInvitation()
                },
                { resumeScanning() },
                { resumeScanning() }
            )
        }
    }
}
