/*
 * RecyclerView adapter that shows a list of name strings, one per row, in the tv_name text view of
 * the list_wechat_white_name layout. reset swaps in a new list and redraws every row. Until reset
 * is called, or if it is given null, the list shows no rows.
 */
package com.quavador.companion.module.wechat;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class NameAdapter extends RecyclerView.Adapter<NameAdapter.NameViewHolder> {

    private List<String> names;

    /**
     * The list is stored by reference, so changes the caller makes to it later appear only after
     * another notify call.
     */
    public void reset(List<String> names) {
        this.names = names;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NameViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_wechat_white_name, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NameViewHolder holder, int position) {
        // Positions are bounded by getItemCount, which is 0 when names is null, so names is
        // non-null here.
        String name = names.get(position);
        holder.tvName.setText(name);
    }

    @Override
    public int getItemCount() {
        return names == null ? 0 : names.size();
    }

    protected static class NameViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        public NameViewHolder(@NonNull View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so binding a row only sets its text.
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
