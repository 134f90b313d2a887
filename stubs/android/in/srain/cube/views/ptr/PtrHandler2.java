// Stand-in for the ultra-ptr load-more fork's PtrHandler2 (no registry serves the fork): the
// pull-up half.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
