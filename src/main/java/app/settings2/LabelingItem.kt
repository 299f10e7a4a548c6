package app.settings2

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

// アプリの添付ラベルの項目
sealed class LabelingItem(
    @get:StringRes open val titleResId: Int
) {

    // ソフトウェアライセンス
    object SoftwareLicenseItem : LabelingItem(R.string.software_license)

    // URL を WebView で表示する項目
    data class WebViewItem(val url : String, @StringRes override val titleResId : Int): LabelingItem(titleResId)
}
