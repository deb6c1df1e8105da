/*
 * Holds app-wide public static strings that are not final and so can be reassigned. They cover the
 * server and image base URLs, response and type codes, a contact address and a default password.
 */
package com.renrelin.config;

public class AppConstants {
    public static String serverBaseUrl = "https://server.example/platform/";
    public static String imageHeaderBaseUrl = "http://media.example/image/headers/600x600/";
    public static String imageBaseUrl = "http://media.example/image/600x600/";
    public static String imageOriginUrl = "http://media.example/image/origin/";
    public static String successCode = "200";
    public static String typeCodeOne = "10001";
    public static String typeCodeTwo = "10002";
    public static String contactEmail = "contact@mail.example";
    public static String defaultPassword = "PASSWORD_PLACEHOLDER";
}
