/*
 * Declares an empty public class with no fields or methods.
 */
package com.allezo.test720.allezo;

public class DataBindingInfo {

}
