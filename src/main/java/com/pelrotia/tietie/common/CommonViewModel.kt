package com.pelrotia.tietie.common

import app.base.BaseViewModel

/** The screen-wide view model the send-photo screen makes (it holds nothing the screen reads yet). */
class CommonViewModel : BaseViewModel()
