/*
 * Activity base that builds its presenter from the subclass's annotations and inflates the bound
 * layout. It forwards lifecycle, permission and activity-result callbacks to that presenter.
 * onCreate fixes the order: presenter creation, layout, view binding, subclass init, then
 * presenter init, so the presenter starts with its views already bound. A press outside a focused
 * text field also hides the soft keyboard.
 */
package com.syrazo.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

@SuppressWarnings("unchecked")
public class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements ActivityStarter<P> {

    private P mPresenter;

    public void init() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PresenterHelper needs a BaseView to scan its interfaces, so any other subclass fails
        // here before a presenter exists.
        if (!(this instanceof BaseView)) {
            throw new IllegalArgumentException("this activity must implements IView or subclass of IView");
        }
        PresenterHelper<P> mvpHelper = new PresenterHelper<>((BaseView) this);
        mPresenter = mvpHelper.getPresenter();
        setContentView(mvpHelper.getLayoutId());
        // Binding must follow setContentView because the annotated views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        init();
        mPresenter.init();
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    /**
     * 点击其他地方收缩键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean intercept;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // Hides the keyboard only on a press that starts outside the focused EditText; the
            // event is still dispatched normally afterwards.
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            intercept = super.dispatchTouchEvent(ev);
        } else {
            // Other actions go to the window first and reach onTouchEvent only if nothing there
            // consumed them.
            intercept = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return intercept;
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            // The box comes from the view's window position. For example, left 100, top 200, width
            // 300 and height 50 give x from 100 to 400 and y from 200 to 250. A touch at (150,
            // 300) falls outside, so the method returns true, and touches exactly on an edge also
            // count as outside.
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the presenter's PermissionHelper complete the Observable pending under this request
        // code, if there is one.
        getPresenter().getPermissionManagerHelper().onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getPresenter().onActivityResult(requestCode, resultCode, data);
    }
}
