/*
 * Plain-text endpoints that the parameter check tests call through @ResponseBody. Methods with
 * @NotNull parameters depend on the check rejecting a null value before their body runs.
 */
package com.zj0724.example.controller;

import com.zj0724.example.User;
import com.zj0724.util.springboot.parameterCheck.NotNull;
import com.zj0724.util.springboot.parameterCheck.Skip;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 示例接口
 */
@Controller
@ResponseBody
public class ExampleController {

    @GetMapping("/hello")
    public String hello(@NotNull("名字不能为空") @RequestParam(required = false) String name, @RequestParam String greeting) {
        return greeting + ", " + name;
    }

    @PostMapping("/user")
    public String user(@RequestBody User user) {
        return "已保存: " + user.getName();
    }

    @Skip
    @GetMapping("/skip")
    public String skip(@NotNull("名字不能为空") @RequestParam(required = false) String name) {
        return "未校验: " + name;
    }

    @PostMapping("/upload")
    public String upload(@NotNull("文件不能为空") @RequestParam(required = false) MultipartFile file) {
        return "已上传: " + file.getOriginalFilename() + ", " + file.getSize() + "字节";
    }

    @GetMapping("/number")
    public String number(@RequestParam Long id) {
        return "编号: " + id;
    }
}
