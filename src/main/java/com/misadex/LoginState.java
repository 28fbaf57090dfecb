/*
 * Holds two flags: login, fixed when the object is built, and registered, which starts false until
 * setRegistered is called.
 */
package com.misadex;

public class LoginState {

    public boolean login;
    public boolean registered;


    public LoginState (boolean isLogin){
        this.login = isLogin;

    }

    public boolean getLogin() {
        return login;
    }

    public void setRegistered(boolean isRegistered) {
        this.registered = isRegistered;
    }


}
