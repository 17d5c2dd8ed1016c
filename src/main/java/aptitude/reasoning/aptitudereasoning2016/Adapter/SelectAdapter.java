/*
 * Renders a numbered, checkable list of named entries for a RecyclerView. The selection state is
 * not kept here. Instead, the caller's list of selected positions is read on each bind to choose a
 * checked or unchecked image. Taps are only forwarded through OnItemClick with the bound position,
 * leaving the caller to change the list and request a refresh.
 */
package aptitude.reasoning.aptitudereasoning2016.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import aptitude.reasoning.aptitudereasoning2016.R;
import aptitude.reasoning.aptitudereasoning2016.Util.NotedModel;

import java.util.ArrayList;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {
    ArrayList<NotedModel> data;
    /**
     * Holds adapter positions, not ids; a row counts as selected when its position is in this
     * list.
     */
    ArrayList<Integer> mSelected;
    private OnItemClick onItemClick;
    public SelectAdapter(ArrayList<NotedModel> data, ArrayList<Integer> mSelected, OnItemClick onItemClick) {
        this.data = data;
        this.mSelected = mSelected;
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void OnItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mTextCount,mTextView;
        public ImageView mImageView;
        public int position;
        OnItemClick onItemClick;

        public ViewHolder(View v, OnItemClick onItemClick) {
            super(v);
            mTextCount = v.findViewById(R.id.tv_select_count);
            mTextView = v.findViewById(R.id.tv_select);
            mImageView = v.findViewById(R.id.iv_select_selection);
            this.onItemClick = onItemClick;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClick.OnItemClick(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_select, parent, false);
        return new ViewHolder(v, onItemClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.position = position;
        // Numbers shown start at 1, so position 0 reads as 1.
        holder.mTextCount.setText(String.valueOf(position+1));
        holder.mTextView.setText(data.get(position).getName());
        // If the list is null no image is set, so a recycled holder keeps whatever image it showed
        // before.
        if(mSelected != null){
            if(mSelected.indexOf(position) != -1) {
                holder.mImageView.setImageResource(R.drawable.ic_checkbox);
            } else {
                holder.mImageView.setImageResource(R.drawable.ic_unckeck_box);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
