/*
 * Holds one track's details and where to fetch it; localPath stays null until it is set, so a null
 * value means no local file is recorded.
 */
package com.brimelin.video.bean;

/**
 * 音乐: id, 名称, 作者, 封面, 时长, 文件地址; localPath once it is downloaded
 */
public class MusicBean {
    private String id;
    private String title;
    private String author;
    private String img_url;
    /**
     * Kept as display text; MusicCollectionAdapter shows it as is, without parsing.
     */
    private String length;
    /**
     * Remote address of the audio, as opposed to localPath.
     */
    private String fileUrl;
    /**
     * Null until setLocalPath is called.
     */
    private String localPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
