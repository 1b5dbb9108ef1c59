/*
 * Declares an empty public class with no members of its own.
 */
package com.lantevex.yassir_rider_business.ViewModels;

public class UsersViewModel {}
