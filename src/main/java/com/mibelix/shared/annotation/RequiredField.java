package com.mibelix.shared.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This annotation must be used by the class attributes who represents a 
 * required field, for instance in a web form.  
 * <br>
 * @param value    If this attribute is required, default is TRUE 
 * @param descr    Brief description of this required field 
 * @param dependsOn A dependent field that must has a value set before mark this field as required.  
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface RequiredField {
	boolean value() default true;
	String descr() default "";
	/**
	 * Empty by default, so the field counts as required without waiting on any other field.
	 */
	String[] dependsOn() default {};
}
