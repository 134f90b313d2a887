package kiwi.framework.downloader;

// 可取消
public interface Cancelable {
    // 取消事件
    void cancel();

    // 是否已经取消
    boolean isCanceled();
}
