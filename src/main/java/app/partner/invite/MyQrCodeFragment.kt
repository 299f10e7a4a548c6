/*
 * Shows the signed-in user's identification QR code and lets the user save it or share it as an
 * image. The QR bitmap is encoded on the IO dispatcher at the size of the image view's layout
 * params. A long press asks for storage permission, then shows a confirm dialog, then saves the
 * plain QR bitmap to the gallery. The share button builds a taller bitmap with four instruction
 * texts above the QR code, saves it, and passes the resulting Uri to the share call. One progress
 * dialog is created on first use and reused around both flows.
 */
package app.partner.invite

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import base.BaseFragment
import base.AnimationProvider
import app.customview.CustomProgressDialog
import app.permission.AppPermissionRequester
import app.binding.MyQrCodeFragmentBinding
import app.files3.FileUtils
import app.files3.shareImage
import app.qrcode.QrCodeEncoder
import com.google.zxing.BarcodeFormat
import com.evvezo.android.h2syncapp.R
import invitation.dialogs.QrCodeDialogs
import user.account.AccountManager

class MyQrCodeFragment : BaseFragment() {

    private var binding: MyQrCodeFragmentBinding? = null
    private var loadingDialog: CustomProgressDialog? = null

    private suspend fun createIdentifyQrCodeBitmap(): Bitmap {
        // The layout params are read before switching dispatchers. Without a binding the fallback
        // passes MATCH_PARENT, whose value is -1, as both width and height.
        val qrCodeLayoutParams = binding?.qrCodeImage?.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return withContext(Dispatchers.IO) {
            // A missing user gives an empty string, which is still handed to the encoder.
            val qrcodeIdentify = AccountManager.getInstance().getUser()?.qrcodeIdentify.orEmpty()
            QrCodeEncoder().encode(
                qrcodeIdentify,
                BarcodeFormat.QR_CODE, qrCodeLayoutParams.width,
                qrCodeLayoutParams.height
            )
        }
    }

    private suspend fun createInstructStepWithQrCodeImage(): Bitmap = withContext(Dispatchers.IO) {
        val qrCodeBitmap = createIdentifyQrCodeBitmap()
        try {

            val offset = resources.getDimensionPixelSize(R.dimen.normal)
            val textPaint = createQrTextPaint()

            val stepLabels = listOf(
                R.string.share_qr_code_message,
                R.string.share_qr_code_message_1,
                R.string.share_qr_code_message_2,
                R.string.share_qr_code_message_3,
            )

            val staticLayouts = stepLabels.map { labelResId ->
                buildStringLayout(labelResId, textPaint, qrCodeBitmap.width - offset * 2)
            }

            val textHeight = staticLayouts.sumOf { it.height }

            // The height is the QR height, plus every text block, plus one top margin. For
            // example, 600 + 240 + 16 = 856.
            val newHeight = qrCodeBitmap.height + textHeight + offset
            val bitmapToSave = Bitmap.createBitmap(qrCodeBitmap.width, newHeight, Bitmap.Config.ARGB_8888)

            val paint = Paint().apply { color = Color.WHITE }
            val canvas = Canvas(bitmapToSave).apply {
                // A new ARGB_8888 bitmap starts fully transparent, so the white fill gives the
                // texts and the QR code an opaque background.
                drawRect(0f, 0f, qrCodeBitmap.width.toFloat(), newHeight.toFloat(), paint)
            }

            // The step texts are stacked on top; the QR code follows below them, shifted back to the left edge.
            canvas.translate(offset.toFloat(), offset.toFloat())
            // Each layout draws at the current origin. The following translate moves the origin
            // down by that layout's height, so the next block starts directly below it.
            staticLayouts.forEach { layout ->
                layout.draw(canvas)
                canvas.translate(0f, layout.height.toFloat())
            }
            // After the loop the origin sits at (offset, offset + textHeight). Drawing at x =
            // -offset puts the QR code flush at x = 0, and its bottom lands exactly at newHeight.
            canvas.drawBitmap(qrCodeBitmap, -offset.toFloat(), 0f, paint)
            canvas.save()

            return@withContext bitmapToSave
        } finally {
            // The source QR bitmap is recycled whether composing succeeds or throws. The returned
            // composite is a separate bitmap, so this does not affect it.
            qrCodeBitmap.recycle()
        }
    }

