/*
 * Exposes the maintain-connect list and issue-device item use cases as a small bundle that does
 * not extend BaseService.
 */
package dependencies

import app.sync.usecase.CreateIssueDeviceItemsUseCase
import app.sync.usecase.MaintainConnectListUseCase

interface ConfigProvider {
    val maintainConnectListUseCase: MaintainConnectListUseCase
    val createIssueDeviceItemsUseCase: CreateIssueDeviceItemsUseCase

}
