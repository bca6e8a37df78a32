// Stand-in for the MLN-style Lua page engine (com.talvetra.mls): marks a bridge wrapper that the
// engine's annotation processor generated.
package com.talvetra.mls.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CreatedByApt {
}
