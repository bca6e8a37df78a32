/*
 * Wraps a ViewStub so that it is inflated at most once and only when needed. inflate swaps the
 * stub for its layout, keeps the view, clears the stub reference so later calls return the kept
 * view, and notifies any listeners. setViewVisibility inflates for any visible state but applies
 * GONE only after inflation.
 */
package app.util2;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;

import java.util.Set;

public class ViewStubHolder<T extends View> {
  public T inflatedView;
  public Set<InflateListener> listeners;
  public SparseArray<View> views;
  public ViewStub viewStub;

  public interface InflateListener<T extends View> {
    void onInflated(T t);
  }

  public ViewStubHolder(ViewStub viewStub) {
    if (viewStub == null) {
      throw new RuntimeException("ViewStub instance can not be null");
    }
    this.viewStub = viewStub;
  }

  public void setViewVisibility(int visibility) {
    if (visibility == View.GONE) {
      // Hiding does not inflate a stub that was never shown
      if (viewStub == null) {
        inflate().setVisibility(View.GONE);
      }
    } else {
      inflate().setVisibility(visibility);
    }
  }

  public T inflate() {
    if (viewStub != null) {
      inflatedView = (T) viewStub.inflate();
      // Clearing the stub marks inflation as done. A second ViewStub.inflate would fail because
      // the stub has already left its parent.
      viewStub = null;
      if (listeners != null) {
        for (InflateListener listener : listeners) {
          listener.onInflated(inflatedView);
        }
      }
    }
    return inflatedView;
  }
}
