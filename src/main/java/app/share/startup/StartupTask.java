package app.share.startup;

import app.base.BaseViewModel;

import k.o.u_2;

import q.a.b1;

public final class StartupTask extends BaseViewModel {

    public static long duration = 3540L;

    /**
     * None of the objects built here are kept in a field.
     */
    public StartupTask() {
        b1.a(0, null, null, 7);
        new u_2<>();
        new u_2<>();
    }

    @Override // app.base.BaseViewModel
    public void initData() {
    }
}
