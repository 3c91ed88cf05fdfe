package com.zj0724.example;

import com.zj0724.util.springboot.parameterCheck.NotNull;

/**
 * 用户
 */
public class User {

    @NotNull("用户名不能为空")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
