package app.lua.media.upload;

import app.base.BaseViewModel;

import k.o.u_2;

public final class SelectViewModel extends BaseViewModel {
    /**
     * Final, so the same holder lasts for the view model's lifetime.
     */
    public final u_2<SelectResult> results = new u_2<>();


}
