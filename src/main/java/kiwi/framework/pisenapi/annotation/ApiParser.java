/*
 * Runtime method annotation naming the IResponseParser class for that request; ApiInterface also
 * declares a parser, at type level.
 */
package kiwi.framework.pisenapi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kiwi.framework.pisenapi.IResponseParser;

/**
 * Api Parser
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiParser {
    Class<? extends IResponseParser> value();
}
