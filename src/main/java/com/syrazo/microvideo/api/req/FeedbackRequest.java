/*
 * Carries a feedback text, the contact detail given with it and a customer id.
 */
package com.syrazo.microvideo.api.req;

public class FeedbackRequest {

    /**
     * CustomerId : 10133
     * Content : 正确反馈吧
     */

    private int CustomerId;
    private String Contact;
    private String Content;

    /**
     * Sets only the contact and the content. CustomerId stays 0 unless setCustomerId is called
     * afterwards.
     */
    public FeedbackRequest(String contact, String content) {
        Contact = contact;
        Content = content;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
