package app.net

import java.io.IOException

/** A failed request as the screens show it: the message for the user and the server's code. */
open class ApiError(val errorMessage: String, val errorCode: Int) : IOException(errorMessage)
