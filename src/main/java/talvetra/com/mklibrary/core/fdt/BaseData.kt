package talvetra.com.mklibrary.core.fdt

import androidx.annotation.Keep
import java.io.Serializable

/** Common base of the payloads that SocketProtocol.data carries. */
@Keep
open class BaseData : Serializable
