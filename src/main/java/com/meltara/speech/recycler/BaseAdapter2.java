/*
 * Generic RecyclerView adapter for lists that use one item layout. Subclasses only implement
 * bindItem, while the base class holds the items, inflates layoutRes for every holder and caches
 * view lookups in BaseViewHolder2. Clicks are wired per holder when it is created, from the
 * registered view ids, and each view gets an ItemClickListener that resolves the item position at
 * click time.
 */
package com.meltara.speech.recycler;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseAdapter2<D> extends RecyclerView.Adapter {

    @LayoutRes
    public int layoutRes;
    public List<D> items;
    public OnItemClickListener clickListener;
    /**
     * The set keeps insertion order, and adding the same id twice registers it only once.
     */
    public LinkedHashSet<Integer> clickIds= new LinkedHashSet<>();

    public BaseAdapter2(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        this.items = new ArrayList<>();
    }

    public void setItems(List<D> items) {
        // The list passed in is kept, not copied, so later changes by the caller show up here. A
        // null argument clears the list currently held, which may be one a caller passed earlier.
        if (items==null) this.items.clear();
        else this.items= items;
        notifyDataSetChanged();
    }

    public abstract void bindItem(BaseViewHolder2 holder, D item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder2)holder, items.get(position));
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        BaseViewHolder2 holder= new BaseViewHolder2(view);
        // Listeners are attached only when a holder is created, so setOnItemClickListener and
        // addClickIds must be called before the RecyclerView builds its holders. Ids absent from
        // the layout are skipped.
        if (clickListener != null) {
            for (Integer clickId : clickIds) {
                View clickView= holder.itemView.findViewById(clickId);
                if (clickView==null) continue;
                clickView.setOnClickListener(new ItemClickListener(this, holder));
            }
        }
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void addClickIds(int ... ids){
        for (int id : ids) {
            clickIds.add(id);
        }
    }

    /**
     * Carries no methods, and ItemClickListener casts it to the concrete type it expects.
     */
    public static interface OnItemClickListener {
    }

    public static class BaseViewHolder2 extends RecyclerView.ViewHolder {

        public SparseArray<View> views;

        public BaseViewHolder2(@NonNull View itemView) {
            super(itemView);
            this.views= new SparseArray<>();
        }

        public <V extends View> V findView(@IdRes int id) {
            View v= views.get(id);
            // A found view is cached by id, while a missing id caches null and is searched again
            // on every call.
            if (v==null) {
                v= itemView.findViewById(id);
                views.put(id, v);
            }
            return (V)v;
        }

        public BaseViewHolder2 setText2(@IdRes int id, CharSequence text){
            ((TextView)findView(id)).setText(text);
            return this;
        }

        /**
         * True shows the view and false hides it (GONE), as the progress items pass it.
         */
        public BaseViewHolder2 setVisible(@IdRes int id, boolean visible){
            findView(id).setVisibility(visible?View.VISIBLE: View.GONE);
            return this;
        }
    }
}
