/*
 * Both types are filled by ResponseConverter.GSON under the annotated keys; bankList stays null
 * when the reply has no "banklist".
 */
package model;

import json.JsonField;

import java.util.List;

/**
 * The bank list of the card-binding page; CityInfo is the city picked in SelectCityActivity.
 */
public class SearchResult {

    @JsonField(value = "banklist")
    private List<BankInfo> bankList;

    public List<BankInfo> getBankList() {
        return bankList;
    }

    public static class BankInfo {
        @JsonField(value = "id")
        private String id;
        @JsonField(value = "name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Unlike BankInfo, CityInfo has setters, so code can build one by hand as well as read it from
     * a reply under the same id and name keys.
     */
    public static class CityInfo {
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
