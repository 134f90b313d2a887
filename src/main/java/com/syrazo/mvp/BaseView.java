package com.syrazo.mvp;

/**
 * 视图接口；继承它的接口用于匹配 @BindPresenter 中 Presenter 的构造参数
 */
public interface BaseView extends ContextProvider {
}
