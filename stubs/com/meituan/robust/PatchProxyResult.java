// Stand-in for the Robust hotfix SDK (com.meituan.robust): whether a patch took the call, and
// what it returned.
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
