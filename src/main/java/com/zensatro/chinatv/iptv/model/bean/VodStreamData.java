/*
 * Holds the list of playable streams for a video. Each stream has a name, a bitrate kept as a
 * string, and a play URL under the JSON key purl.
 */
package com.zensatro.chinatv.iptv.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VodStreamData implements Serializable {

    @SerializedName("list")
    private List<VodStream> list;

    public List<VodStream> getList() {
        return list;
    }

    public void setList(List<VodStream> list) {
        this.list = list;
    }

    public static class VodStream {

        @SerializedName("name")
        private String name;

        /**
         * Kept as a string, so comparing or sorting streams by bitrate needs parsing first.
         */
        @SerializedName("bitrate")
        private String bitrate;

        /**
         * The JSON key purl maps to this field. The value is returned unchanged, with no URL
         * checks.
         */
        @SerializedName("purl")
        private String purl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBitrate() {
            return bitrate;
        }

        public void setBitrate(String bitrate) {
            this.bitrate = bitrate;
        }

        public String getPurl() {
            return purl;
        }

        public void setPurl(String purl) {
            this.purl = purl;
        }
    }
}
