/*
 * A base RecyclerView adapter over a list. Subclasses create holders that extend the inner
 * ViewHolder, which binds views with ButterKnife and forwards item clicks, with the clicked item,
 * to the adapter's listener. onBindViewHolder passes each position's item to bindData.
 */
package kiwi.framework.uikit.view;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

public abstract class KiwiRecyclerViewAdapter<T, VH extends KiwiRecyclerViewAdapter.ViewHolder>
        extends RecyclerView.Adapter<KiwiRecyclerViewAdapter<T, VH>.ViewHolder> {
    private List<T> mList;
    private OnItemClickListener<T> mTOnItemClickListener;

    @Override
    public void onBindViewHolder(KiwiRecyclerViewAdapter<T, VH>.ViewHolder holder, int position) {
        holder.bindData(getItemData(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setList is called.
        return mList == null ? 0 : mList.size();
    }

    public View inflate(ViewGroup parent, @LayoutRes int resLayout) {
        return LayoutInflater.from(parent.getContext()).inflate(resLayout, parent, false);
    }

    public T getItemData(int position) {
        return mList.get(position);
    }

    public void setList(List<T> list) {
        // Swaps the reference only; the RecyclerView redraws after a notify call.
        this.mList = list;
    }

    public List<T> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mTOnItemClickListener = listener;
    }

    /**
     * This class is inner, not static, so each holder reads its own adapter's listener and list.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so setting it after the holders exist
                    // still works.
                    if (mTOnItemClickListener != null) {
                        int position = getAdapterPosition();
                        // The position is NO_POSITION when the item was removed or the layout is
                        // pending, and such clicks are dropped.
                        if (position != RecyclerView.NO_POSITION) {
                            mTOnItemClickListener.onItemClick(view, position, getItemData(position));
                        }
                    }
                }
            });
        }

        public View findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        public abstract void bindData(T data);

    }
}
