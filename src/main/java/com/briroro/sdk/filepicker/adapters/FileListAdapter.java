/*
 * Feeds a list of FileDocument entries to a RecyclerView, one FileItemView per row, and forwards
 * row taps to a listener the caller supplies. The adapter keeps the caller's list by reference, so
 * the owner changes rows by editing that list and then calling notifyDataSetChanged.
 */
package com.briroro.sdk.filepicker.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briroro.sdk.filepicker.models.FileDocument;
import com.briroro.sdk.filepicker.views.FileItemView;

import java.util.ArrayList;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {

    private ArrayList<FileDocument> fileList;
    private OnItemClickListener listener;
    private int selectedFilesCount = 0;

    public interface OnItemClickListener {
        void onItemClick(FileDocument file, FileItemView itemView);
    }

    public FileListAdapter(ArrayList<FileDocument> fileList, OnItemClickListener listener) {
        this.fileList = fileList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FileListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        FileItemView itemView = new FileItemView(parent.getContext());
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FileListAdapter.ViewHolder holder, int position) {
        holder.bind(fileList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so the RecyclerView only sees edits to it
        // once the owner notifies a change.
        return fileList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private FileItemView itemView;

        public ViewHolder(FileItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public void bind(final FileDocument file, final OnItemClickListener listener) {
            this.itemView.setFileDocument(file);
            // Rows are recycled, so each bind replaces the click listener. The captured file makes
            // a tap report the document the row shows now, not one it showed before.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(file, ViewHolder.this.itemView);
                }
            });
        }
    }

    public int getSelectedFilesCount() {
        return selectedFilesCount;
    }
}
