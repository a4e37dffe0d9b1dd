/*
 * Stand-in for com.ihsanbal.logging.Level (ihsanbal LoggingInterceptor, which no registry serves here):
 * how much of each request and response LoggingInterceptor writes to the log.
 */
package com.ihsanbal.logging;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
