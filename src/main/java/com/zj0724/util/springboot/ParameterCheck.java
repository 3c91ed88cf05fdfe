/*
 * An AOP aspect checks parameters: before every method of a Controller-annotated class, it walks
 * each argument and the fields reachable from it, and throws CheckException when a NotNull-marked
 * value is null. At startup, init finds the single Response implementation and stores its class in
 * the static responseClass. The nested ControllerAdvice reads that class to turn CheckException
 * and two Spring request-binding exceptions into a response body. getResponse depends on init
 * having set responseClass first.
 */
package com.zj0724.util.springboot;

import com.zj0724.util.ErrorException;
import com.zj0724.util.springboot.parameterCheck.NotNull;
import com.zj0724.util.springboot.parameterCheck.Response;
import com.zj0724.util.springboot.parameterCheck.Skip;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 参数校验
 */
@Component("com.zj0724.util.springboot.ParameterCheck")
@Aspect
public final class ParameterCheck {

    /**
     * Read only by init, to find the application's main class.
     */
    @Resource
    ApplicationContext applicationContext;

    /**
     * Matches every method declared in a class annotated with Controller.
     */
    @Pointcut("@within(org.springframework.stereotype.Controller)")
    public void pointcut() {
    }

    /**
     * 根据主类main扫描下所有类，取出唯一的Response接口实现类
     * 初始化
     * 1. 查找spring容器中是否有且仅有SpringBootApplication注解类
     * 2. 取出该实例的class并扫描包下的所有类class
     * 3. 查找是否包括唯一的并且实现了Response，且泛型支持的类
     * 4. 检查该类是否存在无参构造函数
     * 5. 缓存这个类的class
     */
    @Bean
    public void init() {
        Map<String, Object> springBootApplicationMap = applicationContext.getBeansWithAnnotation(SpringBootApplication.class);
        // Any count other than exactly one stops startup here.
        if (springBootApplicationMap.size() != 1) {
            throw new InitException("存在多个@SpringBootApplication注解所标记的类");
        }
        Class<?> main = null;
        Set<String> keySet = springBootApplicationMap.keySet();
        for (String key : keySet) {
            // With exactly one entry this loop assigns once, taking the runtime class of the
            // annotated bean instance.
            main = springBootApplicationMap.get(key).getClass();
        }
        if (main == null) {
            throw new ErrorException("主类未找到");
        }
        // isImplementInterface reads only getGenericInterfaces, so only classes that list Response
        // directly in their own implements clause are kept, not ones that inherit it from a
        // superclass.
        List<Class<?>> classes = com.zj0724.util.Package.scan(main);
        List<Class<?>> responseClasses = new ArrayList<>();
        for (Class<?> c : classes) {
            // 是否实现了Response接口
            if (com.zj0724.util.Class.isImplementInterface(c, Response.class)) {
                responseClasses.add(c);
            }
        }
        int size = responseClasses.size();
        String responseInterfaceName = Response.class.getName();
        if (size == 0) {
            throw new InitException("不存在类实现<" + responseInterfaceName + ">接口");
        }
        if (size > 1) {
            throw new InitException("存在多个类实现<" + responseInterfaceName + ">接口");
        }
        Class<?> responseClass = responseClasses.get(0);
        // 检查泛型是否支持
        if (!com.zj0724.util.Class.checkGeneric(responseClass, Response.class, responseClass)) {
            throw new InitException(responseClass.getName() + "泛型与当前类不一致");
        }
        // 检查是否有无参构造函数
        try {
            // A throwaway instance proves, at startup, that a usable no-arg constructor exists;
            // getResponse builds instances the same way on each error.
            responseClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new InitException("缺少无参构造函数");
        }
        // Stored statically so that the static getResponse, called from the static nested handler,
        // can reach it.
        ParameterCheck.responseClass = responseClass;
    }

    private static Class<?> responseClass;

    /**
     * Runs before the controller method body. A thrown CheckException aborts the call, and
     * ExceptionHandler maps it to a response.
     */
    @Before("pointcut()")
    public void check(JoinPoint joinPoint) {
        Class<?> controllerClass = joinPoint.getTarget().getClass();
        // 类上是否标记了Skip注解
        if (com.zj0724.util.Class.existAnnotation(controllerClass, Skip.class)) {
            return;
        }
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();
        // 方法是否标记了Skip注解
        if (method.isAnnotationPresent(Skip.class)) {
            return;
        }
        // Parameters and argument values line up by index.
        Parameter[] parameters = method.getParameters();
        int parametersSize = parameters.length;
        Object[] parameterData = joinPoint.getArgs();
        for (int i = 0; i < parametersSize; i++) {
            Parameter parameter = parameters[i];
            // 参数未同时标记RequestParam和RequestBody注解时校验
            if (!parameter.isAnnotationPresent(RequestParam.class) || !parameter.isAnnotationPresent(RequestBody.class)) {
                check(parameter.getAnnotations(), parameterData[i]);
            }
        }
    }

