/*
 * Plain mutable fields of the logged-in account, read and updated by LGAccountDataUtil.
 */
package com.ss.union.game.sdk.core.base.account.model;

/**
 * 当前登录用户
 */
public class User {
    public String open_id;
    public String login_type;
    public String token;
    public boolean is_identify_validated;
    public boolean is_adult;
}
