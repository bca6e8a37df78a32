/*
 * Passes a failure's code plus the editor's errorBase, with its message unchanged, to the error
 * listener when one is set. The shifted code and message are logged in every case.
 */
package media.edit.callbacks;

import app.audio.process.FailureListener;

import com.galravan.mdlog.MDLog;

public class EditFailListener implements FailureListener {
   public final MediaEditor owner;

   public EditFailListener(MediaEditor owner) {
      this.owner = owner;
   }

   @Override
   public void onFail(int errCode, String info) {
      if (this.owner.errorListener != null) {
         MediaEditor editor = this.owner;
         editor.errorListener.onError(errCode + editor.errorBase, info);
      }

      MediaEditor editor = this.owner;
      MDLog.e("EditProcess", "[" + (editor.errorBase + errCode) + "]" + info);
   }
}
