/*
 * Starts screens and the share sheet for an activity. callNextActivity packs the row id, screen
 * mode and title into extras under the keys below, which BaseActivity.initData reads back.
 * shareWith sends the app's share_text string as text/plain through an ACTION_SEND intent, started
 * straight from the given activity.
 */
package aptitude.reasoning.aptitudereasoning2016.Util;

import android.app.Activity;
import android.content.Intent;

import aptitude.reasoning.aptitudereasoning2016.R;

public class Profile {
    /**
     * Extra keys; MCQActivity and NotesActivity read "id" and "activity" under these names too.
     */
    public static final String ID = "id", ACTIVITY = "activity", TITLE = "title";

    public static void callNextActivity(Activity from, int id, int activity, Class aClass, String title) {
        Intent intent = new Intent(from, aClass);
        intent.putExtra(ID, id);
        intent.putExtra(ACTIVITY, activity);
        intent.putExtra(TITLE, title);
        from.startActivity(intent);
    }

    public static void shareWith(Activity activity) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
        sendIntent.setType("text/plain");
        activity.startActivity(sendIntent);
    }
}
