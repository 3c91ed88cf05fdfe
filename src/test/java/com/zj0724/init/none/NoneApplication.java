package com.zj0724.init.none;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 所在包中没有Response实现类的主类
 */
@SpringBootApplication
public class NoneApplication {
}
