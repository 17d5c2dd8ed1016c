/*
 * Shows a grid of play levels sized by a stored index and opens the quiz in play mode for any
 * level below that index.
 */
package aptitude.reasoning.aptitudereasoning2016.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import aptitude.reasoning.aptitudereasoning2016.Adapter.GridAdapter;
import aptitude.reasoning.aptitudereasoning2016.R;
import aptitude.reasoning.aptitudereasoning2016.Util.Bus;

public class PlayActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private int index;
	private GridView gridView;
	private GridAdapter gridAdapter;

	@Override
	public void customOnCreate() {
		inflateCustomLayout(R.layout.activity_grid);
		initData();
		initViews();
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.gv_play_list);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The index is read again on every start, so a changed value shows when the user returns
		// to this screen.
		index = Bus.getPlayIndex(this);
		gridAdapter = new GridAdapter(index);
		gridView.setAdapter(gridAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only cells below the index open. Position 0 passes a cutoff of 1, which leaves the quiz
		// clock at 18 minutes.
		if(position<index){
			Intent intent = new Intent(this, MCQActivity.class);
			intent.putExtra("activity", 6);
			intent.putExtra(Bus.CUTOFF_TIME,position+1);// time in minutes
			startActivity(intent);
		}
	}
}
