/*
 * Feeds a RecyclerView one page per guide step, each showing a string resource in a single text
 * view.
 */
package shared.app.core.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrotia.tietie.R

/** The three pages of the widget guide, one per step the step tabs name. */
class WidgetGuideAdapter : RecyclerView.Adapter<WidgetGuideAdapter.StepHolder>() {
    /**
     * Both the item count and the page order come from this array, so adding a step here adds a
     * page.
     */
    private val steps = intArrayOf(R.string.widget_guide_step1, R.string.widget_guide_step2, R.string.widget_guide_step3)

    class StepHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tv_step_desc)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StepHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_widget_guide_step, parent, false))

    /**
     * setText with an Int loads the string resource; position runs from 0 to one less than
     * getItemCount.
     */
    override fun onBindViewHolder(holder: StepHolder, position: Int) = holder.text.setText(steps[position])

    override fun getItemCount() = steps.size
}
