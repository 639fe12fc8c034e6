/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralvevik.nngjs.home.ui.contrellor.user;

public class LoginControllor  {

}
