package aptitude.reasoning.aptitudereasoning2016.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import aptitude.reasoning.aptitudereasoning2016.R;
import aptitude.reasoning.aptitudereasoning2016.Util.Profile;

/**
 * Shared frame of the list screens: a Toolbar as the action bar with the up arrow and a share
 * action, and a container that each screen fills with its own layout in customOnCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * The screen's mode and the parent row id, as Profile.callNextActivity passes them.
	 */
	protected int activity, id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Runs last, after the Toolbar is the action bar, so the subclass's layout and title go
		// into the frame built above.
		customOnCreate();
	}

	public abstract void customOnCreate();

	protected void inflateCustomLayout(int layout) {
		// The layout is attached as a child of the container in activity_base, so this only works
		// after setContentView, as from customOnCreate.
		getLayoutInflater().inflate(layout, (ViewGroup) findViewById(R.id.container), true);
	}

	protected void initData() {
		// Both extras default to 1 when the intent does not carry them.
		activity = getIntent().getIntExtra(Profile.ACTIVITY, 1);
		id = getIntent().getIntExtra(Profile.ID, 1);
		setTitle(getIntent().getStringExtra(Profile.TITLE));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_share) {
			Profile.shareWith(this);
		} else if (item.getItemId() == android.R.id.home) {
			// The up arrow closes this screen and returns to whichever screen started it.
			finish();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
