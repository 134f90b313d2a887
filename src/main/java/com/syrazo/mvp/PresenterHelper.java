/*
 * Finds and builds the presenter for a view by reflection, and keeps the layout id from
 * @BindLayout. The constructor streams the view's directly implemented interfaces through two
 * filters and a binder. The first interface whose type matches a presenter constructor wins.
 * getPresenter and getLayoutId read the results afterwards.
 */
package com.syrazo.mvp;

import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

import java.lang.reflect.InvocationTargetException;

import rx.Observable;

class PresenterHelper<P extends BasePresenter> {

    private final BindLayout layout;
    private P presenter = null;

    public PresenterHelper(BaseView view) {
        layout = view.getClass().getAnnotation(BindLayout.class);
        try {
            // getInterfaces lists only the interfaces declared on the concrete class. For a view
            // implementing Runnable and LoginView, where LoginView extends BaseView, Runnable is
            // filtered out and the presenter is built through its LoginView constructor.
            Observable.from(view.getClass().getInterfaces())
                    .filter(PresenterAbsentFilter.create(this))
                    .filter(AssignableClassFilter.ofClass(BaseView.class)) // 筛选出实现的父接口
                    .subscribe(PresenterBinder.create(this, view));
            if (presenter == null) {
                throw new IllegalStateException("no presenter created for " + view.getClass());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(" 查看 View @BindPresenter 是否配置正确");
        }
    }

    final Boolean isPresenterAbsent(Class clazz) {
        return presenter == null;
    }

    final void createPresenter(BaseView view, Class viewInterface) {
        BindPresenter bindPresenter = view.getClass().getAnnotation(BindPresenter.class);
        Class<? extends BasePresenter> presenterClass = bindPresenter.value();
        try {
            // Needs a public constructor taking exactly this interface type. On failure the
            // presenter stays null, and the next interface is tried; if none yields one, the
            // constructor above throws.
            presenter = (P) presenterClass.getConstructor(viewInterface).newInstance(view);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public P getPresenter() {
        return presenter;
    }

    public int getLayoutId() {
        return layout.value();
    }

}
