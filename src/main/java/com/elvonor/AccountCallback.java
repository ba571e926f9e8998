package com.elvonor;

// A signed-in phone account: its name and token, and the SMS step of the screen it came from.
public class AccountCallback {
    public final JsonResponseHandler owner;
    public final String accountName;
    public final String token;

    public AccountCallback(JsonResponseHandler owner, String accountName, String token) {
        this.owner = owner;
        this.accountName = accountName;
        this.token = token;
    }
}
