// Stand-in for the Lua page engine's (not served) holder of the adapters the app hands it at start:
// the thread adapter and empty view go to the holders the engine stand-in reads them from
// (WebBridgeHandler, MLSAdapterContainer); the image cache, the global event adapter and the event
// bridge (which pages' events reach) are kept.
package app.lua.view

import app.engine.view.adapter.EventCenterApi
import sdk.core.lua.event.EventBridgeApi
import app.lua.view.adapter.TaskExecutor
import app.lua.view.handler.WebBridgeHandler
import app.mls.image.TableCache
import com.talvetra.mls.adapter.MLSAdapterContainer
import com.talvetra.mls.adapter.MLSEmptyViewAdapter

object GlobalHolder {
    @JvmStatic
    var tableCache: TableCache? = null

    @JvmStatic
    var eventCenter: EventCenterApi? = null

    @JvmStatic
    var eventBridge: EventBridgeApi? = null

    @JvmStatic
    var taskExecutor: TaskExecutor
        get() = WebBridgeHandler.executor
        set(value) {
            WebBridgeHandler.executor = value
        }

    @JvmStatic
    var emptyViewAdapter: MLSEmptyViewAdapter
        get() = MLSAdapterContainer.getEmptyViewAdapter()
        set(value) = MLSAdapterContainer.setEmptyViewAdapter(value)
}
