// Stand-in for the Robust hotfix SDK (com.meituan.robust), which is not served: the redirect that
// a loaded patch sets on a patched class. No patch is ever loaded here, so the classes' fields
// stay null and every method runs its own code.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodKey, Object[] args);

    Object accessDispatch(String methodKey, Object[] args);
}
