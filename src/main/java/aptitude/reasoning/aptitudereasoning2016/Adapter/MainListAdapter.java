/*
 * Binds a list of named entries into card views for a RecyclerView and reports taps back through
 * the OnItemClick callback with the row's position. Each holder remembers the position it was last
 * bound to, and its click listener passes that number on. The isCount flag picks one of two
 * background drawables for the icon of every row.
 */
package aptitude.reasoning.aptitudereasoning2016.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aptitude.reasoning.aptitudereasoning2016.R;
import aptitude.reasoning.aptitudereasoning2016.Util.NotedModel;

import java.util.ArrayList;

public class MainListAdapter extends RecyclerView.Adapter<MainListAdapter.ViewHolder> {
    // member variables for binding adapter
    ArrayList<NotedModel> dataModel;
    OnItemClick onItemClick;
    boolean isCount;
    public MainListAdapter(ArrayList<NotedModel> dataModel, OnItemClick onItemClick, boolean isCount) {
        this.dataModel = dataModel;
        this.onItemClick = onItemClick;
        this.isCount = isCount;
    }
    /* creating custom view holder
    * its helps in binding with custom view elements
    * */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvTitleString,tvTitleIcon;
        /**
         * Rewritten on every bind because holders are recycled across rows; clicks report this
         * value.
         */
        public int position;
        OnItemClick onItemClick;
        public ViewHolder(View v, OnItemClick onItemClick) {
            super(v);
            tvTitleString = v.findViewById(R.id.tv_title);
            tvTitleIcon = v.findViewById(R.id.tv_count);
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
                .inflate(R.layout.card_view, parent, false);
        return new ViewHolder(v,onItemClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.position = position;
        holder.tvTitleString.setText(dataModel.get(position).getName());
        // The flag is fixed at construction, so all rows of one adapter share the same background.
        if (!isCount)
            holder.tvTitleIcon.setBackgroundResource(R.drawable.main_one);
                else
        holder.tvTitleIcon.setBackgroundResource(R.drawable.main_two);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor, so that list must not
        // be null.
        return dataModel.size();
    }

    // adding interface listener on item clicks
    public interface OnItemClick{
        void OnItemClick(int position);
    }
}