    /**
     * 1. 如果参数存在NotNull为空时抛出异常
     * 2. 如果参数为属性类（非java基础类型）时递归调用该方法
     *
     * @param annotations 注解
     * @param data        数据
     */
    public static void check(Annotation[] annotations, Object data) {
        // An identity-based set means objects that are equal but distinct are each walked, while a
        // cycle such as a.b → b.a stops when a is reached again. Each top-level call starts with
        // an empty set.
        check(annotations, data, Collections.newSetFromMap(new IdentityHashMap<>()));
    }

    /**
     * 同上，且已校验过的对象不再递归，以免循环引用
     *
     * @param annotations 注解
     * @param data        数据
     * @param checked     已校验的对象
     */
    private static void check(Annotation[] annotations, Object data, Set<Object> checked) {
        for (Annotation annotation : annotations) {
            // The NotNull value becomes the exception message, and checkException later passes it
            // to parameterCheckFalse.
            if (annotation instanceof NotNull && data == null) {
                throw new CheckException(((NotNull) annotation).value());
            }
        }
        // A null without NotNull passes, and there is nothing further to walk.
        if (data == null) {
            return;
        }
        // Types listed in BaseDataType and JDK types are leaves. Any other value is walked once: its
        // own declared instance fields, but not static or superclass fields.
        if (!isBaseDataType(data) && checked.add(data)) {
            Field[] fields = data.getClass().getDeclaredFields();
            for (Field field : fields) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    // Each field is checked with its own annotations. For example, if
                    // order.user.name is null and name carries NotNull, the whole request fails
                    // with that field's message.
                    check(field.getAnnotations(), field.get(data), checked);
                } catch (IllegalAccessException e) {
                    // Only the message is kept; the original exception is not attached as a cause.
                    throw new ErrorException(e.getMessage());
                }
            }
        }
    }

    /**
     * 是否是基础数据类型
     *
     * @param data 数据
     * @return true, false
     */
    private static boolean isBaseDataType(Object data) {
        // JDK types, loaded by the bootstrap or platform class loader, are leaves: their fields hold
        // no NotNull and may not be accessible.
        ClassLoader classLoader = data.getClass().getClassLoader();
        if (classLoader == null || classLoader == ClassLoader.getSystemClassLoader().getParent()) {
            return true;
        }
        BaseDataType[] baseDataTypes = BaseDataType.values();
        for (BaseDataType baseDataType : baseDataTypes) {
            // A value whose class is a listed type, or extends or implements one, is a leaf.
            if (baseDataType.c.isInstance(data)) {
                return true;
            }
        }
        // Application-defined classes fall through to here and have their fields walked.
        return false;
    }

    /**
     * 获取响应body对象
     *
     * @param message message
     * @return Object
     */
    private static Object getResponse(String message) {
        Method method;
        try {
            // Response declares parameterCheckFalse(String), so the validated implementation class
            // always has this public method.
            method = responseClass.getMethod("parameterCheckFalse", String.class);
        } catch (NoSuchMethodException e) {
            throw new ErrorException(e.getMessage());
        }
        try {
            // Each error response comes from a newly constructed instance, so no state carries
            // between calls.
            return method.invoke(responseClass.newInstance(), message);
        } catch (IllegalAccessException | InvocationTargetException | InstantiationException e) {
            throw new ErrorException(e.getMessage());
        }
    }


    /**
     * ResponseBody makes whatever getResponse returns the HTTP response body for all three mapped
     * exceptions.
     */
    @ControllerAdvice
    @ResponseBody
    protected static class ExceptionHandler {

        @org.springframework.web.bind.annotation.ExceptionHandler(HttpMessageNotReadableException.class)
        public Object httpMessageNotReadableException() {
            // A fixed message is used; the exception's own detail is not passed on.
            return getResponse("请求体参数缺失或错误");
        }

        @org.springframework.web.bind.annotation.ExceptionHandler(MissingServletRequestParameterException.class)
        public Object missingServletRequestParameterException(Exception e) {
            // Spring's message, which names the missing request parameter, is passed through
            // unchanged.
            return getResponse(e.getMessage());
        }

        @org.springframework.web.bind.annotation.ExceptionHandler(CheckException.class)
        public Object checkException(Exception e) {
            // The message here is the value of the NotNull annotation that failed.
            return getResponse(e.getMessage());
        }
    }

    /**
     * Thrown only from init, so an invalid Response setup stops the application context from
     * starting.
     */
    private static class InitException extends RuntimeException {
        private InitException(String message) {
            super(message);
        }
    }

    /**
     * Private, so only this class's check methods can raise it, and the nested handler maps it.
     */
    private static class CheckException extends RuntimeException {
        private CheckException(String message) {
            super(message);
        }
    }

    /**
     * Values of these types are not walked. Matching uses isInstance, so subclasses and
     * implementations count too. The JDK types here are already treated as leaves by the
     * class-loader test, so a MultipartFile implementation loaded by the application loader
     * becomes a leaf only through this list.
     */
    private enum BaseDataType {
        INTEGER(Integer.class),
        STRING(String.class),
        DOUBLE(Double.class),
        DATE(Date.class),
        LINKED_HASH_MAP(LinkedHashMap.class),
        MULTIPART_FILE(MultipartFile.class),
        ARRAY_LIST(ArrayList.class);

        private final Class<?> c;

        BaseDataType(Class<?> c) {
            this.c = c;
        }
    }
}
