package com.client.app.dialog.queue

/**
 * A native dialog that the dialog queue's native alert (NativeCommonGotoHandler) shows only when it
 * is not showing yet and its own condition holds.
 */
interface RecommendDialogHost {
    fun isAttached(): Boolean

    fun showDialog()

    fun shouldShow(): Boolean
}
