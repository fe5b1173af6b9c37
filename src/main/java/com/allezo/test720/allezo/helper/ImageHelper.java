/*
 * Declares only a private constructor that stores itself in the static field.
 */
package com.allezo.test720.allezo.helper;

public class ImageHelper {

    private static ImageHelper instance = null;

    private ImageHelper() {
        instance = this;
    }//单例模式，防止外部new
}
