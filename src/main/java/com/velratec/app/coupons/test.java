/*
 * Declares an empty public class with no fields or methods.
 */
package com.velratec.app.coupons;

public class test {}
