/*
 * Base for the app's Robolectric tests. Helpers start MainActivity, follow the intent each tap
 * starts into a fully set-up next screen, click RecyclerView rows, read texts, colours and toolbar
 * titles, answer alert dialogs and check share intents. A paused executor is installed before each
 * test, so queued AsyncTask work waits for settle; every navigation helper calls settle, so
 * returned screens have loaded. The quiz helpers read the shown question back from the app's
 * copied SQLite database to find its right option.
 */
package aptitude.reasoning.aptitudereasoning2016;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import aptitude.reasoning.aptitudereasoning2016.Activity.MainActivity;

/**
 * Drives the app as a person does: start at MainActivity, tap, and open the screen each tap
 * starts; AsyncTask loads run on a paused executor that settle() lets finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Indexed as rightOption counts: position 0 is the option for answer letter a, position 3 for
     * d.
     */
    static final int[] OPTIONS = {R.id.ll_ans_one, R.id.ll_ans_two, R.id.ll_ans_three, R.id.ll_ans_four};
    /**
     * The text views inside those option rows, in the same order; their background colours show
     * the marks.
     */
    static final int[] OPTION_TEXTS = {R.id.tv_ans_one, R.id.tv_ans_two, R.id.tv_ans_three, R.id.tv_ans_four};
    final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void loadInTheBackgroundExecutor() {
        // Runs before any activity is built, so MainActivity's first AsyncTask already goes to the
        // paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void settle() {
        // Background work first, then the main looper, so the callbacks the finished tasks post to
        // the main thread run too.
        background.runAll();
        shadowOf(getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    ActivityController<Activity> launch(Activity from) {
        // Takes and removes the latest started intent; if nothing was started it is null and the
        // next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the screen through create, start, resume and visible, with this intent
            // as its getIntent.
            ActivityController<Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            settle();
            return controller;
        } catch (ClassNotFoundException e) {
            // A started class missing from the classpath fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    Activity next(Activity from) {
        return launch(from).get();
    }

    Activity tap(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        settle();
        return next(activity);
    }

    void tapRow(Activity list, int position) {
        RecyclerView recyclerView = list.findViewById(R.id.recycler_view);
        // Only laid-out holders are found; a position without a holder gives null and a
        // NullPointerException.
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    List<String> rows(Activity list, int textId) {
        RecyclerView recyclerView = list.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        // Reads every adapter row, so each row needs a laid-out holder for this to work.
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return rows;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    static int colour(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /**
     * Checks that the shown dialog asks messageId and taps its button.
     */
    void answerDialog(Activity activity, int messageId, int button) {
        // The most recently shown alert dialog, whichever screen showed it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(messageId), shadowOf(dialog).getMessage().toString());
        // button is one of the DialogInterface BUTTON_ constants.
        dialog.getButton(button).performClick();
        settle();
    }

    static void assertShared(Activity activity, String text) {
        // Pops the latest started intent, so this must be called right after the share action.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals(text, intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * A column of the shown question's row, read from the app's copy of the database.
     */
    static String shownQuestion(Activity quiz, String column) {
        // Opening fails if MainActivity has not yet copied samvidhan.sqlite into the databases
        // directory.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(quiz.getDatabasePath("samvidhan.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The shown text is "Q -> " plus the question, so the prefix is cut before the lookup;
        // column goes into the SQL text, the question in as a bound argument.
        try (Cursor cursor = db.rawQuery("SELECT " + column + " FROM mcq_des WHERE question = ?",
                new String[]{text(quiz, R.id.tv_que).substring("Q -> ".length())})) {
            // With no matching row, getString throws instead of returning a value.
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            db.close();
        }
    }

    static int rightOption(Activity quiz) {
        // Letter to index: "c" gives 'c' - 'a' = 2, the third option.
        return shownQuestion(quiz, "ans").charAt(0) - 'a';
    }

    /**
     * Taps the right option, or the one after it, and returns the index of the tapped option.
     */
    static int answer(Activity quiz, boolean right) {
        // A wrong answer takes the next option round the four: right option 3 (d) gives (3 + 1) %
        // 4 = 0, option a.
        int option = (rightOption(quiz) + (right ? 0 : 1)) % 4;
        quiz.findViewById(OPTIONS[option]).performClick();
        return option;
    }
}
