/*
 * Empty public class with no fields, methods or constructors.
 */
package com.example.app.view;

public class AppViewPlaceholder {
}
