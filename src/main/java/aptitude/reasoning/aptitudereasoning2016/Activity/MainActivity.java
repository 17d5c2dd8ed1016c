/*
 * Home screen that binds five bubble views to a title and an icon each. Each tap goes to the notes
 * list, the MCQ topic list, the test screen or the play screen, or shares the app. The database is
 * prepared through DbHelper before the bubbles are bound.
 */
package aptitude.reasoning.aptitudereasoning2016.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import aptitude.reasoning.aptitudereasoning2016.DataBase.DbHelper;
import aptitude.reasoning.aptitudereasoning2016.R;
import aptitude.reasoning.aptitudereasoning2016.Util.Profile;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
	private View view;
	/**
	 * The three arrays are read by the same index, so entry i of each describes bubble i. Each
	 * must keep at least five entries for initViews.
	 */
	private String[] bubbleList = {"Notes", "MCQ", "Test", "Game", "Share"};
	private int[] bubbleIcons = {R.drawable.main_one, R.drawable.main_two, R.drawable.main_three, R.drawable.main_four, R.drawable.main_five},
			bubbleResourceId = {R.id.bubble_one, R.id.bubble_two, R.id.bubble_three, R.id.bubble_four, R.id.bubble_five};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		createDB();
		initViews();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
	}


	private void initViews() {
		for (int i = 0; i < 5; i++) {
			handleBubble(bubbleResourceId[i], i);
		}
	}


	private void handleBubble(int resourceId, int count) {
		// view is overwritten for each bubble, so after initViews it holds the last one.
		view = findViewById(resourceId);
		TextView tvTitle = view.findViewById(R.id.bubble_tv_title);
		tvTitle.setText(bubbleList[count]);
		view.findViewById(R.id.bubble_tv_count).setBackgroundResource(bubbleIcons[count]);
		view.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The fourth argument sets the mode of the next screen: 1 notes, 4 MCQ topics, 5 test,
			// 6 play. The "Share" bubble shares the app.
			case R.id.bubble_one:
				Profile.callNextActivity(this, 1, 1, NotesActivity.class, bubbleList[0]);
				break;

			case R.id.bubble_two:
				Profile.callNextActivity(this, 1, 4, NotesActivity.class, bubbleList[1]);
				break;

			case R.id.bubble_three:
				Profile.callNextActivity(this, 1, 5, TestActivity.class, bubbleList[2]);
				break; 

			case R.id.bubble_four:
				Profile.callNextActivity(this, 1, 6, PlayActivity.class, bubbleList[3]);
				break;

			case R.id.bubble_five:
				Profile.shareWith(this);
				break;

			default:
				break;
		}
	}

	private void createDB(){
		// Runs each time this screen is created, before any bubble can be tapped.
		DbHelper dbHelper = new DbHelper(this);
		dbHelper.createDb(false);
	}
}
