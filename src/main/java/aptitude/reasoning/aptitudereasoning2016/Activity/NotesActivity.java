/*
 * Lists records from DbHelper for the current mode and routes a tap on row i to the next screen.
 * The mode and id come from the base class through initData, which must run before setAdapter
 * reads them. Mode 1 reopens this screen in mode 2 for the chosen record, and mode 4 opens the
 * quiz for that topic. Any other mode opens the description screen in mode 3.
 */
package aptitude.reasoning.aptitudereasoning2016.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import aptitude.reasoning.aptitudereasoning2016.Adapter.MainListAdapter;
import aptitude.reasoning.aptitudereasoning2016.DataBase.DbHelper;
import aptitude.reasoning.aptitudereasoning2016.R;
import aptitude.reasoning.aptitudereasoning2016.Util.NotedModel;
import aptitude.reasoning.aptitudereasoning2016.Util.Profile;

import java.util.ArrayList;

public class NotesActivity extends BaseActivity implements MainListAdapter.OnItemClick {
	ArrayList<NotedModel> data;
	private RecyclerView recyclerView;
	private MainListAdapter mainListAdapter;

	@Override
	public void customOnCreate() {
		inflateCustomLayout(R.layout.activity_notes);
		initData();
		setAdapter();
	}

	private void setAdapter() {
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// Only the MCQ topic list (mode 4) asks the adapter to show counts; all three branches
		// fetch rows the same way.
		boolean isCount = false;
		if (activity == 1) {
			data = DbHelper.getStringModelFromDB(this, activity, id);
		} else if (activity == 4) {
			data = DbHelper.getStringModelFromDB(this, activity, id);
			isCount = true;
		} else {
			data = DbHelper.getStringModelFromDB(this, activity, id);
		}
		mainListAdapter = new MainListAdapter(data, this, isCount);
		recyclerView.setAdapter(mainListAdapter);
	}

	@Override
	public void OnItemClick(int position) {
		int  nextActivity ;
		Class aClass = NotesActivity.class;
		if (activity == 1) {
			// show the topics
			nextActivity = 2;
			Profile.callNextActivity(this, data.get(position).getId(), nextActivity, aClass, data.get(position).getName());
		} else if (activity == 4) {
			// The "activity" and "id" extras match the keys MCQActivity.getDataFromIntent reads,
			// so the quiz loads this topic with no timer.
			Intent intent = new Intent(this, MCQActivity.class);
			intent.putExtra("activity", activity);
			intent.putExtra("id", data.get(position).getId());
			startActivity(intent);
		} else {
			// Notes description
			nextActivity = 3;
			aClass = NotesDescriptionActivity.class;
			Profile.callNextActivity(this, data.get(position).getId(), nextActivity, aClass, data.get(position).getName());
		}
	}
}
