/*
 * Share base whose main content is text fixed at construction.
 */
package kiwi.framework.share;

public abstract class TextShare extends BaseShare {

    private String mText;

    public TextShare(String text) {
        mText = text;
    }

    protected String getText() {
        return mText;
    }
}
