/*
 * Displays one chapter of a PDF asset, opened with the password from SmartUtils.getKey() and
 * limited to that chapter's page range. The reader can bookmark pages, switch night mode, go
 * fullscreen or jump to a page. The chapter index arrives as an intent extra and selects both the
 * page range and the title label. The last page viewed is saved per chapter in onStop and restored
 * in onCreate. Bookmarks live in the BookmarkPage database, with ids counted in the "mysession"
 * preferences. Viewing them opens BookmarkPagesActivity for result, and the page picked there
 * comes back through "prefpageno".
 */
package com.qualetia.errorlessbiology4.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.qualetia.errorlessbiology4.Class.AdsUtils;
import com.qualetia.errorlessbiology4.Class.SmartUtils;
import com.qualetia.errorlessbiology4.R;
import com.qualetia.errorlessbiology4.database.BookmarkPage;
import com.qualetia.errorlessbiology4.model.BookmarkPageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class PDFView_Activity extends AppCompatActivity implements OnPageChangeListener {

    PDFView book;
    CardView btn_hint;
    Toolbar toolbar;

    SharedPreferences mySharedPreferences;
    SharedPreferences.Editor myEditor;

    /**
     * Holds the chapter index from the "selectedChapterNo" extra as an Integer; the code casts it
     * back wherever an int is needed.
     */
    Serializable selectedChapter;

    BookmarkPage db;
    ArrayList<BookmarkPageModel> BPageList;
    /**
     * The field is static, so the mode is shared across instances, but onCreate resets it to day
     * mode each time the activity is created.
     */
    public static boolean is_night_mode;

    private int savedPage;
    /**
     * Holds the same chapter index as selectedChapter and keys the saved page; for example,
     * chapter 2 uses "retrievedPage2".
     */
    Integer pageTrack = 0;
    /**
     * startPNo is inclusive and endPNo exclusive, together bounding the chapter's pages in the
     * PDF; index is only the fill position for pageNumberLength.
     */
    int startPNo = 0;
    int endPNo = 0;
    int index = 0;
    /**
     * Absolute PDF page indexes for the chapter, passed to the viewer so it shows only these
     * pages.
     */
    int[] pageNumberLength;

    /**
     * Set to 1 by addbookmarkQuestion when the page is already bookmarked, and set back to 0 after
     * the toast.
     */
    int k;
    final Context c = this;
    SharedPreferences sharedPreferences;
    private int pageNumber = 0;
    LinearLayout llads;
    /**
     * True while the action bar is hidden; onBackPressed uses it to restore the bar before leaving
     * the screen.
     */
    boolean isFullscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.grident);
        setContentView(R.layout.activity_pdfview);

        toolbar = findViewById(R.id.toolbar);
        book = findViewById(R.id.pdfBook);
        setSupportActionBar(toolbar);
        is_night_mode = false;

        sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        mySharedPreferences = getSharedPreferences("mysession", Context.MODE_PRIVATE);
        myEditor = mySharedPreferences.edit();


        // The extra must be an Integer, because pageTrack and the saved-page key are both taken
        // from it.
        selectedChapter = getIntent().getSerializableExtra("selectedChapterNo");
        pageTrack = (Integer) selectedChapter;
        // Read from this activity's own preferences, which onStop writes; it is 0 the first time a
        // chapter is opened.
        savedPage = sharedPreferences.getInt("retrievedPage" + pageTrack, 0);
        pageNumber = savedPage;

        llads = findViewById(R.id.llads);
        // Writes the bookmark id counter back with its own value, or 0 if it is absent;
        // addbookmarkQuestion uses it as the next id and then increments it.
        myEditor.putInt("bookmarkid", mySharedPreferences.getInt("bookmarkid", 0));
        myEditor.apply();

        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        //for back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Accessing BookmarkedDatabase
        db = new BookmarkPage(this);
        BPageList = new ArrayList<>();

        // The chapter index picks a half-open page range; for example, chapter 1 gives pages 12 to
        // 24 (13 pages). An index outside 0 to 7 leaves both bounds at 0 and the page list empty.
        if (selectedChapter.equals(0)) {
            startPNo = 0;
            endPNo = 12;
        } else if (selectedChapter.equals(1)) {
            startPNo = 12;
            endPNo = 25;
        } else if (selectedChapter.equals(2)) {
            startPNo = 25;
            endPNo = 57;
        } else if (selectedChapter.equals(3)) {
            startPNo = 57;
            endPNo = 82;
        } else if (selectedChapter.equals(4)) {
            startPNo = 82;
            endPNo = 97;
        } else if (selectedChapter.equals(5)) {
            startPNo = 97;
            endPNo = 120;
        } else if (selectedChapter.equals(6)) {
            startPNo = 120;
            endPNo = 145;
        } else if (selectedChapter.equals(7)) {
            startPNo = 145;
            endPNo = 155;
        }

        // Fills the array with consecutive indexes; for chapter 1 it holds 12, 13, and so on up to
        // 24.
        pageNumberLength = new int[endPNo - startPNo];
        for (int i = startPNo; i < endPNo; i++) {
            pageNumberLength[index] = i;
            index++;
        }

        // Loads the document in day mode, since is_night_mode was just cleared.
        setPDF(is_night_mode);

        btn_hint = findViewById(R.id.hint);
        btn_hint.setOnClickListener(v -> {
            Intent intent = new Intent(PDFView_Activity.this, PDFView_Solution_Activity.class);
            intent.putExtra("listItemId", selectedChapter);
            startActivity(intent);
        });

        AdsUtils.showGoogleBannerAd(this, llads, getWindowManager());
    }

    /**
     * Reloads the whole document on each call and reopens it at pageNumber, which onPageChanged
     * keeps current, so toggling night mode keeps the reader's place.
     */
    private void setPDF(boolean is_night_mode) {
        book.fromAsset("elss4.pdf")
                .defaultPage(pageNumber)
                .onPageChange(this)
                .password(SmartUtils.getKey())
                .pages(pageNumberLength)
                .fitEachPage(true)
                .nightMode(is_night_mode)
                .scrollHandle(new DefaultScrollHandle(this))
                .onLongPress(e -> {
                    // A long press bookmarks the page on screen, the same as the add-bookmark menu
                    // item.
                    addbookmarkQuestion(book.getCurrentPage());
                })
                .load();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onPageChanged(int page, int pageCount) {
        // Kept so that a later setPDF call reopens on this page.
        pageNumber = page;

        // The title shows the chapter label mapped from the index plus the one-based page and the
        // page count; for example, chapter 2 at page index 0 of 32 reads "Ch_10.1, 1/32". The
        // ternary is numerically promoted to double, so an unknown index shows 0.0.
        setTitle(String.format("%s, %s/%s", "Ch_" + (((Integer) selectedChapter == 0) ? 9.1 :
                ((Integer) selectedChapter == 1) ? 9.2 :
                        ((Integer) selectedChapter == 2) ? 10.1 :
                                ((Integer) selectedChapter == 3) ? 10.2 :
                                        ((Integer) selectedChapter == 4) ? 10.3 :
                                                ((Integer) selectedChapter == 5) ? 10.4 :
                                                        ((Integer) selectedChapter == 6) ? 10.5 :
                                                                ((Integer) selectedChapter == 7) ? 10.6 : 0),
                page + 1, pageCount));
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Saves the current page under the chapter's key, in the same activity preferences
        // onCreate reads, so reopening the chapter resumes here.
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        savedPage = book.getCurrentPage();
        editor.putInt("retrievedPage" + pageTrack, savedPage);
        editor.apply();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pdfview, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Method items by IDs
        final int id = item.getItemId();
        // Up finishes the activity; the switch below then finds no matching case.
        if (id == android.R.id.home) {
            finish();
        }
        switch (item.getItemId()) {

            case R.id.bookmark_add: {
                addbookmarkQuestion(book.getCurrentPage());
            }
            break;

            case R.id.bookmark_show: {
                getdata();
            }
            break;

            case R.id.reading_mode: {
                // Flips the static flag, relabels the item with the mode it would switch to next,
                // and reloads the PDF in the new mode at the current page. It returns true, so the
                // superclass handler is skipped.
                if (PDFView_Activity.is_night_mode) {
                    PDFView_Activity.is_night_mode = false;
                    item.setTitle("Night Mode");
                    setPDF(false);
                } else {
                    PDFView_Activity.is_night_mode = true;
                    item.setTitle("Day Mode");
                    setPDF(true);
                }
                return true;
            }

            // Only hides the action bar; the next back press shows it again instead of leaving.
            case R.id.fullscreen_mode: {
                Objects.requireNonNull(getSupportActionBar()).hide();
                isFullscreen = true;
                break;
            }

            // Asks for a page number in a dialog that can be closed only through its buttons.
            case R.id.jump: {
                //setting Dialog to ask user for a page number
                View mView = LayoutInflater.from(c).inflate(R.layout.jumpto_input_dialog_box, null);
                //AlertDialog Object
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(c);
                //Binding Dialog to AlertDialog
                alertDialogBuilderUserInput.setView(mView);
                //setting Dialog cancelable false
                alertDialogBuilderUserInput.setCancelable(false).setPositiveButton("JUMP", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogBox, int id) {
                        // The input is a one-based page number, so entering 5 jumps to index 4.
                        // Empty input, or a number too long for an int, does nothing.
                        String userInput = ((EditText) mView.findViewById(R.id.userInputDialog)).getText().toString();
                        if (!userInput.equals("")) {
                            try {
                                book.jumpTo(Integer.parseInt(userInput) - 1, true);
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    }
                })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogBox, int id) {
                                dialogBox.cancel();
                            }
                        });
                //Creating dialog box
                AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
                alertDialogAndroid.show();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back restores the action bar and stays on the current page.
        if (isFullscreen) {
            isFullscreen = false;
            Objects.requireNonNull(getSupportActionBar()).show();
        } else {
            super.onBackPressed();
        }

    }

    /*
     * Bookmarks the given page of the current chapter.
     * If the page is already bookmarked, only a toast is shown.
     */
    public void addbookmarkQuestion(int pageno) {
        // Queries the bookmarks for this chapter and page; any row whose column 3 equals the page
        // marks it as already saved.
        Cursor cursor1 = db.view((Integer) selectedChapter, pageno);
        while (cursor1.moveToNext()) {
            int page_id = cursor1.getInt(3);
            if (page_id == pageno) {
                k = 1;
            }
        }
        cursor1.close();
        // For a new bookmark, the counter from preferences is used as the row id and the counter
        // plus one is stored; for example, id 5 is inserted and 6 saved for the next bookmark.
        if (k == 0) {
            // db:- is an object of the BookmarkPage database class which is used to access its methods.
            db.insert(this.mySharedPreferences.getInt("bookmarkid", 0), (Integer) selectedChapter, pageno);
            myEditor.putInt("bookmarkid", this.mySharedPreferences.getInt("bookmarkid", 0) + 1);
            myEditor.apply();
            Toast.makeText(this, "Page Bookmarked", Toast.LENGTH_SHORT).show();
        } else {
            if (k == 1) {
                Toast.makeText(this, "Already Bookmarked.", Toast.LENGTH_SHORT).show();
                k = 0;
            }
        }
    }


    /*
     * Fetches the bookmarked pages of the current chapter from the database
     * and opens BookmarkPagesActivity with them, or shows a toast if there are none.
     */
    public void getdata() {
        // Reuses one list and clears it first, so repeated calls do not add duplicate entries.
        BPageList.clear();

        // db:- is an object of Bookmarkpage database class which is used to acccess method in BookmarkedPages Database class.
        Cursor cursor1 = db.getdata((Integer) selectedChapter);
        while (cursor1.moveToNext()) {
            BookmarkPageModel bookmarkPageModel = new BookmarkPageModel();
            bookmarkPageModel.setId(cursor1.getInt(0));
            bookmarkPageModel.setChapterno(cursor1.getInt(1));
            bookmarkPageModel.setPageno(cursor1.getInt(2));
            BPageList.add(bookmarkPageModel);
        }
        cursor1.close();
        // Opens the bookmark screen only when the chapter has bookmarks; the list and the chapter
        // travel as intent extras.
        if (!BPageList.isEmpty()) {
            Intent intent = new Intent(this, BookmarkPagesActivity.class);
            intent.putExtra("all", BPageList);
            intent.putExtra("chapter", selectedChapter);
            // Request code 99 ties the result to onActivityResult, which jumps to the page picked
            // there.
            startActivityForResult(intent, 99);
        } else
            Toast.makeText(c, "No Bookmarked Pages Available", Toast.LENGTH_LONG).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from request 99 jumps to the stored "prefpageno", which defaults to 0.
        // resultCode is not checked, so backing out also jumps to whatever page was last stored
        // there.
        if (requestCode == 99)
            book.jumpTo(mySharedPreferences.getInt("prefpageno", 0));
    }
}
