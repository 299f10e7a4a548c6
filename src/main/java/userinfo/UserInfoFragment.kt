package userinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import base.BaseFragment
import com.dalverex.h2.fragment.partners.NotificationSettingsFragment
import com.evvezo.android.h2syncapp.R
import com.h2.models.user.User
import imageloader.ImageLoader
import navigation.FragmentNavigator

/**
 * A friend's page in the chat: their picture and name, and the row that opens the notification
 * settings for this friend. The friend comes in the arguments under "user" (ChatActivity.showUserInfo).
 */
class UserInfoFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_user_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = arguments?.getSerializable("user") as? User ?: return
        // The nickname is shown when set; otherwise the first and last names.
        view.findViewById<TextView>(R.id.text_user_name).text =
            user.nickname.ifEmpty { "${user.firstName} ${user.lastName}".trim() }
        ImageLoader.with(view.context).loadUrl(user.picture)
            .into(view.findViewById<ImageView>(R.id.image_user_picture))
        view.findViewById<View>(R.id.text_notification_settings).setOnClickListener {
            FragmentNavigator(R.id.fragment_container, parentFragmentManager)
                .show(NotificationSettingsFragment().apply { arguments = bundleOf("user" to user) })
        }
    }
}
