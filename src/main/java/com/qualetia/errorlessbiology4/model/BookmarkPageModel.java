/*
 * A Serializable bean with no constructor, so it can travel in an Intent or a Bundle; every field
 * stays 0 until its setter runs.
 */
package com.qualetia.errorlessbiology4.model;

import java.io.Serializable;

/**
 * One bookmarked page: its id, chapter index and zero-based page within the chapter.
 */
public class BookmarkPageModel implements Serializable {
    private int id;
    private int chapterno;
    private int pageno;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setChapterno(int chapterno) {
        this.chapterno = chapterno;
    }

    public int getPageno() {
        return pageno;
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }
}
