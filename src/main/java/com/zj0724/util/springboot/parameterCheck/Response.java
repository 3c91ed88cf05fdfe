package com.zj0724.util.springboot.parameterCheck;

/**
 * 参数校验错误, 请实现该接口
 */
public interface Response<T> {

    /**
     * 参数校验错误
     *
     * @param message message
     * @return T
     */
    T parameterCheckFalse(String message);

}
