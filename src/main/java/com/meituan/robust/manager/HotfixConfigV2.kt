/*
 * Mutable hot-fix settings with defaults: hotfixSwitch 1, applyMaxTime 4, allowLog 1.
 */
package com.meituan.robust.manager

class HotfixConfigV2 {
	var hotfixSwitch = 1
	var applyMaxTime = 4
	var allowLog = 1
}
