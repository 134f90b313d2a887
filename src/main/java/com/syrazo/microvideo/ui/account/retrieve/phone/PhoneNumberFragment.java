/*
 * Collects the phone number for password retrieval and hands it to the presenter. The confirm
 * button is enabled only while the field holds exactly 11 characters. A click passes the trimmed
 * text to getCaptcha, which checks the number and decides whether an SMS request is sent. Layout
 * and presenter are chosen by the class annotations, and the fields are filled by the view
 * binding.
 */
package com.syrazo.microvideo.ui.account.retrieve.phone;

import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.base.ActionBarController;
import com.syrazo.microvideo.util.TextHintUtils;
import com.syrazo.mvp.BaseFragment;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

@BindLayout(R.layout.fragment_phone_number_layout)
@BindPresenter(PhoneNumberPresenter.class)
public class PhoneNumberFragment extends BaseFragment<PhoneNumberPresenter> implements PhoneNumberView {

    @BindView(R.id.input_phone)
    EditText mInputPhone;
    @BindView(R.id.safety_info)
    TextView mSafetyInfo;
    @BindView(R.id.confirm_button)
    Button mConfirm;

    @Override
    public void init() {
        super.init();

        // The host may implement ActionBarController, in which case it owns the navigation title;
        // any other activity gets its plain window title set instead.
        if (getActivity() instanceof ActionBarController) {
            ((ActionBarController) getActivity()).setNavTitle(R.string.please_input_phone_number);
        } else {
            getActivity().setTitle(R.string.please_input_phone_number);
        }

        // Applies a factor of 0.8 to the hint text size of the phone field.
        TextHintUtils.setHintTextSize(mInputPhone, 0.8f);
    }

    @OnTextChanged(value = R.id.input_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPhoneEditChange(Editable editable) {
        // Counts raw characters, not digits, so "138 0013 800" (12 characters) leaves the button
        // disabled. The presenter still runs its own phone check.
        if(editable.length() == 11)
            mConfirm.setEnabled(true);
        else
            mConfirm.setEnabled(false);
    }

    @OnClick(R.id.confirm_button)
    public void onClick() {
        // The text is trimmed here, but the 11-character gate above runs on the untrimmed text.
        getPresenter().getCaptcha(mInputPhone.getText().toString().trim());
    }

}
