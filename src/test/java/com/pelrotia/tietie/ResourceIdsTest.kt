/*
 * Checks that the generated Id and Layout constants used in the code resolve to resources with the
 * same entry names, under the app's own application class.
 */
package com.pelrotia.tietie

import app.resource.Id
import app.resource.Layout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {
    @Test
    fun numericIdsInTheCodeNameTheirResources() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest's application class is the one Robolectric built here.
        assertTrue(app is AppApplication)
        val res = app.resources
        // getResourceEntryName throws for an unknown id, so a stale constant fails here.
        assertEquals("accessibility_action_clickable_span", res.getResourceEntryName(Id.accessibility_action_clickable_span))
        assertEquals("dialog_button", res.getResourceEntryName(Id.dialog_button))
        assertEquals("abc_action_bar_title_item", res.getResourceEntryName(Layout.abc_action_bar_title_item))
    }
}
