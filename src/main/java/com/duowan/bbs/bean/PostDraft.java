/*
 * Collects what the user writes for a new thread or a post edit: board, thread, post and type ids,
 * subject, body and an optional picture. It also carries the board's thread types for the user to
 * pick from. Every field has a setter except the type list, which callers fill through its getter.
 */
package com.duowan.bbs.bean;

import com.duowan.bbs.model.ForumCategory;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A new thread (or, with a post id, an edit of a post), the picture sent with it, and the thread types of its board. */
public class PostDraft implements Serializable {
    private static final long serialVersionUID = 1L;
    private int forumId;
    /**
     * The ids are 0 until set.
     */
    private int threadId;
    private int postId;
    private int typeId;
    private String subject;
    private String message;
    /**
     * Begins empty and getTypes returns this same list rather than a copy, so callers add the
     * board's types to it directly.
     */
    private List<ForumCategory> types = new ArrayList<ForumCategory>();
    /**
     * Transient, so serializing the draft drops the picture and a deserialized draft returns null
     * from getImageFile.
     */
    private transient File imageFile;

    public int getForumId() {
        return forumId;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ForumCategory> getTypes() {
        return types;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
