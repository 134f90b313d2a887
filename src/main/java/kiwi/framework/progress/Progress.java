package kiwi.framework.progress;

/**
 * Loading indicator; ProgressImpl ties show and dismiss to a dot animation.
 */
public interface Progress {

    /**
     * 显示Progress
     */
    void show();

    /**
     * 取消显示Progress
     */
    void dismiss();

    /**
     * 是否正在显示
     *
     * @return true 显示，false 不显示
     */
    boolean isShowing();

}
