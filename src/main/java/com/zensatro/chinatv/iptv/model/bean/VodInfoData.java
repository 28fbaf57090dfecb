package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * A title with its details and its episodes; each episode has its lines (Videos).
 */
public class VodInfoData implements java.io.Serializable {
    private long id;
    private String name;
    private String chname;
    private String picurl;
    private String label;
    private String customLabel;
    private String actor;
    private String director;
    private String desc;
    private String country;
    private String countStr;
    private int is4K;
    private float score;
    private double tmdbScore;
    private double doubanScore;
    private List<VideoEpisode> episodes;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getChname() {
        return chname;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getLabel() {
        return label;
    }

    public String getCustomLabel() {
        return customLabel;
    }

    public String getActor() {
        return actor;
    }

    public String getDirector() {
        return director;
    }

    public String getDesc() {
        return desc;
    }

    public String getCountry() {
        return country;
    }

    public String getCountStr() {
        return countStr;
    }

    public int getIs4K() {
        return is4K;
    }

    public float getScore() {
        return score;
    }

    public double getTmdbScore() {
        return tmdbScore;
    }

    public double getDoubanScore() {
        return doubanScore;
    }

    public List<VideoEpisode> getEpisodes() {
        return episodes;
    }

    public static class VideoEpisode implements java.io.Serializable {
        private long id;
        private long eid;
        private String name;
        private int eporder;
        private String epInfo;
        private List<Videos> videoLine;

        public long getId() {
            return id;
        }

        public long getEid() {
            return eid;
        }

        public String getName() {
            return name;
        }

        public int getEporder() {
            return eporder;
        }

        public String getEpInfo() {
            return epInfo;
        }

        public List<Videos> getVideoLine() {
            return videoLine;
        }

        public void setVideoLine(List<Videos> videoLine) {
            this.videoLine = videoLine;
        }
    }

    public static class Videos implements java.io.Serializable {
        private long lId;
        private String name;
        private String purl;
        private String originalPurl;
        private int playPermission;
        private boolean vip;
        private boolean canPlay;
        private boolean checked;
        private boolean playError;

        public long getlId() {
            return lId;
        }

        public String getName() {
            return name;
        }

        public String getPurl() {
            return purl;
        }

        public void setPurl(String purl) {
            this.purl = purl;
        }

        public String getOriginalPurl() {
            return originalPurl;
        }

        public void setOriginalPurl(String originalPurl) {
            this.originalPurl = originalPurl;
        }

        public int getPlayPermission() {
            return playPermission;
        }

        public boolean isVip() {
            return vip;
        }

        public boolean isCanPlay() {
            return canPlay;
        }

        public void setCanPlay(boolean canPlay) {
            this.canPlay = canPlay;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isPlayError() {
            return playError;
        }

        public void setPlayError(boolean playError) {
            this.playError = playError;
        }
    }
}
