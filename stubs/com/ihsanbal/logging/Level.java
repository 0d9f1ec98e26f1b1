// Stand-in for the ihsanbal LoggingInterceptor library's Level: how much of each HTTP exchange
// is logged. Not the real library.
package com.ihsanbal.logging;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
