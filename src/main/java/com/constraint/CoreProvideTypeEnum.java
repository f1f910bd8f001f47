/*
 * Single provider type whose constant name serves as the result tag value.
 */
package com.constraint;

public enum CoreProvideTypeEnum {
    NATIVE;

    public String getValue() {
        return name();
    }
}
