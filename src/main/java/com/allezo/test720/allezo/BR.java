package com.allezo.test720.allezo;

/**
 * Declares no binding variable ids.
 */
public class BR {
}
