package kiwi.framework.http;

/**
 * 可被取消的接口
 */
public interface Cancelable {
    /**
     * 取消
     */
    void cancel();

    /**
     * 是否已被取消
     *
     * @return true，已被取消。false，未被取消
     */
    boolean isCanceled();
}
