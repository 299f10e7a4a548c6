package app.conference.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

/**
 * 비디오 타일(로컬/원격 공통) 화면에 표시되는 특이 상태 정의
 */
enum class VideoTileState(
    @DrawableRes val defaultHeadResId: Int,
    @DrawableRes val imageResId: Int,
    @StringRes val messageResId: Int
) {
    /**
     * 로컬 사용자의 카메라 권한이 거부된 상태
     */
    LOCAL_PERMISSION_DENIED(
        defaultHeadResId = R.drawable.img_conferencing_default_head,
        imageResId = R.drawable.img_small_window_camera_denied,
        messageResId = R.string.alert_camera_access_denied_title
    ),

    /**
     * 원격 사용자가 오프라인인 상태
     */
    REMOTE_OFFLINE(
        defaultHeadResId = R.drawable.img_conferencing_remote_offline,
        imageResId = R.drawable.img_small_window_remote_offline,
        messageResId = R.string.status_participant_offline
    ),

    /**
     * 상대방의 비디오가 꺼진 상태
     */
    VIDEO_OFF(
        defaultHeadResId = R.drawable.img_conferencing_default_head,
        imageResId = R.drawable.small_window_notjoined,
        messageResId = R.string.status_participant_video_off
    )
}
