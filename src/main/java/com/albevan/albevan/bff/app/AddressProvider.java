/*
 * Returns "localhost" whenever the BFF_LOCAL_DEV environment variable is set to any value,
 * otherwise the caller's fallback address, so local runs can reach services directly.
 */
package com.albevan.albevan.bff.app;

import java.util.Optional;

public class AddressProvider {
    private static final String BFF_LOCAL_DEV_ENV_FLAG_NAME = "BFF_LOCAL_DEV";
    private static final String ADDRESS_IF_LOCAL_DEV = "localhost";

    public String getLocalDevAddress(String fallbackAddress) {

        return Optional.ofNullable(System.getenv(BFF_LOCAL_DEV_ENV_FLAG_NAME))
            .map((val) -> ADDRESS_IF_LOCAL_DEV)
            .orElse(fallbackAddress);

    }
}
