/*
 * A medium home-screen widget provider whose behaviour all comes from BaseWidgetProvider.
 */
package com.pelrotia.tietie.widget

import app.widget.BaseWidgetProvider

class PhotoAppWidgetMedium : BaseWidgetProvider()
