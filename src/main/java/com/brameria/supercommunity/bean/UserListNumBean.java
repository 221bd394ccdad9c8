/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.brameria.supercommunity.bean;

public class UserListNumBean {}
