package aptitude.reasoning.aptitudereasoning2016.Adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The game's rounds, numbered from 1. Rounds below index are open (green), the others locked
 * (grey). Round n takes n+1 minutes off MCQActivity's 19, so there are at most 19 of them.
 */
public class GridAdapter extends BaseAdapter {
    private static final int ROUNDS = 19;
    private int index;

    public GridAdapter(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        return ROUNDS;
    }

    @Override
    public Object getItem(int position) {
        // The item is the round number, one above its position.
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Text and colours are set on every call because a recycled view may still show another
        // round's open or locked state.
        TextView tvRound = (TextView) convertView;
        if (tvRound == null) {
            tvRound = new TextView(parent.getContext());
            tvRound.setGravity(Gravity.CENTER);
            tvRound.setTextSize(20);
            tvRound.setPadding(0, 32, 0, 32);
        }
        tvRound.setText(String.valueOf(position + 1));
        // Position is 0-based and index counts open rounds, so index 1 opens only round 1, and
        // index 0 would lock every round.
        boolean open = position < index;
        tvRound.setBackgroundColor(open ? Color.rgb(0x43, 0xA0, 0x47) : Color.LTGRAY);
        tvRound.setTextColor(open ? Color.WHITE : Color.DKGRAY);
        return tvRound;
    }
}
