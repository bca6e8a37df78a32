// Stand-in for the Robust hotfix SDK (com.meituan.robust): hands a method call to the class's
// patch redirect when one is set and accepts it; otherwise the caller runs its own code.
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object receiver, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect == null) {
            return result;
        }
        String key = (isStatic || receiver == null ? "static" : receiver.getClass().getName()) + ":" + methodNumber;
        if (redirect.isSupport(key, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(key, args);
        }
        return result;
    }
}
