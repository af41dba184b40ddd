/*
 * Runtime-retained annotation for methods, with an optional string value that reflection can read,
 * empty by default.
 */
package com.dortevia.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method as client callable.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ClientCalled {

    public String value() default "";
}
