/*
 * Generic wrapper that carries a payload of any type T together with a reward string and a
 * UserInfo. One class can therefore hold different payload types next to the same two extra
 * values.
 */
package com.allezo.test720.allezo.model.bean;

import com.allezo.test720.allezo.model.UserInfo;

public class BaseInfo<T> {
    private T info;
    private String reward;
    private UserInfo userInfo;

    public BaseInfo() {
    }

    public BaseInfo(T info, String reward, UserInfo userInfo) {
        this.info = info;
        this.reward = reward;
        this.userInfo = userInfo;
    }

    public T getInfo() {
        return info;
    }

    public String getReward() {
        return reward;
    }

    /**
     * The accessors for userInfo are named getUser and setUser, so the bean property is user,
     * which matches the label toString prints.
     */
    public UserInfo getUser() {
        return userInfo;
    }

    public void setInfo(T info) {
        this.info = info;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setUser(UserInfo user) {
        this.userInfo = user;
    }

    @Override
    public String toString() {
        return "BaseInfo{" +
                "info=" + info +
                ", reward='" + reward + '\'' +
                ", user=" + userInfo +
                '}';
    }

}
