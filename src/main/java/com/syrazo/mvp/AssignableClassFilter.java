/*
 * Rx filter that keeps only Class items equal to, or a subtype of, the given class, such as
 * BaseView.
 */
package com.syrazo.mvp;

import rx.functions.Func1;

final class AssignableClassFilter implements Func1 {
    private final Class clazz;

    private AssignableClassFilter(Class clazz) {
        this.clazz = clazz;
    }

    public static Func1 ofClass(Class clazz) {
        return new AssignableClassFilter(clazz);
    }

    @Override
    public Object call(Object o) { // 筛选是 clazz 子类型的类
        return clazz.isAssignableFrom((Class) o);
    }
}
