// Stand-in for the carrier one-click sign-in SDK (see AuthManager): the answer to a number request.
package com.galravan.authlib;

public final class LoginResult {
    public final boolean success;
    public final String phoneNumber;

    public LoginResult(boolean success, String phoneNumber) {
        this.success = success;
        this.phoneNumber = phoneNumber;
    }
}
