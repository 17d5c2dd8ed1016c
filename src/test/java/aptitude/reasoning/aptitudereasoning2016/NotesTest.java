/*
 * Walks the notes chain through the UI: the Notes list, the sub-topics of its second row, the
 * topics of its first row, and one topic's text. That text is what the share action sends, and the
 * up arrow closes the topic screen.
 */
package aptitude.reasoning.aptitudereasoning2016;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

public class NotesTest extends AppTest {

    @Test
    public void noteLeadsToTopicsAndToTheTopicsTextWhichIsShared() {
        Activity notes = tap(home(), R.id.bubble_one);
        assertEquals("Notes", title(notes));
        assertEquals(asList("Number Series", "Percentages", "Directions"), rows(notes, R.id.tv_title));

        tapRow(notes, 1);
        assertEquals(asList("Percent of a number", "Percent change"), rows(next(notes), R.id.tv_title));
        // notes is still the list screen; next opens the intent this new tap starts.
        tapRow(notes, 0);
        Activity topics = next(notes);
        assertEquals("Number Series", title(topics));
        assertEquals(asList("Arithmetic series", "Geometric series"), rows(topics, R.id.tv_title));

        tapRow(topics, 1);
        Activity topic = next(topics);
        assertEquals("Geometric series", title(topic));
        String text = text(topic, R.id.tv_notes_desc);
        assertTrue(text, text.startsWith("In a geometric series"));

        shadowOf(topic).clickMenuItem(R.id.action_share);
        assertShared(topic, text);
        // android.R.id.home is the up arrow, which BaseActivity turns into finish.
        shadowOf(topic).clickMenuItem(android.R.id.home);
        assertTrue(topic.isFinishing());
    }
}
