/*
 * Turns a list of VideoItem into RecyclerView rows. onCreateViewHolder inflates item_video and
 * keeps its tvContent view in a ViewHolder, and onBindViewHolder copies the content of the item at
 * that position into it. The list is kept by reference, so rows follow whatever it holds when they
 * are bound.
 */
package com.syvitix.sapnachoudharydance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitix.sapnachoudharydance.R;
import com.syvitix.sapnachoudharydance.model.VideoItem;

import java.util.ArrayList;

/**
 * One row a video, showing its content.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    Context context;
    ArrayList<VideoItem> videoItems;

    public VideoListAdapter(Context context, ArrayList<VideoItem> videoItems) {
        this.context = context;
        this.videoItems = videoItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds each row itself; the parent is
        // passed only so the row's layout params are read against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the content is shown; the row has no view for the id.
        holder.content.setText(videoItems.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return videoItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tvContent);
        }
    }
}
