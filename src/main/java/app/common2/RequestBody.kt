@file:JvmName("RequestBodyKt")

package app.common2

import okhttp3.FormBody
import okhttp3.RequestBody

/**
 * Adds params to a POST's form: a form body keeps its fields and gets params after them, an
 * absent or empty body becomes a form of params alone, any other body is sent as it is.
 */
fun wrapRequestBody(body: RequestBody?, params: Map<String, String>): RequestBody? {
    if (body != null && body !is FormBody && body.contentLength() != 0L) {
        return body
    }
    val builder = FormBody.Builder()
    if (body is FormBody) {
        for (i in 0 until body.size()) {
            builder.addEncoded(body.encodedName(i), body.encodedValue(i))
        }
    }
    params.forEach { (key, value) -> builder.add(key, value) }
    return builder.build()
}
