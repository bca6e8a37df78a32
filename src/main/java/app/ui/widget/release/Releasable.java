package app.ui.widget.release;

/**
 * Implemented by objects that free their components when their owner ends.
 */
public interface Releasable {
	/**
	 * Release the components.
	 * 
	 */
	void release();
}
