/*
 * One share target: an icon resource, a label, and an onShare action taking the URL, returning
 * true when sharing went ahead.
 */
package com.syrazo.microvideo.ui.share;

public abstract class ShareItem {
    private int iconRes;
    private String label;

    public ShareItem(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

    public abstract boolean onShare(String url);

}
