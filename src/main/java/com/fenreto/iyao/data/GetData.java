/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenreto.iyao.data;

public class GetData {

}
