package app.conference.ui

/**
 * 비디오 타일 뷰가 렌더링해야 하는 비디오 소스의 종류를 정의합니다.
 */
enum class VideoSource {
    /**
     * 로컬 카메라 스트림
     */
    LOCAL_CAMERA,

    /**
     * 원격 참가자의 카메라 스트림
     */
    REMOTE_CAMERA,

    /**
     * 원격 참가자의 화면 공유 스트림
     */
    REMOTE_SCREEN
}
