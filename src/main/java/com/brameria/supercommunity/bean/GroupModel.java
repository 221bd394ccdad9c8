/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.brameria.supercommunity.bean;

public class GroupModel {
}
