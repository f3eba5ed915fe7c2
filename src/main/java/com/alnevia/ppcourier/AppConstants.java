/*
 * Declares a final class with no fields or methods.
 */
package com.alnevia.ppcourier;

public final class AppConstants {
}
