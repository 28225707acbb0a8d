/*
 * A plain holder for one parsed row, filled through its setters; content is the text that
 * VideoListAdapter puts in each row.
 */
package com.syvitix.sapnachoudharydance.model;

/**
 * One row of a category's sheet: the video's id and the text shown for it.
 */
public class VideoItem {

    private String id;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
