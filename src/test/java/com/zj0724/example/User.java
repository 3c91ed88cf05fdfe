/*
 * Request body for the /user example. The @NotNull on name is the rule the parameter check
 * enforces, also on a nested friend. The BigDecimal, enum and User fields give the field walk a
 * decimal, an enum and a nested type; only name has a getter.
 */
package com.zj0724.example;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonManagedReference;
import com.zj0724.util.springboot.parameterCheck.NotNull;

import java.math.BigDecimal;

/**
 * 用户
 */
public class User {

    @NotNull("用户名不能为空")
    private String name;

    private BigDecimal balance;

    private Gender gender;

    /**
     * friend and friendOf form a Jackson managed/back reference pair: friendOf is left out when
     * serializing and set back when deserializing, so the cycle does not recurse.
     */
    @JsonManagedReference
    private User friend;

    @JsonBackReference
    private User friendOf;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setFriend(User friend) {
        this.friend = friend;
    }

    public void setFriendOf(User friendOf) {
        this.friendOf = friendOf;
    }

    /**
     * 性别
     */
    public enum Gender {
        MALE, FEMALE
    }
}
