/*
 * Describes one tag category parsed from JSON: a tag id, a TagInfo with the tag's name and detail
 * URL, a list of TagSubItem children and a list of PriceRange options. The top-level class has
 * only getters, so its lists and info are set only by parsing, while per-item state such as a
 * TagSubItem's selected flag is changed through the nested objects. Nothing is initialised here,
 * so either list can be null when its key is absent.
 */
package cn.velvatra.taonao.modules.classify.model;

import java.util.List;

import json.JsonField;

public class TagClassify {
    @JsonField(value = "tagid")
    private String tagid; // tagid
    @JsonField(value = "taginfo")
    private TagInfo taginfo; // 标签信息
    @JsonField(value = "subtree")
    private List<TagSubItem> subtree;
    @JsonField(value = "pricerange")
    private List<PriceRange> pricerange; // 价格范围

    public String getTagid() {
        return tagid;
    }

    public TagInfo getTaginfo() {
        return taginfo;
    }

    public List<TagSubItem> getSubtree() {
        return subtree;
    }

    public List<PriceRange> getPricerange() {
        return pricerange;
    }


    /**
     * Same id, name and detailurl fields as the node info in ClassifyNode, without icon; all three
     * can be overwritten after parsing.
     */
    public static class TagInfo {
        @JsonField(value = "id")
        private String id;
        @JsonField(value = "name")
        private String name;
        @JsonField(value = "detailurl")
        private String detailurl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getDetailurl() {
            return detailurl;
        }


        public void setName(String name) {
            this.name = name;
        }

        public void setDetailurl(String detailurl) {
            this.detailurl = detailurl;
        }
    }


    /**
     * A child tag; pid has a getter but no setter, and selected carries no JsonField key.
     */
    public static class TagSubItem {
        @JsonField(value = "id")
        private String id;
        @JsonField(value = "name")
        private String name;
        @JsonField(value = "pid")
        private String pid;
        @JsonField(value = "detailurl")
        private String detailurl;
        /**
         * Starts false for every parsed item and changes only through setSelected.
         */
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getDetailurl() {
            return detailurl;
        }

        public String getPid() {
            return pid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDetailurl(String detailurl) {
            this.detailurl = detailurl;
        }
    }

    /**
     * A price option held as an id and a display name, both strings; no numeric bounds are parsed
     * or checked here.
     */
    public static class PriceRange {
        @JsonField(value = "id")
        private String id;
        @JsonField(value = "name")
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

}
