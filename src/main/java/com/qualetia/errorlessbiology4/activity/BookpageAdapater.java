/*
 * Binds a list of bookmarked pages to grid cells that show a page number and a delete icon. Clicks
 * go back to the hosting context, which must be a BookmarkPagesActivity. Delete removes the
 * bookmark and asks the activity to reload. Tapping a cell writes the page to the "mysession"
 * preferences and asks the activity to close.
 */
package com.qualetia.errorlessbiology4.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetia.errorlessbiology4.R;
import com.qualetia.errorlessbiology4.model.BookmarkPageModel;

import java.util.List;

public class BookpageAdapater extends RecyclerView.Adapter<BookpageAdapater.myclass> {

    Context context;
    SharedPreferences preferences;
    List<BookmarkPageModel> BqList;
    SharedPreferences.Editor editor;


    public BookpageAdapater(Context context, List<BookmarkPageModel> BqList) {
        this.context = context;
        this.BqList = BqList;
        // Uses the same "mysession" file that PDFView_Activity reads "prefpageno" from when the
        // bookmark screen returns.
        preferences = context.getSharedPreferences("mysession", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }


    @NonNull
    @Override
    public myclass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.bookpage_lay, parent, false);
        return new myclass(view);
    }


    @Override
    public void onBindViewHolder(@NonNull myclass holder, int position) {
        BookmarkPageModel bookmarkPageModel = BqList.get(position);
        // Pages are stored zero-based, so a stored page 4 is shown as 5; the empty-string
        // concatenation turns the int into text.
        holder.pageno.setText("" + (bookmarkPageModel.getPageno() + 1));
        // Delete runs in a set order: it removes the row first, then reloads, so getdata reads the
        // table without it.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BookmarkPagesActivity) context).deletePage(bookmarkPageModel.getId());
                ((BookmarkPagesActivity) context).getdata();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the zero-based page. apply writes to disk later, but the in-memory
                // preferences already hold the value when the caller reads it.
                editor.putInt("prefpageno", bookmarkPageModel.getPageno());
                editor.apply();
                ((BookmarkPagesActivity) context).loadPage();

            }
        });
    }

    @Override
    public int getItemCount() {
        return BqList.size();
    }

    /**
     * Holds the page-number text and the delete icon, each looked up once from bookpage_lay.
     */
    public static class myclass extends RecyclerView.ViewHolder {
        TextView pageno;
        ImageView delete;

        public myclass(@NonNull View itemView) {
            super(itemView);
            pageno = itemView.findViewById(R.id.pageno);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
