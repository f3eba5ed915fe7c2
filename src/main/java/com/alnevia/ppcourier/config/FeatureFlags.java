/*
 * Holds one process-wide on/off switch that stays off until some code sets it.
 */
package com.alnevia.ppcourier.config;

public class FeatureFlags {
    public static boolean enabled = false;
}
