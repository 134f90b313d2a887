/*
 * Callback that receives a new device orientation value.
 */
package com.syrazo.videoplayer.switchable;

/**
 * 手机方向监听器
 */
public interface OrientationListener {

    void onChanged(int orientation);

}
