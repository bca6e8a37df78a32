package app.main.core.feed

import androidx.lifecycle.ViewModel

/** The feed screen's shared state, made by the feed screen and its album page. */
class GridViewModel : ViewModel()
