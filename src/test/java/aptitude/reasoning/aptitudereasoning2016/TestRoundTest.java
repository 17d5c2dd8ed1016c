/*
 * Checks the test-round setup: a list of topics whose boxes taps toggle, and Done, which starts a
 * timed quiz of four questions from each ticked topic, or only shows a toast when none is ticked.
 * The quiz clock starts in its nineteenth minute, reads 00: after 19 minutes while the quiz stays
 * open, and one minute later the quiz finishes.
 */
package aptitude.reasoning.aptitudereasoning2016;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class TestRoundTest extends AppTest {

    private int box(Activity select, int position) {
        RecyclerView list = select.findViewById(R.id.recycler_view);
        ImageView box = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_select_selection);
        // The box's state is read from the drawable's resource id.
        return shadowOf(box.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tickedTopicsGiveATimedRoundOfTheirQuestions() {
        Activity select = tap(home(), R.id.bubble_three);
        assertEquals(View.VISIBLE, select.findViewById(R.id.ll_done).getVisibility());
        assertEquals(asList("1", "2", "3"), rows(select, R.id.tv_select_count));
        assertEquals(asList("Quantitative Aptitude", "Logical Reasoning", "Verbal Reasoning"), rows(select, R.id.tv_select));
        tapRow(select, 0);
        tapRow(select, 1);
        tapRow(select, 2);
        // Tapping row 1 a second time unticks it, leaving topics 1 and 3 ticked.
        tapRow(select, 1);
        assertEquals(R.drawable.ic_checkbox, box(select, 0));
        assertEquals(R.drawable.ic_unckeck_box, box(select, 1));
        assertEquals(R.drawable.ic_checkbox, box(select, 2));

        Activity quiz = tap(select, R.id.ll_done);
        assertEquals("1/8", text(quiz, R.id.tv_que_count));
        Map<String, Integer> perTopic = new HashMap<>();
        for (int i = 0; i < 8; i++) {
            // Counts the shown questions by their topic, read as mcq_id from the database.
            perTopic.merge(shownQuestion(quiz, "mcq_id"), 1, Integer::sum);
            // No next on the eighth question, where next would ask to submit.
            if (i < 7) quiz.findViewById(R.id.ll_next).performClick();
        }
        assertEquals(2, perTopic.size());
        assertEquals(4, (int) perTopic.get("1"));
        assertEquals(4, (int) perTopic.get("3"));

        assertEquals(View.VISIBLE, quiz.findViewById(R.id.rl_time).getVisibility());
        assertTrue(text(quiz, R.id.tv_time).startsWith("19:"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(19));
        assertTrue(text(quiz, R.id.tv_time).startsWith("00:"));
        assertFalse(quiz.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void doneWithNothingTickedIsRefused() {
        Activity select = tap(home(), R.id.bubble_three);
        select.findViewById(R.id.ll_done).performClick();
        assertEquals("Please select at least one option.", ShadowToast.getTextOfLatestToast());
        // Nothing started: the select screen stays.
        assertNull(shadowOf(select).getNextStartedActivity());
    }
}
