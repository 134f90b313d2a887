/*
 * Shows finished downloads in a pull-to-refresh list, plays a tapped item full screen from its
 * local file, and lets the user multi-select rows to delete. The presenter pushes the list and the
 * unfinished-task count in through the CacheView methods, and reads the selection back through
 * getSelectedData and isInEdit. The toolbar delete item switches the adapter's selection mode and
 * slides a bottom menu in or out. That menu's select-all and clear actions go to the adapter, and
 * its delete action goes to the presenter, which confirms and then calls hideEdit. Tapping the
 * count line opens the in-progress downloads screen.
 */
package com.syrazo.microvideo.ui.cache;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.microvideo.ui.base.ActionBarController;
import com.syrazo.microvideo.ui.base.BasePtrLoadFragment;
import com.syrazo.microvideo.ui.base.FragmentActivity;
import com.syrazo.microvideo.ui.cache.adapter.FinishedAdapter;
import com.syrazo.microvideo.ui.player.FullScreenPlayerActivity;
import com.syrazo.microvideo.ui.views.MultiSelectMenuView;
import com.syrazo.microvideo.util.DownloadFiles;
import com.syrazo.mvp.annotation.BindLayout;
import com.syrazo.mvp.annotation.BindPresenter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

@BindLayout(R.layout.fragment_my_cache_layout)
@BindPresenter(MyCachePresenter.class)
public class MyCacheFragment extends BasePtrLoadFragment<MyCachePresenter> implements CacheView<MVInfo> {

    @BindView(R.id.ptrLayout)
    PtrFrameLayout ptrLayout;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.layout_bottom)
    MultiSelectMenuView layoutBottom;

    @BindView(R.id.cache_count)
    TextView cacheCountView;

    /**
     * deleteMenuItem is only assigned when the options menu is built, and init asks for that menu
     * only when the host activity is an ActionBarController; hideEdit relies on it.
     */
    private FinishedAdapter adapter;
    private Animation bottomInAnim, bottomOutAnim;
    private MenuItem deleteMenuItem;

    private Toolbar toolbar;

    @Override
    public void init() {
        super.init();

        // Only a host that implements ActionBarController gets the title and the delete menu item.
        if (getActivity() instanceof ActionBarController) {
            setHasOptionsMenu(true);

            ((ActionBarController) getActivity())
                    .setNavTitle(R.string.my_cache);
        }

        adapter = new FinishedAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(manager);
        // The cast that follows turns off the animator's change animation, so rows rebound by
        // notify calls redraw in place instead of cross-fading.
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        // Only the refresh gesture is enabled; its pull calls doRefresh.
        ptrLayout.setMode(PtrFrameLayout.Mode.REFRESH);

        // Taps play the item. Each change in the selection is passed on to the bottom menu so it
        // can show "selected of total".
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setSelectionListener(this::onSelectCountChanged);

        // Select-all and clear change only the adapter's selection. Delete goes through the
        // presenter, which reads getSelectedData and asks for confirmation first.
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

        // The count line leads to MyCachingFragment, which lists the unfinished downloads this
        // count comes from.
        cacheCountView.setOnClickListener(this::onCacheCountClick);
    }

    void onItemClick(View view, int position, MVInfo item) {
        play(item);
    }

    void onSelectCountChanged(int selectCount, int total) {
        layoutBottom.setSelectCount(selectCount, total);
    }

    void onCacheCountClick(View view) {
        FragmentActivity.start(getContext(), MyCachingFragment.class);
    }

    /**
     * Plays the file DownloadFiles resolves for this item, with the item's title, and the poster
     * URL parsed as a Uri.
     */
    private void play(MVInfo item) {
        FullScreenPlayerActivity.start(getContext(), item.getTitle(),
                Uri.fromFile(DownloadFiles.getDownloadFile(getContext(), item)),
                Uri.parse(item.getPoster()));
    }

    @Override
    public View getContentView() {
        return recyclerView;
    }

    @Override
    public void retry() {
        getPresenter().refresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The title of deleteMenuItem is kept so that hideEdit can reset it to "delete" after a
        // confirmed deletion.
        inflater.inflate(R.menu.delete, menu);
        deleteMenuItem = menu.findItem(R.id.menu_delete);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        switch (item.getItemId()) {
            case R.id.menu_delete:
                // With a null or empty list the tap does nothing and returns false, so the item
                // counts as not handled. For example, with 0 rows, selection mode is never
                // entered.
                if (adapter.getList() != null && adapter.getList().size() > 0) {
                    ret = true;

                    // The same item toggles both ways: in selection mode it cancels and hides the
                    // menu; otherwise it enters selection mode, becomes "cancel" and shows the
                    // menu.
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
     * The slide-out animation is built once and reused. Its listener keeps the menu visible while
     * it slides and sets it to GONE at the end, so that it stops taking space and touches.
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

    private void showBottomMenu() {
        if (bottomInAnim == null) {
            bottomInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom);
        }

        // The menu is made visible and reset before the slide-in starts, so it animates from a
        // fresh state.
        layoutBottom.setVisibility(View.VISIBLE);
        layoutBottom.reset();
        layoutBottom.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom));
    }

    @Override
    public void doRefresh() {
        getPresenter().refresh();
    }

    @Override
    public void showCacheingCount(int count) {
        // Fills the count into the cache_count format string.
        cacheCountView.setText(getString(R.string.cache_count, count));
    }

    /**
     * A null or empty list shows the empty view. The presenter passes null when there are no
     * finished tasks.
     */
    @Override
    public void showContent(List<MVInfo> list) {
        adapter.setList(list);
        adapter.notifyDataSetChanged();

        if (list != null && !list.isEmpty()) {
            showSuccessView();
        } else {
            showEmptyView();
        }
    }

    /**
     * Called by the presenter after a confirmed deletion, once it has already refreshed the list.
     * It leaves selection mode, slides the menu out and restores the item title.
     */
    @Override
    public void hideEdit() {
        adapter.exitSelectionMode();
        hideBottomMenu();

        deleteMenuItem.setTitle(R.string.delete);
    }

    @Override
    public List<MVInfo> getSelectedData() {
        return adapter.getSelectedItems();
    }

    @Override
    public boolean isInEdit() {
        return adapter.isSelectionMode();
    }
}
