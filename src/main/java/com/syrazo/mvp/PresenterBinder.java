/*
 * Rx action that asks the helper to build the presenter, using each interface it receives as the
 * constructor's parameter type.
 */
package com.syrazo.mvp;

import rx.functions.Action1;

final class PresenterBinder implements Action1 {
    private final PresenterHelper helper;
    private final BaseView view;

    private PresenterBinder(PresenterHelper helper, BaseView view) {
        this.helper = helper;
        this.view = view;
    }

    public static Action1 create(PresenterHelper helper, BaseView view) {
        return new PresenterBinder(helper, view);
    }

    @Override
    public void call(Object o) { // 创建Presenter
        helper.createPresenter(view, (Class) o);
    }
}
