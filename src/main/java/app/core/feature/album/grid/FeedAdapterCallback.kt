package app.core.feature.album.grid

import android.content.Intent
import android.view.LayoutInflater
import app.core.feature.databinding.LayoutGridMemoryBinding
import com.app.core.album.memory.MemoryItemListener
import com.pelrotia.tietie.album.grid.GridPhotoFragment
import com.pelrotia.tietie.album.memory.AllMemoryActivity

/** What the grid's memory row does on its host: plays or makes a memory, or opens all memories. */
class FeedAdapterCallback(private val fragment: GridPhotoFragment) {
    fun inflateHeader() = LayoutGridMemoryBinding.inflate(LayoutInflater.from(fragment.requireContext()), null)

    fun memoryListener() = MemoryItemListener(fragment.requireActivity())

    fun openAllMemories() {
        fragment.startActivity(Intent(fragment.requireContext(), AllMemoryActivity::class.java))
    }
}
