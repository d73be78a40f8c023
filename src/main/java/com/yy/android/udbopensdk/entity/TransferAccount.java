package com.yy.android.udbopensdk.entity;

/** An account shared by another app of the same account system. */
public class TransferAccount {
    public String account;
    public String pwd;
    public long yyuid;
}
