package com.h2.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import app.fragments.ContentCollectionFragment
import app.fragments.PeerGuestBookFragment
import app.fragments.PeerPreferenceFragment
import app.fragments.PeerSettingsFragment
import app.fragments.QuitPeerReasonFragment
import app.fragments.WebViewFragment
import com.evvezo.android.h2syncapp.R
import com.h2.fragment.EditHeightFragment
import com.h2.fragment.PremiumBenefitsFragment
import com.h2.peer.data.model.PeerInfo
import java.io.Serializable

/**
 * Shows the one screen its intent names by a string key ("h2_web_view", "peer_guest_book",
 * "edit_profile_height", ...), built with IntentBuilder. Further screens can be pushed on top;
 * back returns through them and then closes the container.
 */
class H2ContainerActivity : Health2SyncBaseActivity() {

    private val animation: String? by lazy { intent.getStringExtra(EXTRA_ANIMATION) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra(EXTRA_FULL_SCREEN, false)) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        setContentView(R.layout.activity_fragment_container_white)
        if (intent.getBooleanExtra(EXTRA_SHOW_TOOLBAR, false) || intent.getBooleanExtra(EXTRA_CLOSEABLE, false)) {
            addToolbar(intent.getBooleanExtra(EXTRA_CLOSEABLE, false))
        }
        if (animation == ANIMATION_SLIDE) overridePendingTransition(R.anim.slide_in_right, R.anim.stay)
        if (savedInstanceState == null) {
            val fragment = createFragment(intent.getStringExtra(EXTRA_FRAGMENT_KEY).orEmpty())
            if (fragment == null) {
                finish()
                return
            }
            fragmentStack.replace(fragment)
        }
    }

    /**
     * A toolbar above the screen whose button goes back; a closeable container shows it as a
     * close button.
     */
    private fun addToolbar(closeable: Boolean) {
        val container = findViewById<ViewGroup>(R.id.fragment_container)
        val parent = container.parent as? ViewGroup ?: return
        val toolbar = Toolbar(this)
        parent.addView(toolbar, parent.indexOfChild(container))
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (closeable) toolbar.setNavigationIcon(R.drawable.ic_close)
        toolbar.setNavigationOnClickListener { navigateBack() }
    }

    /**
     * Null for a key no screen answers to.
     */
    private fun createFragment(key: String): Fragment? {
        val arguments = intent.getSerializableExtra(EXTRA_ARGUMENTS)
        return when (key) {
            "h2_web_view" -> WebViewFragment.newInstance(intent.getStringExtra(EXTRA_URL), true)
            "peer_guest_book" -> PeerGuestBookFragment.newInstance(true, arguments as? PeerGuestBookFragment.CommentAlertInfo)
            "peer_settings" -> PeerSettingsFragment.newInstance("peer_setting", arguments as? PeerInfo)
            "peer_recommended_settings" -> PeerPreferenceFragment.newInstance(arguments as? PeerInfo)
            "peer_quit_reason" -> QuitPeerReasonFragment.newInstance()
            "edit_profile_height" -> EditHeightFragment.newInstance(
                intent.getDoubleExtra(EXTRA_VALUE, 0.0),
                intent.getStringExtra(EXTRA_UNIT)
            )
            "premium_benefits" -> PremiumBenefitsFragment.newInstance()
            "premium_favorite_content" -> ContentCollectionFragment.newInstance()
            else -> null
        }
    }

    /**
     * Puts another screen on top of the current one; back returns to it.
     */
    fun pushFragment(fragment: Fragment) {
        fragmentStack.show(fragment)
    }

    /**
     * Goes back one screen, and closes the container from its first screen.
     */
    fun navigateBack() {
        if (!fragmentStack.popBackStack()) close()
    }

    fun close() {
        finish()
    }

    /**
     * True when the screen on top is of the named class.
     */
    fun isTopFragment(className: String): Boolean =
        fragmentStack.currentFragment()?.javaClass?.name == className

    override fun finish() {
        super.finish()
        if (animation == ANIMATION_SLIDE) overridePendingTransition(R.anim.stay, R.anim.slide_out_right)
    }

    /**
     * Builds the intent that opens the screen with the given key.
     */
    class IntentBuilder(private val context: Context, private val fragmentKey: String) {
        private val extras = Bundle()

        fun setUrl(url: String?) = apply { extras.putString(EXTRA_URL, url) }

        /**
         * "slide" slides the container in from the right and out again.
         */
        fun setAnimation(animation: String?) = apply { extras.putString(EXTRA_ANIMATION, animation) }

        fun setFullScreen(fullScreen: Boolean) = apply { extras.putBoolean(EXTRA_FULL_SCREEN, fullScreen) }

        fun setShowToolbar(showToolbar: Boolean) = apply { extras.putBoolean(EXTRA_SHOW_TOOLBAR, showToolbar) }

        fun setCloseable(closeable: Boolean) = apply { extras.putBoolean(EXTRA_CLOSEABLE, closeable) }

        /**
         * What the screen shows: the peer info of the peer screens, the comment of the guest book.
         */
        fun setArguments(arguments: Serializable?) = apply { extras.putSerializable(EXTRA_ARGUMENTS, arguments) }

        fun setValue(value: Double) = apply { extras.putDouble(EXTRA_VALUE, value) }

        fun setUnit(unit: String?) = apply { extras.putString(EXTRA_UNIT, unit) }

        fun build(): Intent =
            Intent(context, H2ContainerActivity::class.java)
                .putExtra(EXTRA_FRAGMENT_KEY, fragmentKey)
                .putExtras(extras)
    }

    companion object {
        private const val EXTRA_FRAGMENT_KEY = "extra_fragment_key"
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_ANIMATION = "extra_animation"
        private const val EXTRA_FULL_SCREEN = "extra_full_screen"
        private const val EXTRA_SHOW_TOOLBAR = "extra_show_toolbar"
        private const val EXTRA_CLOSEABLE = "extra_closeable"
        private const val EXTRA_ARGUMENTS = "extra_arguments"
        private const val EXTRA_VALUE = "extra_value"
        private const val EXTRA_UNIT = "extra_unit"
        private const val ANIMATION_SLIDE = "slide"
    }
}
