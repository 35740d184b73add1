package api;

import java.util.ArrayList;

import json.JsonField;

/**
 * Reply envelope of one page of a list: {"e": "9999" on success or an error code, "m": message,
 * "r": [items], "page": this page (from 1), "totalpage": number of pages, "total": number of items}.
 */
public class PagedResponse<T> {
    /**
     * Here "e" is an int, so success is compared as the number 9999.
     */
    @JsonField("e")
    private int code;
    @JsonField("m")
    private String message;
    @JsonField("r")
    private ArrayList<T> list;
    @JsonField("page")
    private int page;
    @JsonField("totalpage")
    private int totalPage;
    @JsonField("total")
    private int total;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == 9999;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public boolean isEmpty() {
        // A missing "r" and an empty "r" both count as empty.
        return list == null || list.isEmpty();
    }

    public int getPage() {
        return page;
    }

    public boolean isFirstPage() {
        // A missing page (0) also counts as first.
        return page <= 1;
    }

    public boolean isLastPage() {
        // For page 3 of 3 this is true; with totalpage 0 (no results) every page counts as last.
        return page >= totalPage;
    }

    public int getTotal() {
        return total;
    }
}
