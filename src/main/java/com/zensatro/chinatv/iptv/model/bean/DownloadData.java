/*
 * Holds one show's entry on the downloads page. Its episode download tasks sit under one shared
 * name and poster. Every field is set through its setter and read back unchanged. The checked flag
 * is only selection state for the screen.
 */
package com.zensatro.chinatv.iptv.model.bean;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.Serializable;
import java.util.List;

/**
 * One show on the downloads page: its name, poster (online and saved), its episode tasks and when
 * the first was added; checked while selected for deletion.
 */
public class DownloadData implements Serializable {
    private String name;
    private String picUrl;
    private String picLocalUrl;
    /**
     * Episode download tasks of this show, one VideoTaskItem from the downloader library each;
     * null until setList is called.
     */
    private List<VideoTaskItem> list;
    /**
     * Time the first episode was added, stored as the caller passes it; nothing here fixes the
     * unit.
     */
    private long createTime;
    /**
     * Selection flag for deletion; false on each new instance until setChecked changes it.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicLocalUrl() {
        return picLocalUrl;
    }

    public void setPicLocalUrl(String picLocalUrl) {
        this.picLocalUrl = picLocalUrl;
    }

    public List<VideoTaskItem> getList() {
        return list;
    }

    public void setList(List<VideoTaskItem> list) {
        this.list = list;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