    private fun buildStringLayout(@StringRes stringResId: Int, textPaint: TextPaint, textWidth: Int): StaticLayout {
        val text = getString(stringResId)
        return StaticLayout.Builder.obtain(text, 0, text.length, textPaint, textWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()

    }

    private fun createQrTextPaint(): TextPaint {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.FILL
            textSize = resources.getDimensionPixelSize(R.dimen.qrcode_image_font_size).toFloat()
        }
        return textPaint
    }

    /**
     * The bitmap is recycled after the save attempt, whether it succeeds or fails, so callers must
     * not draw or reuse it afterwards.
     */
    private suspend fun saveBitmapToGallery(
        context: Context,
        bitmap: Bitmap,
    ): Uri? = try {
        withContext(Dispatchers.IO) { FileUtils.saveToGallery(context, bitmap) }
    } finally {
        bitmap.recycle()
    }

    private fun saveQrCodeImage() {
        val context = this.context ?: return
        lifecycleScope.launch {
            showLoading()
            val qrCodeBitmap = createIdentifyQrCodeBitmap()
            val uri = saveBitmapToGallery(context, qrCodeBitmap)
            hideLoading()
            // A null Uri ends the flow silently, with no toast.
            if (uri != null) Toast.makeText(context, R.string.qr_code_saved, Toast.LENGTH_SHORT).show()
        }
    }

    private fun setViews(binding: MyQrCodeFragmentBinding) {
        lifecycleScope.launch {
            // The image is set after encoding finishes, so it appears only once the background
            // work completes.
            binding.qrCodeImage.setImageBitmap(createIdentifyQrCodeBitmap())
        }

        // Returning true consumes the long press. The save itself runs only after permission is
        // granted and the dialog is confirmed.
        binding.qrCodeImage.setOnLongClickListener {
            AppPermissionRequester(this).apply {
                requestStorage { showSaveDialog() }
            }
            true
        }

        binding.shareButton.setOnClickListener {
            AppPermissionRequester(this).apply {
                requestStorage {
                    shareInstructStepWithQrCodeImage()
                }
            }
        }
    }

    private fun shareInstructStepWithQrCodeImage() {
        val context = this.context ?: return
        lifecycleScope.launch {
            showLoading()
            val bitmap = createInstructStepWithQrCodeImage()
            val uri = saveBitmapToGallery(context, bitmap)
            // Sharing happens only when the save returned a Uri. The loading dialog is hidden in
            // both cases.
            uri?.let { activity?.shareImage(R.string.share_qr_code_title, it) }
            hideLoading()
        }
    }

    private fun showSaveDialog() {
        val context = this.context ?: return
        QrCodeDialogs(context).apply {
            showSaveQrConfirm { saveQrCodeImage() }
        }
    }

    private fun showLoading() {
        val context = this.context ?: return
        // The dialog is built once and kept in the field. Later calls only show it again, and
        // hideLoading only dismisses it.
        if (loadingDialog == null) {
            loadingDialog = CustomProgressDialog(context).apply {
                setMessage(context.getString(R.string.processing))
            }
        }
        loadingDialog?.showDialog(false)
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun getScreenName(): String {
        return "QR_Code"
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            // The provider's animation replaces the default when it returns one. Otherwise the
            // superclass handles the original arguments.
            AnimationProvider.getInstance().createAnimation(it, 0, enter)?.let { animation ->
                return animation
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MyQrCodeFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view be released. Code that runs later sees null
        // and uses the fallbacks above.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setViews runs only while a binding exists. It wires both click flows and starts the
        // first QR render.
        binding?.let { setViews(it) }
    }

    companion object {
        fun create() = MyQrCodeFragment()
    }
}
