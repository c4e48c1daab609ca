/*
 * Shows the home screen's books as title-only rows. Tapping a row navigates to the chapters
 * destination, passing the book's key, and then hands the row's view to the supplied listener.
 * onCreateViewHolder inflates the row layout, and onBindViewHolder fills in the title and attaches
 * the click handler.
 */
package com.cyredex.aatoolkit.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.literature.model.Book;

import com.cyredex.aatoolkit.R;
import com.cyredex.aatoolkit.utils.OnToolClickListener;

import kotlin.TuplesKt;

import java.util.List;

public final class HomeBookAdapter extends RecyclerView.Adapter<HomeBookAdapter.HomeBookViewHolder> {
    /**
     * Read by index on every bind and every click, with no copy kept; its size is the row count.
     */
    private final List<Book> books;
    private final OnToolClickListener listener;

    public HomeBookAdapter(List<Book> books, OnToolClickListener listener) {
        this.books = books;
        this.listener = listener;
    }

    @Override
    public HomeBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_book_home, parent, false);
        return new HomeBookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HomeBookViewHolder holder, final int position) {
        // The lookup runs on every bind because holders are reused for different positions.
        TextView title = holder.getView().findViewById(R.id.book_title_home);
        title.setText(books.get(position).getTitle());

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Uses the position captured when this row was bound, so the key comes from
                // whatever list entry sits at that index when the click happens.
                Bundle bundle = BundleKt.bundleOf(TuplesKt.to("BOOK_KEY", books.get(position).getKey()));
                Navigation.findNavController(holder.itemView).navigate(R.id.openChaptersFromHome, bundle);
                // Runs after navigate has been requested, so the listener's work comes second to
                // leaving this screen.
                listener.onToolClicked(holder.getView());
            }
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public static final class HomeBookViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        public HomeBookViewHolder(View view) {
            super(view);
            this.view = view;
        }

        public final View getView() {
            return this.view;
        }
    }
}
