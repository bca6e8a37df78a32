/*
 * Binds the activity_personal_feed layout. inflate builds the view tree, uses the root itself as
 * contentLayout, then looks up the content frame and the back button in turn. It returns the
 * binding only when both are found. Otherwise it throws NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class PersonalFeedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout feedContent;

  @NonNull
  public final ImageView backButton;

  public PersonalFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout feedContent,
      @NonNull ImageView backButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.feedContent = feedContent;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must add getRoot() itself.
    View rootView = inflater.inflate(R.layout.activity_personal_feed, null, false);
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root doubles as contentLayout, so both fields refer to the same view. A root of
      // another type throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.flPersonalFeedContent;
      FrameLayout feedContent = rootView.findViewById(id);
      if (feedContent == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      return new PersonalFeedBinding((ConstraintLayout) rootView, contentLayout, feedContent,
          backButton);
    }
    // Reached only through a break, with id holding the lookup that failed, for example ivBack
    // when the layout lacks it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
