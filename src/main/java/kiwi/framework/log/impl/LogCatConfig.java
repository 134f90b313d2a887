/*
 * Holds logging settings: a default tag, a method count and an enable flag, plus one-shot
 * overrides of the tag and the count. A temporary value set before a log call is returned by the
 * next getter call and then cleared, so it applies to that call only. Null marks no tag override
 * and -1 marks no count override.
 */
package kiwi.framework.log.impl;

@SuppressWarnings("unused")
class LogCatConfig {

    private String TAG ;
    private int methodCount;
    private boolean isEnable;

    private String tempTag = null;
    private int tempMethodCount = -1;

    boolean isEnable(){
        return isEnable;
    }

    public void setTag(String TAG) {
        this.TAG = TAG;
    }

    public void setMethodCount(int methodCount) {
        this.methodCount = methodCount;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    String getTag() {
        final String tag;
        if (tempTag != null) {
            tag = tempTag;
            tempTag = null;
        } else {
            tag = TAG;
        }
        return tag;
    }

    void setTempTag(String tempTag){
        this.tempTag = tempTag;
    }

    int getMethodCount() {
        final int methodCount;
        // Because -1 is the no-override marker, setting a temporary count of -1 falls back to the
        // default count.
        if (tempMethodCount != -1) {
            methodCount = tempMethodCount;
            tempMethodCount = -1;
        } else {
            methodCount = this.methodCount;
        }
        return methodCount;
    }

    void setTempMethodCount(int methodCount){
        this.tempMethodCount = methodCount;
    }
}
