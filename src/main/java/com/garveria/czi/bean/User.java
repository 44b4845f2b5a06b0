/*
 * Plain holder for account fields: user name, password and a code as strings, plus an int level
 * and type. It only stores values; level and type are not checked or interpreted here, and every
 * field is null or 0 until set.
 */
package com.garveria.czi.bean;

public class User {

    private String userName;
    private String password;
    private String code;
    private int level;
    private int type;

    public User() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
