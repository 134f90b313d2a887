/*
 * Lets presenters launch activities for results through their attached view.
 */
package com.syrazo.mvp;

import android.content.Intent;

public interface ActivityStarter<P extends BasePresenter> {
    void startActivityForResult(Intent intent, int requestCode);
}
