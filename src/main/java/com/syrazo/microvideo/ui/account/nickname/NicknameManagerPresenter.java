/*
 * Presenter for the nickname screen. On init it pushes the cached login's nickname to the view, or
 * an empty string when nothing is cached. changeNickname sends an update request built from the
 * cached login and the new name. The call runs through LoadObservable with a progress transformer
 * and is cut off when the presenter's lifecycle ends. Results are handled on the main thread. On
 * success the nickname returned by the server is stored in the login info, the info is handed to
 * the application's LoginProvider, and the screen is backed out of. Errors are logged and shown as
 * a short toast.
 */
package com.syrazo.microvideo.ui.account.nickname;

import android.app.Activity;

import com.syrazo.microvideo.api.AccountApi;
import com.syrazo.microvideo.api.entity.LoginInfo;
import com.syrazo.microvideo.api.entity.UpdateNickNameInfo;
import com.syrazo.microvideo.api.req.UpdateNickNameRequest;
import com.syrazo.microvideo.login.LoginProvider;
import com.syrazo.microvideo.util.LoadObservable;
import com.syrazo.microvideo.util.LoadObservable.FuncSingleAsyn;
import com.syrazo.microvideo.util.LoginCache;
import com.syrazo.mvp.BasePresenter;

import kiwi.framework.dollar.$;
import kiwi.framework.pisenapi.PsApi;
import kiwi.framework.pisenapi.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 昵称修改操作<br>
 *
 * NicknameManagerPresenter   <br>
 *
 *
 */
public class NicknameManagerPresenter extends BasePresenter<NicknameView>{
    public NicknameManagerPresenter(NicknameView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        LoginInfo loginInfo = LoginCache.getLoginInfo();
        initNickname(loginInfo);
    }

    private void initNickname(LoginInfo loginInfo) {
        if (loginInfo != null){
            getView().setNickname(loginInfo.getNickname());
        }else{
            // An empty string clears the field instead of leaving whatever text the layout held.
            getView().setNickname("");
        }

    }


    public void changeNickname(final String nickname){
        // The same LoginInfo instance goes into the request and is updated in the success
        // callback.
        final LoginInfo loginInfo = LoginCache.getLoginInfo();
        final UpdateNickNameRequest request = new UpdateNickNameRequest(loginInfo, nickname);
        LoadObservable.load(new FuncSingleAsyn<Response<UpdateNickNameInfo>>() {
            @Override
            public Response<UpdateNickNameInfo> call() {
                return PsApi.getApi(AccountApi.class).updateNickname(request);
            }
        }).compose(LoadObservable.<Response<UpdateNickNameInfo>>progressTransformer(getContext()))
                .takeUntil(bindLife())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<UpdateNickNameInfo>>() {
                    @Override
                    public void call(Response<UpdateNickNameInfo> response) {
                        $.log().d("changeNickname#response.getData():" + response.getData());
                        // The stored name is the one the server returns, not the text the user
                        // typed.
                        String newNickname = response.getData().getNickName();
                        loginInfo.setNickname(newNickname);
                        ((LoginProvider)getContext().getApplicationContext()).updateLogin(loginInfo);
                        ((Activity)getContext()).onBackPressed();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        $.log().d("changeNickname#e:", e);
                        $.toast(getContext()).text("出错啦").shortShow();

                    }
                });
    }
}
