/*
 * Stand-in for org.simple.eventbus.Subcriber of the AndroidEventBus library (not served by any
 * registry): marks a one-parameter method that receives posted events of that parameter's type.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subcriber {

    /** Events posted without a tag reach only methods with the default (empty) tag. */
    String tag() default "";
}
