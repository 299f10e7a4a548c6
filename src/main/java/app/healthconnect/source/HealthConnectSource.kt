package app.healthconnect.source

import app.common.result.ApiResult
import model.WearableRecord2

/**
 * Every call suspends and wraps its answer in ApiResult. For the String? results (sync token,
 * account, region, status), null is a valid successful value, so a missing value stays distinct
 * from a failed call.
 */
interface HealthConnectSource {
    
    /**
     * 检查 Health Connect 是否可用
     */
    suspend fun checkAvailability(): ApiResult<Boolean>
    
    /**
     * 请求 Health Connect 权限
     */
    suspend fun requestPermissions(): ApiResult<Boolean>
    
    /**
     * 检查是否有 Health Connect 权限
     */
    suspend fun hasPermissions(): ApiResult<Boolean>
    
    /**
     * 获取设备名称
     */
    suspend fun getDeviceName(): ApiResult<String>
    
    /**
     * 获取应用版本
     */
    suspend fun getAppVersion(): ApiResult<String>
    
    /**
     * 获取 Source ID
     */
    suspend fun getSourceId(): ApiResult<String>
    
    /**
     * 检查同步是否启用
     */
    suspend fun isSyncEnabled(): ApiResult<Boolean>
    
    /**
     * 获取上次同步 token
     */
    suspend fun getLastSyncToken(): ApiResult<String>
    
    /**
     * 获取账户 ID
     */
    suspend fun getAccountId(): ApiResult<String>
    
    /**
     * 获取账户名称
     */
    suspend fun getAccountName(): ApiResult<String>
    
    /**
     * 获取区域代码
     */
    suspend fun getRegionCode(): ApiResult<String>
    
    /**
     * 获取连接的可穿戴设备列表
     */
    suspend fun getConnectedRecords(): ApiResult<List<WearableRecord2>>
    
    /**
     * 获取同步状态
     */
    suspend fun getStatus(): ApiResult<String>
}
