/*
 * Response body for a failed parameter check: parameterCheckFalse sets code 400 and the message
 * and returns the same instance. Its type argument is the class itself, which the startup check
 * requires.
 */
package com.zj0724.example;

import com.zj0724.util.springboot.parameterCheck.Response;

/**
 * 示例应用唯一的Response实现, 参数校验错误时作为响应body
 */
public class Result implements Response<Result> {

    private int code;

    private String message;

    @Override
    public Result parameterCheckFalse(String message) {
        this.code = 400;
        this.message = message;
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
