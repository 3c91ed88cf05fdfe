/*
 * Checks Package.scan on two sources: a package in the compiled test classes directory, and a
 * package inside the AspectJ jar.
 */
package com.zj0724.util;

import com.zj0724.example.Application;
import com.zj0724.example.Result;
import com.zj0724.example.controller.ExampleController;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class PackageTest {

    @Test
    void scanDirectory() {
        List<java.lang.Class<?>> classes = Package.scan(Application.class);
        assertTrue(classes.contains(Result.class));
        // ExampleController sits in a subpackage, so this also shows that subpackages are scanned.
        assertTrue(classes.contains(ExampleController.class));
    }

    @Test
    void scanJar() {
        List<java.lang.Class<?>> classes = Package.scan(JoinPoint.class);
        // Aspect lives in the annotation subpackage of JoinPoint's package, so this covers
        // subpackages inside a jar.
        assertTrue(classes.contains(Aspect.class));
        assertTrue(classes.contains(ProceedingJoinPoint.class));
    }
}
