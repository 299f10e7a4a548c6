/*
 * Drives the screen that links a continuous glucose monitor source to the account, keeping a
 * StateFlow of UI state and two SharedFlows of one-shot events: actions for dialogs and page
 * changes, and uiEvents for leaving or finishing the flow. start must run first, because every
 * server call reads the connect type it writes into the state. Each button handler launches a
 * coroutine in viewModelScope, turns loading on, asks WearableRepository for the live status,
 * emits events based on the result and turns loading off. Both shared flows have no replay or
 * buffer, so events emitted while nothing collects are dropped.
 */
package app.connect.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cgm.ConnectCGMUiState
import app.cgm.ConnectNavigation
import app.cgm.ConnectNavigationEvent
import app.cgm.ConnectType
import app.cgm.repository.CgmRepository
import app.common.result.ApiResult
import app.connect.repository.WearableRepository
import app.food.OAuthConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ConnectCGMViewModel(
    private val connectRepository: WearableRepository,
    private val cgmRepository: CgmRepository,
    private val localizationContent: OAuthConfig,
) : ViewModel() {

    //region ViewModel 이 관리하는 상태
    private val mutableState = MutableStateFlow(ConnectCGMUiState())
    val state: StateFlow<ConnectCGMUiState> = mutableState.asStateFlow()
    //endregion

    //region Navigation 하지 않고 결과만 돌려주는 이벤트
    private val mutableActions = MutableSharedFlow<ConnectNavigationEvent>()
    /**
     * emit suspends until every current collector has taken the event, so a slow collector holds
     * the launching coroutine and keeps isLoading true longer.
     */
    val actions: SharedFlow<ConnectNavigationEvent> = mutableActions.asSharedFlow()
    //endregion

    private val mutableUiEvents = MutableSharedFlow<ConnectNavigation>()
    /**
     * Kept apart from actions; handleCGMConnected is its only emitter.
     */
    val uiEvents: SharedFlow<ConnectNavigation> = mutableUiEvents.asSharedFlow()

    //region 1. 서버에 연결 요청을 하고, 성공 실패 결과를 반환한다.
    // ViewModel 이 갖고 있는 connectType을 사용하기 때문에 따로 파라미터가 필요 없다.
    private fun getCurrentConnectType() : ConnectType {
        // This reads the type that start() stored. Calls made before start() use the default
        // cgmSource of ConnectCGMUiState.
        return mutableState.value.cgmSource
    }

    private suspend fun getOAuthUrl(): ApiResult<String> {
        val oauthUrlResult = connectRepository.getWearableOAuthUrl(getCurrentConnectType())
        // 요청이 성공하고 타입이 LibreView 일때만 Oauth URL에 적용되어야 할 locale을 설정
        return if (oauthUrlResult is ApiResult.Success && getCurrentConnectType() == ConnectType.LibreView) {
            // The rebuilt URL is wrapped in a new Success, so connect handles both paths with the
            // same result type.
            val fixedAuthUrl = localizationContent.buildAuthUrl(oauthUrlResult.data)
            ApiResult.Success(fixedAuthUrl)
        } else {
            oauthUrlResult // 뒤에서 ApiResult.Success, ApiResult.Error 처리
        }

    }
    //endregion

    //region 2. 서버에서 연결 상태를 조회

    private suspend fun fetchIsConnected(): ApiResult<Boolean> {
        return connectRepository.getWearableStatusFromServer(getCurrentConnectType())
    }
    //endregion

    //region 3. state 에 로딩 상태 할당
    private fun setLoadingState(isLoading: Boolean) {
        // update re-reads the current value and copies it, so only isLoading changes and the type
        // and steps set by start stay intact.
        mutableState.update { it.copy(isLoading = isLoading) }
    }
    //endregion

    //region 4. Oauth 페이지 열기 (서버 응답에 따라)
    private suspend fun connect() {
        // Called only from onConnectClicked after the server reports no link, inside that
        // coroutine, so loading stays on until the page or error event is emitted.
        val oauthUrlResult: ApiResult<String> = getOAuthUrl()

        when (oauthUrlResult) {

            is ApiResult.Success -> {
                val oAuthUrlData: String = (oauthUrlResult as ApiResult.Success).data
                mutableActions.emit(
                    ConnectNavigationEvent.OpenCGMOAuthWebPage(
                        getCurrentConnectType(),
                        oAuthUrlData
                    )
                )
            }

            is ApiResult.Error -> {
                mutableActions.emit(ConnectNavigationEvent.ShowServerErrorDialog)
            }
        }
    }
    //endregion

    fun handleCGMConnected(connectType: ConnectType, isConnected: Boolean, showReplaceDialog: Boolean, data: Intent?) {
        // Runs after the sign-in page returns, using the connectType argument rather than the
        // stored cgmSource. The two CGM syncs finish one after the other before any navigation
        // event goes out.
        viewModelScope.launch {
            setLoadingState(true)

            // CGM 데이터 동기화
            cgmRepository.getSettingsFromRemote()
            cgmRepository.getDatesWithData()

            // When connected, the status is fetched again and the returned intent is handed back
            // through FinishWithResult. Otherwise two events go out in order: first back to the
            // connect list, then the connected screen with showReplaceDialog.
            if (isConnected) {
                connectRepository.getWearableStatusFromServer(connectType)
                mutableUiEvents.emit(ConnectNavigation.FinishWithResult(data))
            } else {
                mutableUiEvents.emit(ConnectNavigation.BackToConnectList)
                mutableUiEvents.emit(ConnectNavigation.NavigateToConnected(connectType, showReplaceDialog))
            }

            setLoadingState(false)
        }
    }

    //region 5.Connect 버튼을 클릭 했을 때
    fun onConnectClicked() {
        viewModelScope.launch {
            setLoadingState(true)

            // The live server status decides the branch, not the local isConnected loaded by
            // start: true opens the connected screen, false starts the sign-in URL flow.
            val fetchedResult: ApiResult<Boolean> = fetchIsConnected()

            when (fetchedResult) {
                is ApiResult.Success -> {
                    val isFetchedResultConnected: Boolean = fetchedResult.data
                    if (isFetchedResultConnected) {
                        mutableActions.emit(ConnectNavigationEvent.NavigateToConnected(getCurrentConnectType()))
                    } else {
                        connect()
                    }
                }

                is ApiResult.Error -> {
                    mutableActions.emit(ConnectNavigationEvent.ShowServerErrorDialog)
                }
            }

            // Reached after every branch, including the path through connect, because each of them
            // suspends inside this coroutine.
            setLoadingState(false)
        }
    }
    //endregion

    //region 6.Disconnect 버튼을 클릭 했을 때
    fun onDisconnectClicked() {
        viewModelScope.launch {
            setLoadingState(true)

            // Checked again, so the confirm dialog appears only when the server still reports a
            // link; false goes straight to the disconnected screen.
            val fetchedResult: ApiResult<Boolean> = fetchIsConnected()

            when (fetchedResult) {
                // 갱신된 데이터로 분기
                is ApiResult.Success -> {
                    val isFetchedResultConnected: Boolean = fetchedResult.data
                    if (isFetchedResultConnected) {
                        // Disconnect 확인 팝업을 띄운다.
                        mutableActions.emit(ConnectNavigationEvent.ShowDisconnectConfirmDialog)
                    } else {
                        // UI 갱신(Disconnected)
                        mutableActions.emit(ConnectNavigationEvent.NavigateToDisconnected)
                    }
                }

                // 서버 연결 실패 다이얼로그를 띄워야 함.
                is ApiResult.Error -> {
                    mutableActions.emit(ConnectNavigationEvent.ShowServerErrorDialog)
                }
            }

            setLoadingState(false)
        }
    }
    //endregion

    //region 7.Disconnect 확인 팝업창에서 Disconnect 버튼을 클릭 했을 때
    fun onDisconnectConfirmClicked() {
        viewModelScope.launch {
            setLoadingState(true)

            // Only the result type matters here; any payload of the disconnect call is not read.
            when (connectRepository.disconnectWearable(getCurrentConnectType())) {
                is ApiResult.Success -> mutableActions.emit(ConnectNavigationEvent.NavigateToDisconnected)
                is ApiResult.Error -> mutableActions.emit(ConnectNavigationEvent.ShowServerErrorDialog)
            }

            setLoadingState(false)
        }
    }
    //endregion

    fun start(type: ConnectType) {
        mutableState.update {
            // Type and steps are set synchronously before the coroutine starts, so handlers called
            // right after start already use this type.
            it.copy(cgmSource = type, connectSteps = type.getSteps(localizationContent))
        }

        viewModelScope.launch {
            setLoadingState(true)
            // The locally stored status fills isConnected without a server check; the server is
            // queried only by the click handlers.
            val dbIsConnectedResult = connectRepository.getWearableStatusFromLocal(type)
            mutableState.update { it.copy(isConnected = dbIsConnectedResult) }
            setLoadingState(false)
        }
    }
}
