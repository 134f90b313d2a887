package kiwi.framework.share;

/**
 * Share base whose main content is a URL fixed at construction.
 */
public abstract class UrlShare extends BaseShare {

    private String mUrl;

    public UrlShare(String url) {
        mUrl = url;
    }

    protected String getUrl() {
        return mUrl;
    }
}
