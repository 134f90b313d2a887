/*
 * Rx filter that passes items only while the helper has no presenter, so interfaces after the
 * first successful one are skipped.
 */
package com.syrazo.mvp;

import rx.functions.Func1;

final class PresenterAbsentFilter implements Func1 {
    private final PresenterHelper helper;

    private PresenterAbsentFilter(PresenterHelper helper) {
        this.helper = helper;
    }

    public static Func1 create(PresenterHelper helper) {
        return new PresenterAbsentFilter(helper);
    }

    @Override
    public Object call(Object o) { // 筛选是否有Presenter需要创建
        return helper.isPresenterAbsent((Class) o);
    }
}
