package core.app.main.friend.group

import app.di.ApiException

/** The outcome of joining a group: joined, or the server's error. */
data class GroupResult(val joined: Boolean, val error: ApiException? = null)
