// Stand-in for the ultra-ptr load-more fork's PtrUIHandler (no registry serves the fork): told
// when loading begins and completes, for the header (isHeader) or the footer.
package in.srain.cube.views.ptr;

public interface PtrUIHandler {

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader);
}
