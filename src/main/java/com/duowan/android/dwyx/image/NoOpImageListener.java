/*
 * An empty class with no fields, methods or supertype beyond Object.
 */
package com.duowan.android.dwyx.image;

public class NoOpImageListener {

}
