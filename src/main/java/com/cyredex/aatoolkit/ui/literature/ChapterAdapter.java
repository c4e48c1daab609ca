/*
 * Lists one book's chapters by title. Tapping a chapter opens the page destination, passing the
 * book key and the chapter id so that screen can find the content. Unlike the book adapters it
 * takes no click listener, so a tap only navigates. onCreateViewHolder inflates the row layout,
 * and onBindViewHolder sets the title and the click handler.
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

import app.literature.model.BookItem;

import com.cyredex.aatoolkit.R;

import kotlin.TuplesKt;

import java.util.List;

public final class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {
    /**
     * Each entry carries its own book key, so rows do not depend on a book key held by the
     * adapter.
     */
    private final List<BookItem> chapters;

    public ChapterAdapter(List<BookItem> chapters) {
        this.chapters = chapters;
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_chapter, parent, false);
        return new ChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChapterViewHolder holder, final int position) {
        TextView title = holder.getView().findViewById(R.id.chapter_title);
        title.setText(chapters.get(position).getTitle());

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Both values come from the entry at the bound position and go under "BOOK_KEY"
                // and "CHAPTER_KEY"; the page destination needs the pair to locate a chapter.
                Bundle bundle = BundleKt.bundleOf(TuplesKt.to("BOOK_KEY", chapters.get(position).getBookKey()),
                        TuplesKt.to("CHAPTER_KEY", chapters.get(position).getChapterId()));
                Navigation.findNavController(holder.itemView).navigate(R.id.action_chapterFragment_to_pageFragment, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    /**
     * Inner (non-static) class, so each holder holds a reference to its enclosing adapter.
     */
    public final class ChapterViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        public ChapterViewHolder(View view) {
            super(view);
            this.view = view;
        }

        public final View getView() {
            return this.view;
        }
    }
}
