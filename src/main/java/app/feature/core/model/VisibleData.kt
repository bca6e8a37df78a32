package app.feature.core.model

import androidx.annotation.Keep
import com.pelrotia.tietie.login.UserModel

/** Who may see a feed: the friends (each chosen or not) and the school choice, when the user has one. */
@Keep
data class VisibleData(
    var school: School? = null,
    var friendList: List<Friend>? = null
) {
    /** choose and canComplete are 1 for yes; toast tells why the school can't be chosen. */
    @Keep
    data class School(var choose: Int? = null, var toast: String? = null, var canComplete: Int? = null)

    @Keep
    data class Friend(var choose: Int? = null, var user: UserModel? = null)
}
