// Stand-in for an outside component library's marker annotation (no registry serves it): it marks a class as a
// service implementation listed in the provider index (com.valnelix.ProviderRegistry).
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
