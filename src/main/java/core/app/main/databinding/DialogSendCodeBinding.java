/*
 * Holds the send-code dialog layout's views: title, content, channel list and cancel text, all
 * looked up once by id. Inflate builds the layout without a parent, since the dialog supplies its
 * own window.
 */
package core.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class DialogSendCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final RecyclerView rvChannel;

  @NonNull
  public final TextView tvCancel;

  /**
   * Each lookup gives null if the id is absent, despite the NonNull marks.
   */
  public DialogSendCodeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.emptyView = rootView.findViewById(R.id.empty_view);
    this.tvTitle = rootView.findViewById(R.id.tv_title);
    this.tvContent = rootView.findViewById(R.id.tv_content);
    this.rvChannel = rootView.findViewById(R.id.rv_channel);
    this.tvCancel = rootView.findViewById(R.id.tv_cancel);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not applied, and the root must be a
    // LinearLayout for the cast to hold.
    return new DialogSendCodeBinding((LinearLayout) inflater.inflate(R.layout.dialog_send_code, null, false));
  }
}
