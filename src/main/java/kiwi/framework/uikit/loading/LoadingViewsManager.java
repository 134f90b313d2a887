/*
 * Overlays a loading, error or empty state on a normal content view by swapping the visibility of
 * the two. The Builder collects label, icon and button data for each state and finds the parent.
 * It then constructs the manager, which inflates the state layout into that parent and receives
 * the normal view and the data map. Each show call runs showState, which looks up the state's
 * data, pushes it into the icon, label and button views, restarts any icon animation and hides the
 * normal view; showSuccessView reverses the visibility. The icon's current Animatable is the one
 * piece of state carried between calls.
 */
package kiwi.framework.uikit.loading;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kiwi.framework.uikit.R;
import kiwi.framework.uikit.drawable.DotLoadingDrawable;

/**
 * <p>
 *
 * @see LoadingViewsManager.Builder
 * <p>
 * 加载中、加载错了、空数据
 */
public class LoadingViewsManager implements ILoadingViewsManager {
    /**
     * This is the content shown on success and hidden for every other state; it is set by
     * Builder.build, and showState and showSuccessView both dereference it.
     */
    private View mNormalView;

    /**
     * Animation of the last drawable passed to setIcon(Drawable), cleared by setIcon(int).
     * showState stops the previous one and starts it, and showSuccessView stops it.
     */
    private Animatable mAnimatable;

    /**
     * Per-state data keyed by the STATE_* constants; build replaces this map with the Builder's
     * own, so the entries set there are what showState reads.
     */
    private SparseArray<StateItemData> itemData = new SparseArray<>();

    /**
     * The inflated state layout and its three required children; showState rewrites all three each
     * time, so nothing from a previous state is left over.
     */
    private View mStateView;
    private ImageView mIcon;
    private TextView mLabel;
    private Button mButton;


    /**
     * Values for one state. When both icon and iconId are set, showState uses icon, and an iconId
     * of -1 means there is no resource icon.
     */
    private static class StateItemData {
        String label;
        String button;
        View.OnClickListener onClickListener;
        Drawable icon;
        int iconId = -1;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public int getIconId() {
            return iconId;
        }

        public void setIcon(int iconId) {
            this.iconId = iconId;
        }
    }

    /**
     * @param layoutId <pre>
     *                 layout中必须要有ImageView类型，id为icon，
     *                 否则报IllegalArgumentException异常（不用判空）
     *
     *                 layout中必须要有TextView类型，id为label，
     *                 否则报IllegalArgumentException异常（不用判空）
     *
     *                 layout中必须要有Button类型，id为button，
     *                 否则报IllegalArgumentException异常（不用判空）
     *                 <pre/>
     */
    private LoadingViewsManager(Context context, ViewGroup parentView, @LayoutRes int layoutId) {
        // attachToRoot false keeps the layout params generated from parentView, and the view is
        // then added by hand at index 0, ahead of the existing children.
        mStateView = LayoutInflater.from(context).inflate(layoutId, parentView, false);
        parentView.addView(mStateView, 0);

        // A view with this id but of another type fails at the cast with ClassCastException rather
        // than with the IllegalArgumentException below.
        mIcon = (ImageView) mStateView.findViewById(R.id.icon);
        if (mIcon == null) {
            throw new IllegalArgumentException("LoadingViewsManager layout must have R.id.icon");
        }

        mLabel = (TextView) mStateView.findViewById(R.id.label);
        if (mLabel == null) {
            throw new IllegalArgumentException("LoadingViewsManager layout must have R.id.label");
        }

        mButton = (Button) mStateView.findViewById(R.id.button);
        if (mButton == null) {
            throw new IllegalArgumentException("LoadingViewsManager layout must have R.id.button");
        }

    }

    private LoadingViewsManager(Context context, ViewGroup parentView) {
        this(context, parentView, R.layout.defalut_loading_manager_layout);
    }


    /**
     * Replaces the map rather than merging into it, so any state absent from the new map falls
     * back to getItem's defaults.
     */
    public void setItemData(SparseArray<StateItemData> itemData) {
        this.itemData = itemData;
    }

    public void setNormalView(View normalView) {
        this.mNormalView = normalView;
    }

