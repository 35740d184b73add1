package eventmodel;

import cn.velvatra.taonao.modules.manager.model.AddSocialModel;
import youmi.ActionEvent;

/**
 * A social link added while applying as an expert, posted with "action_apply_add_social".
 */
public class ApplyActionEvent extends ActionEvent<AddSocialModel> {

    /**
     * action is not checked here; posters pass "action_apply_add_social" and the added link.
     */
    public ApplyActionEvent(String action, AddSocialModel data) {
        super(action, data);
    }
}
