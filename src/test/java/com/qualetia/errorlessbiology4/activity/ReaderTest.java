/*
 * Robolectric tests of the chapter reader and the answers screen, plus helpers the other tests
 * reuse. Each test opens a chapter as the launcher would and waits for the PDF to decode. It then
 * acts through the toolbar menu, the jump dialog and back presses, and checks the title: chapter
 * name, one-based page, a slash and the page count. Each chapter and the answers keep their own
 * last page across new activities.
 */
package com.qualetia.errorlessbiology4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;

import com.github.barteksc.pdfviewer.PDFView;
import com.qualetia.errorlessbiology4.R;
import com.shockwave.pdfium.PdfPasswordException;
import com.shockwave.pdfium.PdfiumCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /** Opens the reader as the launcher does and waits for the book. */
    public static ActivityController<PDFView_Activity> openChapter(int chapter) {
        // The index is boxed as Integer, as MainActivity does, so the reader reads the same
        // serializable extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFView_Activity.class)
                .putExtra("selectedChapterNo", (Integer) chapter);
        return awaitBook(Robolectric.buildActivity(PDFView_Activity.class, intent).setup(), R.id.pdfBook);
    }

    /** The book decodes on a background thread and reports on the main one. */
    public static <T extends Activity> ActivityController<T> awaitBook(ActivityController<T> controller, int viewId) {
        PDFView book = controller.get().findViewById(viewId);
        // Polls up to 3000 times, 10 ms apart, so about 30 s, idling the main looper each time so
        // the decode result can post; a page count of zero means not loaded yet. If the book never
        // loads, the controller is still returned and later asserts fail.
        for (int i = 0; i < 3000 && book.getPageCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs what the loaded callback posted, such as the title.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Picks an item of the activity's toolbar menu, as a user would. */
    static void pick(Activity activity, int itemId) {
        // Idles first so a menu built in posted work exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Fails at once if the item is missing, instead of doing nothing.
        assertNotNull(toolbar.getMenu().findItem(itemId));
        // Runs the item's action as a tap would; the next idle lets its effects land.
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void jump(Activity activity, String page) {
        pick(activity, R.id.jump);
        // The jump item opens an AlertDialog; the text goes into its input field and the positive
        // button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.userInputDialog)).setText(page);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chapterOpensOnItsOwnRange() {
        // Chapter 0 has 12 pages and chapter 2 has 32, each numbered from 1 within its chapter.
        assertEquals("Ch_9.1, 1/12", openChapter(0).get().getTitle().toString());
        assertEquals("Ch_10.1, 1/32", openChapter(2).get().getTitle().toString());
    }

    @Test
    public void chapterResumesItsOwnLastPage() {
        ActivityController<PDFView_Activity> reader = openChapter(2);
        jump(reader.get(), "7");
        // Destroying the reader keeps page 7 for chapter 2 only; chapter 0 still opens on page 1.
        reader.pause().stop().destroy();

        assertEquals("Ch_10.1, 7/32", openChapter(2).get().getTitle().toString());
        assertEquals("Ch_9.1, 1/12", openChapter(0).get().getTitle().toString());
    }

    @Test
    public void jumpGoesToTheOneBasedPageAndEmptyOrTooLongInputDoesNothing() {
        PDFView_Activity reader = openChapter(0).get();
        jump(reader, "5");
        assertEquals("Ch_9.1, 5/12", reader.getTitle().toString());
        // Empty input leaves the page alone, and so do eleven digits, more than an int can hold.
        jump(reader, "");
        assertEquals("Ch_9.1, 5/12", reader.getTitle().toString());
        jump(reader, "99999999999");
        assertEquals("Ch_9.1, 5/12", reader.getTitle().toString());
    }

    @Test
    public void nightModeFlipsTheTitleAndReloadsAtTheSamePage() {
        ActivityController<PDFView_Activity> reader = openChapter(1);
        jump(reader.get(), "3");
        Toolbar toolbar = reader.get().findViewById(R.id.toolbar);

        // Night mode reloads the book, hence awaitBook again; the menu item then offers the way
        // back.
        pick(reader.get(), R.id.reading_mode);
        awaitBook(reader, R.id.pdfBook);
        assertEquals("Day Mode", toolbar.getMenu().findItem(R.id.reading_mode).getTitle().toString());
        // is_night_mode is static, so every reader instance sees the same flag.
        assertTrue(PDFView_Activity.is_night_mode);
        // The page survives the reload: still 3 of 13.
        assertEquals("Ch_9.2, 3/13", reader.get().getTitle().toString());

        pick(reader.get(), R.id.reading_mode);
        assertEquals("Night Mode", toolbar.getMenu().findItem(R.id.reading_mode).getTitle().toString());
        assertFalse(PDFView_Activity.is_night_mode);
    }

    @Test
    public void fullscreenHidesTheBarUntilTheFirstBack() {
        AppCompatActivity reader = openChapter(0).get();
        pick(reader, R.id.fullscreen_mode);
        assertFalse(reader.getSupportActionBar().isShowing());

        // The first back press only brings the bar back; the second finishes the activity.
        reader.onBackPressed();
        assertTrue(reader.getSupportActionBar().isShowing());
        assertFalse(reader.isFinishing());

        reader.onBackPressed();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void hintOpensTheChaptersAnswersWithTheirOwnLastPage() {
        PDFView_Activity reader = openChapter(0).get();
        // The hint button starts the answers activity.
        reader.findViewById(R.id.hint).performClick();
        Intent answersIntent = shadowOf(reader).getNextStartedActivity();
        assertEquals(PDFView_Solution_Activity.class.getName(), answersIntent.getComponent().getClassName());

        ActivityController<PDFView_Solution_Activity> answers = awaitBook(
                Robolectric.buildActivity(PDFView_Solution_Activity.class, answersIntent).setup(), R.id.pdfHint);
        assertEquals("Answers, 1/2", answers.get().getTitle().toString());
        jump(answers.get(), "2");
        assertEquals("Answers, 2/2", answers.get().getTitle().toString());
        // Input that is too long is ignored here too.
        jump(answers.get(), "99999999999");
        assertEquals("Answers, 2/2", answers.get().getTitle().toString());
        pick(answers.get(), R.id.fullscreen_mode);
        assertFalse(answers.get().getSupportActionBar().isShowing());
        answers.get().onBackPressed();
        assertTrue(answers.get().getSupportActionBar().isShowing());
        // Destroying keeps the answers on page 2, while the chapter's own page stays at 1.
        answers.pause().stop().destroy();

        answers = awaitBook(Robolectric.buildActivity(PDFView_Solution_Activity.class, answersIntent).setup(),
                R.id.pdfHint);
        assertEquals("Answers, 2/2", answers.get().getTitle().toString());
        assertEquals("Ch_9.1, 1/12", openChapter(0).get().getTitle().toString());
    }

    @Test(expected = PdfPasswordException.class)
    public void theBookDoesNotOpenWithAWrongPassword() throws Exception {
        Activity activity = openChapter(0).get();
        // Reads the bundled PDF straight from assets and opens it with PDFium using a wrong
        // password, which must throw PdfPasswordException.
        try (InputStream in = activity.getAssets().open("elss4.pdf")) {
            new PdfiumCore(activity).newDocument(in.readAllBytes(), "wrong");
        }
    }
}
