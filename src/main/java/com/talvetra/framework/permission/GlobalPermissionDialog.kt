package com.talvetra.framework.permission

import android.app.Dialog

/**
 * desc: 全局权限处理
 */
class GlobalPermissionDialog protected constructor(): Dialog(null)
