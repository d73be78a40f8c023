package com.yy.android.udbopensdk.entity;

/** The second step of a login (mobile token, hardware token, SMS code or security question). */
public class DynamicToken {

    public static class LoginSecq {
        public String question;
        public String answer;
    }
}
