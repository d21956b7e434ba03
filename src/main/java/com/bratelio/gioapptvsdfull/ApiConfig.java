package com.bratelio.gioapptvsdfull;

/**
 * Where the app's backend lives: the system property "api.base.url", by default this machine.
 */
public class ApiConfig {

    private static final ApiConfig instance = new ApiConfig();

    public static ApiConfig getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        // Read on every call, so a property set later, as tests do, takes effect.
        return System.getProperty("api.base.url", "http://localhost:8080/");
    }
}