    @NonNull
    private StateItemData getItem(@State int state) {
        // Defaults are filled in only when a state is first looked up, so values set afterwards
        // are kept. A state outside the three constants gets an empty item (null label, null icon,
        // iconId -1), which shows nothing.
        StateItemData data = itemData.get(state);
        if (data == null) {
            data = new StateItemData();
            itemData.put(state, data);
            switch (state) {
                case STATE_LOADING:
                    data.setLabel("正在加载");
                    data.setIcon(new DotLoadingDrawable());
                    break;
                case STATE_ERROR:
                    data.setLabel("出错啦");
                    data.setIcon(R.drawable.ic_empty);
                    break;
                case STATE_EMPTY:
                    data.setLabel("木有数据");
                    data.setIcon(R.drawable.ic_empty);
                    break;
            }
        }
        return data;
    }

    /**
     * -1 is the no-icon marker from StateItemData and hides the view. Like setIcon(Drawable),
     * this clears mAnimatable, as a resource icon has no animation to restart.
     */
    public void setIcon(@DrawableRes int res) {
        mAnimatable = null;
        if (res != -1) {
            mIcon.setImageResource(res);
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.GONE);
        }
    }

    public void setIcon(Drawable drawable) {
        mAnimatable = null;
        if (drawable != null) {
            // Only an Animatable drawable is kept, for startAnim; a plain drawable leaves
            // mAnimatable null.
            if (drawable instanceof Animatable) {
                mAnimatable = (Animatable) drawable;
            }
            mIcon.setImageDrawable(drawable);
            mIcon.setVisibility(View.VISIBLE);
        } else {
            mIcon.setVisibility(View.GONE);
        }
    }

    public void setLabel(String label) {
        // TextUtils.isEmpty treats null and "" alike, so a state without a label hides the text
        // view instead of showing blank text.
        if (TextUtils.isEmpty(label)) {
            mLabel.setVisibility(View.GONE);
        } else {
            mLabel.setVisibility(View.VISIBLE);
            mLabel.setText(label);
        }
    }

    public void setButton(String button, View.OnClickListener onClickListener) {
        // The button shows only when it has both text and a listener; for example, the text
        // "Retry" with a null listener still hides it. The default states set neither, so no
        // button appears unless the Builder adds one.
        if (TextUtils.isEmpty(button) || onClickListener == null) {
            mButton.setVisibility(View.GONE);
        } else {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(button);
            mButton.setOnClickListener(onClickListener);
        }
    }

    private void startAnim() {
        // This is null when the current icon is a resource or a non-animated drawable, in which
        // case start and stop do nothing.
        if (mAnimatable != null) {
            mAnimatable.start();
        }
    }

    private void stopAnim() {
        if (mAnimatable != null) {
            mAnimatable.stop();
        }
    }

    /**
     * The previous state's animation is stopped and the icon set before startAnim, so the
     * animation started belongs to the new drawable. The normal view is hidden and the state view
     * shown last.
     */
    private void showState(@State int state) {
        stopAnim();
        StateItemData item = getItem(state);
        if (item.getIcon() != null) {
            setIcon(item.getIcon());
        } else {
            // This is the fallback when no Drawable is stored; an iconId of -1, the default for a
            // new item, hides the icon.
            setIcon(item.getIconId());
        }
        setLabel(item.getLabel());
        setButton(item.getButton(), item.getOnClickListener());

        startAnim();
        mNormalView.setVisibility(View.GONE);
        mStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingView(String message) {
        showState(STATE_LOADING);
        // Overrides only the label on screen; the stored item is unchanged, so a later
        // showLoadingView() shows the stored label again. An empty message hides the label.
        setLabel(message);
    }


    @Override
    public void showLoadingView() {
        showState(STATE_LOADING);
    }

    @Override
    public void showSuccessView() {
        // Stops the animation so the hidden icon does not keep running; mAnimatable is kept, and
        // the next showState stops it again before setting a new icon.
        stopAnim();
        mStateView.setVisibility(View.GONE);
        mNormalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView() {
        showState(STATE_ERROR);
    }

    @Override
    public void showErrorView(String message) {
        // Same label override as showLoadingView(String).
        showState(STATE_ERROR);
        setLabel(message);
    }

    @Override
    public void showEmptyView() {
        showState(STATE_EMPTY);
    }

    @Override
    public void showEmptyView(String message) {
        showState(STATE_EMPTY);
        setLabel(message);
    }

    /**
     * Settings can be given in any order, and nothing touches views until build. The per-state
     * setters go through getItem, so the first call for a state seeds its defaults and later calls
     * overwrite single fields.
     */
    public static class Builder {
        private View mNormalView;
        /**
         * Read only when no View was passed to normalView(View); build looks it up inside the
         * parent.
         */
        private int mNormalViewId;
        private ViewGroup mParent;
        /**
         * A value of 0 means none was given, and build then uses the default layout; 0 is never a
         * valid resource id.
         */
        private int mLoadingLayout;
        private SparseArray<StateItemData> itemData = new SparseArray<>();
        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        @NonNull
        private StateItemData getItem(@State int state) {
            StateItemData data = itemData.get(state);
            if (data == null) {
                data = new StateItemData();
                itemData.put(state, data);
                switch (state) {
                    case STATE_LOADING:
                        data.setLabel("正在加载");
                        data.setIcon(new DotLoadingDrawable());
                        break;
                    case STATE_ERROR:
                        data.setLabel("出错啦");
                        data.setIcon(R.drawable.ic_empty);
                        break;
                    case STATE_EMPTY:
                        data.setLabel("木有数据");
                        data.setIcon(R.drawable.ic_empty);
                        break;
                }
            }
            return data;
        }

        public Builder parent(ViewGroup parent) {
            this.mParent = parent;
            return this;
        }

        public Builder normalView(@IdRes int normalViewId) {
            this.mNormalViewId = normalViewId;
            return this;
        }

        public Builder normalView(View view) {
            this.mNormalView = view;
            return this;
        }

        public Builder loadingLayout(@LayoutRes int layout) {
            this.mLoadingLayout = layout;
            return this;
        }

        /**
         * Pass -1 to hide this state's icon. This replaces a Drawable set for the same state, the
         * default loading one included.
         */
        public Builder icon(@State int state, @DrawableRes int id) {
            StateItemData stateItemData = getItem(state);
            // showState picks the Drawable first, so clearing it is what lets the id take effect.
            stateItemData.setIcon((Drawable) null);
            stateItemData.setIcon(id);
            return this;
        }

        public Builder icon(@State int state, Drawable icon) {
            StateItemData stateItemData = getItem(state);
            // The iconId stays; a non-null drawable wins in showState, and passing null makes the
            // state fall back to that id.
            stateItemData.setIcon(icon);
            return this;
        }

        public Builder button(@State int state, String button, View.OnClickListener onClickListener) {
            StateItemData stateItemData = getItem(state);
            stateItemData.setButton(button);
            // Both are needed for the button to show; see setButton.
            stateItemData.setOnClickListener(onClickListener);
            return this;
        }

        public Builder label(@State int state, String label) {
            StateItemData stateItemData = getItem(state);
            stateItemData.setLabel(label);
            return this;
        }

        public LoadingViewsManager build() {
            LoadingViewsManager manager;
            // When no parent is given, the normal view's current parent is used, so that view must
            // already be inside a ViewGroup.
            if (mParent == null) {
                if (mNormalView != null) {
                    mParent = (ViewGroup) mNormalView.getParent();
                } else {
                    throw new IllegalArgumentException("must set parent or normal view");
                }
            }
            if (mLoadingLayout == 0) {
                manager = new LoadingViewsManager(mContext, mParent);
            } else {
                manager = new LoadingViewsManager(mContext, mParent, mLoadingLayout);
            }
            // A View passed in wins over an id, and the id is searched for only within mParent.
            if (mNormalView != null) {
                manager.setNormalView(mNormalView);
            } else {
                View normalView = mParent.findViewById(mNormalViewId);
                manager.setNormalView(normalView);
            }
            // Hands over this Builder's map itself, so the defaults seeded by Builder calls carry
            // into the manager.
            manager.setItemData(itemData);
            return manager;
        }
    }

}
