/*
 * Shows the answer pages of one chapter from a password-protected PDF asset and remembers where
 * the reader stopped. onCreate maps the chapter number from the intent to a page range, builds the
 * list of PDF pages to show and opens the viewer at the page saved for that chapter. onPageChanged
 * keeps the title and position current, and onStop writes the position back under the same key.
 * The options menu offers a fullscreen mode, undone by Back, and a dialog that jumps to a page.
 */
package com.qualetia.errorlessbiology4.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.qualetia.errorlessbiology4.Class.AdsUtils;
import com.qualetia.errorlessbiology4.Class.SmartUtils;
import com.qualetia.errorlessbiology4.R;

import java.io.Serializable;
import java.util.Objects;

public class PDFView_Solution_Activity extends AppCompatActivity implements OnPageChangeListener {

    final Context c = this;
    private final String TAG = PDFView_Activity.class.getSimpleName();
    PDFView book;
    /**
     * Chapter number from the intent; it forms the preferences key "retrievedPage" plus the
     * chapter, so each chapter keeps its own saved page.
     */
    Integer pageTrack = 0;
    SharedPreferences sharedPreferences;
    LinearLayout llads;
    SharedPreferences mySharedPreferences;
    Serializable selectedChapter;
    Serializable selectedCard;
    Toolbar toolbar;
    /**
     * The page range is half-open: startPNo is shown and endPNo is not.
     */
    int startPNo = 0;
    int endPNo = 0;
    boolean isFullscreen;
    /**
     * Write position used only while filling pageNumberLength in onCreate.
     */
    int index = 0;
    int[] pageNumberLength;
    private int savedPage;
    private int pageNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setBackgroundDrawableResource(R.drawable.grident);
        setContentView(R.layout.activity_pdfview_solution);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getPreferences gives a file private to this activity, and onStop writes to the same
        // file, so the page read below is the one stored at the last stop.
        sharedPreferences = this.getPreferences(Context.MODE_PRIVATE);

        selectedChapter = getIntent().getSerializableExtra("listItemId");
        selectedCard = getIntent().getSerializableExtra("cardId");

        // The "listItemId" extra must be an Integer holding the chapter number, since it is cast
        // here and compared against Integer values below.
        pageTrack = (Integer) selectedChapter;

        // Restore the last page viewed for this chapter
        savedPage = sharedPreferences.getInt("retrievedPage" + pageTrack, 0);
        // This is an index into the chapter's own page list, not a page of the whole PDF, because
        // the viewer counts positions within the pages passed to it.
        pageNumber = savedPage;

        llads = findViewById(R.id.llads);

        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each chapter's answers occupy a fixed page range of the PDF
        if (selectedChapter.equals(0)) {
            this.startPNo = 8;
            this.endPNo = 10;
        } else if (selectedChapter.equals(1)) {
            this.startPNo = 22;
            this.endPNo = 24;
        } else if (selectedChapter.equals(2)) {
            this.startPNo = 50;
            this.endPNo = 56;
        } else if (selectedChapter.equals(3)) {
            this.startPNo = 76;
            this.endPNo = 81;
        } else if (selectedChapter.equals(4)) {
            this.startPNo = 92;
            this.endPNo = 96;
        } else if (selectedChapter.equals(5)) {
            this.startPNo = 116;
            this.endPNo = 119;
        } else if (selectedChapter.equals(6)) {
            this.startPNo = 140;
            this.endPNo = 144;
        } else if (selectedChapter.equals(7)) {
            this.startPNo = 152;
            this.endPNo = 154;
        }

        // Example: chapter 2 gives 56 - 50 = 6 slots, filled below with PDF page indices 50 to 55.
        // A chapter outside 0 to 7 leaves both bounds at 0, so the array is empty.
        pageNumberLength = new int[endPNo - startPNo];


        for (int pNo = startPNo; pNo < endPNo; pNo++) {

            pageNumberLength[index] = pNo;
            index++;

        }

        book = findViewById(R.id.pdfHint);
        // pages limits the viewer to this chapter's pages, so defaultPage, jumpTo and the numbers
        // in onPageChanged all count from 0 within that list. Night mode follows the static flag
        // of PDFView_Activity, so both viewers share the setting.
        book.fromAsset("elss4.pdf")
                .defaultPage(pageNumber)
                .onPageChange(this)
                .password(SmartUtils.getKey())
                .pages(pageNumberLength)
                .fitEachPage(true)
                .nightMode(PDFView_Activity.is_night_mode)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();


        AdsUtils.showGoogleBannerAd(this, llads, getWindowManager());
    }

    @Override

    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // With the third of six shown pages the title reads "Answers, 3/6", since the viewer
        // counts from 0.
        setTitle(String.format("%s, %s/%s", "Answers", page + 1, pageCount));
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Persist the current page for this chapter
        SharedPreferences.Editor editor = this.getPreferences(Context.MODE_PRIVATE).edit();
        // Both this value and pageNumber are indices within this chapter's pages, matching what
        // defaultPage expects on the next start.
        savedPage = book.getCurrentPage();
        editor.putInt("retrievedPage" + pageTrack, savedPage);
        editor.apply();

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pdfview_solution, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes the activity but the item still goes through the switch, where it
            // matches no case, and on to the superclass.
            finish();
        }
        switch (item.getItemId()) {
            case R.id.fullscreen_mode:
                // Hiding the action bar also hides the toolbar menu, so leaving fullscreen goes
                // through Back, handled in onBackPressed.
                Objects.requireNonNull(getSupportActionBar()).hide();
                isFullscreen = true;

                break;

            case R.id.jump:
                LayoutInflater li = LayoutInflater.from(c);
                View identifyInputDialogView = li.inflate(R.layout.jumpto_input_dialog_box, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(c);
                builder.setView(identifyInputDialogView);

                // Not cancelable, so the dialog closes only through its two buttons.
                builder.setCancelable(false)
                        .setPositiveButton("JUMP", (dialog, id) -> {
                            final EditText userInputDialogEditText =
                                    identifyInputDialogView.findViewById(
                                            R.id.userInputDialog);

                            String userInput = userInputDialogEditText.getText().toString();
                            if (!userInput.equals("")) {
                                // The entry is one-based, so typing "3" jumps to index 2 of this
                                // chapter's pages. Empty input, or a number too long for an int,
                                // does nothing.
                                try {
                                    book.jumpTo(Integer.parseInt(userInput) - 1, true);
                                } catch (NumberFormatException ignored) {
                                }
                            }
                        })
                        .setNegativeButton("CANCEL",
                                (dialog, id) -> dialog.cancel());
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While fullscreen, the first Back only restores the action bar; a second Back leaves the
        // activity.
        if (isFullscreen) {
            isFullscreen = false;
            Objects.requireNonNull(getSupportActionBar()).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 99) {
            book.jumpTo(mySharedPreferences.getInt("prefpageno", 0));
        }

    }

}
