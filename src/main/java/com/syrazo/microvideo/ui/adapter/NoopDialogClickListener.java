/*
 * Supplies one shared dialog button listener that does nothing, for buttons that should only close
 * their dialog.
 */
package com.syrazo.microvideo.ui.adapter;

import android.content.DialogInterface;

final class NoopDialogClickListener implements DialogInterface.OnClickListener {

    final static private NoopDialogClickListener INSTANCE = new NoopDialogClickListener();

    /**
     * Private, so getInstance always hands out the one eager instance.
     */
    private NoopDialogClickListener() {

    }

    static public DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Nothing to do; the dialog dismisses itself
    }
}
