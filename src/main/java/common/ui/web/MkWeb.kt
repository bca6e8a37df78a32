package common.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelrotia.tietie.mk.DialogMKWebActivity
import com.pelrotia.tietie.mk.FullMKWebActivity
import com.pelrotia.tietie.mk.NormalMKWebActivity

/** How a web page is shown: in a page with a bar, full screen, or as a sheet over the screen. */
enum class ShowType { Default, Full, Present }

fun parseShowType(showType: String?): ShowType = when (showType) {
    "present", "dialog" -> ShowType.Present
    "full" -> ShowType.Full
    else -> ShowType.Default
}

/** Opens a web page (its url in "param_start_url") in the screen its show type names. */
fun openMkWebActivity(context: Context, url: String, type: ShowType, extras: Bundle?) {
    val cls = when (type) {
        ShowType.Present -> DialogMKWebActivity::class.java
        ShowType.Full -> FullMKWebActivity::class.java
        ShowType.Default -> NormalMKWebActivity::class.java
    }
    val intent = Intent(context, cls).putExtra("param_start_url", url)
    extras?.let { intent.putExtras(it) }
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
