/*
 * Runs a multiple-choice quiz in one of three modes picked by the launching intent: one topic with
 * no timer (4), a test over several tables (5) or a play level (6). A background task fills the
 * shared data list, and setData then shows the question at index count. Picking an option stores
 * the letter in ansSheet and a state in answeredArr, tallies correct and wrong answers and colours
 * the options. Modes 5 and 6 also run a minute-by-minute countdown. Submitting passes the tallies
 * to ResultActivity.
 */
package aptitude.reasoning.aptitudereasoning2016.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import aptitude.reasoning.aptitudereasoning2016.DataBase.DbHelper;
import aptitude.reasoning.aptitudereasoning2016.R;
import aptitude.reasoning.aptitudereasoning2016.Util.Bus;
import aptitude.reasoning.aptitudereasoning2016.Util.DataBean;

import java.util.ArrayList;
import java.util.HashMap;

public class MCQActivity extends AppCompatActivity implements View.OnClickListener {
	private TextView tvQue, tvQueCount, tvOne, tvTwo, tvThree, tvFour, tvTime;
	private ArrayList<DataBean> data = new ArrayList<>();
	/**
	 * count is the index of the shown question, numberOfQue is replaced by the loaded list size in
	 * setData, activityTrack holds the mode from the intent, and minute is the minute shown by the
	 * countdown.
	 */
	private int count = 0, correctAns = 0, wrongAns = 0, numberOfQue = 20, activityTrack = 4, minute = 19;
	private int id = 1;
	/**
	 * answeredArr holds 0 for unanswered, 1 for correct and 2 for wrong at each question index;
	 * selectedTables holds the table ids read in mode 5.
	 */
	private int[] answeredArr, selectedTables;
	/**
	 * Maps a question index to the lower-case letter the user picked for it.
	 */
	private HashMap<Integer, String> ansSheet = new HashMap<>();
	AlertDialog alertDialog = null;
	private CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mcq_main);
		setActionBarCustom();
		initViews();
		setOnClick();
		// The intent must be read before loading, because getModelFromDB branches on activityTrack
		// and uses the id or tables set here.
		getDataFromIntent();
		getModelFromDB();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_mcq, menu);
		return true;
	}

	/**
	 * this method sets the Tool bar as the action bar
	 **/
	public void setActionBarCustom() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		boolean handled = true;
		//noinspection SimplifiableIfStatement
		if (id == R.id.action_share) {
			shareWith();
		} else if (id == R.id.action_submit) {
			openDialog(0);
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}


	private void shareWith() {
		// Nothing to share when no questions have loaded.
		if (data.isEmpty())
			return;
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, data.get(count).getQuestion());
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}


	private void initViews() {
		tvQue = (TextView) findViewById(R.id.tv_que);
		tvQueCount = (TextView) findViewById(R.id.tv_que_count);
		tvOne = (TextView) findViewById(R.id.tv_ans_one);
		tvTwo = (TextView) findViewById(R.id.tv_ans_two);
		tvThree = (TextView) findViewById(R.id.tv_ans_three);
		tvFour = (TextView) findViewById(R.id.tv_ans_four);
		tvTime = (TextView) findViewById(R.id.tv_time);
	}


	private void setOnClick() {
		findViewById(R.id.ll_ans_one).setOnClickListener(this);
		findViewById(R.id.ll_ans_two).setOnClickListener(this);
		findViewById(R.id.ll_ans_three).setOnClickListener(this);
		findViewById(R.id.ll_ans_four).setOnClickListener(this);
		findViewById(R.id.ll_prev).setOnClickListener(this);
		findViewById(R.id.ll_next).setOnClickListener(this);
	}


	private void setData() {
		tvOne.setBackgroundColor(Color.WHITE);
		tvTwo.setBackgroundColor(Color.WHITE);
		tvThree.setBackgroundColor(Color.WHITE);
		tvFour.setBackgroundColor(Color.WHITE);
		tvQue.setText("Q -> " + data.get(count).getQuestion());
		tvOne.setText("1 -> " + data.get(count).getAnsOne());
		tvTwo.setText("2 -> " + data.get(count).getAnsTwo());
		tvThree.setText("3 -> " + data.get(count).getAnsThree());
		tvFour.setText("4 -> " + data.get(count).getAnsFour());
		// The count comes from the loaded list, so a topic with 12 rows shows 1/12 and Next offers
		// submission at index 11.
		numberOfQue = data.size();
		// keep the answered state when moving between questions
		if (answeredArr == null || answeredArr.length != numberOfQue)
			answeredArr = new int[numberOfQue];
		tvQueCount.setText((count + 1) + "/" + numberOfQue);
	}

	@Override
	public void onClick(View v) {
		// Nothing has loaded when the database-error dialog was cancelled, so there is no
		// question to answer or move to.
		if (data.isEmpty())
			return;
		switch (v.getId()) {
			case R.id.ll_ans_one:
				// An answer is locked once answeredArr at this index is non-zero.
				if (answeredArr[count] == 0) {
					tvOne.setBackgroundColor(handleSelection("A"));
				} else {
					showToast("You cannot change your answer.");
				}
				break;

			case R.id.ll_ans_two:
				if (answeredArr[count] == 0) {
					tvTwo.setBackgroundColor(handleSelection("B"));
				} else {
					showToast("You cannot change your answer.");
				}
				break;

			case R.id.ll_ans_three:
				if (answeredArr[count] == 0) {
					tvThree.setBackgroundColor(handleSelection("C"));
				} else {
					showToast("You cannot change your answer.");
				}
				break;

			case R.id.ll_ans_four:
				if (answeredArr[count] == 0) {
					tvFour.setBackgroundColor(handleSelection("D"));
				} else {
					showToast("You cannot change your answer.");
				}
				break;

			case R.id.ll_prev:
				if (count == 0) {
					showToast("There is no previous Questions.");
				} else {
					count--;
					setData();
					// setData resets all four options to white, so the stored answer must be
					// repainted after it.
					handleAlreadyAnswered();
				}
				break;

			case R.id.ll_next:
				// On the last question Next opens the submission dialog instead of moving on.
				if (count == numberOfQue - 1) {
					openDialog(0);
				} else {
					count++;
					setData();
					handleAlreadyAnswered();
				}
				break;

			// Clicks on the explanation dialog's close button also arrive here, because that
			// dialog registers this activity as its listener.
			case R.id.tv_dialog_explanation_close:
				if (alertDialog != null && alertDialog.isShowing())
					alertDialog.dismiss();
				break;

			default:
				break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A submitted or left quiz stops its countdown.
		if (countDownTimer != null)
			countDownTimer.cancel();
	}


	@Override
	public void onBackPressed() {
		openDialog(1);
	}


	/**
	 * flag, 0 for submission, 1 for back press, 2 for database error
	 */
	private void openDialog(final int flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		int res = R.string.mcq_submission;
		switch (flag) {
			case 0:
				res = R.string.mcq_submission;
				break;

			case 1:
				res = R.string.mcq_back;
				break;

			case 2:
				res = R.string.error_db;
				break;

			default:
				break;
		}

		builder.setMessage(res)
				.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
					// Proceed submits for flag 0 and closes the screen for flags 1 and 2.
					public void onClick(DialogInterface dialog, int id) {
						// User clicked OK button
						if (flag == 0)
							proceedForResult();
						else
							finish();
						dialog.dismiss();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// User cancelled the dialog
						dialog.dismiss();
					}
				});
		// Back and taps outside cannot close the dialog; only its two buttons can.
		builder.setCancelable(false);
		// Create the AlertDialog
		AlertDialog dialog = builder.create();
		dialog.show();
	}


	private void openExplanationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setCancelable(false);
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View v = getLayoutInflater().inflate(R.layout.dialog_explanation, null);
		builder.setView(v);

		TextView view = v.findViewById(R.id.tv_dialog_explanation);

		v.findViewById(R.id.tv_dialog_explanation_close).setOnClickListener(this);
		alertDialog = builder.create();
		alertDialog.show();
	}


	private void proceedForResult() {
		Intent intent = new Intent(this, ResultActivity.class);
		intent.putExtra("activity", activityTrack);
		intent.putExtra(Bus.CORRECT_ANS, correctAns);
		intent.putExtra(Bus.NUM_QUE, numberOfQue);
		intent.putExtra(Bus.WRONG_ANS, wrongAns);
		// The cutoff is forwarded unchanged from the launching intent, or 0 when it was not given.
		intent.putExtra(Bus.CUTOFF_TIME, getIntent().getIntExtra(Bus.CUTOFF_TIME, 0));
		startActivity(intent);
		finish();
	}


	/**
	 * HashMap contain the option like a, b, c and d
	 * which are converted into lower case.
	 */
	private void handleAlreadyAnswered() {
		// Stored answers are lower case, so setAnsColor can match them. The red mark is painted
		// before the green one, so a correct answer ends up green.
		if (ansSheet.get(count) != null) {
			setAnsColor(ansSheet.get(count), Color.RED);
			setAnsColor(data.get(count).getAns(), Color.GREEN);
		}
	}

	private int handleSelection(String ans) {
		// The letter is stored in lower case to match the "a" to "d" keys in setAnsColor. The
		// comparison with getAns ignores case.
		ansSheet.put(count, ans.toLowerCase());
		int color = Color.TRANSPARENT;
		// Example: picking B when getAns is "b" counts a correct answer and returns green; picking
		// A instead counts a wrong one, returns red for A and paints the option for "b" green.
		if (ans.equalsIgnoreCase(data.get(count).getAns())) {
			color = Color.GREEN;
			correctAns++;
			answeredArr[count] = 1;
		} else {
			color = Color.RED;
			answeredArr[count] = 2;
			wrongAns++;
			setAnsColor(data.get(count).getAns(), Color.GREEN);
		}
		return color;
	}


	/**
	 * Only the lower-case letters a to d change a colour; any other value leaves all four options
	 * as they are.
	 */
	private void setAnsColor(String ans, int color) {
		switch (ans) {
			case "a":
				tvOne.setBackgroundColor(color);
				break;

			case "b":
				tvTwo.setBackgroundColor(color);
				break;

			case "c":
				tvThree.setBackgroundColor(color);
				break;

			case "d":
				tvFour.setBackgroundColor(color);
				break;


			default:
				break;
		}
	}


	private void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}


	private void getDataFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// Without an activity extra the mode defaults to 4, a single topic with id 1.
			activityTrack = intent.getIntExtra("activity", 4);
			switch (activityTrack) {
				case 4:
					id = intent.getIntExtra("id", 1);
					break;

				case 5:
					selectedTables = intent.getIntArrayExtra("id");
					break;

				// Example: a cutoff of 3 leaves minute at 16, so the countdown runs about 17
				// minutes in all.
				case 6:
					/*reduce the available minutes by the cut off time*/
					minute -= intent.getIntExtra(Bus.CUTOFF_TIME, 0);
					break;
			}
		}
	}


	private void getModelFromDB() {
		DbHelper dbData = new DbHelper(this);
		dbData.createDb(false);
		data = new ArrayList<>();
		// Mode 4 loads one topic with no timer. Modes 5 and 6 load from several tables and start
		// the countdown at once, before loading has finished. Any other mode loads nothing.
		switch (activityTrack) {
			case 4:
				new DownloadDataFromDB(1, dbData, this).execute();
				break;

			case 5:
			case 6:
				new DownloadDataFromDB(0, dbData, this).execute();
				startCountDown();
				break;

			default:
				break;
		}
	}


	private ArrayList<DataBean> getDataForMultiple(DbHelper dbData) {
		// if the data is for playing activity
		if (activityTrack == 6)
			data = DbHelper.fetchDataFromTable(numberOfQue, data, 0);
		else {
			// Test mode splits numberOfQue over the selected tables and appends each table's share
			// to data in turn.
			final int[] numRows = getNumberRowsForMultiple();
			int length = selectedTables.length;
			for (int i = 0; i < length; i++) {
				data = DbHelper.fetchDataFromTable(numRows[i], data, selectedTables[i]);
			}
		}
		return data;
	}

	private ArrayList<DataBean> getDataForAll(DbHelper dbData) {
		data = DbHelper.fetchData("mcq_des", data, id);
		return data;
	}


	private void startCountDown() {
		findViewById(R.id.rl_time).setVisibility(View.VISIBLE);
		// A negative minute, from a cutoff above 19, starts no timer, though the time panel is
		// still shown.
		if (minute >= 0) {
			// Each timer covers one minute. onFinish lowers minute and starts a new one, so minute
			// 19 gives about 20 minutes in total. At minute 0 the screen closes without
			// submitting.
			countDownTimer = new CountDownTimer(60000, 1000) {
				public void onTick(long millisUntilFinished) {
					String sec;
					// Seconds below 10 get a leading zero, so 5 seconds shows as 05.
					if ((millisUntilFinished / 1000) < 10) {
						sec = "0" + millisUntilFinished / 1000;
					} else {
						sec = "" + millisUntilFinished / 1000;
					}

					String min = (minute < 10) ? "0" + minute : "" + minute;
					tvTime.setText(min + ":" + sec);
				}

				public void onFinish() {
					if (minute == 0) {
						finish();
					} else {
						minute--;
						startCountDown();
					}
				}
			}.start();
		}
	}

	/**
	 * this method returns the number of rows for respected
	 * tables
	 **/
	private int[] getNumberRowsForMultiple() {
		int length = selectedTables.length;
		int[] numRows = new int[length];
		// Hands out rows round-robin, one per table on each pass, until numberOfQue is used up.
		// Example: 20 questions over 3 tables gives 7, 7 and 6.
		for (int i = numberOfQue; i > 0; ) {
			for (int j = 0; j < length && i > 0; j++, i--) {
				numRows[j]++;
			}
		}
		return numRows;
	}


	/**
	 * Loads questions off the main thread behind a progress dialog the user cannot cancel. It then
	 * shows the first question or the database-error dialog.
	 */
	private class DownloadDataFromDB extends AsyncTask<Void, Void, Void> {
		private DbHelper dbData;
		private Context context;
		/**
		 * A flag of 0 loads from several tables; any other value loads one topic.
		 */
		private int flag;
		private ProgressDialog progressDialog;

		public DownloadDataFromDB(int flag, DbHelper dbData, Context context) {
			this.flag = flag;
			this.dbData = dbData;
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(context);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("Progressing...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Both loaders write the activity's data field directly, and onPostExecute reads it
			// after the background work ends.
			if (flag == 0) {
				getDataForMultiple(dbData);
			} else {
				getDataForAll(dbData);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			progressDialog.dismiss();
			// An empty result opens the error dialog, whose Proceed button closes the screen.
			if (data.size() > 0) {
				setData();
			} else {
				openDialog(2);
			}
		}
	}
}
