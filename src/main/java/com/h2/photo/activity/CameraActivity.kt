/*
 * Runs a camera flow inside one fragment container, starting with a full-screen CameraFragment
 * built from the intent extras. It can switch to a PictureFragment, which leaves full-screen mode.
 * Both fragments get this activity as their CameraListener, so their callbacks end up in onCancel,
 * onFinish and showPicture. Callers should build the launch intent with createIntent so the extra
 * keys match what onCreate reads.
 */
package com.h2.photo.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.h2.activity.Health2SyncBaseActivity
import com.evvezo.android.h2syncapp.R
import nm.CameraListener
import rm.CameraFragment
import rm.PictureFragment
import tu.BaseFragment
import tu.FragmentNavigator

class CameraActivity : Health2SyncBaseActivity(), CameraListener {

    /**
     * Lazy, so it is first built in showPreview, after setContentView has inflated the container
     * it targets.
     */
    private val navigator by lazy {
        FragmentNavigator(R.id.fragment_container, supportFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        // Missing extras fall back to empty strings, so the fragments always receive non-null
        // values.
        val file = intent.getStringExtra(INTENT_PICTURE_URL) ?: ""
        val headerText = intent.getStringExtra(INTENT_CAMERA_HINT) ?: ""
        showPreview(file, headerText)
    }

    override fun onCancel() {
        // Cancel goes through the same back handling, so the current fragment can still take it
        // first.
        onBackPressed()
    }

    override fun onFinish() {
        // Within this class, only this path sets RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showPicture(pictureUrl: String) {
        // If a PictureFragment is already current, it is reused instead of being shown again, and
        // the listener is set again either way.
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        (navigator.currentFragment as? PictureFragment
            ?: PictureFragment.newInstance(pictureUrl)
                .also { navigator.show(it) }).setListener(this)
    }

    private fun showPreview(file: String, headerText: String) {
        // After the activity is recreated, a restored CameraFragment is reused rather than stacked
        // twice; the listener is set on it because the fragment is not created with one.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        (navigator.currentFragment as? CameraFragment
            ?: CameraFragment.newInstance(file, headerText)
                .also { navigator.show(it) }
            ).setListener(this)
    }

    override fun onBackPressed() {
        (navigator.currentFragment as? BaseFragment)?.let {
            // A fragment that handles the back press stops all further handling here.
            if (it.handleBackPress()) return
        }

        // super.onBackPressed is never called, so the navigator state alone decides whether the
        // activity closes.
        if (navigator.hasFragments().not()) {
            finish()
        } else {
            (navigator.currentFragment as? PictureFragment)?.let {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }
    }

    companion object {
        private const val INTENT_PICTURE_URL = "INTENT_PICTURE_URL"
        private const val INTENT_CAMERA_HINT = "INTENT_CAMERA_HINT"

        /**
         * A null hint is stored as "", matching the fallback in onCreate.
         */
        fun createIntent(context: Context?, pictureUrl: String, hint: String?): Intent {
            return Intent(context, CameraActivity::class.java).apply {
                putExtra(INTENT_PICTURE_URL, pictureUrl)
                putExtra(INTENT_CAMERA_HINT, hint ?: "")
            }
        }
    }
}
