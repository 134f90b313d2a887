/*
 * Fragment base that mirrors the activity base: it builds the presenter from annotations, inflates
 * the bound layout and forwards lifecycle, permission and result callbacks. The presenter is
 * created with the fragment object itself, while init and release follow the view. A fragment
 * whose view is recreated therefore reuses one presenter across several init and release cycles.
 */
package com.syrazo.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public class BaseFragment<P extends BasePresenter> extends Fragment implements ActivityStarter<P> {

    /**
     * Runs during construction, so the subclass must implement a BaseView interface or the cast
     * fails when the fragment is instantiated.
     */
    PresenterHelper<P> mMVPHelper = new PresenterHelper<>((BaseView) this);

    protected final P mPresenter = mMVPHelper.getPresenter();

    public void init() {}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(mMVPHelper.getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        init();
        mPresenter.init();
        // A clickable root consumes the touches that land on it, so they do not reach views
        // underneath this fragment.
        root.setClickable(true);
        return root;
    }

    @Override
    public void onDestroyView() {
        mPresenter.release();
        super.onDestroyView();
    }

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPresenter().getPermissionManagerHelper().onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }
}
