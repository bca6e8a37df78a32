/*
 * Defines a result state with an Idle variant, shared through IDLE, and a Failure variant carrying
 * a non-null message. Failures compare and hash by their message.
 */
package app.offline;

public abstract class ResultState {
   /**
    * Every subclass passes null for the Kotlin marker, and the body ignores it.
    */
   public ResultState(kotlin.jvm.internal.DefaultConstructorMarker marker) {
   }
   
   public static final class Idle extends ResultState {
      /**
       * Idle overrides no equals, so only the same instance is equal; a fresh new Idle() is not
       * equal to IDLE.
       */
      public static final ResultState.Idle IDLE = new ResultState.Idle();
      
      public Idle() {
         super(null);
      }
   }
   
   public static final class Failure extends ResultState {
      public final String message;
      
      public Failure(String message) {
         super(null);
         // Rejects a null message, so message is set whenever construction succeeds.
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
         this.message = message;
      }
      
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof ResultState.Failure) {
               ResultState.Failure failure = (ResultState.Failure) other;
               if (kotlin.jvm.internal.Intrinsics.areEqual(this.message, failure.message)) {
                  return true;
               }
            }
            return false;
         }
         return true;
      }
      
      public int hashCode() {
         String message = this.message;
         int result;
         if (message != null) {
            result = message.hashCode();
         } else {
            result = 0;
         }
         return result;
      }
      
      public String toString() {
         // Prints as Error(...), not Failure(...).
         return "Error(message=" + this.message + ")";
      }
   }
}
