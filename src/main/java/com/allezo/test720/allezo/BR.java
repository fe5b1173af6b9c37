package com.allezo.test720.allezo;

/**
 * Binding variable ids, as DataBinderMapperImpl names them. _all stands for every property of an
 * observable at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int simpleNewsBean = 2;

  public static final int position = 3;

  public static final int Bean = 4;
}
