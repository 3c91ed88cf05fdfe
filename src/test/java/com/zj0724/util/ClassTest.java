/*
 * Tests Class.isImplementInterface and Class.checkGeneric with the example Response, a JDK class
 * and a mismatched generic.
 */
package com.zj0724.util;

import com.zj0724.example.Result;
import com.zj0724.init.generic.GenericResponse;
import com.zj0724.util.springboot.parameterCheck.Response;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ClassTest {

    @Test
    void isImplementInterface() {
        assertTrue(Class.isImplementInterface(Result.class, Response.class));
        // JDK case: Thread implements Runnable.
        assertTrue(Class.isImplementInterface(Thread.class, Runnable.class));
        assertFalse(Class.isImplementInterface(Result.class, Runnable.class));
        // Object is not an interface, so the expected result is false even though Result extends
        // it.
        assertFalse(Class.isImplementInterface(Result.class, Object.class));
    }

    @Test
    void checkGeneric() {
        assertTrue(Class.checkGeneric(Result.class, Response.class, Result.class));
        // GenericResponse implements Response<String>, so its type argument does not match the
        // class itself.
        assertFalse(Class.checkGeneric(GenericResponse.class, Response.class, GenericResponse.class));
    }
}
