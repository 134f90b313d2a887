package kiwi.framework.share;

import android.graphics.Bitmap;

/**
 * One share platform; each method selects a payload type and returns the IShare to configure and
 * send.
 */
public interface IModel {

    /**
     * 指定分享类型
     *
     * @param text Text
     * @return IShare
     */
    IShare text(String text);


    /**
     * 指定分享类型
     *
     * @param url Url
     * @return IShare
     */
    IShare web(String url);


    /**
     * 指定分享类型
     *
     * @param url Audio
     * @return IShare
     */
    IShare music(String url);


    /**
     * 指定分享类型
     *
     * @param url Video
     * @return IShare
     */
    IShare video(String url);


    /**
     * 指定分享类型
     *
     * @param imageUrl Image
     * @return IShare
     */
    IShare image(String imageUrl);

    /**
     * 指定分享类型
     *
     * @param image Image
     * @return IShare
     */
    IShare image(Bitmap image);

    /**
     * 检测App是否安装
     *
     * @return true 安装，false 未安装
     */
    boolean isAppInstall();
}
