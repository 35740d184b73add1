/*
 * Holds one category node read from JSON: a NodeInfo describing the node itself plus a list of
 * SubCategory children under the "subtree" key. Each JsonField annotation fixes the JSON key for
 * its field, so renaming a Java field leaves the wire format alone but changing an annotation
 * value does not. No field is initialised here, so anything the parser does not set stays null,
 * and getSubtree can return null rather than an empty list.
 */
package cn.velvatra.taonao.modules.classify.model;

import java.util.List;

import json.JsonField;

public class ClassifyNode {

    @JsonField(value = "info")
    private NodeInfo info;

    @JsonField(value = "subtree")
    private List<SubCategory> subtree;

    public List<SubCategory> getSubtree() {
        return subtree;
    }

    public NodeInfo getInfo() {
        return info;
    }

    /**
     * The node's own id, name, detail URL and icon; icon has a getter but no setter, unlike the
     * other three.
     */
    public static class NodeInfo {
        @JsonField(value = "id")
        private String id;
        @JsonField(value = "name")
        private String name;
        @JsonField(value = "detailurl")
        private String detailurl;
        @JsonField(value = "icon")
        private String icon;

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

        public String getIcon() {
            return icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDetailurl(String detailurl) {
            this.detailurl = detailurl;
        }
    }

    /**
     * One child entry of the node; pid has a getter but no setter and is not compared here with
     * the enclosing node's info id.
     */
    public static class SubCategory {

        @JsonField(value = "id")
        private String id;
        @JsonField(value = "name")
        private String name;
        @JsonField(value = "pid")
        private String pid;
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

}
