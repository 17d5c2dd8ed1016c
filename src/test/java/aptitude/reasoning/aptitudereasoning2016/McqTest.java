/*
 * Plays MCQ screens through the UI. A four-question practice round in the first topic checks the
 * answer colours, the toasts for changing an answer and for no previous question, moving back and
 * forth, sharing the question, the submission dialog and the result's counts and pie. Other tests
 * check the dialog the back key raises and the database error dialog for a topic with no
 * questions, where either button decides whether the screen finishes.
 */
package aptitude.reasoning.aptitudereasoning2016;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import aptitude.reasoning.aptitudereasoning2016.Activity.MCQActivity;
import aptitude.reasoning.aptitudereasoning2016.Activity.MainActivity;
import aptitude.reasoning.aptitudereasoning2016.piechart.PieView;

public class McqTest extends AppTest {

    private Activity firstTopic() {
        Activity topics = tap(home(), R.id.bubble_two);
        // bubble_two opens the MCQ topics; row 0 is Quantitative Aptitude.
        assertEquals(asList("Quantitative Aptitude", "Logical Reasoning", "Verbal Reasoning"), rows(topics, R.id.tv_title));
        tapRow(topics, 0);
        return next(topics);
    }

    private void assertMarks(Activity quiz, int tapped, int right) {
        for (int i = 0; i < 4; i++) {
            // The right option is green, a wrong tap red, the rest white; a right tap shows green,
            // as right is checked first.
            int expected = i == right ? Color.GREEN : i == tapped ? Color.RED : Color.WHITE;
            assertEquals("option " + i, expected, colour(quiz, OPTION_TEXTS[i]));
        }
    }

    @Test
    public void practiceRoundMarksAnswersAndEndsOnTheResult() {
        Activity quiz = firstTopic();
        assertEquals("1/4", text(quiz, R.id.tv_que_count));
        int first = answer(quiz, true);
        assertMarks(quiz, first, first);
        // A second tap on an answered question changes nothing but a toast.
        quiz.findViewById(OPTIONS[(first + 1) % 4]).performClick();
        assertEquals("You cannot change your answer.", ShadowToast.getTextOfLatestToast());
        assertMarks(quiz, first, first);
        // On the first question prev only shows a toast.
        quiz.findViewById(R.id.ll_prev).performClick();
        assertEquals("There is no previous Questions.", ShadowToast.getTextOfLatestToast());

        quiz.findViewById(R.id.ll_next).performClick();
        assertEquals("2/4", text(quiz, R.id.tv_que_count));
        int wrong = answer(quiz, false);
        int right = rightOption(quiz);
        assertMarks(quiz, wrong, right);
        // Going back shows the first question's marks again, so answers are kept per question.
        quiz.findViewById(R.id.ll_prev).performClick();
        assertMarks(quiz, first, first);
        quiz.findViewById(R.id.ll_next).performClick();
        assertMarks(quiz, wrong, right);

        quiz.findViewById(R.id.ll_next).performClick();
        // The third question is answered right; the fourth is left unanswered.
        answer(quiz, true);
        quiz.findViewById(R.id.ll_next).performClick();
        assertEquals("4/4", text(quiz, R.id.tv_que_count));
        shadowOf(quiz).clickMenuItem(R.id.action_share);
        // The quiz shares the question's text as stored in the database.
        assertShared(quiz, shownQuestion(quiz, "question"));
        // Next on the last question asks to submit.
        quiz.findViewById(R.id.ll_next).performClick();
        answerDialog(quiz, R.string.mcq_submission, BUTTON_POSITIVE);

        Activity result = next(quiz);
        // Two right, one wrong, four in all: the unanswered fourth counts as neither.
        assertEquals("2", text(result, R.id.result_correct_ans));
        assertEquals("1", text(result, R.id.result_incorrect));
        assertEquals("4", text(result, R.id.result_total));
        Canvas canvas = new Canvas();
        ((PieView) result.findViewById(R.id.result_pie)).draw(canvas);
        ShadowCanvas pie = shadowOf(canvas);
        // Slices correct, wrong, unanswered: 2/4, 1/4 and 1/4 of 360 give 180, 90 and 90 degrees.
        assertEquals(3, pie.getArcPaintHistoryCount());
        assertEquals(180f, pie.getDrawnArc(0).sweepAngle, 0.01f);
        assertEquals(90f, pie.getDrawnArc(1).sweepAngle, 0.01f);
        assertEquals(90f, pie.getDrawnArc(2).sweepAngle, 0.01f);

        shadowOf(result).clickMenuItem(R.id.action_share);
        assertShared(result, result.getString(R.string.share_text));
        shadowOf(result).clickMenuItem(R.id.action_home);
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home action clears the stack above the existing MainActivity rather than stacking a
        // new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        Activity quiz = firstTopic();
        // Both the down and the up event are sent, as a real key press gives both.
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The negative button keeps the quiz open; the positive one below finishes it.
        answerDialog(quiz, R.string.mcq_back, BUTTON_NEGATIVE);
        assertFalse(quiz.isFinishing());
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        answerDialog(quiz, R.string.mcq_back, BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());
    }

    private Activity topicWithoutQuestions() {
        // Mode 4 with id 99, which this test expects to have no questions.
        Intent intent = new Intent().putExtra("activity", 4).putExtra("id", 99);
        Activity quiz = Robolectric.buildActivity(MCQActivity.class, intent).setup().get();
        settle();
        return quiz;
    }

    @Test
    public void topicWithoutQuestionsShowsTheDatabaseError() {
        // Starting MainActivity first copies the database the quiz reads.
        home();
        Activity quiz = topicWithoutQuestions();
        answerDialog(quiz, R.string.error_db, BUTTON_NEGATIVE);
        // With no questions, option, next and share taps must neither crash nor finish the screen.
        quiz.findViewById(R.id.ll_ans_one).performClick();
        quiz.findViewById(R.id.ll_next).performClick();
        shadowOf(quiz).clickMenuItem(R.id.action_share);
        assertFalse(quiz.isFinishing());

        quiz = topicWithoutQuestions();
        answerDialog(quiz, R.string.error_db, BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());
    }
}
