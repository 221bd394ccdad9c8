/*
 * Adds nothing to STBean; it only gives that type a separate name.
 */
package com.brameria.supercommunity.bean;

public class EditSoftBean extends STBean {}
