package search;

import json.JsonField;

import java.util.List;

/**
 * The search screen's word lists: hot words and recommended words.
 */
public class SearchTag {

    /**
     * Either list is null when its key is missing from the reply.
     */
    @JsonField(value = "hot")
    private List<String> hotWords;
    @JsonField(value = "recommend")
    private List<String> recommendWords;

    public List<String> getHotWords() {
        return hotWords;
    }

    public List<String> getRecommendWords() {
        return recommendWords;
    }
}
