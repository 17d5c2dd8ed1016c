/*
 * Checks the game's round grid. At first round 1 is open and round 2 locked, in a different
 * colour, and tapping it starts nothing. Playing round 1 with ten right answers raises the stored
 * play index to 2 and opens round 2, which starts with cutoff 2; one wrong answer among eleven
 * fails and keeps it locked. Each round starts its quiz with mode 6 and a cutoff time equal to its
 * round number.
 */
package aptitude.reasoning.aptitudereasoning2016;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import aptitude.reasoning.aptitudereasoning2016.Util.Bus;

public class GameTest extends AppTest {

    private ActivityController<Activity> openGame() {
        Activity main = home();
        // bubble_four is the Game bubble.
        main.findViewById(R.id.bubble_four).performClick();
        return launch(main);
    }

    private void backOnTheGrid(ActivityController<Activity> game) {
        // Takes the grid screen through stop and resume, as on coming back from the result; the
        // test expects the grid to show the new index after this.
        game.pause().stop().restart().start().resume();
        settle();
        // Old intents are cleared so tapRound's peek sees only the next tap.
        shadowOf(game.get()).clearNextStartedActivities();
    }

    private static int roundColour(Activity play, int position) {
        GridView grid = play.findViewById(R.id.gv_play_list);
        // position is used as the child index, which holds only while the grid shows from its
        // first row.
        return ((ColorDrawable) grid.getChildAt(position).getBackground()).getColor();
    }

    private Intent tapRound(Activity play, int position) {
        GridView grid = play.findViewById(R.id.gv_play_list);
        // position is passed as the id too, matching GridAdapter.getItemId.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // peek leaves the intent queued so next can still open it; null means the tap started
        // nothing, as for a locked round.
        return shadowOf(play).peekNextStartedActivity();
    }

    /**
     * Plays the first round with that many right and wrong answers and returns its result line.
     */
    private String playFirstRound(Activity play, int right, int wrong) {
        Intent round = tapRound(play, 0);
        assertEquals(6, round.getIntExtra("activity", 0));
        assertEquals(1, round.getIntExtra(Bus.CUTOFF_TIME, 0));
        Activity quiz = next(play);
        assertTrue(text(quiz, R.id.tv_time).startsWith("18:"));
        // The first right answers are right, the rest wrong, moving on after each.
        for (int i = 0; i < right + wrong; i++) {
            answer(quiz, i < right);
            quiz.findViewById(R.id.ll_next).performClick();
        }
        // Submit from the menu, confirm, then read the result screen's line.
        shadowOf(quiz).clickMenuItem(R.id.action_submit);
        answerDialog(quiz, R.string.mcq_submission, BUTTON_POSITIVE);
        return text(next(quiz), R.id.result_play);
    }

    @Test
    public void roundAboveFortyNineMarksUnlocksTheNext() {
        ActivityController<Activity> game = openGame();
        Activity play = game.get();
        assertNotEquals(roundColour(play, 0), roundColour(play, 1));
        assertNull(tapRound(play, 1));
        String line = playFirstRound(play, 10, 0);
        assertTrue(line, line.startsWith("Success"));
        assertEquals(2, Bus.getPlayIndex(play));

        backOnTheGrid(game);
        assertEquals(roundColour(play, 0), roundColour(play, 1));
        assertEquals(2, tapRound(play, 1).getIntExtra(Bus.CUTOFF_TIME, 0));

        backOnTheGrid(game);
        // Replaying round 1 does not raise the index past 2.
        assertTrue(playFirstRound(play, 10, 0).startsWith("Success"));
        assertEquals(2, Bus.getPlayIndex(play));
    }

    @Test
    public void roundAtOrBelowFortyNineMarksKeepsTheNextLocked() {
        ActivityController<Activity> game = openGame();
        Activity play = game.get();
        String line = playFirstRound(play, 10, 1);
        assertTrue(line, line.startsWith("Failure"));
        assertEquals(1, Bus.getPlayIndex(play));

        backOnTheGrid(game);
        assertNull(tapRound(play, 1));
    }
}
