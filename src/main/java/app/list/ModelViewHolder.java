/*
 * Holds the model last bound to its view, or null once recycled.
 */
package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ModelViewHolder extends RecyclerView.ViewHolder {
	public BaseModel<?> boundModel;
	
	public ModelViewHolder(View itemView) {
		super(itemView);
	}
}
