package com.app.legaladvice.bean;

import java.io.Serializable;

/**
 * 用户信息, as the API's JSON names them
 */
public class AccountInfo implements Serializable {
    public String avatar;
    public String name;
    public int sex;
    public String birthday;
    public String token;
    public String role_symbol;
}
