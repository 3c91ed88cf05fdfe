/*
 * Runs the example application on a random port and drives the parameter check through real HTTP
 * calls, comparing response bodies as exact strings. Rejections come back as Result JSON with code
 * 400, and passing calls return the controller's text. initMessage builds a bare context around
 * the other main classes to test the refusals ParameterCheck.init raises at startup.
 */
package com.zj0724.util.springboot;

import com.zj0724.example.Application;
import com.zj0724.init.generic.GenericApplication;
import com.zj0724.init.generic.GenericResponse;
import com.zj0724.init.none.NoneApplication;
import com.zj0724.util.springboot.parameterCheck.Response;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 经示例应用的真实服务器校验
 */
@SpringBootTest(classes = Application.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ParameterCheckTest {

    @Autowired
    private TestRestTemplate restTemplate;

    @Test
    void checkNotNull() {
        // Leaving out name hits the @NotNull parameter, and posting {} hits the @NotNull field on
        // User.
        assertEquals("{\"code\":400,\"message\":\"名字不能为空\"}", get("/hello?greeting=hi"));
        assertEquals("{\"code\":400,\"message\":\"用户名不能为空\"}", postJson("{}"));
        assertEquals("hi, Tom", get("/hello?greeting=hi&name=Tom"));
        assertEquals("已保存: Tom", postJson("{\"name\":\"Tom\"}"));
    }

    @Test
    void skip() {
        assertEquals("未校验: null", get("/skip"));
    }

    @Test
    void exceptionHandler() {
        // A missing greeting is Spring's own error, and its message comes back wrapped in the same
        // Result shape.
        assertEquals("{\"code\":400,\"message\":\"Required request parameter 'greeting' for method parameter type String is not present\"}", get("/hello?name=Tom"));
        // Malformed JSON maps to a fixed message rather than the parser's text.
        assertEquals("{\"code\":400,\"message\":\"请求体参数缺失或错误\"}", postJson("{bad"));
    }

    @Test
    void leafTypes() {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // Overriding getFilename gives the part the name a.txt, which the controller echoes back.
        form.add("file", new ByteArrayResource("hello".getBytes()) {
            @Override
            public String getFilename() {
                return "a.txt";
            }
        });
        // 5 bytes is the length of "hello".
        assertEquals("已上传: a.txt, 5字节", restTemplate.postForObject("/upload", form, String.class));
        assertEquals("编号: 5", get("/number?id=5"));
    }

    @Test
    void fieldWalk() {
        // Decimal, enum and nested values all pass the field walk. A nested friend with no name is
        // rejected with User's message, which shows the walk enters nested objects.
        assertEquals("已保存: Tom", postJson("{\"name\":\"Tom\",\"balance\":1.5}"));
        assertEquals("已保存: Tom", postJson("{\"name\":\"Tom\",\"gender\":\"MALE\"}"));
        assertEquals("已保存: Tom", postJson("{\"name\":\"Tom\",\"friend\":{\"name\":\"Ann\"}}"));
        assertEquals("{\"code\":400,\"message\":\"用户名不能为空\"}", postJson("{\"name\":\"Tom\",\"friend\":{}}"));
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept(Collections.singletonList(MediaType.TEXT_HTML));
        // An unmapped path requested with an HTML Accept header still yields the default error
        // page containing status=404.
        assertTrue(restTemplate.exchange("/missing", HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody().contains("status=404"));
    }

    @Test
    void initRefusals() {
        // NoneApplication's package has no Response implementation. GenericApplication's package
        // has one whose type argument is not itself.
        assertEquals("不存在类实现<" + Response.class.getName() + ">接口", initMessage(NoneApplication.class));
        assertEquals(GenericResponse.class.getName() + "泛型与当前类不一致", initMessage(GenericApplication.class));
    }

    private String get(String url) {
        return restTemplate.getForObject(url, String.class);
    }

    private String postJson(String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return restTemplate.postForObject("/user", new HttpEntity<>(json, headers), String.class);
    }

    /**
     * Registers only the given main class so that refresh succeeds, then sets applicationContext
     * directly and calls init without a web server. It returns the message of the RuntimeException
     * that init throws.
     */
    private static String initMessage(Class<?> application) {
        GenericApplicationContext context = new GenericApplicationContext();
        context.registerBean(application);
        context.refresh();
        ParameterCheck parameterCheck = new ParameterCheck();
        parameterCheck.applicationContext = context;
        return assertThrows(RuntimeException.class, parameterCheck::init).getMessage();
    }
}
