/*
 * Lists unfinished downloads with live status and byte progress, and offers a start-all/pause-all
 * button plus multi-select deletion. MyCachingPresenter fills the list, then pushes single-row
 * changes, row removals and the button label as downloader callbacks arrive. While selection mode
 * is on, the presenter ignores those callbacks, and hideEdit refreshes the list afterwards to
 * catch up. The delete toggle and the bottom menu work as on the finished-downloads screen.
 */
package com.syrazo.microvideo.ui.cache;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.ui.base.ActionBarController;
import com.syrazo.microvideo.ui.base.BasePtrLoadFragment;
import com.syrazo.microvideo.ui.cache.adapter.CachingAdapter;
import com.syrazo.microvideo.ui.views.MultiSelectMenuView;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

@BindLayout(R.layout.fragment_my_caching_layout)
@BindPresenter(MyCachingPresenter.class)
public class MyCachingFragment extends BasePtrLoadFragment<MyCachingPresenter> implements CachingView<CachingItem> {

    @BindView(R.id.ptrLayout)
    PtrFrameLayout ptrLayout;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.layout_bottom)
    MultiSelectMenuView layoutBottom;

    @BindView(R.id.start_pause)
    TextView startPauseView;

    private CachingAdapter adapter;
    private Animation bottomInAnim, bottomOutAnim;
    /**
     * deleteMenuItem is set only when the options menu is built, which init requests only under an
     * ActionBarController host.
     */
    private MenuItem deleteMenuItem;

    @Override
    public void init() {
        super.init();

        if (getActivity() instanceof ActionBarController) {
            setHasOptionsMenu(true);

            ((ActionBarController) getActivity())
                    .setNavTitle(R.string.caching);
        }

        adapter = new CachingAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(manager);
        // Progress updates call notifyItemChanged often; without the change animation turned off
        // by the next statement, each update would cross-fade the row.
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        // Only pull-to-refresh is enabled; doRefresh reloads from the manager.
        ptrLayout.setMode(PtrFrameLayout.Mode.REFRESH);

        adapter.setSelectionListener(this::onSelectCountChanged);

        layoutBottom.setOnMenuClickListener(new MultiSelectMenuView.MenuClickListener() {

            @Override
            public void onSelectAll() {
                adapter.selectAll();
            }

            @Override
            public void onDeselectAll() {
                adapter.clearSelection();
            }

            @Override
            public void onDelete() {
                getPresenter().deleteSelectedData();
            }

        });
    }

    void onSelectCountChanged(int selectCount, int total) {
        layoutBottom.setSelectCount(selectCount, total);
    }

    /**
     * The presenter decides the action: nothing happens in edit mode or with no rows; otherwise it
     * starts or pauses every task and flips the label.
     */
    @OnClick(R.id.start_pause)
    void onStartPauseClick() {
        getPresenter().onStartPauseClick();
    }

    @Override
    public View getContentView() {
        return recyclerView;
    }

    @Override
    public void doRefresh() {
        getPresenter().refresh();
    }

    @Override
    public void retry() {
        getPresenter().refresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.delete, menu);

        deleteMenuItem = menu.findItem(R.id.menu_delete);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        switch (item.getItemId()) {
            case R.id.menu_delete:
                // An empty or null list leaves the tap unhandled, returning false, so edit mode is
                // never entered with nothing to select.
                if (adapter.getList() != null && adapter.getList().size() > 0) {
                    ret = true;

                    // The item toggles: cancelling leaves selection mode and hides the menu;
                    // otherwise it enters selection mode, shows "cancel" and slides the menu in.
                    if (adapter.isSelectionMode()) {
                        adapter.exitSelectionMode();
                        item.setTitle(R.string.delete);

                        hideBottomMenu();
                    } else {
                        adapter.enterSelectionMode();
                        item.setTitle(R.string.cancel);

                        showBottomMenu();
                    }
                }
                break;
        }

        return ret;
    }

    /**
     * The slide-out animation is made once; it stays visible while it plays and becomes GONE at
     * the end.
     */
    private void hideBottomMenu() {
        if (bottomOutAnim == null) {
            bottomOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.out_to_bottom);
            bottomOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    layoutBottom.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layoutBottom.setVisibility(View.GONE);
                }
            });
        }

        layoutBottom.startAnimation(bottomOutAnim);
    }

    /**
     * The menu is shown and reset before it slides in from the bottom.
     */
    private void showBottomMenu() {
        if (bottomInAnim == null) {
            bottomInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom);
        }

        layoutBottom.setVisibility(View.VISIBLE);
        layoutBottom.reset();
        layoutBottom.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom));
    }

    /**
     * This screen has no separate count line, so the count is ignored.
     */
    @Override
    public void showCacheingCount(int count) {
    }

    /**
     * Overridden with an empty body, so an error report leaves the current view as it is.
     */
    @Override
    public void showErrorView(String errorInfo) {
    }

    /**
     * A null list, which the presenter sends when there are no unfinished tasks, shows the empty
     * view.
     */
    @Override
    public void showContent(List<CachingItem> list) {
        adapter.setList(list);
        adapter.notifyDataSetChanged();

        if (list != null && !list.isEmpty()) {
            showSuccessView();
        } else {
            showEmptyView();
        }
    }

    /**
     * After a confirmed deletion: leaves selection mode, hides the menu and resets the item title.
     */
    @Override
    public void hideEdit() {
        adapter.exitSelectionMode();
        hideBottomMenu();

        deleteMenuItem.setTitle(R.string.delete);

        // Status and progress callbacks are dropped while in edit mode, so this reload brings rows
        // up to date with the manager.
        doRefresh();
    }

    @Override
    public List<CachingItem> getSelectedData() {
        return adapter.getSelectedItems();
    }

    @Override
    public boolean isInEdit() {
        return adapter.isSelectionMode();
    }

    @Override
    public void notifyItemChanged(int index) {
        adapter.notifyItemChanged(index);
    }

    /**
     * The presenter has already removed the row from its list before calling this, so the
     * positions after it shift up by one.
     */
    @Override
    public void notifyItemDeleted(int index) {
        adapter.notifyItemRemoved(index);
    }

    @Override
    public void setStartPauseLabel(String label) {
        // The presenter calls this from refresh and from posted callbacks; posting runs the update
        // on the UI thread.
        startPauseView.post(() -> updateStartPauseLabel(label));
    }

    void updateStartPauseLabel(String label) {
        startPauseView.setText(label);
    }
}
