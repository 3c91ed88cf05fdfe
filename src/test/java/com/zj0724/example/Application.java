/*
 * Starts the example application, scanning its own package and com.zj0724.util.springboot so the
 * parameter check components there are registered too.
 */
package com.zj0724.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例应用
 */
@SpringBootApplication(scanBasePackages = {"com.zj0724.example", "com.zj0724.util.springboot"})
public class Application {

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
