/*
 * Shows the literature books as rows with a title and a subtitle. Tapping a row navigates to the
 * chapter list, passing the book's key under "BOOK_KEY", and then reports the tap to the listener.
 * Here LiteratureFragment supplies both the list and the listener, and it builds a fresh adapter
 * each time its book data changes. Row creation and binding are split between onCreateViewHolder
 * and onBindViewHolder in the usual RecyclerView way.
 */
package com.cyredex.aatoolkit.ui.literature;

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

public final class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {
    /**
     * Held as given; the row count and every lookup by position read this list directly.
     */
    private final List<Book> books;
    private final OnToolClickListener listener;

    public BookAdapter(List<Book> books, OnToolClickListener listener) {
        this.books = books;
        this.listener = listener;
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_book, parent, false);
        return new BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BookViewHolder holder, final int position) {
        TextView title = holder.getView().findViewById(R.id.book_title);
        title.setText(books.get(position).getTitle());

        // The subtitle is set on every bind, so a reused holder never keeps text from an earlier
        // book.
        TextView subTitle = holder.getView().findViewById(R.id.book_sub_title);
        subTitle.setText(books.get(position).getSubTitle());

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Bundle bundle = BundleKt.bundleOf(TuplesKt.to("BOOK_KEY", books.get(position).getKey()));
                // The action goes from the literature destination to the chapter destination, and
                // the bundle carries the book key for the chapter screen to read.
                Navigation.findNavController(holder.itemView).navigate(R.id.action_literatureFragment_to_chapterFragment, bundle);
                // The listener runs only after navigate returns; in LiteratureFragment it may show
                // an interstitial ad.
                listener.onToolClicked(holder.getView());
            }
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    /**
     * Declared as an inner (non-static) class, so each holder keeps a reference to the adapter
     * that created it.
     */
    public final class BookViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        public BookViewHolder(View view) {
            super(view);
            this.view = view;
        }

        public final View getView() {
            return this.view;
        }
    }
}
