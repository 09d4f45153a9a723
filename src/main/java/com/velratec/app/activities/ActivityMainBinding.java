/*
 * Declares an empty class with no fields or methods.
 */
package com.velratec.app.activities;

public class ActivityMainBinding {
}
