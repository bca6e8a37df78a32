package com.pelrotia.tietie.feature

import androidx.lifecycle.ViewModel

/** The school feed page's configuration model; the page only creates it in its own scope. */
class SchoolConfigViewModel : ViewModel()
