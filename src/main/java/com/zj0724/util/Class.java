package com.zj0724.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 反射-类
 */
public final class Class {

    /**
     * 是否实现了指定接口
     *
     * @param c 类
     * @param i 接口
     * @return 指定接口不是接口返回false, 否则返回是否实现
     */
    public static boolean isImplementInterface(java.lang.Class<?> c, java.lang.Class<?> i) {
        // A non-interface i always yields false, whatever c implements.
        if (!i.isInterface()) {
            return false;
        }
        // Only interfaces declared directly on c are read; ones inherited from superclasses or
        // superinterfaces are not seen.
        Type[] types = c.getGenericInterfaces();
        for (Type type : types) {
            // A non-generic or raw declaration is i itself; a parameterized one has i as its raw type.
            if (type == i || type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否实现了指定接口和指定接口泛型
     *
     * @param c       类
     * @param i       接口
     * @param generic 要检测的类型
     * @return 指定接口不是接口返回false, 否则返回是否实现
     */
    public static boolean checkGeneric(java.lang.Class<?> c, java.lang.Class<?> i, java.lang.Class<?> generic) {
        if (!i.isInterface()) {
            return false;
        }
        Type[] types = c.getGenericInterfaces();
        for (Type type : types) {
            // 非泛型接口跳过
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            ParameterizedType parameterizedType = (ParameterizedType) type;
            if (parameterizedType.getRawType() == i) {
                Type[] generics = parameterizedType.getActualTypeArguments();
                for (Type genericType : generics) {
                    // Identity comparison: only the exact class matches, not a subclass, wildcard
                    // or type variable.
                    if (genericType == generic) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 注解是否存在
     *
     * @param c          类
     * @param annotation 注解
     * @return 是否存在
     */
    public static boolean existAnnotation(java.lang.Class<?> c, java.lang.Class<? extends Annotation> annotation) {
        return c.isAnnotationPresent(annotation);
    }
}
