/*
 * Finds every class under a given class's package and its subpackages, whether they sit in
 * directories or jars. It uses Spring's resource resolver and metadata reader, and loads each
 * class through the given class's loader without running static initializers.
 */
package com.zj0724.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.core.type.classreading.SimpleMetadataReaderFactory;
import org.springframework.util.ClassUtils;

/**
 * 反射-包
 */
public final class Package {

    /**
     * 扫描指定类所在包及其子包下的所有类（目录或jar中），加载但不初始化
     *
     * @param c 类
     * @return 所有类
     */
    public static List<java.lang.Class<?>> scan(java.lang.Class<?> c) {
        ClassLoader classLoader = c.getClassLoader();
        PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(classLoader);
        MetadataReaderFactory metadataReaderFactory = new SimpleMetadataReaderFactory(classLoader);
        String pattern = "classpath*:" + ClassUtils.classPackageAsResourcePath(c) + "/**/*.class";
        List<java.lang.Class<?>> classes = new ArrayList<>();
        try {
            for (Resource resource : resolver.getResources(pattern)) {
                // The class name is read from the bytecode, not derived from the resource path.
                String className = metadataReaderFactory.getMetadataReader(resource).getClassMetadata().getClassName();
                classes.add(java.lang.Class.forName(className, false, classLoader));
            }
        } catch (IOException | ClassNotFoundException e) {
            // Both failures become an ErrorException built only from the message, so the original
            // exception is not passed on.
            throw new ErrorException(e.getMessage());
        }
        return classes;
    }
}
