/*
 * Connects the feedback form's two text fields and its submit view to the fragment. For each view,
 * the constructor binds it to a fragment field, keeps the same view in a private field, and
 * attaches a TextWatcher or click listener that forwards to a fragment method. unbind uses those
 * private fields to detach every listener before dropping the references. The watchers are kept
 * because removal needs the exact instance that was added.
 */
package com.syrazo.microvideo.ui.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.syrazo.microvideo.R;

/**
 * Assigns the fragment's views and wires its listeners: a text watcher on each field and a click
 * listener on submit. A missing or wrongly typed view fails here.
 */
public class FeedbackFragment_ViewBinding<T extends FeedbackFragment> implements Unbinder {
  /**
   * The bound views and watchers are kept alongside the target.
   */
  private View edtContentView;

  /**
   * Held so that unbind can pass this same instance to removeTextChangedListener.
   */
  private TextWatcher edtContentWatcher;

  private View edtContactView;

  private TextWatcher edtContactWatcher;

  private View commitView;

  protected T target;

  public FeedbackFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is looked up once as a plain View, so the same object is both cast into the field
    // and given the watcher.
    view = finder.findRequiredView(source, R.id.message, "field 'edtContent' and method 'onMessageChange'");
    target.edtContent = finder.castView(view, R.id.message, "field 'edtContent'", EditText.class);
    edtContentView = view;
    // Only onTextChanged is forwarded, matching OnTextChanged.Callback.TEXT_CHANGED; its four
    // arguments pass through unchanged.
    edtContentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMessageChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) edtContentView).addTextChangedListener(edtContentWatcher);
    // txtContentCount is display-only, so it uses the typed lookup and gets no listener.
    target.txtContentCount = finder.findRequiredViewAsType(source, R.id.yijian_content_count, "field 'txtContentCount'", TextView.class);
    view = finder.findRequiredView(source, R.id.yijian_contact, "field 'edtContact' and method 'onContactChange'");
    target.edtContact = finder.castView(view, R.id.yijian_contact, "field 'edtContact'", EditText.class);
    edtContactView = view;
    // Same forwarding as the message field, to onContactChange.
    edtContactWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onContactChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) edtContactView).addTextChangedListener(edtContactWatcher);
    // Submit is cast to a TextView field, and the click handler goes on that same view.
    view = finder.findRequiredView(source, R.id.yijian_commit, "field 'txtCommit' and method 'onCommitClick'");
    target.txtCommit = finder.castView(view, R.id.yijian_commit, "field 'txtCommit'", TextView.class);
    commitView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers one commit.
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtContent = null;
    target.txtContentCount = null;
    target.edtContact = null;
    target.txtCommit = null;
    ((TextView) edtContentView).removeTextChangedListener(edtContentWatcher);
    edtContentWatcher = null;
    edtContentView = null;
    ((TextView) edtContactView).removeTextChangedListener(edtContactWatcher);
    edtContactWatcher = null;
    edtContactView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
