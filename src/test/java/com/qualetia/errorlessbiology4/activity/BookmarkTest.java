/*
 * Robolectric tests of bookmarking in the reader and of the list the reader opens. Each test opens
 * a chapter through ReaderTest and moves with book.jumpTo, which takes zero-based pages. It
 * bookmarks through the menu or a long press and starts the list from the intent the reader sent.
 * Listed numbers are one-based, so stored page 2 reads "3", and ids in a new database start at 0.
 */
package com.qualetia.errorlessbiology4.activity;

import static com.qualetia.errorlessbiology4.activity.ReaderTest.openChapter;
import static com.qualetia.errorlessbiology4.activity.ReaderTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetia.errorlessbiology4.R;
import com.qualetia.errorlessbiology4.database.BookmarkPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    /** Opens the bookmarks list from the reader's menu, as the reader starts it. */
    static BookmarkPagesActivity showBookmarks(Activity reader) {
        pick(reader, R.id.bookmark_show);
        Intent intent = shadowOf(reader).getNextStartedActivity();
        // setup takes the list through create, start and resume, so its grid is filled.
        return Robolectric.buildActivity(BookmarkPagesActivity.class, intent).setup().get();
    }

    static RecyclerView grid(BookmarkPagesActivity list) {
        // Idles first so the RecyclerView's posted layout runs and its view holders exist.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewById(R.id.bqrecycler);
    }

    static List<String> pages(RecyclerView grid) {
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Reads each row's page label; findViewHolderForAdapterPosition gives null for a row
            // that is not laid out, so every row must be on screen.
            pages.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.pageno))
                    .getText().toString());
        }
        return pages;
    }

    static void longPress(PDFView_Activity reader) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, never an UP, so after 1 s of looper time the long-press
        // timeout fires as if the finger stayed down.
        reader.book.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void menuAndLongPressBookmarkAPageOnce() {
        PDFView_Activity reader = openChapter(3).get();
        // The reader opens on page 0, so page 0 is bookmarked here, and the long press on the same
        // page is refused.
        pick(reader, R.id.bookmark_add);
        assertEquals("Page Bookmarked", ShadowToast.getTextOfLatestToast());
        longPress(reader);
        assertEquals("Already Bookmarked.", ShadowToast.getTextOfLatestToast());

        reader.book.jumpTo(4);
        longPress(reader);
        assertEquals("Page Bookmarked", ShadowToast.getTextOfLatestToast());
        reader.book.jumpTo(6);
        pick(reader, R.id.bookmark_add);

        // Rows come back in insert order: ids 0, 1 and 2 on pages 0, 4 and 6, where column 2 is
        // the page.
        Cursor rows = new BookmarkPage(reader).getdata(3);
        for (int id = 0; id < 3; id++) {
            assertTrue(rows.moveToNext());
            assertEquals(id, rows.getInt(0));
            assertEquals(new int[]{0, 4, 6}[id], rows.getInt(2));
        }
        rows.close();
    }

    @Test
    public void listShowsOnlyThisChaptersPagesInFourColumns() {
        PDFView_Activity other = openChapter(1).get();
        // A bookmark in chapter 1 must not count for chapter 0.
        pick(other, R.id.bookmark_add);
        PDFView_Activity reader = openChapter(0).get();
        pick(reader, R.id.bookmark_show);
        assertEquals("No Bookmarked Pages Available", ShadowToast.getTextOfLatestToast());
        // With no bookmarks of its own, the reader shows the toast and starts no list.
        assertNull(shadowOf(reader).getNextStartedActivity());

        reader.book.jumpTo(2);
        pick(reader, R.id.bookmark_add);
        RecyclerView grid = grid(showBookmarks(reader));
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Page 2 is listed as 3.
        assertEquals(List.of("3"), pages(grid));
    }

    @Test
    public void tappingAPageClosesTheListAndTheReaderJumpsThere() {
        ActivityController<PDFView_Activity> controller = openChapter(2);
        PDFView_Activity reader = controller.get();
        reader.book.jumpTo(9);
        pick(reader, R.id.bookmark_add);
        reader.book.jumpTo(0);

        BookmarkPagesActivity list = showBookmarks(reader);
        // Tapping a row finishes the list. The reader then gets a canceled result with no data and
        // still lands on page 10 of 32, one more than the stored page 9.
        grid(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(list.isFinishing());
        shadowOf(reader).receiveResult(shadowOf(reader).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals("Ch_10.1, 10/32", reader.getTitle().toString());
    }

    @Test
    public void deleteRemovesTheBookmarkAndReloadsTheGrid() {
        PDFView_Activity reader = openChapter(4).get();
        pick(reader, R.id.bookmark_add);
        reader.book.jumpTo(1);
        pick(reader, R.id.bookmark_add);

        RecyclerView grid = grid(showBookmarks(reader));
        // Deletes the first row, page 0; the grid read again from the same list activity holds
        // only page 1, shown as 2.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        assertEquals("Bookmark Removed.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("2"), pages(grid((BookmarkPagesActivity) grid.getContext())));
    }

    @Test
    public void bookmarksOutliveTheReader() {
        ActivityController<PDFView_Activity> first = openChapter(5);
        first.get().book.jumpTo(7);
        pick(first.get(), R.id.bookmark_add);
        // Destroying the reader leaves the row in the database for the next reader of chapter 5.
        first.pause().stop().destroy();

        PDFView_Activity again = openChapter(5).get();
        assertEquals(List.of("8"), pages(grid(showBookmarks(again))));
    }
}
