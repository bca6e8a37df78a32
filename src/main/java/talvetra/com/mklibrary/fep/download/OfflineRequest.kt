/*
 * Request holder with two resource version lists and several string parameters. Unlike the entry
 * classes, it has no @SerializedName or @Keep, so any name mapping relies on the property names as
 * written.
 */
package talvetra.com.mklibrary.fep.download

class OfflineRequest {
    var pollType:Int=0
    /**
     * mk资源
     */
    var mkVersion: MutableList<OfflineMkRequest>? = null

    /**
     * 小游戏资源
     */
    var mgVersion : MutableList<OfflineMgsRequest>? = null

    /**
     * The string parameters are non-null and start empty.
     */
    var multi:String=""

    var _uid_:String=""

    var _idfa_:String=""

    var fr:String=""

    var _net_:String=""

    var _ab_test_:String=""

    var __spanId__:String=""
    var hash:String=""
    var __traceId__:String=""
}
