/*
 * An empty class that declares no fields or methods.
 */
package com.allezo.test720.allezo.widget;

public class CustomConfirmDialog {
}
