package cn.velvatra.account.event;

/**
 * What happened to the current user.
 */
public enum UserEvent {
    HOME_CHANGE_PASSWORD,
    AVATAR,
    HOME_LOGIN_OUT,
    PAY_MINE_RECHARGE,
    PAY_SUCC,
    PAY_MINEANDORDER_RECHARGE
}
