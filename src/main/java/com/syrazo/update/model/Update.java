/*
 * Holds one parsed answer from the update service. The constructor fixes the raw response text,
 * and a parser fills in the offered version and its details through the setters after creating the
 * object.
 */
package com.syrazo.update.model;

/**
 * One answer of the update service: the raw text and the version it offers.
 */
public class Update {

    /**
     * The unparsed response, exactly as given to the constructor; it is the only field that cannot
     * change afterwards.
     */
    private final String original;
    private int versionCode;
    private String versionName;
    private boolean ignore;
    private boolean forced;
    private String updateContent;
    private String updateUrl;

    public Update(String original) {
        this.original = original;
    }

    public String getOriginal() {
        return original;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /**
     * Like every field except original, this stays null or false until the parser sets it.
     */
    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
