/*
 * Shows one chapter's bookmarked pages as a four-column grid, starting from the list the caller
 * passes in the intent. The adapter calls back into this activity: deletePage removes a row from
 * the BookmarkPage database, getdata reloads the chapter's rows into the same list and attaches a
 * new adapter, and loadPage closes the screen. The chapter number from the intent is what getdata
 * queries by, so it must match the chapter the list came from.
 */
package com.qualetia.errorlessbiology4.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetia.errorlessbiology4.R;
import com.qualetia.errorlessbiology4.database.BookmarkPage;
import com.qualetia.errorlessbiology4.model.BookmarkPageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BookmarkPagesActivity extends AppCompatActivity {
    Toolbar toolbar;
    BookmarkPage db; // reference to our Database controller
    RecyclerView recyclerView;
    BookpageAdapater adapater;
    List<BookmarkPageModel> listbqPages;
    int chapter;
    int field;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_toolbar);
        setContentView(R.layout.activity_bookmark_pages);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //for back button
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        db = new BookmarkPage(this);

        recyclerView = findViewById(R.id.bqrecycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);

        /*
          Display the bookmarked pages passed in by the caller.
         */
        Intent intent = getIntent();
        // The caller puts an ArrayList of BookmarkPageModel under "all", and this same list object
        // is later cleared and refilled by getdata.
        listbqPages = (ArrayList<BookmarkPageModel>) getIntent().getSerializableExtra("all");
        // PDFView_Activity puts the chapter as an Integer, so this reads the chapter index it was
        // showing; the default is 0.
        chapter = intent.getIntExtra("chapter", 0);
        field = intent.getIntExtra("field", 0);
        adapater = new BookpageAdapater(this, listbqPages);
        recyclerView.setAdapter(adapater);
    }
        @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // There is no break here, so after going back the call still falls through to the
            // superclass handler.
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes the bookmark row with this id; the adapter calls getdata right after this so the
     * grid reflects the removal.
     */
    public void deletePage(int id) {
        db.delete(id);
        Toast.makeText(this, "Bookmark Removed.", Toast.LENGTH_SHORT).show();
    }

    public void getdata() {
        listbqPages.clear();
        // Cursor columns are read by position (0 id, 1 chapter, 2 page), so the query must return
        // them in that order.
        Cursor cursor1 = db.getdata(chapter);
        while (cursor1.moveToNext()) {
            BookmarkPageModel bookmarkPageModel = new BookmarkPageModel();
            bookmarkPageModel.setId(cursor1.getInt(0));
            bookmarkPageModel.setChapterno(cursor1.getInt(1));
            bookmarkPageModel.setPageno(cursor1.getInt(2));

            listbqPages.add(bookmarkPageModel);
        }
        cursor1.close();

        // A new adapter is attached instead of notifying the old one, so the grid is rebuilt from
        // the refreshed list.
        adapater = new BookpageAdapater(this, listbqPages);
        recyclerView.setAdapter(adapater);
    }

    /**
     * The adapter has already stored the chosen page under "prefpageno"; finishing returns to
     * PDFView_Activity, whose handler for request 99 jumps to that page.
     */
    public void loadPage() {
        finish();
    }

}
