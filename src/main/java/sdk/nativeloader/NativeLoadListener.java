/*
 * Reports a native load's outcome: success, or onError with the cause.
 */
package sdk.nativeloader;

public interface NativeLoadListener {
    void success();
    void onError(Throwable error);

}
