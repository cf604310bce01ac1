/*
 * Keeps a reference to the bound view from bind until unbind; getView returns null before bind and
 * after unbind, and overrides of either method must call super to keep this.
 */
package com.garmedex.mediationlayer.test.base;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

/**
 * Holds the view a presenter drives between bind and unbind.
 */
public abstract class BasePresenter<VIEW extends BaseView> {
    private VIEW view;

    @CallSuper
    public void bind(@NonNull VIEW view) {
        this.view = view;
    }

    @CallSuper
    public void unbind() {
        this.view = null;
    }

    public VIEW getView() {
        return view;
    }
}
