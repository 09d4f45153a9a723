/*
 * Empty class with no fields or methods; it holds no data.
 */
package com.velratec;

public class DataBindingInfo {
}
