/*
 * Holds a commenter's name and the comment text for a preview; VideoBean carries a list of these
 * in commentBean.
 */
package com.brimelin.video.bean;

/**
 * 视频下预览的评论: who wrote it and what
 */
public class CommentBean {
    private String name;
    private String content;

    public CommentBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
