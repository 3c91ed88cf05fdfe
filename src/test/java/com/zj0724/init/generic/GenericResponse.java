/*
 * Response whose type argument is String, not itself, so the startup check refuses it.
 */
package com.zj0724.init.generic;

import com.zj0724.util.springboot.parameterCheck.Response;

/**
 * 泛型不是自身的Response实现类
 */
public class GenericResponse implements Response<String> {

    @Override
    public String parameterCheckFalse(String message) {
        return message;
    }
}
