/*
 * Patch record that RobustManager turns into JSON with Gson, stores under PATCH_INFO and reads
 * back for the version.
 */
package com.meituan.robust.manager

import com.google.gson.annotations.Expose

data class HotFixInfoData(
	@Expose val patchVersion: Int?,
	@Expose val patchUrl: String?,
	@Expose var patchSign: String?,
	@Expose val baseUniqueSign: String?,
	@Expose val offline: Int?
)
