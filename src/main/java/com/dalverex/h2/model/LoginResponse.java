/*
 * Holds a login result's access token, locale unit string and user.
 */
package com.dalverex.h2.model;

import com.h2.peer.data.model.User;

public class LoginResponse {
    public String accessToken;
    public String unitOfLocale;
    public User user;
}
