/*
 * Immutable settings that CalmeViaApi.init stores, assembled through the nested Builder. Each
 * Builder setter returns the builder so calls can be chained, and create copies its fields into
 * the final, package-private fields that request and EventApi read. Nothing is validated, and any
 * field left unset stays null.
 */
package com.calmevia.sdk.api;

public final class CalmeViaApiConfig {
    final String appkey;
    final CalmeViaApi.LOCALE locale;
    final CalmeViaApi.SOURCE source;
    final String channel;
    final String baseUrl;

    /**
     * Copies the builder's fields one by one, so changing the builder afterwards does not change
     * this config. request dereferences locale and source, so those two must be set.
     */
    public CalmeViaApiConfig(Builder builder) {
        this.appkey = builder.appkey;
        this.locale = builder.locale;
        this.source = builder.source;
        this.channel = builder.channel;
        this.baseUrl = builder.baseUrl;
    }

    public static final class Builder {
        String appkey;
        CalmeViaApi.LOCALE locale;
        CalmeViaApi.SOURCE source;
        String channel;
        String baseUrl;

        public Builder() {
        }

        public Builder appkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        /** Sends every request to this server ("http://host:port/") instead of the built-in hosts. */
        public Builder baseUrl(String baseUrl) {
            // request appends the path straight after this value without adding a separator, so a
            // value without the trailing slash runs host and path together.
            this.baseUrl = baseUrl;
            return this;
        }

        public CalmeViaApiConfig create() {
            return new CalmeViaApiConfig(this);
        }

        public Builder locale(CalmeViaApi.LOCALE locale) {
            this.locale = locale;
            return this;
        }

        public Builder source(CalmeViaApi.SOURCE source) {
            this.source = source;
            return this;
        }
    }
}
