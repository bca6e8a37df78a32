// Stand-in for the GrowingIO analytics SDK (com.growingio.android): the marker its build plugin
// puts on instrumented classes.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
