/*
 * Asks Global to load an ad first, then fills a plain list with CHAPTERS. A tap hands the position
 * to AppManage's interstitial call in "yes" mode, and only that call's completion callback starts
 * PDFView_Activity. So the reader opens after any ad closes, or at once when no ad shows.
 */
package com.qualetia.errorlessbiology4.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualetia.errorlessbiology4.R;
import com.qualetia.errorlessbiology4.application.AppManage;
import com.qualetia.errorlessbiology4.application.Global;

/**
 * The launcher: lists the chapters by their printed numbers. Tapping one goes through the
 * interstitial flow and then opens the reader on that chapter.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Order matters: the list position is the chapter index the reader gets, so Ch_9.1 is 0 and
     * Ch_10.1 is 2.
     */
    static final String[] CHAPTERS = {"Ch_9.1", "Ch_9.2", "Ch_10.1", "Ch_10.2", "Ch_10.3", "Ch_10.4",
            "Ch_10.5", "Ch_10.6"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        Global.getInstance().loadAd();

        ListView chapters = findViewById(R.id.chapters);
        chapters.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CHAPTERS));
        chapters.setOnItemClickListener((parent, view, position, id) ->
                AppManage.getInstance(this).loadAdmobInterstitial("yes", this, () -> {
                    Intent intent = new Intent(this, PDFView_Activity.class);
                    // Boxed as Integer so the reader can read it back as a serializable extra; a
                    // tap on the third row sends 2.
                    intent.putExtra("selectedChapterNo", (Integer) position);
                    startActivity(intent);
                }));
    }
}
