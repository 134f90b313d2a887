// Stand-in for the ultra-ptr load-more fork's PtrDefaultHandler2 (no registry serves the fork).
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    /** The content can be pulled up when it can't scroll down any further. */
    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return checkContentCanBePulledUp(frame, content, footer);
    }
}
