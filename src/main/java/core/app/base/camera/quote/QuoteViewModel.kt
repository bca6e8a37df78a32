package core.app.base.camera.quote

import androidx.lifecycle.ViewModel

/** The camera quote page's view model (the page makes it; it holds nothing yet). */
class QuoteViewModel : ViewModel()
