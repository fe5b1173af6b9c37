/*
 * Subclasses androidx FileProvider without changes, giving the app its own provider class.
 */
package com.allezo.test720.allezo.comutil;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
