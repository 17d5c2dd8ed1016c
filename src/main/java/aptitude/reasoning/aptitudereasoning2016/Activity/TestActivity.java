/*
 * Lets the user pick one or more question groups from a list loaded from the database, then starts
 * MCQActivity with the chosen group ids. A background task fetches the rows while a non-cancelable
 * progress dialog blocks the screen, and only afterwards is the adapter built, so item taps cannot
 * arrive before the data exists. The selection list is shared by reference with SelectAdapter,
 * which reads it on every bind to draw the checkboxes.
 */
package aptitude.reasoning.aptitudereasoning2016.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import aptitude.reasoning.aptitudereasoning2016.Adapter.SelectAdapter;
import aptitude.reasoning.aptitudereasoning2016.DataBase.DbHelper;
import aptitude.reasoning.aptitudereasoning2016.R;
import aptitude.reasoning.aptitudereasoning2016.Util.NotedModel;

import java.util.ArrayList;

public class TestActivity extends BaseActivity implements SelectAdapter.OnItemClick, View.OnClickListener {

   ArrayList<NotedModel> data;
    private RecyclerView recyclerView;
    private SelectAdapter selectAdapter;
    /**
     * Holds the adapter positions of the selected rows, in the order they were tapped;
     * SelectAdapter reads this same list object.
     */
    ArrayList<Integer> mSelected = new ArrayList<>();
    @Override
    public void customOnCreate() {
        inflateCustomLayout(R.layout.activity_notes);
        initData();
        showDoneButton();
        new DownloadDataFromDB(this).execute();
    }

    private void showDoneButton() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_done);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.setOnClickListener(this);
    }

    private void setAdapter() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        selectAdapter = new SelectAdapter(data,mSelected,this);
        recyclerView.setAdapter(selectAdapter);
    }

    @Override
    public void OnItemClick(int position) {
        handleGroup(position);
    }

    private void sendGroup(){
        Intent intent = new Intent(this,MCQActivity.class);
        intent.putExtra("activity",activity);
        int[] ids = new int[mSelected.size()];
        for (int i = 0; i < ids.length; i++) {
            // Positions are mapped to database ids here, so the ids follow tap order rather than
            // list order.
            ids[i] = data.get(mSelected.get(i)).getId();
        }
        intent.putExtra("id",ids);
        startActivity(intent);
    }

    private void handleGroup(int position) {
        // Removing by the element's index calls remove(int index); passing position directly would
        // remove whatever sits at that index rather than the value. A second tap on a row
        // therefore deselects it.
        if (mSelected.indexOf(position) != -1) {
            mSelected.remove(mSelected.indexOf(position));
        } else
            mSelected.add(position);
        selectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_done)
            if (mSelected.size() > 0){
                sendGroup();
            }else {
                Toast.makeText(this,"Please select at least one option.",Toast.LENGTH_SHORT).show();
            }
    }


    private class DownloadDataFromDB extends AsyncTask<Void, Void, Void> {
        private DbHelper dbData;
        private ProgressDialog progressDialog;
        private Context context;

        public DownloadDataFromDB(Context context) {
            this.dbData = new DbHelper(context);
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog =  new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Progressing...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread and only assigns the field; views are touched later in
            // onPostExecute, which runs on the main thread.
            data = dbData.fetchMainList("mcq", 1,
                    false, "name");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // The adapter is created only now, once data holds the fetched rows.
            setAdapter();
        }
    }
}
