package de.fb12.gdt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the grid service generator's @GridService annotation; it only marks the code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GridService {
	String serviceStyle();
	String resourceStyle();
	String name();
	String namespace();
	String targetPackage();
	String operationProvider();
}
