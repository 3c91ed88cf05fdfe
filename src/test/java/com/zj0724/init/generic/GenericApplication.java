package com.zj0724.init.generic;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 所在包中Response实现类泛型不是其自身的主类
 */
@SpringBootApplication
public class GenericApplication {
}
