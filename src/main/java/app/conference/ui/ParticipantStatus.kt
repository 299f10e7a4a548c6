package app.conference.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.evvezo.android.h2syncapp.R

/**
 * 원격 및 로컬 사용자 상태 정의
 *
 * 각 상태에 따라 상태 표시 영역(Status Bar) 및 영상 오버레이(PIP)에 표시되는 아이콘과 메시지가 결정됩니다.
 */
enum class ParticipantStatus(
    /**
     * 원격 참가자 화면에 표시되는 아이콘 (Status Bar 영역)
     */
    private val remoteMessageIconResId: Int,

    /**
     * 원격 참가자 화면에 표시되는 안내 메시지
     */
    private val remoteMessageResId: Int,

    /**
     * 로컬 사용자의 마이크 토글 버튼 아이콘
     */
    @DrawableRes val localButtonResId: Int,

    /**
     * 영상 위에 표시되는 사용자 상태별 이미지
     */
    private val pipIconResId: Int
) {
    /**
     * 음소거된 상태
     */
    MUTED(
        remoteMessageIconResId = R.drawable.ic_mic_mute_no_outline,
        remoteMessageResId = R.string.status_participant_muted,
        localButtonResId = R.drawable.ic_mic_mute,
        pipIconResId = R.drawable.ic_mic_mute_pip
    ),

    /**
     * 오디오를 수신 구독하지 않는 상태
     */
    UNSUBSCRIBED(
        remoteMessageIconResId = R.drawable.icon_nav_bar_information_selected,
        remoteMessageResId = R.string.status_participant_audio_off,
        localButtonResId = R.drawable.ic_mic_no_permission,
        pipIconResId = R.drawable.ic_mic_no_permission_pip
    ),

    /**
     * 오디오 켜짐(Enabled) 상태 (Local Only)
     */
    ENABLED(
        remoteMessageIconResId = 0,
        remoteMessageResId = 0,
        localButtonResId = R.drawable.ic_mic_unmute,
        pipIconResId = 0
    );

    /**
     * 해당 상태가 오디오가 비활성화된 상태(Muted or Unsubscribed)인지 반환합니다.
     */
    fun isAudioOff(): Boolean = this == MUTED || this == UNSUBSCRIBED

    /**
     * 오디오가 꺼진 상태일 때 영상 위에 표시할 아이콘 Drawable을 반환합니다.
     */
    fun getPipIcon(context: Context): Drawable? =
        if (isAudioOff() && pipIconResId != 0) ContextCompat.getDrawable(context, pipIconResId) else null

    /**
     * 상태별 원격 참가자 화면용 아이콘 Drawable을 반환합니다. (Status Bar 전용)
     */
    fun getRemoteIcon(context: Context): Drawable? =
        if (isAudioOff() && remoteMessageIconResId != 0) ContextCompat.getDrawable(context, remoteMessageIconResId) else null

    /**
     * 상태별 원격 참가자 화면에 노출할 안내 문구를 반환합니다. (Status Bar 전용)
     * 활성 상태([ENABLED])일 경우 빈 문자열을 반환합니다.
     */
    fun getStatusMessage(context: Context, participantName: String): String {
        // ENABLED has a zero message id, so the audio-on state always gives an empty string. The
        // zero check also keeps getString from being called with resource id 0. A non-zero id for
        // an audio-off state is required for any text to appear.
        if (!isAudioOff() || remoteMessageResId == 0) return ""
        // The message resource must take one format argument, which is filled with the participant
        // name. For example, MUTED formats status_participant_muted with that name.
        return context.getString(remoteMessageResId, participantName)
    }
}
