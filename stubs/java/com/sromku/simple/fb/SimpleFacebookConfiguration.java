// Stands in for simple-fb's SimpleFacebookConfiguration (com.sromku.simple.fb), not served here.
package com.sromku.simple.fb;

public class SimpleFacebookConfiguration {

    private String appId;
    private String namespace;
    private Permission[] permissions;

    public static class Builder {

        private final SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration();

        public Builder setAppId(String appId) {
            configuration.appId = appId;
            return this;
        }

        public Builder setNamespace(String namespace) {
            configuration.namespace = namespace;
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            configuration.permissions = permissions;
            return this;
        }

        /**
         * Returns the same object each call, and it has no getters, unlike the library's
         * configuration.
         */
        public SimpleFacebookConfiguration build() {
            return configuration;
        }
    }
}
