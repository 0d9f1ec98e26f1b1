// Stand-in for the ihsanbal LoggingInterceptor library's LoggingInterceptor: an OkHttp
// interceptor that hands the logging on to okhttp's own HttpLoggingInterceptor at the matching
// level. Not the real library.
package com.ihsanbal.logging;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptor implements Interceptor {
    private final HttpLoggingInterceptor delegate = new HttpLoggingInterceptor();

    private LoggingInterceptor(Builder builder) {
        delegate.setLevel(toOkHttpLevel(builder.level));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }

    private static HttpLoggingInterceptor.Level toOkHttpLevel(Level level) {
        switch (level) {
            case BASIC:
                return HttpLoggingInterceptor.Level.BASIC;
            case HEADERS:
                return HttpLoggingInterceptor.Level.HEADERS;
            case BODY:
                return HttpLoggingInterceptor.Level.BODY;
            case NONE:
            default:
                return HttpLoggingInterceptor.Level.NONE;
        }
    }

    public static final class Builder {
        private Level level = Level.NONE;

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
