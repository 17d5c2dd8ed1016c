package aptitude.reasoning.aptitudereasoning2016.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Extra keys passed between the quiz screens, and the game's play index: the number of rounds
 * that are open, kept in SharedPreferences.
 */
public class Bus {
    public static final String CORRECT_ANS = "correct_ans", WRONG_ANS = "wrong_ans",
            NUM_QUE = "num_que", CUTOFF_TIME = "cutoff_time";
    private static final String PREFS = "PlayPrefsFile", PLAY_INDEX = "play_index";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 1 when nothing is stored, so the first round is open.
     */
    public static int getPlayIndex(Context context) {
        // Reads and writes go to one private preferences file.
        return prefs(context).getInt(PLAY_INDEX, 1);
    }

    public static void setPlayIndex(Context context, int index) {
        // apply writes to disk later, but a getPlayIndex right after it already returns the new
        // value. The value is stored as given, with no bound.
        prefs(context).edit().putInt(PLAY_INDEX, index).apply();
    }
}
