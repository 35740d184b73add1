package action;

import model.SearchResult;
import youmi.ActionEvent;

/**
 * The city picked in SelectCityActivity, posted with "action_expert_bank_city".
 */
public class ActionEvent3 extends ActionEvent<SearchResult.CityInfo> {

    /**
     * Passes the action key and the picked city to ActionEvent unchanged.
     */
    public ActionEvent3(String action, SearchResult.CityInfo city) {
        super(action, city);
    }
}
