/*
 * Drives the launcher with no ad ids, so the interstitial flow calls straight through and the tap
 * starts the reader at once. The test then builds that reader from the captured intent and waits
 * for the book before checking the title. The list has 8 rows, as in CHAPTERS, and position 2
 * opens Ch_10.1 on page 1 of 32.
 */
package com.qualetia.errorlessbiology4.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.qualetia.errorlessbiology4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void tappingAChapterOpensTheReaderOnIt() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView chapters = launcher.findViewById(R.id.chapters);
        assertEquals(8, chapters.getCount());

        shadowOf(chapters).performItemClick(2);
        // No idling is needed here, because the reader was started within the click itself.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(2, intent.getSerializableExtra("selectedChapterNo"));
        PDFView_Activity reader = ReaderTest.awaitBook(
                Robolectric.buildActivity(PDFView_Activity.class, intent).setup(), R.id.pdfBook).get();
        assertEquals("Ch_10.1, 1/32", reader.getTitle().toString());
    }
}
