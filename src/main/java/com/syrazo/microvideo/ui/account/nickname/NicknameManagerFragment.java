/*
 * Screen for changing the nickname. The presenter fills the field with the current nickname. Each
 * edit is filtered down to ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5, and the
 * confirm button is enabled once the filtered text has at least four characters. A click hands the
 * trimmed text to the presenter's changeNickname. The title goes through ActionBarController when
 * the host activity implements it, and through the plain activity title otherwise.
 */
package com.syrazo.microvideo.ui.account.nickname;

import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.base.ActionBarController;
import com.syrazo.microvideo.util.TextHintUtils;
import com.syrazo.mvp.BaseFragment;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kiwi.framework.uikit.view.ClearEditText;

/**
 * 昵称修改Fragment<br>
 *
 * NicknameManagerFragment <br>
 *
 *
 */
@BindLayout(R.layout.fragment_nickname_manager_layout)
@BindPresenter(NicknameManagerPresenter.class)
public class NicknameManagerFragment extends BaseFragment<NicknameManagerPresenter> implements NicknameView{

    /**
     * Bound by NicknameManagerFragment_ViewBinding, which also routes text changes of this field to
     * onTextChange.
     */
    @BindView(R.id.nickEdit)
    ClearEditText mNickEdit;
    @BindView(R.id.confirm)
    Button mConfirm;

    @Override
    public void init() {
        super.init();

        if (getActivity() instanceof ActionBarController) {
            ((ActionBarController) getActivity()).setNavTitle("昵称修改");
        } else {
            getActivity().setTitle("昵称修改");
        }
        TextHintUtils.setHintTextSize(mNickEdit, 0.8f);
    }

    @Override
    public void setNickname(String nickname) {
        // setText fires the bound TextWatcher, so the nickname from the presenter is filtered and
        // sets the confirm button state like typed input.
        mNickEdit.setText(nickname);
    }

    @OnClick(R.id.confirm)
    public void onClick() {
        getPresenter().changeNickname(mNickEdit.getText().toString().trim());
    }

    @OnTextChanged(value = R.id.nickEdit, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChange(CharSequence s, int start, int before, int count) {
        String originNickname = mNickEdit.getText().toString();
        String filterNickName = stringFilter(originNickname);
        // Writing the filtered text back fires this callback again. On that pass the text already
        // equals its filtered form, so it stops after one extra round.
        if (!originNickname.equals(filterNickName)) {
            mNickEdit.setText(filterNickName);
            // Replacing the text would otherwise leave the cursor at a stale offset, so it is
            // moved to the end.
            mNickEdit.setSelection(filterNickName.length());
        }

        // Example: "ab c!" filters to "abc", whose length is 3, so confirm stays disabled. "abcd"
        // enables it.
        mConfirm.setEnabled(filterNickName.length() >= 4);
    }

    private String stringFilter(String str) {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]");
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("").trim();
    }

}
