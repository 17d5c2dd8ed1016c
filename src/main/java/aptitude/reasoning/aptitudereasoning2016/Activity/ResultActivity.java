/*
 * Shows the outcome of a finished question set. The answer counts arrive as intent extras and are
 * turned into marks and a three-slice pie of correct, wrong and unanswered shares, then written
 * into text views. initViews must run before initDataFromIntent, because the data step fills the
 * chart and the text views at once. In play mode a passing score raises the stored play index so
 * that a later round opens.
 */
package aptitude.reasoning.aptitudereasoning2016.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import aptitude.reasoning.aptitudereasoning2016.R;
import aptitude.reasoning.aptitudereasoning2016.Util.Bus;
import aptitude.reasoning.aptitudereasoning2016.Util.Profile;
import aptitude.reasoning.aptitudereasoning2016.piechart.PieHelper;
import aptitude.reasoning.aptitudereasoning2016.piechart.PieView;

import java.util.ArrayList;

public class ResultActivity extends AppCompatActivity {

    private PieView pieView;
    private TextView tvCorrect,tvWrong,tvUnattended;
    private TextView tvResult,tvTotal;
    private int wrongAns,correctAns,remainingAns,numberQue;
    double marks = 0;
    private String pass = "Success : You have unlocked the next round.";
    private String fail = "Failure : please correct 50% answer or more to clear the game.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_main);
        initViews();
        setActionBarCustom();
        initDataFromIntent();
        setChart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result, menu);
        return true;
    }

    public void setActionBarCustom() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each handled item falls through to return true below; any other item goes to the
        // superclass.
        if (id == R.id.action_share) {
            Profile.shareWith(this);
        }else if (id == R.id.action_home){
            Intent i = new Intent(this,MainActivity.class);
            // CLEAR_TOP finishes the screens stacked above an existing MainActivity, this one
            // included, instead of piling a new copy on top.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }else if (id == android.R.id.home){
            // The toolbar up arrow just closes this screen, returning to whichever screen started
            // it.
            finish();
        }
        else
            return super.onOptionsItemSelected(item);

        return true;
    }

    private void initViews(){
        pieView = (PieView)findViewById(R.id.result_pie);
        tvCorrect = (TextView)findViewById(R.id.result_correct_ans);
        tvWrong = (TextView)findViewById(R.id.result_incorrect);
        tvTotal = (TextView)findViewById(R.id.result_total);
    }

    private void initDataFromIntent(){
        Intent intent = getIntent();
        if (getIntent() != null){
            // Missing extras fall back to defaults: mode 4, zero correct, zero wrong and 20
            // questions.
            int activityTrack = intent.getIntExtra("activity",4);
            correctAns = intent.getIntExtra(Bus.CORRECT_ANS,0);
            wrongAns = intent.getIntExtra(Bus.WRONG_ANS,0);
            numberQue = intent.getIntExtra(Bus.NUM_QUE,20);
            remainingAns = numberQue - correctAns - wrongAns;
            // Each right answer earns 5 and each wrong one costs 2.5, while unanswered ones count
            // nothing; e.g. 20 questions, 12 right and 4 wrong leave 4 unanswered and give 60 − 10
            // = 50 marks.
            marks = (5*correctAns)-(2.5*wrongAns);
            setChart();
            setDataInViews();
            // play mode: enough marks unlock the next round
            if (activityTrack == 6){
               TextView textView = (TextView)findViewById(R.id.result_play);
                textView.setVisibility(View.VISIBLE);
                // Marks move in steps of 2.5, so above 49 means at least 50; the 50-mark example
                // above passes, 47.5 fails.
                if (marks>49){
                    // A pass opens the round after the one played (its cutoff is its number), so
                    // replaying an earlier round or recreating this screen opens nothing more.
                    Bus.setPlayIndex(this,Math.max(Bus.getPlayIndex(this),intent.getIntExtra(Bus.CUTOFF_TIME,0)+1));
                    textView.setText(pass);
                }else{
                    textView.setText(fail);
                }
            }

        }else {
            finish();
        }
    }

    /**
     * Slices are added in the order correct, wrong, unanswered, each as a whole-number percentage
     * of numberQue.
     */
    private void setChart(){
        ArrayList<PieHelper> pieHelperArrayList = new ArrayList<>();
        pieHelperArrayList.add(new PieHelper(getPercentage(correctAns)));
        pieHelperArrayList.add(new PieHelper(getPercentage(wrongAns)));
        pieHelperArrayList.add(new PieHelper(getPercentage(remainingAns)));
        pieView.setData(pieHelperArrayList);
    }

    private void setDataInViews(){
        tvCorrect.setText(String.valueOf(correctAns));
        tvWrong.setText(String.valueOf(wrongAns));
        tvTotal.setText(String.valueOf(numberQue));
    }

    /**
     * Float division then truncation: 1 of 3 questions gives 33.33, shown as 33, so the three
     * slices may add up to slightly under 100.
     */
    private int getPercentage(float value){
        float per =(value/numberQue)*100;
        return (int)per;
    }
}
