/*
 * Checks MainActivity. It shows five bubbles with their titles and icons and copies the bundled
 * samvidhan.sqlite into the app's databases directory. The copy is made again only when the
 * version name stored in MiscPrefsFile differs, and is retried at the next start after a failed
 * copy. The Share bubble starts the same share intent as the toolbar action.
 */
package aptitude.reasoning.aptitudereasoning2016;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import aptitude.reasoning.aptitudereasoning2016.Activity.MainActivity;
import aptitude.reasoning.aptitudereasoning2016.DataBase.DbHelper;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsFiveBubblesAndCopiesTheDatabase() {
        MainActivity main = home();
        assertNotNull(main.getSupportActionBar());
        int[] bubbles = {R.id.bubble_one, R.id.bubble_two, R.id.bubble_three, R.id.bubble_four, R.id.bubble_five};
        int[] icons = {R.drawable.main_one, R.drawable.main_two, R.drawable.main_three, R.drawable.main_four, R.drawable.main_five};
        String[] titles = {"Notes", "MCQ", "Test", "Game", "Share"};
        for (int i = 0; i < 5; i++) {
            View bubble = main.findViewById(bubbles[i]);
            assertEquals(titles[i], ((TextView) bubble.findViewById(R.id.bubble_tv_title)).getText().toString());
            assertEquals(icons[i], shadowOf(bubble.findViewById(R.id.bubble_tv_count).getBackground()).getCreatedFromResId());
        }
        assertTrue(main.getDatabasePath("samvidhan.sqlite").isFile());
        // Mode 4 with id 1 reads the mcq table; three rows show the copy holds the bundled topics.
        assertEquals(3, DbHelper.getStringModelFromDB(main, 4, 1).size());
    }

    @Test
    public void databaseIsCopiedAgainOnlyWhenTheVersionNameChanges() {
        MainActivity main = home();
        File copy = main.getDatabasePath("samvidhan.sqlite");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Emptying mcq in the copy shows whether a later start wrote the file again.
        db.delete("mcq", null, null);
        db.close();

        // Same version name: no copy, so mcq stays empty.
        home();
        assertEquals(0, DbHelper.getStringModelFromDB(main, 4, 1).size());

        // commit writes the changed version name before the next start, which then copies again.
        main.getSharedPreferences("MiscPrefsFile", 0).edit().putString("Current Version", "0.9").commit();
        home();
        assertEquals(3, DbHelper.getStringModelFromDB(main, 4, 1).size());
    }

    @Test
    public void failedCopyIsRetriedAtTheNextStart() {
        File copy = RuntimeEnvironment.getApplication().getDatabasePath("samvidhan.sqlite");
        // A directory in place of the database file makes the first copy fail.
        assertTrue(copy.mkdirs());
        MainActivity main = home();
        assertTrue(copy.delete());
        // Closes the handle openDataBase returns, so the next start can copy again.
        DbHelper.openDataBase().close();

        home();
        assertEquals(3, DbHelper.getStringModelFromDB(main, 4, 1).size());
    }

    @Test
    public void shareBubbleSharesTheApp() {
        MainActivity main = home();
        // bubble_five is Share.
        main.findViewById(R.id.bubble_five).performClick();
        assertShared(main, main.getString(R.string.share_text));
    }
}
