/*
 * Declares the calls that switch a screen between loading, error, empty and normal content, along
 * with the int state keys that those calls use.
 */
package kiwi.framework.uikit.loading;

import android.support.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface ILoadingViewsManager {
    /**
     * These are the state keys; LoadingViewsManager uses them as SparseArray keys for each state's
     * label, icon and button.
     */
    int STATE_LOADING = 0;
    int STATE_ERROR = 1;
    int STATE_EMPTY = 2;

    /**
     * 显示正在加载视图 ，复写显示默认信息
     *
     * @param message 信息
     */
    void showLoadingView(String message);

    /**
     * 正在加载视图 , 显示默认信息
     */
    void showLoadingView();

    /**
     * 显示成功的视图
     */
    void showSuccessView();

    /**
     * 显示错误信息
     */
    void showErrorView();

    /**
     * 显示错误信息
     *
     * @param message 错误信息
     */
    void showErrorView(String message);

    /**
     * 显示空布局
     */
    void showEmptyView();

    /**
     * 显示空布局
     *
     * @param message 信息
     */
    void showEmptyView(String message);

    @IntDef({STATE_LOADING, STATE_ERROR, STATE_EMPTY})
    @Target({ElementType.PARAMETER, ElementType.FIELD})//可以被用于方法参数、字段声明
    @Retention(RetentionPolicy.SOURCE)//源码中，注解无法被保留
    public @interface State {

    }
}
