/*
 * Turns a login JSON object into an optional NullResult taken from ucMembers and an optional User
 * taken from the detail key. Each part is built only when its key is present, so the matching
 * field otherwise stays null.
 */
package com.calmevia.sdk.model;

import org.json.JSONObject;

import com.calmevia.sdk.FormatException;

/**
 * 登录返回结果
 */
public class LoginResult implements Parsable<LoginResult> {
    /**
     * ucMembers
     */
    private NullResult ucMembers;
    /**
     * 用户信息
     */
    private User user;

    public LoginResult fromJson(Object data) {
        if (!(data instanceof JSONObject)) {
            throw new FormatException("LoginResult show parsed from JSONObject.");
        }

        JSONObject jsonObject = (JSONObject) data;

        // opt returns null for an absent key, and the null checks below rely on that to skip
        // building the part.
        Object ucMembersData = jsonObject.opt("ucMembers");
        if (ucMembersData != null) {
            ucMembers = new NullResult();
            ucMembers.fromJson(ucMembersData);
        }

        // The key is spelled calmeviaUserDetail, with a lowercase c.
        Object calmeViaUserDetail = jsonObject.opt("calmeviaUserDetail");
        if (calmeViaUserDetail != null) {
            user = new User();
            user.fromJson(calmeViaUserDetail);
        }

        return this;
    }

    @Override
    public LoginResult parse(Object data) {
        return fromJson(data);
    }
}
