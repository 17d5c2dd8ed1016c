/*
 * Shows the first record returned for the current mode and id, and offers its text to share.
 * setData fills the record list, so sharing relies on customOnCreate having run first.
 */
package aptitude.reasoning.aptitudereasoning2016.Activity;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import aptitude.reasoning.aptitudereasoning2016.DataBase.DbHelper;
import aptitude.reasoning.aptitudereasoning2016.R;
import aptitude.reasoning.aptitudereasoning2016.Util.NotedModel;

import java.util.ArrayList;

public class NotesDescriptionActivity extends BaseActivity {
	ArrayList<NotedModel> data;

	@Override
	public void customOnCreate() {
		inflateCustomLayout(R.layout.activity_notes_description);
		initData();
		setData();
	}

	private void setData() {
		data = DbHelper.getStringModelFromDB(this, activity, id);
		TextView tvDesc = (TextView) findViewById(R.id.tv_notes_desc);
		// Only the first record is used, and its name is shown as the description.
		tvDesc.setText(data.get(0).getName());
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		int id = item.getItemId();
		if (id == R.id.action_share) {
			shareWith();
		} else if (id == android.R.id.home) {
			finish();
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}


	private void shareWith() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, data.get(0).getName());
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

}
