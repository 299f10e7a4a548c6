package com.h2.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.binding.PeerLandingActivityBinding
import app.fragments.FollowingPeersFragment
import app.fragments.PeerAlertFragment
import app.fragments.PeerRecommendFragment
import com.evvezo.android.h2syncapp.R

/**
 * The peer community's home: recommended peers, the peers followed and the peer alerts on tabs.
 * The avatar opens the user's own peer profile; the badge shows while there are new peer
 * notifications.
 */
class PeerLandingActivity : Health2SyncBaseActivity() {

    private lateinit var binding: PeerLandingActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PeerLandingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarBinding.apply {
            textviewTitle.setText(R.string.peer_landing_title)
            ivBack.setOnClickListener { finish() }
            btnLeftAvatar.setOnClickListener { openOwnProfile() }
            btnLeftDefaultAvatar.setOnClickListener { openOwnProfile() }
            ivBadge.visibility =
                if (intent.getBooleanExtra(EXTRA_HAS_NEW_NOTIFICATIONS, false)) View.VISIBLE else View.GONE
        }

        val pages = listOf(
            R.string.peer_landing_tab_recommend to PeerRecommendFragment(),
            R.string.text_following to FollowingPeersFragment(),
            R.string.peer_alert_title to PeerAlertFragment.newInstance(),
        )
        binding.viewPager.adapter =
            object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int = pages.size
                override fun getItem(position: Int): Fragment = pages[position].second
                override fun getPageTitle(position: Int): CharSequence = getString(pages[position].first)
            }
        binding.tabs.setupWithViewPager(binding.viewPager)
    }

    private fun openOwnProfile() {
        startActivity(PeerProfileActivity.createIntent(this))
    }

    companion object {
        private const val EXTRA_HAS_NEW_NOTIFICATIONS = "EXTRA_HAS_NEW_NOTIFICATIONS"

        @JvmStatic
        fun newIntent(context: Context?, hasNewNotifications: Boolean): Intent =
            Intent(context, PeerLandingActivity::class.java)
                .putExtra(EXTRA_HAS_NEW_NOTIFICATIONS, hasNewNotifications)

        @JvmStatic
        fun createIntent(context: Context?, hasNewNotifications: Boolean): Intent =
            newIntent(context, hasNewNotifications)
    }
}
