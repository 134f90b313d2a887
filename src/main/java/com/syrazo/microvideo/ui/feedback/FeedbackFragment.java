/*
 * Collects a feedback message and a contact, strips emoji and leading spaces from both as they are
 * typed, and hands off to FeedbackPresenter on submit. The text-change handlers keep the last
 * accepted text in mContent and mContact, which is what an emoji edit is rolled back to.
 * Submission checks the network and that the contact looks like a phone number or email; the
 * presenter then reads both fields back through getMessage and getContactInfo and answers with
 * feedbackSuccess or showError.
 */
package com.syrazo.microvideo.ui.feedback;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.base.ActionBarController;
import com.syrazo.microvideo.util.ContactUtil;
import com.syrazo.microvideo.util.NetworkUtil;
import com.syrazo.mvp.BaseFragment;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

import kiwi.framework.dollar.$;

/**
 * FeedbackFragment
 */
@BindLayout(R.layout.fragment_feedback_layout)
@BindPresenter(FeedbackPresenter.class)
public class FeedbackFragment extends BaseFragment<FeedbackPresenter> implements FeedbackView {

    @BindView(R.id.message)
    EditText edtContent;
    @BindView(R.id.yijian_content_count)
    TextView txtContentCount;
    @BindView(R.id.yijian_contact)
    EditText edtContact;
    @BindView(R.id.yijian_commit)
    TextView txtCommit;

    /**
     * Used as the denominator of the character counter; this class does not cut input at this
     * length.
     */
    private static final int CONTENT_MAX_COUNT = 200;

    private String mContent;
    private String mContact;

    @Override
    public void init() {
        super.init();
        if (getActivity() instanceof ActionBarController) {
            setHasOptionsMenu(true);
            ActionBarController activity = (ActionBarController) getActivity();
            activity.setNavTitle(R.string.feedback);
        }
        // Starts the counter at 0/200 before any text is typed.
        String msg = 0 + "/" + CONTENT_MAX_COUNT;
        txtContentCount.setText(msg);
    }

    @OnTextChanged(value = R.id.message, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onMessageChange(CharSequence s, int start, int before, int count) {
        String content = s.toString();

        if (containsEmoji(content)) {
            // Setting text from inside this callback fires it again with the restored text, and
            // that nested call updates the counter.
            edtContent.setText(mContent);
            edtContent.setSelection(mContent.length());
        }

        // Reads the field again rather than using s, because the rollback above may have changed
        // it.
        content = getMessage();
        if (content.startsWith(" ")) {
            // trim also drops trailing spaces, so "  hi " becomes "hi"; the re-fired callback then
            // records the trimmed text.
            edtContent.setText(content.trim());
        } else {
            mContent = content;
            // An empty message keeps the submit button disabled, which is what keeps empty
            // feedback from reaching the presenter.
            txtCommit.setEnabled(!(content.length() == 0));
            txtContentCount.setText(content.length() + "/" + CONTENT_MAX_COUNT);
        }
    }

    @OnTextChanged(value = R.id.yijian_contact, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onContactChange(CharSequence s, int start, int before, int count) {

        String content = s.toString();

        if (containsEmoji(content)) {
            edtContact.setText(mContact);
            edtContact.setSelection(mContact.length());
        }

        mContact = getContactInfo();
        if (mContact.startsWith(" ")) {
            mContact = mContact.trim();
            edtContact.setText(mContact);
        }
    }

    @OnClick(R.id.yijian_commit)
    void onCommitClick() {
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            $.toast(getContext()).text(R.string.please_check_network).shortShow();
        } else {
            String info = getContactInfo();
            // Only the contact is validated here; the message is non-empty because the button is
            // disabled otherwise.
            if (ContactUtil.isPhone(info) || ContactUtil.isEmail(info)) {
                getPresenter().commit();
            }else {
                $.toast(getContext()).text(R.string.check_contact).shortShow();
            }
        }

    }

    @Override
    public String getContactInfo() {
        return edtContact.getText().toString();
    }

    @Override
    public String getMessage() {
        return edtContent.getText().toString();
    }

    @Override
    public void showError(String error) {
        if (!TextUtils.isEmpty(error)) {
            $.toast(getContext()).text(error).shortShow();
        }
    }

    @Override
    public void feedbackSuccess() {
        $.toast(getContext()).text("提交成功").shortShow();
        getActivity().onBackPressed();
    }

    public static boolean containsEmoji(String source) {
        boolean isEmoji = false;
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // Surrogate halves fall outside every range, so any character outside the Basic
            // Multilingual Plane, including most emoji, marks the whole string.
            if (!isEmojiCharacter(codePoint)) {
                isEmoji = true;
            }
        }
        return isEmoji;
    }

    // True for ordinary characters; anything outside these ranges counts as emoji.
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

}
