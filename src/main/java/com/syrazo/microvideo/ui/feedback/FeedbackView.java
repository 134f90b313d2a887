/*
 * Contract FeedbackPresenter uses to read the form and report the submit result.
 */
package com.syrazo.microvideo.ui.feedback;

import com.syrazo.mvp.BaseView;

/**
 * FeedbackView
 */

public interface FeedbackView extends BaseView {

     String getContactInfo();
     String getMessage();
     void showError(String msg);
     void feedbackSuccess();

}
