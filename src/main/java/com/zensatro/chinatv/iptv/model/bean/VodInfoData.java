/*
 * Models a film or series as a tree. The title holds a list of VideoEpisode, and each episode
 * holds a list of Videos lines. Title and episode fields are read-only, except the episode's line
 * list, which can be replaced. Each line carries state that callers can change: purl,
 * originalPurl, canPlay, checked and playError.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * A film or series as the detail page reads it: its info and scores, and per episode the lines it
 * can be played on.
 */
public class VodInfoData {
    private long id;
    private String name;
    private String chname;
    private String picurl;
    private String label;
    private String customLabel;
    private String countStr;
    private String actor;
    private String director;
    private String desc;
    private String country;
    /**
     * An int rather than a boolean, as in the home card data.
     */
    private int is4K;
    /**
     * Three separate scores: score is a float, while tmdbScore and doubanScore are doubles; none
     * is derived from another.
     */
    private float score;
    private double tmdbScore;
    private double doubanScore;
    /**
     * Null when the reply has no episodes, so callers must check it before iterating.
     */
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

    public String getCountStr() {
        return countStr;
    }

    public String getActor() {
        return actor;
    }

    public String getCountry() {
        return country;
    }

    public int getIs4K() {
        return is4K;
    }

    public String getDirector() {
        return director;
    }

    public String getDesc() {
        return desc;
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

    /**
     * One episode: its id, its order number (from 1), its text for variety shows, and its lines.
     */
    public static class VideoEpisode {
        private long eid;
        /**
         * Starts at 1, so in a list sorted by order, episode 1 sits at index 0.
         */
        private int eporder;
        private String epInfo;
        /**
         * The only episode field with a setter, so a caller can swap an episode's lines in place
         * without rebuilding the episode.
         */
        private List<Videos> videoLine;

        public long getEid() {
            return eid;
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

    /**
     * One line of an episode. playPermission: 1 open, 2 login, 3 and 0 login and VIP.
     */
    public static class Videos {
        /**
         * The field is lId, and its getter is spelled getlId() with a lower-case l.
         */
        private long lId;
        private String name;
        /**
         * purl and originalPurl are set independently; setting one leaves the other unchanged.
         */
        private String purl;
        private String originalPurl;
        /**
         * Stored as received; nothing here rejects codes outside those in the class comment.
         */
        private int playPermission;
        /**
         * Read-only and separate from playPermission; nothing in this class keeps the two in step.
         */
        private boolean vip;
        /**
         * canPlay, checked and playError start false on each instance and change only through
         * their setters.
         */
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

        public void setPlayError(boolean playError) {
            this.playError = playError;
        }
    }
}
