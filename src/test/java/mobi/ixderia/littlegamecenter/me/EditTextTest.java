/*
 * Starts EditTextActivity and EditTextNameActivity straight from built intents and checks their
 * rules: the 30-character cap with its toast, an unchanged save that finishes with
 * RESULT_CANCELED, empty or blank input refused with a toast while the screen stays open, and an
 * accepted nickname returned in the "newText" extra.
 */
package mobi.ixderia.littlegamecenter.me;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.me.activity.EditTextActivity;
import mobi.ixderia.littlegamecenter.me.activity.EditTextNameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 37: the text editors' rules (the announcement round trip is in HonorGameTest). */
@RunWith(AppTestRunner.class)
public class EditTextTest {

    /**
     * Exactly 30 characters, the max length the announcement intent sets, so any further character
     * goes over the limit.
     */
    private static final String THIRTY = "123456789012345678901234567890";

    /** The intent EditTextActivity.startActivity builds for the honor announcement. */
    private static EditTextActivity announcement(String text) {
        // Title, max length and request code are set as extras, so the editor gets its
        // 30-character limit from KEY_MAX_LENGTH.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTextActivity.class)
                .putExtra(EditTextActivity.KEY_TEXT, text).putExtra(EditTextActivity.KEY_TITLE_TEXT, "Announcement")
                .putExtra(EditTextActivity.KEY_MAX_LENGTH, 30).putExtra(EditTextActivity.KEY_REQUEST_CODE, EditTextActivity.REQUEST_CODE_EDIT);
        return Robolectric.buildActivity(EditTextActivity.class, intent).setup().get();
    }

    @Test
    public void announcementStopsAtThirtyCharactersAndUnchangedTextSendsNothing() {
        EditTextActivity editor = announcement(THIRTY);
        EditText text = editor.findViewById(R.id.et_edit_text);
        // Appending past the cap must leave the text unchanged; the toast is shown through posted
        // work, hence Launch.idle before it is read.
        text.getText().append("x");
        assertEquals(THIRTY, text.getText().toString());
        Launch.idle();
        assertEquals("Too many words", ShadowToast.getTextOfLatestToast());

        // Saving the text exactly as it was opened finishes the screen without setting RESULT_OK,
        // so the result stays at the default RESULT_CANCELED.
        editor.findViewById(R.id.tvRight).performClick();
        Launch.idle();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void emptyTextIsRefused() {
        EditTextActivity editor = announcement("");
        // The empty start text is the unchanged text here, yet it is refused instead of finishing
        // like the unchanged save above.
        editor.findViewById(R.id.tvRight).performClick();
        Launch.idle();
        assertFalse(editor.isFinishing());
        assertEquals("Please enter edit content", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nicknameMustNotBeBlankAndIsReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTextNameActivity.class)
                .putExtra(EditTextNameActivity.KEY_TEXT, "Old");
        EditTextNameActivity editor = Robolectric.buildActivity(EditTextNameActivity.class, intent).setup().get();
        EditText name = editor.findViewById(R.id.et_name);
        // A name of spaces alone counts as blank and is refused just like an empty one.
        name.setText("   ");
        editor.findViewById(R.id.tvRight).performClick();
        Launch.idle();
        assertFalse(editor.isFinishing());
        assertEquals("Note name cannot be empty", ShadowToast.getTextOfLatestToast());

        name.setText("Neo");
        editor.findViewById(R.id.tvRight).performClick();
        // No idle before these checks: finishing and the result intent must already be set when
        // performClick returns.
        assertTrue(editor.isFinishing());
        assertEquals("Neo", shadowOf(editor).getResultIntent().getStringExtra("newText"));
    }
}
